/*
 * Maps FilialFixa to and from the filiais_fixas SQLite table and builds its CREATE and DROP
 * statements. Each write or read opens a new MyDataBase connection, does one insert, delete or
 * query, and closes it before returning. Reads go from query to fromCursor, which copies every row
 * into a FilialFixa before the database closes, so callers get a detached list. The column
 * constants are shared by COLS, toContentValues, fromCursor and create, so changing a column means
 * editing all four.
 */
package br.com.selteren.cpmtracking.bomjesus.externo.db.filial_fixa;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.cpmtracking.bomjesus.externo.db.MyDataBase;

import java.util.ArrayList;
import java.util.List;

public class FilialFixaSQLHelper {
    public static final String ENDERECO = "endereco";
    public static final String FILIAL = "filial";
    public static final String HR_ENTREGA = "hrEntrega";
    public static final String HR_SAIDA = "hrSaida";
    public static final String ID_EXP = "idExp";
    public static final String ID_FILIAL = "idFilial";

    public static final String TABELA = "filiais_fixas";

    // obrigatorio para query
    public static final String[] COLS = {
        ID_FILIAL,
        ID_EXP,
        FILIAL,
        ENDERECO,
        HR_ENTREGA,
        HR_SAIDA
    };

    // manipulacao do banco
    protected static long insertRow(Context c, ContentValues values) {
        SQLiteDatabase db = openWritableDatabase(c);
        // Returns the new rowid, or -1 if the insert fails; the table has no primary key, so the
        // same idFilial can be inserted twice.
        long result = db.insert(TABELA, null, values);
        db.close();

        return result;
    }

    protected static ContentValues toContentValues(FilialFixa filialFixa) {
        ContentValues cv = new ContentValues();
        cv.put(ID_FILIAL, filialFixa.getIdFilial());
        cv.put(ID_EXP, filialFixa.getIdExp());
        cv.put(FILIAL, filialFixa.getFilial());
        cv.put(ENDERECO, filialFixa.getEndereco());
        cv.put(HR_ENTREGA, filialFixa.getHrEntrega());
        cv.put(HR_SAIDA, filialFixa.getHrSaida());

        return cv;
    }

    // acessando o banco
    protected static SQLiteDatabase openReadableDatabase(Context c) {
        MyDataBase mydb = new MyDataBase(c);
        return mydb.getReadableDatabase();
    }

    // construtor de query
    protected static List<FilialFixa> queryList(Context c, String whereClause, String groupBy, String orderBy) {
        SQLiteDatabase db = openReadableDatabase(c);

        // selectionArgs is null, so whereClause must hold literal values; a null whereClause
        // returns every row.
        Cursor cursor = db.query(TABELA, COLS, whereClause, null, groupBy, null, orderBy);
        // The cursor is fully read and closed before the database is closed below; closing the
        // database first would leave the cursor unreadable.
        List<FilialFixa> list = fromCursor(cursor);
        db.close();

        return list;
    }

    // convert cursor para uma lista de entidades
    @SuppressLint("Range")
    protected static List<FilialFixa> fromCursor(Cursor cursor) {
        List<FilialFixa> list = new ArrayList<>();
        // moveToFirst is false on an empty result, which gives an empty list rather than null.
        if(cursor.moveToFirst()) {
            do {
                FilialFixa filialFixa = new FilialFixa();

                // Every name read here is in COLS, so getColumnIndex finds it; the Range lint
                // warning about a possible -1 index is suppressed above.
                filialFixa.setIdFilial(cursor.getInt(cursor.getColumnIndex(ID_FILIAL)));
                filialFixa.setIdExp(cursor.getInt(cursor.getColumnIndex(ID_EXP)));
                filialFixa.setFilial(cursor.getString(cursor.getColumnIndex(FILIAL)));
                filialFixa.setEndereco(cursor.getString(cursor.getColumnIndex(ENDERECO)));
                filialFixa.setHrEntrega(cursor.getString(cursor.getColumnIndex(HR_ENTREGA)));
                filialFixa.setHrSaida(cursor.getString(cursor.getColumnIndex(HR_SAIDA)));

                list.add(filialFixa);
            } while(cursor.moveToNext());
        }
        cursor.close();

        return list;
    }

    // delete
    protected static void deleteRows(Context c, String where) {
        SQLiteDatabase db = openWritableDatabase(c);
        db.delete(TABELA, where, null);
        db.close();
    }

    protected static SQLiteDatabase openWritableDatabase(Context c) {
        MyDataBase mydb = new MyDataBase(c);
        return mydb.getWritableDatabase();
    }

    // cria a tabela
    public static String create() {
        // Only returns the SQL text, which the caller runs; with no key or constraints, rows may
        // repeat.
        return "CREATE TABLE " + TABELA + "(" +
            ID_FILIAL + " integer, " +
            ID_EXP + " integer, " +
            FILIAL + " text, " +
            ENDERECO + " text, " +
            HR_ENTREGA + " text, " +
            HR_SAIDA + " text);";
    }

    // deleta a tabela
    public static String drop() {
        return "DROP TABLE IF EXISTS " + TABELA;
    }
}

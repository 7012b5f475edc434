/*
 * Reads and writes the entregadores SQLite table through static helpers used by EntregadorModel;
 * each call opens its own MyDataBase connection and closes it when done. Rows become Entregador
 * objects in cursorToList, which also closes the cursor, and findFirst returns the first of them
 * or null. Unlike the assinaturas helper, toContentValues includes _id and create declares it as a
 * plain integer, so the caller's value is stored and repeats are not rejected.
 */
package br.com.selteren.cpmtracking.bomjesus.externo.db.entregador;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.cpmtracking.bomjesus.externo.db.MyDataBase;

import java.util.ArrayList;
import java.util.List;

public class EntregadorSQLHelper {

    public static final String TABELA = "entregadores";
    public static final String ID = "_id";
    public static final String ID_EXP = "idExp";
    public static final String ID_FILIAL = "idFilial";
    public static final String SENHA = "senha";
    public static final String NOME = "nome";

    public static final String[] COLS = {
            ID,
            ID_EXP,
            ID_FILIAL,
            SENHA,
            NOME
    };

    protected static long insertRow(Context context, ContentValues values) {

        SQLiteDatabase db = openWritable(context);
        // Returns -1 on failure; otherwise it returns SQLite's internal rowid, which need not
        // equal _id because _id is not declared as a primary key here.
        long result = db.insert(
                TABELA,
                null,
                values
        );
        db.close();
        return result;
    }

    protected static ContentValues toContentValues(Entregador entregador) {

        ContentValues content = new ContentValues();
        // An Entregador made with new and never given an id inserts _id 0.
        content.put(ID, entregador.get_id());
        content.put(ID_EXP, entregador.getIdExp());
        content.put(ID_FILIAL, entregador.getIdFilial());
        content.put(SENHA, entregador.getSenha());
        content.put(NOME, entregador.getNome());

        return content;
    }

    protected static SQLiteDatabase openReadable(Context context) {

        return new MyDataBase(context).getReadableDatabase();
    }

    /**
     * Builds the whole match list, then returns its first element or null.
     */
    protected static Entregador findFirst(Context context, String where, String groupBy, String orderBy) {

        SQLiteDatabase db = openReadable(context);
        List<Entregador> result = cursorToList(
                db.query(TABELA, COLS, where, null, groupBy, null, orderBy)
        );
        db.close();
        return result.size() > 0 ? result.get(0) : null;
    }

    /**
     * Suppresses the lint warning that getColumnIndex may return -1; every name read below is in
     * COLS.
     */
    @SuppressLint("Range")
    protected static List<Entregador> cursorToList(Cursor cursor) {

        List<Entregador> lista = new ArrayList<>();
        // An empty cursor fails moveToFirst and yields an empty list.
        if (cursor.moveToFirst()) {
            do {
                Entregador entregador = new Entregador();
                entregador.set_id(cursor.getInt(cursor.getColumnIndex(ID)));
                entregador.setIdExp(cursor.getInt(cursor.getColumnIndex(ID_EXP)));
                entregador.setIdFilial(cursor.getInt(cursor.getColumnIndex(ID_FILIAL)));
                // A SQL NULL from getString is stored as an empty string by the setter.
                entregador.setSenha(cursor.getString(cursor.getColumnIndex(SENHA)));
                entregador.setNome(cursor.getString(cursor.getColumnIndex(NOME)));
                lista.add(entregador);
            } while (cursor.moveToNext());
        }
        // Closing here means callers must not reuse the cursor they passed in.
        cursor.close();
        return lista;
    }

    protected static void deleteWhere(Context context, String where) {
        SQLiteDatabase db = openWritable(context);
        // A null where, as deletarTodos passes, removes every row.
        db.delete(TABELA, where, null);
        db.close();
    }

    protected static SQLiteDatabase openWritable(Context context) {

        return new MyDataBase(context).getWritableDatabase();
    }

    /**
     * No ORDER BY, so with several matches the row returned is whichever SQLite yields first.
     */
    protected static Entregador findFirstWhere(Context context, String where) {

        return findFirst(context, where, null, null);
    }

    public static String create() {

        // The table name is written literally, so it must be kept equal to TABELA.
        return "CREATE TABLE entregadores" +
                "(" +
                ID + " integer, " +
                ID_EXP + " integer, " +
                ID_FILIAL + " integer, " +
                SENHA + " text, " +
                NOME + " text" +
                ");";
    }

    public static String drop() {

        // IF EXISTS lets this run when the table does not exist.
        return "DROP TABLE IF EXISTS entregadores";
    }
}

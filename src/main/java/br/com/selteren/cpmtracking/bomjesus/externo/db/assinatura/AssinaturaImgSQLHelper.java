/*
 * Reads and writes the assinaturas SQLite table with static methods that the subclass
 * AssinaturaImgModel calls. Each read or write opens a fresh MyDataBase connection, runs one
 * statement and closes it, so no connection is shared between calls. Query results go through
 * cursorToList, which maps every cursor row to an AssinaturaImg and closes the cursor; findFirst
 * and queryList differ only in returning the first element or the whole list. create and drop only
 * build SQL text that MyDataBase executes.
 */
package br.com.selteren.cpmtracking.bomjesus.externo.db.assinatura;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.cpmtracking.bomjesus.externo.db.MyDataBase;

import java.util.ArrayList;
import java.util.List;

public class AssinaturaImgSQLHelper {

    public static final String TABELA = "assinaturas";
    public static final String ID = "_id";
    public static final String ID_MOV = "idMov";
    public static final String PARTE = "parte";
    public static final String PARTES = "partes";
    public static final String TAMANHO = "tamanho";
    public static final String ASSINATURA = "assinatura";
    public static final String OPERACAO_MOBILE = "operacaoMobile";

    /**
     * Both query methods request these columns, so every column cursorToList reads is present.
     */
    public static final String[] COLS = new String[]{
            ID, ID_MOV, PARTE, PARTES, TAMANHO, ASSINATURA, OPERACAO_MOBILE
    };

    /**
     * The where text is pasted into the SQL as is, so on the ungrouped path a null where ends the
     * statement in a bare WHERE; that error is caught, printed and 0 is returned.
     */
    protected static int countRows(Context context, String where, String groupBy) {

        SQLiteDatabase db = openReadable(context);
        int count = 0;
        if (groupBy == null) {
            try {
                // longForQuery returns the first column of the first row; the cast keeps only the
                // low 32 bits of the long count.
                count = (int) DatabaseUtils.longForQuery(
                        db,
                        "SELECT COUNT(_id) AS total" +
                                " FROM " + TABELA +
                                " WHERE " + where,
                        null
                );
                // The success path closes and returns here; after an exception, control falls
                // through to the close below with count still 0.
                db.close();
                return count;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // This branch has no try, so a query error is thrown to the caller instead of giving
            // 0.
            Cursor cursor = db.query(
                    TABELA,
                    new String[]{"COUNT(_id) AS total"},
                    where,
                    null,
                    groupBy,
                    null,
                    null
            );
            if (cursor.moveToFirst()) {
                // getCount is the number of groups, not rows: five rows spread over two idMov
                // values, grouped by idMov, give 2.
                count = cursor.getCount();
            }
            cursor.close();
        }
        db.close();
        return count;
    }

    protected static long insertRow(Context context, ContentValues values) {

        SQLiteDatabase db = openWritable(context);
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
        long result = db.insert(
                TABELA,
                null,
                values
        );
        db.close();
        return result;
    }

    /**
     * _id is left out so AUTOINCREMENT assigns it on insert.
     */
    protected static ContentValues toContentValues(AssinaturaImg assinaturaImg) {

        ContentValues content = new ContentValues();
        content.put(ID_MOV, assinaturaImg.getIdMov());
        content.put(PARTE, assinaturaImg.getParte());
        content.put(PARTES, assinaturaImg.getPartes());
        content.put(TAMANHO, assinaturaImg.getTamanho());
        content.put(ASSINATURA, assinaturaImg.getAssinatura());
        content.put(OPERACAO_MOBILE, assinaturaImg.getOperacaoMobile());
        return content;
    }

    protected static SQLiteDatabase openReadable(Context context) {

        // Each call builds a new helper, so whichever open comes first on a device also triggers
        // onCreate or onUpgrade.
        return new MyDataBase(context).getReadableDatabase();
    }

    /**
     * Loads every matching row into a list before taking the first; returns null when nothing
     * matches.
     */
    protected static AssinaturaImg findFirst(Context context, String where, String groupBy, String orderBy) {

        SQLiteDatabase db = openReadable(context);
        List<AssinaturaImg> result = cursorToList(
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
    protected static List<AssinaturaImg> cursorToList(Cursor cursor) {

        List<AssinaturaImg> lista = new ArrayList<>();
        // moveToFirst is false for an empty cursor, so an empty result gives an empty list.
        if (cursor.moveToFirst()) {
            do {
                AssinaturaImg assinaturaImg = new AssinaturaImg();
                assinaturaImg.set_id(cursor.getInt(cursor.getColumnIndex(ID)));
                assinaturaImg.setIdMov(cursor.getInt(cursor.getColumnIndex(ID_MOV)));
                assinaturaImg.setParte(cursor.getInt(cursor.getColumnIndex(PARTE)));
                assinaturaImg.setPartes(cursor.getInt(cursor.getColumnIndex(PARTES)));
                assinaturaImg.setTamanho(cursor.getInt(cursor.getColumnIndex(TAMANHO)));
                // A SQL NULL read by getString arrives as null and the setter stores it as an
                // empty string.
                assinaturaImg.setAssinatura(cursor.getString(cursor.getColumnIndex(ASSINATURA)));
                assinaturaImg.setOperacaoMobile(cursor.getString(cursor.getColumnIndex(OPERACAO_MOBILE)));
                lista.add(assinaturaImg);
            } while (cursor.moveToNext());
        }
        // The cursor is closed here, so callers must not use it after passing it in.
        cursor.close();
        return lista;
    }

    protected static void deleteWhere(Context context, String where) {
        SQLiteDatabase db = openWritable(context);
        // A null where deletes every row in the table.
        db.delete(TABELA, where, null);
        db.close();
    }

    protected static SQLiteDatabase openWritable(Context context) {

        return new MyDataBase(context).getWritableDatabase();
    }

    /**
     * No ORDER BY, so when several rows match, which one comes back is not fixed by the query.
     */
    protected static AssinaturaImg findFirstWhere(Context context, String where) {

        return findFirst(context, where, null, null);
    }

    /**
     * orderBy is the body of an ORDER BY clause, such as a column name; returns an empty list when
     * nothing matches.
     */
    protected static List<AssinaturaImg> queryList(Context context, String where, String groupBy, String orderBy) {

        SQLiteDatabase db = openReadable(context);
        List<AssinaturaImg> lista = cursorToList(
                db.query(TABELA, COLS, where, null, groupBy, null, orderBy)
        );
        db.close();
        return lista;
    }

    public static String create() {

        // The table name is written out instead of using TABELA, so both must be changed together.
        return "CREATE TABLE assinaturas" +
                "(" +
                ID + " integer PRIMARY KEY AUTOINCREMENT, " +
                ID_MOV + " integer, " +
                PARTE + " integer, " +
                PARTES + " integer, " +
                TAMANHO + " integer, " +
                ASSINATURA + " text, " +
                OPERACAO_MOBILE + " text" +
                ");";
    }

    public static String drop() {

        // IF EXISTS keeps this from failing when the table was never created.
        return "DROP TABLE IF EXISTS assinaturas";
    }

}

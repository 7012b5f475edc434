package br.com.selteren.cpmtracking.bomjesus.externo.db.posicao;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.cpmtracking.bomjesus.externo.db.MyDataBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: SQLHelper
 */
public class PosicaoSQLHelper {
    public static final String TABELA = "posicao";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String PROVIDER = "provider";
    public static final String DT_CADASTRO = "dt_cadastro";
    /**
     * Projection used by query. cursorToList reads these columns by name, so each of them must
     * stay in this list.
     */
    public static final String[] COLS = {LATITUDE, LONGITUDE, PROVIDER, DT_CADASTRO};
    /**
     * Opens a fresh helper on each call and closes the database afterwards. Returns the row id
     * from SQLiteDatabase.insert, or -1 on failure.
     */
    protected static long insert(Context context, ContentValues cv) {
        SQLiteDatabase db = openWritable(context);
        long id = db.insert(TABELA, null, cv);
        db.close();
        return id;
    }
    protected static ContentValues toContentValues(Posicao posicao){
        ContentValues cv = new ContentValues();
        cv.put(LATITUDE,posicao.getLatitude());
        cv.put(LONGITUDE,posicao.getLongitude());
        cv.put(PROVIDER,posicao.getProvider());
        cv.put(DT_CADASTRO,posicao.getDtCadastro());
        return cv;
    }

    protected static SQLiteDatabase openReadable(Context context) {
        return new MyDataBase(context).getReadableDatabase();
    }
    /**
     * where and sort go straight to SQLiteDatabase.query with no selection arguments, and a null
     * where returns every row. The cursor is read in full and closed before the database is
     * closed.
     */
    protected static List<Posicao> query(Context context, String where, String groupBy, String sort) {
        SQLiteDatabase db = openReadable(context);
        Cursor c = db.query(TABELA, COLS, where, null, groupBy, null, sort);
        List<Posicao> lista = cursorToList(c);
        db.close();
        return lista;
    }

    /**
     * Builds one Posicao per row, and an empty cursor gives an empty list. The cursor is always
     * closed here, so callers must not use it afterwards.
     */
    @SuppressLint("Range")
    protected static List<Posicao> cursorToList(Cursor c) {
        List<Posicao> lista = new ArrayList<Posicao>();
        if (c.moveToFirst()) {
            do {

                Posicao p = new Posicao();
                p.setLatitude(c.getString(c.getColumnIndex(LATITUDE)));
                p.setLongitude(c.getString(c.getColumnIndex(LONGITUDE)));
                p.setProvider(c.getString(c.getColumnIndex(PROVIDER)));
                p.setDtCadastro(c.getString(c.getColumnIndex(DT_CADASTRO)));
                lista.add(p);
            } while (c.moveToNext());
        }
        c.close();
        return lista;
    }

    protected static void delete(Context context, String where) {
        SQLiteDatabase db = openWritable(context);
        db.delete(TABELA, where, null);
        db.close();
    }

    protected static SQLiteDatabase openWritable(Context context) {
        return new MyDataBase(context).getWritableDatabase();
    }

    /**
     * All four columns are text, so latitude and longitude are stored in their string form.
     */
    public static String create() {
        String sql = "CREATE TABLE " + TABELA + "" +
                "(" +
                "" + LATITUDE + " text, " +
                "" + LONGITUDE + " text, " +
                "" + PROVIDER + " text, " +
                "" + DT_CADASTRO + " text" +
                " );";
        return sql;
    }

    public static String drop() {
        return "DROP TABLE IF EXISTS " + TABELA;
    }
}

/*
 * Maps Objeto records to and from the objetos table and supplies the low-level read, write, count
 * and schema-text operations that ObjetoModel builds on. Each operation opens its own connection
 * through a new MyDataBase, runs one statement and closes the connection before returning, so no
 * connection is shared between calls. Reads project the COLS columns and convert rows with
 * cursorToList, while inserts and updates convert an Objeto with toContentValues. Where clauses
 * arrive as finished SQL text with no bind arguments, so the caller must already have quoted and
 * escaped any String value in them.
 */
package br.com.selteren.cpmtracking.bomjesus.externo.db.objeto;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.cpmtracking.bomjesus.externo.db.MyDataBase;

import java.util.ArrayList;
import java.util.List;

public class ObjetoSQLHelper {

    /**
     * countRows spells this table name and the _id column literally in its SQL, so renaming either
     * here must be matched there.
     */
    public static final String TABELA = "objetos";
    public static final String ID = "_id";
    public static final String ID_MOVIMENTACAO = "idMovimentacao";
    public static final String ETIQUETA = "etiqueta";
    public static final String ID_TIPO_OBJETO = "idTipoObjeto";
    public static final String TIPO_OBJETO = "tipoObjeto";
    public static final String ID_USUARIO_ORIGEM = "idUsuarioOrigem";
    public static final String USUARIO_ORIGEM = "usuarioOrigem";
    public static final String ID_USUARIO_DESTINO = "idUsuarioDestino";
    public static final String USUARIO_DESTINO = "usuarioDestino";
    public static final String CODIGO = "codigo";
    public static final String DESCRICAO = "descricao";
    public static final String OPERACAO_MOBILE = "operacaoMobile";
    public static final String DT_LEITURA = "dtLeitura";
    public static final String IS_CHECKED = "isChecked";
    public static final String SITUACAO = "situacao";
    public static final String TIPO_ID = "tipoId";
    public static final String CHAVE = "chave";
    public static final String DESTINO = "destino";
    public static final String TIPO_ENTREGA = "tipoEntrega";
    public static final String ID_EXP_DESTINO = "idExpDestino";
    public static final String ATENDIMENTO_FIXO = "atendimentoFixo";
    public static final String ID_FILIAL_ORIGEM = "idFilialOrigem";
    public static final String ID_FILIAL_DESTINO = "idFilialDestino";
    public static final String OPERACAO = "operacao";

    /**
     * The projection for every read. cursorToList finds columns by name, so their order here does
     * not matter, but every column it reads must be listed: a missing name makes getColumnIndex
     * return -1 and the read of that column fails.
     */
    public static final String[] COLS = {
            ID,
            ETIQUETA,
            ID_TIPO_OBJETO,
            TIPO_OBJETO,
            ID_USUARIO_ORIGEM,
            USUARIO_ORIGEM,
            ID_USUARIO_DESTINO,
            USUARIO_DESTINO,
            CODIGO,
            DESCRICAO,
            SITUACAO,
            TIPO_ID,
            DT_LEITURA,
            IS_CHECKED,
            OPERACAO_MOBILE,
            CHAVE,
            DESTINO,
            TIPO_ENTREGA,
            ID_EXP_DESTINO,
            ID_MOVIMENTACAO,
            ATENDIMENTO_FIXO,
            ID_FILIAL_ORIGEM,
            OPERACAO,
            ID_FILIAL_DESTINO
    };

    /**
     * Each call builds a new MyDataBase, and the caller owns the returned database and must close
     * it.
     */
    protected static SQLiteDatabase openReadableDatabase(Context context) {
        return new MyDataBase(context).getReadableDatabase();
    }

    protected static SQLiteDatabase openWritableDatabase(Context context) {
        return new MyDataBase(context).getWritableDatabase();
    }

    /**
     * When several rows match, returns the first row in SQLite's unspecified order. Returns null
     * when nothing matches.
     */
    protected static Objeto findOne(Context context, String whereClause) {
        return queryFirst(context, whereClause, null, null);
    }

    protected static List<Objeto> queryList(Context context, String whereClause, String groupBy, String orderBy) {
        SQLiteDatabase db = openReadableDatabase(context);
        // The cursor is fully read and closed inside cursorToList before the database is closed.
        List<Objeto> list = cursorToList(db.query(TABELA, COLS, whereClause, null, groupBy, null, orderBy));
        db.close();
        return list;
    }

    /**
     * Builds the full list of matching rows and then keeps only the first, so every match is read
     * even though only one is returned. An empty result gives null.
     */
    protected static Objeto queryFirst(Context context, String whereClause, String groupBy, String orderBy) {
        SQLiteDatabase db = openReadableDatabase(context);
        List<Objeto> list = cursorToList(db.query(TABELA, COLS, whereClause, null, groupBy, null, orderBy));
        db.close();
        return list.size() > 0 ? list.get(0) : null;
    }

    protected static List<Objeto> queryWhere(Context context, String whereClause) {
        return queryList(context, whereClause, null, null);
    }

    @SuppressLint("Range")
    protected static List<Objeto> cursorToList(Cursor cursor) {
        List<Objeto> list = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {

                Objeto item = new Objeto();
                item.set_id(cursor.getInt(cursor.getColumnIndex(ID)));
                item.setEtiqueta(cursor.getString(cursor.getColumnIndex(ETIQUETA)));
                item.setIdTipoObjeto(cursor.getInt(cursor.getColumnIndex(ID_TIPO_OBJETO)));
                item.setTipoObjeto(cursor.getString(cursor.getColumnIndex(TIPO_OBJETO)));
                item.setIdUsuarioOrigem(cursor.getInt(cursor.getColumnIndex(ID_USUARIO_ORIGEM)));
                item.setUsuarioOrigem(cursor.getString(cursor.getColumnIndex(USUARIO_ORIGEM)));
                item.setIdUsuarioDestino(cursor.getInt(cursor.getColumnIndex(ID_USUARIO_DESTINO)));
                item.setUsuarioDestino(cursor.getString(cursor.getColumnIndex(USUARIO_DESTINO)));
                item.setCodigo(cursor.getString(cursor.getColumnIndex(CODIGO)));
                item.setDescricao(cursor.getString(cursor.getColumnIndex(DESCRICAO)));
                item.setSituacao(cursor.getInt(cursor.getColumnIndex(SITUACAO)));
                item.setTipoId(cursor.getInt(cursor.getColumnIndex(TIPO_ID)));
                item.setDtLeitura(cursor.getString(cursor.getColumnIndex(DT_LEITURA)));
                // Only a stored value that reads as the integer 1 gives true; anything else gives
                // false.
                item.setIsChecked(cursor.getInt(cursor.getColumnIndex(IS_CHECKED)) == 1);
                item.setOperacaoMobile(cursor.getString(cursor.getColumnIndex(OPERACAO_MOBILE)));
                item.setChave(cursor.getString(cursor.getColumnIndex(CHAVE)));
                item.setDestino(cursor.getString(cursor.getColumnIndex(DESTINO)));
                item.setTipoEntrega(cursor.getInt(cursor.getColumnIndex(TIPO_ENTREGA)));
                item.setIdExpDestino(cursor.getInt(cursor.getColumnIndex(ID_EXP_DESTINO)));
                item.setIdMovimentacao(cursor.getInt(cursor.getColumnIndex(ID_MOVIMENTACAO)));
                item.setAtendimentoFixo(cursor.getInt(cursor.getColumnIndex(ATENDIMENTO_FIXO)));
                item.setIdFilialOrigem(cursor.getInt(cursor.getColumnIndex(ID_FILIAL_ORIGEM)));
                item.setIdFilialDestino(cursor.getInt(cursor.getColumnIndex(ID_FILIAL_DESTINO)));
                item.setOperacao(cursor.getString(cursor.getColumnIndex(OPERACAO)));
                list.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Returns the new row id, or -1 when SQLite reports a failure.
     */
    protected static long insertRow(Context context, ContentValues values) {
        SQLiteDatabase db = openWritableDatabase(context);
        long id = db.insert(TABELA, null, values);
        db.close();
        return id;
    }

    /**
     * Returns the number of rows changed, which is 0 when the clause matches nothing.
     */
    protected static long updateRows(Context context, ContentValues values, String whereClause) {
        SQLiteDatabase db = openWritableDatabase(context);
        long rows = db.update(TABELA, values, whereClause, null);
        db.close();
        return rows;
    }

    /**
     * A null clause deletes every row of the table.
     */
    protected static void deleteRows(Context context, String whereClause) {
        SQLiteDatabase db = openWritableDatabase(context);
        db.delete(TABELA, whereClause, null);
        db.close();
    }

    /**
     * Without groupBy, runs one COUNT query and returns the number of matching rows. With groupBy,
     * it returns the number of groups instead.
     */
    protected static int countRows(Context context, String whereClause, String groupBy) {
        SQLiteDatabase db = openReadableDatabase(context);
        int count = 0;

        if (groupBy == null) {
            try {
                // The clause is appended after WHERE exactly as given. A null clause yields WHERE
                // null, which matches no row and counts 0, and an empty clause is a syntax error
                // that ends in the catch.
                String sql = "SELECT COUNT(_id) AS total FROM objetos WHERE " + whereClause;
                count = (int) DatabaseUtils.longForQuery(db, sql, null);
                db.close();
                return count;
            } catch (Exception e) {
                // Any failure leaves count at 0, so the caller sees the same result as for no
                // matches.
                e.printStackTrace();
            }
            db.close();
            return count;
        }

        String[] cols = new String[]{"COUNT(_id) AS total"};
        Cursor cursor = db.query(TABELA, cols, whereClause, null, groupBy, null, null);

        if (cursor.moveToFirst()) {
            // getCount gives the number of result rows, one per group, not the sum of the totals.
            // For example, 5 matching rows split into 2 groups returns 2.
            count = cursor.getCount();
        }
        cursor.close();
        db.close();
        return count;
    }

    protected static ContentValues toContentValues(Objeto item) {
        ContentValues values = new ContentValues();
        // Every column is written, _id included, so updates through this map rewrite _id with the
        // item's own value.
        values.put(ID, item.get_id());
        values.put(ETIQUETA, item.getEtiqueta());
        values.put(ID_TIPO_OBJETO, item.getIdTipoObjeto());
        values.put(TIPO_OBJETO, item.getTipoObjeto());
        values.put(ID_USUARIO_ORIGEM, item.getIdUsuarioOrigem());
        values.put(USUARIO_ORIGEM, item.getUsuarioOrigem());
        values.put(ID_USUARIO_DESTINO, item.getIdUsuarioDestino());
        values.put(USUARIO_DESTINO, item.getUsuarioDestino());
        values.put(CODIGO, item.getCodigo());
        values.put(DESCRICAO, item.getDescricao());
        values.put(SITUACAO, item.getSituacao());
        values.put(TIPO_ID, item.getTipoId());
        values.put(DT_LEITURA, item.getDtLeitura());
        // Stores the Boolean exactly as given, including null, into a column the schema declares
        // as text.
        values.put(IS_CHECKED, item.getIsChecked());
        values.put(OPERACAO_MOBILE, item.getOperacaoMobile());
        values.put(CHAVE, item.getChave());
        values.put(DESTINO, item.getDestino());
        values.put(TIPO_ENTREGA, item.getTipoEntrega());
        values.put(ID_EXP_DESTINO, item.getIdExpDestino());
        values.put(ID_MOVIMENTACAO, item.getIdMovimentacao());
        values.put(ATENDIMENTO_FIXO, item.getAtendimentoFixo());
        values.put(ID_FILIAL_ORIGEM, item.getIdFilialOrigem());
        values.put(ID_FILIAL_DESTINO, item.getIdFilialDestino());
        values.put(OPERACAO, item.getOperacao());

        return values;
    }

    public static String drop() {
        return "DROP TABLE IF EXISTS "+TABELA;
    }

    /**
     * No column is declared PRIMARY KEY, UNIQUE or NOT NULL, so _id is an ordinary integer column
     * and duplicate or null values are accepted. The column order here differs from COLS, which
     * has no effect because every read looks columns up by name.
     */
    public static String create() {
        return "CREATE TABLE " + TABELA + "(" +
                ID + " integer, " +
                ID_MOVIMENTACAO + " int, " +
                SITUACAO + " integer, " +
                ETIQUETA + " text, " +
                CODIGO + " text, " +
                DESCRICAO + " text, " +
                DESTINO + " text, " +
                ID_EXP_DESTINO + " integer, " +
                ID_TIPO_OBJETO + " integer, " +
                TIPO_OBJETO + " text, " +
                ID_USUARIO_ORIGEM + " integer, " +
                USUARIO_ORIGEM + " text, " +
                ID_USUARIO_DESTINO + " integer, " +
                USUARIO_DESTINO + " text, " +
                TIPO_ID + " integer, " +
                DT_LEITURA + " text, " +
                IS_CHECKED + " text, " +
                OPERACAO_MOBILE + " text, " +
                CHAVE + " text, " +
                TIPO_ENTREGA + " integer, " +
                ID_FILIAL_ORIGEM + " integer, " +
                ID_FILIAL_DESTINO + " integer, " +
                OPERACAO + " text, " +
                ATENDIMENTO_FIXO + " int);";
    }
}

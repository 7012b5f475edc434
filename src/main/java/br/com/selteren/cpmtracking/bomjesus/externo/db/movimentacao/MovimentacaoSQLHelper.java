/*
 * Maps Movimentacao to and from the movimentacao SQLite table and builds its CREATE and DROP
 * statements. Every insert, update, delete or query opens a new MyDataBase connection, makes one
 * call and closes it before returning. Reads go through queryFirst or queryList into fromCursor,
 * which copies each row into a Movimentacao before the database closes, so callers get detached
 * objects. The column constants are shared by COLS, toContentValues, fromCursor and create, so
 * adding or renaming a column means editing all four. Where clauses are passed as literal SQL with
 * no bound arguments.
 */
package br.com.selteren.cpmtracking.bomjesus.externo.db.movimentacao;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.cpmtracking.bomjesus.externo.db.MyDataBase;

import java.util.ArrayList;
import java.util.List;

public class MovimentacaoSQLHelper {
    public static final String ASSINATURA = "assinatura";
    public static final String COD_OCORRENCIA = "codOcorrencia";
    public static final String DESTINO = "destino";
    public static final String DT_FIM = "dtFim";
    public static final String DT_INICIO = "dtInicio";
    public static final String ENTREGA_DETALHE = "entregaDetalhe";
    public static final String FOTO = "foto";
    public static final String ID = "_id";  // primary key da tabela
    public static final String ID_ENTREGADOR = "idEntregador";
    public static final String ID_EXP_DESTINO = "idExpDestino";
    public static final String LAT_FIM = "latFim";
    public static final String LAT_INICIO = "latInicio";
    public static final String LON_FIM = "longFim";
    public static final String LON_INICIO = "longInicio";
    public static final String NOME = "nome";
    public static final String NOME_ENTREGADOR = "nomeEntregador";
    public static final String OPERACAO_MOBILE = "operacaoMobile";
    public static final String RG = "rg";
    public static final String SITUACAO = "situacao";
    public static final String TIPO_ENTREGA = "tipoEntrega";

    // nome da tabela
    public static final String TABELA = "movimentacao";

    // obrigatorio para query
    public static final String[] COLS = {
        ID,
        DESTINO,
        TIPO_ENTREGA,
        ENTREGA_DETALHE,
        NOME,
        RG,
        ASSINATURA,
        DT_INICIO,
        LAT_INICIO,
        LON_INICIO,
        DT_FIM,
        LAT_FIM,
        SITUACAO,
        FOTO,
        OPERACAO_MOBILE,
        NOME_ENTREGADOR,
        ID_ENTREGADOR,
        COD_OCORRENCIA,
        ID_EXP_DESTINO,
        LON_FIM
    };

    // manipulacao do banco
    protected static long insertRow(Context c, ContentValues values) {
        SQLiteDatabase db = openWritableDatabase(c);
        // Returns the new row's _id, or -1 if SQLite rejects the row; the values hold no _id, so
        // AUTOINCREMENT picks it.
        long result = db.insert(TABELA, null, values);
        db.close();

        return result;
    }

    protected static long updateRows(Context c, ContentValues values, String where) {
        SQLiteDatabase db = openWritableDatabase(c);
        // Returns how many rows matched the where clause; a null where would give every row the
        // same values.
        long result = db.update(TABELA, values, where, null);
        db.close();

        return result;
    }

    protected static ContentValues toContentValues(Movimentacao movimentacao) {
        // Every saved field except _id is put, so an update never changes the key and an insert
        // lets SQLite choose it; isChecked is not a column and is not put.
        ContentValues cv = new ContentValues();
        // ContentValues keeps nulls, so a null String field is written as NULL rather than as
        // empty text.
        cv.put(DESTINO, movimentacao.getDestino());
        cv.put(TIPO_ENTREGA, movimentacao.getTipoEntrega());
        cv.put(ENTREGA_DETALHE, movimentacao.getEntregaDetalhe());
        cv.put(NOME, movimentacao.getNome());
        cv.put(RG, movimentacao.getRg());
        cv.put(ASSINATURA, movimentacao.getAssinatura());
        cv.put(DT_INICIO, movimentacao.getDtInicio());
        cv.put(LAT_INICIO, movimentacao.getLatInicio());
        cv.put(LON_INICIO, movimentacao.getLongInicio());
        cv.put(LAT_FIM, movimentacao.getLatFim());
        cv.put(LON_FIM, movimentacao.getLongFim());
        cv.put(DT_FIM, movimentacao.getDtFim());
        cv.put(SITUACAO, movimentacao.getSituacao());
        cv.put(FOTO, movimentacao.getFoto());
        cv.put(OPERACAO_MOBILE, movimentacao.getOperacaoMobile());
        cv.put(NOME_ENTREGADOR, movimentacao.getNomeEntregador());
        cv.put(ID_ENTREGADOR, movimentacao.getIdEntregador());
        cv.put(COD_OCORRENCIA, movimentacao.getCodOcorrencia());
        cv.put(ID_EXP_DESTINO, movimentacao.getIdExpDestino());

        return cv;
    }

    // acessando o banco
    protected static SQLiteDatabase openReadableDatabase(Context c) {
        MyDataBase mydb = new MyDataBase(c);
        // A new MyDataBase is built on each call, and the caller closes the returned database
        // after one operation.
        return mydb.getReadableDatabase();
    }

    // construtor de query
    protected static Movimentacao queryFirst(Context c, String whereClause, String groupBy, String orderBy) {
        SQLiteDatabase db = openReadableDatabase(c);

        // Every matching row is read, even though only the first is kept.
        Cursor cursor = db.query(TABELA, COLS, whereClause, null, groupBy, null, orderBy);
        List<Movimentacao> list = fromCursor(cursor);
        db.close();

        // Returns null when nothing matches, so callers must check.
        return list.size() > 0 ? list.get(0) : null;
    }

    protected static List<Movimentacao> queryList(Context c, String whereClause, String groupBy, String orderBy) {
        SQLiteDatabase db = openReadableDatabase(c);

        // A null whereClause returns all rows; groupBy folds rows into one per group, and only the
        // columns in COLS are fetched.
        Cursor cursor = db.query(TABELA, COLS, whereClause, null, groupBy, null, orderBy);
        List<Movimentacao> list = fromCursor(cursor);
        // The database is closed only after fromCursor has read and closed the cursor; swapping
        // the two would leave the cursor unreadable.
        db.close();

        return list;
    }

    // convert cursor para uma lista de entidades
    @SuppressLint("Range")
    protected static List<Movimentacao> fromCursor(Cursor cursor) {
        List<Movimentacao> list = new ArrayList<>();
        // An empty result skips the loop and yields an empty list, never null.
        if(cursor.moveToFirst()) {
            do {
                Movimentacao movimentacao = new Movimentacao();

                // Each name is in COLS, so getColumnIndex finds it by name and the order of COLS
                // does not matter; the Range lint warning for a possible -1 is suppressed above.
                movimentacao.set_id(cursor.getInt(cursor.getColumnIndex(ID)));
                // getString gives null for a NULL column and setDestino stores it as is, so these
                // String fields can be null after a load.
                movimentacao.setDestino(cursor.getString(cursor.getColumnIndex(DESTINO)));
                movimentacao.setTipoEntrega(cursor.getInt(cursor.getColumnIndex(TIPO_ENTREGA)));
                movimentacao.setEntregaDetalhe(cursor.getString(cursor.getColumnIndex(ENTREGA_DETALHE)));
                movimentacao.setNome(cursor.getString(cursor.getColumnIndex(NOME)));
                movimentacao.setRg(cursor.getString(cursor.getColumnIndex(RG)));
                movimentacao.setAssinatura(cursor.getString(cursor.getColumnIndex(ASSINATURA)));
                movimentacao.setDtInicio(cursor.getString(cursor.getColumnIndex(DT_INICIO)));
                movimentacao.setLatInicio(cursor.getString(cursor.getColumnIndex(LAT_INICIO)));
                movimentacao.setLongInicio(cursor.getString(cursor.getColumnIndex(LON_INICIO)));
                movimentacao.setDtFim(cursor.getString(cursor.getColumnIndex(DT_FIM)));
                movimentacao.setLatFim(cursor.getString(cursor.getColumnIndex(LAT_FIM)));
                movimentacao.setSituacao(cursor.getInt(cursor.getColumnIndex(SITUACAO)));
                movimentacao.setFoto(cursor.getString(cursor.getColumnIndex(FOTO)));
                movimentacao.setOperacaoMobile(cursor.getString(cursor.getColumnIndex(OPERACAO_MOBILE)));
                movimentacao.setNomeEntregador(cursor.getString(cursor.getColumnIndex(NOME_ENTREGADOR)));
                movimentacao.setIdEntregador(cursor.getInt(cursor.getColumnIndex(ID_ENTREGADOR)));
                movimentacao.setCodOcorrencia(cursor.getInt(cursor.getColumnIndex(COD_OCORRENCIA)));
                movimentacao.setIdExpDestino(cursor.getInt(cursor.getColumnIndex(ID_EXP_DESTINO)));
                movimentacao.setLongFim(cursor.getString(cursor.getColumnIndex(LON_FIM)));

                list.add(movimentacao);
            } while(cursor.moveToNext());
        }
        cursor.close();

        return list;
    }

    // delete
    protected static void deleteRows(Context c, String where) {
        SQLiteDatabase db = openWritableDatabase(c);
        // Deletes only the rows matching where; a null where would empty the whole table.
        db.delete(TABELA, where, null);
        db.close();
    }

    protected static SQLiteDatabase openWritableDatabase(Context c) {
        MyDataBase mydb = new MyDataBase(c);
        return mydb.getWritableDatabase();
    }

    protected static Movimentacao queryFirstWhere(Context c, String whereClause) {
        // Shortcut with no grouping or ordering.
        return queryFirst(c, whereClause, null, null);
    }

    protected static List<Movimentacao> queryListWhere(Context c, String whereClause) {
        return queryList(c, whereClause, null, null);
    }

    // cria a tabela
    public static String create() {
        // Returns only the SQL; every name in COLS must be a column here, or query fails on the
        // missing one.
        return "CREATE TABLE " + TABELA + "(" +
            ID + " integer PRIMARY KEY AUTOINCREMENT, " +
            DESTINO + " text, " +
            TIPO_ENTREGA + " integer, " +
            ENTREGA_DETALHE + " text, " +
            NOME + " text, " +
            RG + " text, " +
            ASSINATURA + " text, " +
            DT_INICIO + " text, " +
            LAT_INICIO + " text, " +
            LON_INICIO + " text, " +
            DT_FIM + " text, " +
            LAT_FIM + " text, " +
            SITUACAO + " integer, " +
            FOTO + " text, " +
            OPERACAO_MOBILE + " text, " +
            NOME_ENTREGADOR + " text, " +
            ID_ENTREGADOR + " integer, " +
            COD_OCORRENCIA + " integer, " +
            ID_EXP_DESTINO + " integer, " +
            LON_FIM + " text);";
    }

    // deleta a tabela
    public static String drop() {
        // IF EXISTS lets this run even when the table was never created.
        return "DROP TABLE IF EXISTS " + TABELA;
    }
}

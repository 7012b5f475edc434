/*
 * Writes LogCelular entries into the log_celular table and supplies its CREATE and DROP
 * statements. The helper only inserts, with no query or delete. Each insert opens a new MyDataBase
 * connection and closes it after writing the single row.
 */
package br.com.selteren.cpmtracking.bomjesus.externo.db.log_celular;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.cpmtracking.bomjesus.externo.db.MyDataBase;

public class LogCelularSQLHelper {
    public static final String DT_LOG = "dtLog";
    public static final String ID_LOG = "idLog";
    public static final String TIPO_LOG = "tipoLog";

    // nome da tabela
    public static final String TABELA = "log_celular";

    // obrigatorio para query
    public static final String[] COLS = {
            ID_LOG,
            TIPO_LOG,
            DT_LOG
    };

    // manipulacao do banco
    protected static long insertRow(Context c, ContentValues values) {
        SQLiteDatabase db = openWritableDatabase(c);
        // Returns the new idLog, or -1 on failure; since the values hold no ID_LOG, AUTOINCREMENT
        // assigns a key larger than any used before.
        long result = db.insert(TABELA, null, values);
        db.close();

        return result;
    }

    protected static ContentValues toContentValues(LogCelular logCelular) {
        ContentValues cv = new ContentValues();
        // ID_LOG is left out so SQLite assigns it; putting a value that already exists would break
        // the primary key.
        cv.put(TIPO_LOG, logCelular.getTipoLog());
        cv.put(DT_LOG, logCelular.getDtLog());

        return cv;
    }

    // acessando o banco
    protected static SQLiteDatabase openWritableDatabase(Context c) {
        MyDataBase mydb = new MyDataBase(c);
        return mydb.getWritableDatabase();
    }

    // cria a tabela
    public static String create() {
        return "CREATE TABLE " + TABELA + "(" +
            ID_LOG + " integer PRIMARY KEY AUTOINCREMENT, " +
            TIPO_LOG + " integer, " +
            DT_LOG + " text);";
    }

    // deleta a tabela
    public static String drop() {
        return "DROP TABLE IF EXISTS " + TABELA;
    }
}

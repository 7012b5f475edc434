package br.com.selteren.cpmtracking.bomjesus.externo.db.log_celular;

import android.content.Context;

// camada de modelo sobre a SQL helper
public class LogCelularModel extends LogCelularSQLHelper {

    public static void insereLog(Context c, LogCelular logCelular) {
        // The insert result, the new row id or -1, is discarded here.
        insertRow(c, toContentValues(logCelular));
    }
}

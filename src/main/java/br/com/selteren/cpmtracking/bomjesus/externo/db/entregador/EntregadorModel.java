/*
 * Public operations on the entregadores table built on EntregadorSQLHelper: clear all rows, insert
 * one row, and look one row up by its senha column.
 */
package br.com.selteren.cpmtracking.bomjesus.externo.db.entregador;

import android.content.Context;
import android.database.DatabaseUtils;

public class EntregadorModel extends EntregadorSQLHelper {

    public static void deletarTodos(Context context) {

        // A null where makes the delete remove every row.
        deleteWhere(context, null);
    }

    public static Entregador getEntregadorBySenha(Context context, String senha) {

        // sqlEscapeString wraps the text in single quotes and doubles inner quotes, so it is
        // compared as a literal; String.valueOf turns a null senha into the text "null". Returns
        // null when no row matches.
        return findFirstWhere(
                context,
                String.format("%s = %s", SENHA, DatabaseUtils.sqlEscapeString(String.valueOf(senha)))
        );
    }

    public static long inserir(Context context, Entregador entregador) {

        return insertRow(context, toContentValues(entregador));
    }
}

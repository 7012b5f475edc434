/*
 * Public queries on the assinaturas table, each building a WHERE clause with String.format and
 * passing it to the inherited helpers, which open and close the database on every call.
 */
package br.com.selteren.cpmtracking.bomjesus.externo.db.assinatura;

import android.content.Context;

import java.util.List;

public class AssinaturaImgModel extends AssinaturaImgSQLHelper {

    public static int countTotal(Context context) {
        // AUTOINCREMENT keys start at 1, so "_id > 0" matches every row and this returns the whole
        // table's row count.
        return countRows(context, String.format("%s > 0", ID), null);
    }

    public static void deletarByParte(Context context, int id, int parte) {
        // Matches the row key _id together with parte, not idMov, so at most one row is removed.
        deleteWhere(context, String.format(
                "%s = %s AND %s = %s",
                ID, id, PARTE, parte
        ));
    }

    public static AssinaturaImg getAssing(Context context) {

        // A null where with no ORDER BY takes the first row SQLite happens to return; returns null
        // when the table is empty.
        return findFirstWhere(context, null);
    }

    public static void inserir(Context context, AssinaturaImg assinaturaImg) {

        insertRow(context, toContentValues(assinaturaImg));
    }

    /**
     * Lista ordenada por partes assending
     */
    public static List<AssinaturaImg> listaByIdMov(Context context, int id) {

        // The ints are formatted straight into the clause, so no quoting is needed; an idMov with
        // no rows gives an empty list.
        return queryList(
                context,
                String.format("%s = %s", ID_MOV, id),
                null,
                PARTE
        );
    }

}

/*
 * Static calls over the filiais_fixas helper, each opening and closing its own database.
 */
package br.com.selteren.cpmtracking.bomjesus.externo.db.filial_fixa;

import android.content.Context;

import java.util.List;

// camada de modelo sobre a SQL helper
public class FilialFixaModel extends FilialFixaSQLHelper {

    public static void deletar(Context c) {
        // A null where clause makes SQLite delete every row.
        deleteRows(c, null);
    }

    public static List<FilialFixa> getAll(Context c) {
        // Builds "hrEntrega, filial": sort by hrEntrega, then by filial, compared as text.
        return queryList(c, null, null, String.format("%s, %s",
                HR_ENTREGA, FILIAL));
    }

    public static void insere(Context c, FilialFixa filialFixa) {
        insertRow(c, toContentValues(filialFixa));
    }
}

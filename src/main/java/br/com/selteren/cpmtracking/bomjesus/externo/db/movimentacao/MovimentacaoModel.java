/*
 * Static operations on the movimentacao table, built on MovimentacaoSQLHelper. They insert, update
 * or delete one entry by its _id, and list either all entries or only those with situacao 50 or
 * more.
 */
package br.com.selteren.cpmtracking.bomjesus.externo.db.movimentacao;

import android.content.Context;

import java.util.List;

// camada de modelo sobre a SQL helper
public class MovimentacaoModel extends MovimentacaoSQLHelper {

    public static void alterar(Context c, Movimentacao movimentacao) {
        int id = movimentacao.get_id();
        // Builds a literal clause such as "_id = 7"; an object never loaded has _id 0, which
        // matches no autoincrement row, so nothing changes.
        String where = String.format("%s = %s", MovimentacaoSQLHelper.ID, id);

        updateRows(c, MovimentacaoSQLHelper.toContentValues(movimentacao), where);
    }

    public static void deletar(Context c, Movimentacao movimentacao) {
        int id = movimentacao.get_id();
        String where = String.format("%s = %s", MovimentacaoSQLHelper.ID, id);

        deleteRows(c, where);
    }

    // recupera a primeira movimentacao com situacao finalizada (>= 50)
    public static Movimentacao getMovimentacaoFinalizada(Context c) {
        String whereClause = String.format("%s >= %s",
                MovimentacaoSQLHelper.SITUACAO, 50);

        // With no ORDER BY, which qualifying row comes first is up to SQLite; returns null when
        // none qualify.
        return queryFirstWhere(c, whereClause);
    }

    public static long inserir(Context c, Movimentacao movimentacao) {
        return insertRow(c, toContentValues(movimentacao));
    }

    // recupera a lista com todas as movimentacoes
    public static List<Movimentacao> listaMovimentacao(Context c) {
        return queryListWhere(c, null);
    }

    // recupera a lista de movimentacoes finalizadas (situacao >= 50)
    public static List<Movimentacao> listaMovimentacoesFinalizadas(Context c) {
        String whereClause = String.format("%s >= %s",
                MovimentacaoSQLHelper.SITUACAO, 50);

        return queryListWhere(c, whereClause);
    }
}

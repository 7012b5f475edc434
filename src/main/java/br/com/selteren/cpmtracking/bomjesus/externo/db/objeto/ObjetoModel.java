/*
 * Builds SQL WHERE clauses for the objetos table and passes them to the inherited ObjetoSQLHelper
 * methods, which open a database, run the statement and close it again on every call. Integer
 * values are formatted straight into the clause. String values go through literal(), which quotes
 * and escapes them, because the helpers pass no bind arguments. Several filters switch between the
 * origin and destination branch columns depending on whether the operation equals Objeto.COLETA,
 * and they split rows by atendimentoFixo being Objeto.SIM or Objeto.NAO.
 */
package br.com.selteren.cpmtracking.bomjesus.externo.db.objeto;

import android.content.Context;
import android.database.DatabaseUtils;

import java.util.List;

public class ObjetoModel extends ObjetoSQLHelper {

    // Quoted, escaped SQL literal; null becomes the text 'null' as before
    private static String literal(String value) {
        // For example, AB'1 becomes 'AB''1', so an embedded quote cannot end the literal early.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Returns SQLite's row id for the insert, or -1 if the insert fails. Because _id is an
     * ordinary column, this row id need not equal item.get_id().
     */
    public static long inserir(Context context, Objeto item) {
        return ObjetoSQLHelper.insertRow(context, toContentValues(item));
    }

    public static void deletarObjetoById(Context context, int id) {
        String selection = String.format("%s = %s", ObjetoSQLHelper.ID, id);
        deleteRows(context, selection);
    }

    public static void deletarObjetoByOperacaoMobile(Context context, String operacaoMobile) {
        final String selection = String.format("%s = %s", ObjetoSQLHelper.OPERACAO_MOBILE, literal(operacaoMobile));
        deleteRows(context, selection);
    }

    /**
     * Overwrites every column, _id included, on each row whose _id matches. If no row matches,
     * nothing is written and no row is added.
     */
    public static void atualizar(Context context, Objeto item) {
        final String selection = String.format("%s = %s", ObjetoSQLHelper.ID, item.get_id());
        updateRows(context, toContentValues(item), selection);
    }

    public static Objeto getObjetoById(Context context, int id) {
        final String selection = String.format("%s = %s", ObjetoSQLHelper.ID, id);
        return ObjetoSQLHelper.findOne(context, selection);
    }

    /**
     * The codigo argument is matched against the etiqueta column. For operacao "E", idFilial 7 and
     * codigo X1, the clause is idFilialDestino = 7 AND etiqueta = 'X1' AND operacao = 'E' AND
     * atendimentoFixo = 1. A null operacao throws NullPointerException at equals before any query
     * runs.
     */
    public static Objeto getObjetoByCodigoAndFilialAndOperacao(Context context, int idFilial, String codigo, String operacao) {
        final String selection = String.format("%s = %s AND %s = %s AND %s = %s AND %s = %s",
                operacao.equals(Objeto.COLETA) ? ObjetoSQLHelper.ID_FILIAL_ORIGEM : ObjetoSQLHelper.ID_FILIAL_DESTINO, idFilial,
                ObjetoSQLHelper.ETIQUETA, literal(codigo),
                ObjetoSQLHelper.OPERACAO, literal(operacao),
                ObjetoSQLHelper.ATENDIMENTO_FIXO, Objeto.SIM);
        return ObjetoSQLHelper.findOne(context, selection);
    }

    /**
     * A null clause leaves the query unfiltered, so every row is returned.
     */
    public static List<Objeto> listaObjetos(Context context) {
        return ObjetoSQLHelper.queryWhere(context, null);
    }

    public static List<Objeto> listaObjetosBySituacaoDestino(Context context, int situacao, String destino) {
        final String selection = String.format("%s = %s AND %s = %s AND %s = %s",
                ObjetoSQLHelper.DESTINO, literal(destino),
                ObjetoSQLHelper.SITUACAO, situacao,
                ObjetoSQLHelper.ATENDIMENTO_FIXO, Objeto.NAO);
        return ObjetoSQLHelper.queryWhere(context, selection);
    }

    /**
     * Grouped by destino, so the list holds one Objeto per distinct destino among the matching
     * rows. The other fields of each Objeto come from whichever row SQLite picks for that group.
     */
    public static List<Objeto> listaObjetosBySituacaoDestino(Context context, int situacao) {
        final String selection = String.format("%s = %s AND %s = %s",
                ObjetoSQLHelper.SITUACAO, situacao,
                ObjetoSQLHelper.ATENDIMENTO_FIXO, Objeto.NAO);
        return ObjetoSQLHelper.queryList(context, selection, ObjetoSQLHelper.DESTINO, null);
    }

    public static List<Objeto> listaObjetosByOperacaoMobile(Context context, String operacaoMobile) {
        final String selection = String.format("%s = %s", ObjetoSQLHelper.OPERACAO_MOBILE, literal(operacaoMobile));
        return ObjetoSQLHelper.queryWhere(context, selection);
    }

    /**
     * Unlike the COLETA-dependent queries, this one always filters on idFilialOrigem, whatever the
     * operation.
     */
    public static List<Objeto> getAllObjetoByFilialOrigemAndOperacao(Context context, int idFilial, String operacao) {
        final String selection = String.format("%s = %s AND %s = %s AND %s = %s",
                ObjetoSQLHelper.ID_FILIAL_ORIGEM, idFilial,
                ObjetoSQLHelper.OPERACAO, literal(operacao),
                ObjetoSQLHelper.ATENDIMENTO_FIXO, Objeto.SIM);
        return ObjetoSQLHelper.queryWhere(context, selection);
    }

    public static List<Objeto> getAllObjetoByFilialDestinoAndOperacao(Context context, int idFilial, String operacao) {
        final String selection = String.format("%s = %s AND %s = %s AND %s = %s",
                ObjetoSQLHelper.ID_FILIAL_DESTINO, idFilial,
                ObjetoSQLHelper.OPERACAO, literal(operacao),
                ObjetoSQLHelper.ATENDIMENTO_FIXO, Objeto.SIM);
        return ObjetoSQLHelper.queryWhere(context, selection);
    }

    /**
     * Uses the same filter as listDocFixo, so on unchanged data the count equals the size of that
     * list. countRows returns 0 if the query throws, the same result as when nothing matches.
     */
    public static int countDocFixo(Context context, int idFilial, String operacao) {
        final String selection = String.format("%s = %s AND %s = %s AND %s = %s AND %s = %s",
                operacao.equals(Objeto.COLETA) ? ObjetoSQLHelper.ID_FILIAL_ORIGEM : ObjetoSQLHelper.ID_FILIAL_DESTINO, idFilial,
                ObjetoSQLHelper.OPERACAO, literal(operacao),
                ObjetoSQLHelper.SITUACAO, Objeto.SIM,
                ObjetoSQLHelper.ATENDIMENTO_FIXO, Objeto.SIM);
        return countRows(context, selection, null);
    }

    public static List<Objeto> listDocFixo(Context context, int idFilial, String operacao) {
        final String selection = String.format("%s = %s AND %s = %s AND %s = %s AND %s = %s",
                operacao.equals(Objeto.COLETA) ? ObjetoSQLHelper.ID_FILIAL_ORIGEM : ObjetoSQLHelper.ID_FILIAL_DESTINO, idFilial,
                ObjetoSQLHelper.OPERACAO, literal(operacao),
                ObjetoSQLHelper.SITUACAO, Objeto.SIM,
                ObjetoSQLHelper.ATENDIMENTO_FIXO, Objeto.SIM);
        return queryWhere(context, selection);
    }

}

package br.com.selteren.cpmtracking.bomjesus.externo.db.posicao;

import android.content.ContentValues;
import android.content.Context;

import java.util.List;

/**
 * Description: DAO
 */
public class PosicaoModel extends PosicaoSQLHelper{
    /**
     * Deletes every stored position, because a null where clause matches all rows.
     */
    public static void deletaPosicao(Context context){

        PosicaoSQLHelper.delete(context, null);
    }
    public static void inserePosicao(Context context, Posicao posicao){
        ContentValues cv = PosicaoSQLHelper.toContentValues(posicao);
        PosicaoSQLHelper.insert(context,cv);
    }

    /**
     * Returns all stored positions, sorted as text on dt_cadastro in descending order.
     */
    public static List<Posicao> listaPosicao(Context context){
        List<Posicao>lista = PosicaoSQLHelper.query(context, null, null, String.format("%s DESC", PosicaoSQLHelper.DT_CADASTRO));
        return lista;
    }
}

/*
 * Sends the finished movement from getMovimentacaoFinalizada to the server on a background thread,
 * together with the objects stored under its mobile operation. Movement and device fields travel
 * as separate POST parameters, while the objects go as one JSON string in "objetos". A plain-text
 * reply of "0" or "99" counts as accepted: the objects and the movement are then deleted locally.
 * Any other reply, or any exception, leaves both stored and reports STATUS_ERRO. Only movements
 * with tipoEntrega 1 are sent; the rest are reported as success without a request.
 */
package br.com.selteren.cpmtracking.bomjesus.externo.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import br.com.selteren.cpmtracking.bomjesus.externo.R;
import br.com.selteren.cpmtracking.bomjesus.externo.db.movimentacao.Movimentacao;
import br.com.selteren.cpmtracking.bomjesus.externo.db.movimentacao.MovimentacaoModel;
import br.com.selteren.cpmtracking.bomjesus.externo.db.objeto.Objeto;
import br.com.selteren.cpmtracking.bomjesus.externo.db.objeto.ObjetoModel;
import br.com.selteren.cpmtracking.bomjesus.externo.utils.JsonUtils;
import br.com.selteren.cpmtracking.bomjesus.externo.utils.NetUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SyncMovimentacao extends JsonUtils {

    private final Context mContext;
    private final ListenerOnExecute mListener;
    /**
     * Loaded once in the constructor and may be null; run() checks it before sync() reads any of
     * its fields.
     */
    private final Movimentacao mov;

    public SyncMovimentacao(Context mContext, ListenerOnExecute listener) {
        this.mContext = mContext;
        this.mListener = listener;
        this.mov = MovimentacaoModel.getMovimentacaoFinalizada(this.mContext);
    }

    private void setBundleErro() {
        Bundle mBundle = new Bundle();
        mBundle.putInt("status", STATUS_ERRO);
        this.mListener.onFinish(mBundle);
    }

    private void setBundleLoading(String mensagem) {
        Bundle mBundle = new Bundle();
        mBundle.putString("mensagem", mensagem);
        this.mListener.onLoading(mBundle);
    }

    private void setBundleSuccess() {
        Bundle mBundle = new Bundle();
        mBundle.putInt("status", STATUS_SUCESSO);
        this.mListener.onFinish(mBundle);
    }

    private void sync() {
        new Thread(() -> {
            try {
                setBundleLoading(String.format("Sincronizando mov: %s", this.mov.getDestino()));
                // A fixed one-second pause before each upload.
                Thread.sleep(1000);

                SharedPreferences sp = mContext.getSharedPreferences(mContext.getString(R.string.SHAREDPREF_SETTINGS), Context.MODE_PRIVATE);

                // OBJETOS ////////////////////////////////////////////////////////////////////
                JSONObject mJsonObj = new JSONObject();
                JSONArray mObj = new JSONArray();

                // Only objects whose operacaoMobile matches the movement's are included.
                List<Objeto> mObjetos = ObjetoModel.listaObjetosByOperacaoMobile(mContext, this.mov.getOperacaoMobile());
                for (Objeto objeto : mObjetos) {
                    JSONObject mJson = new JSONObject();
                    mJson.put("id", objeto.get_id());
                    mJson.put("dtLeitura", objeto.getDtLeitura());
                    // tipoId and tipoObj are sent as strings, while id and idExpDestino keep their
                    // own types. tipoEntrega is copied from the movement into each object.
                    mJson.put("tipoId", String.valueOf(objeto.getTipoId()));
                    mJson.put("tipoObj", String.valueOf(objeto.getTipoObjeto()));
                    mJson.put("tipoEntrega", this.mov.getTipoEntrega());
                    mJson.put("idExpDestino", objeto.getIdExpDestino());

                    mObj.put(mJson);
                }

                // When no objects match, the parameter still carries {"objetos":[]}.
                mJsonObj.put("objetos", mObj);


                // MOVIMENTACAO ////////////////////////////////////////////////////////////////
                HashMap<String, String> mParams = new HashMap<>();
                // Device identifiers come from the settings at sync time, whereas the courier
                // fields below come from the stored movement.
                mParams.put("numCel", sp.getString("numCel", ""));
                mParams.put("idCel", String.valueOf(sp.getInt("idCel", 0)));
                mParams.put("idExp", String.valueOf(sp.getInt("idExp", 0)));

                mParams.put("idEntregador", String.valueOf(this.mov.getIdEntregador()));
                mParams.put("nomeEntregador", this.mov.getNomeEntregador());
                mParams.put("nome", this.mov.getNome());
                mParams.put("rg", this.mov.getRg());
                mParams.put("operacaoMobile", this.mov.getOperacaoMobile());
                mParams.put("dtInicio", this.mov.getDtInicio());
                mParams.put("dtFim", this.mov.getDtFim());
                mParams.put("latInicio", this.mov.getLatInicio());
                mParams.put("longInicio", this.mov.getLongInicio());
                mParams.put("latFim", this.mov.getLatFim());
                mParams.put("longFim", this.mov.getLongFim());
                mParams.put("codOcorrencia", String.valueOf(this.mov.getCodOcorrencia()));
                mParams.put("objetos", String.valueOf(mJsonObj));

                String str = NetUtils.performPostCall(getUrl(mContext, "syncMovExterna.php"), mParams);

                // This is an exact string comparison, so a reply with surrounding whitespace, or a
                // JSON body, counts as an error. A null reply throws, and the exception is
                // reported as an error.
                if(str.equals("0") || str.equals("99")) {
                    // The objects are deleted first, then the movement itself.
                    ObjetoModel.deletarObjetoByOperacaoMobile(mContext, this.mov.getOperacaoMobile());
                    MovimentacaoModel.deletar(this.mContext, this.mov);
                    setBundleSuccess();
                } else
                    setBundleErro();

            } catch (Exception e) {
                e.printStackTrace();
                setBundleErro();
            }
        }).start();
    }

    /**
     * If there is no finished movement, or its tipoEntrega is not 1, success is reported at once
     * on the caller's thread. A movement with another tipoEntrega stays stored.
     */
    public void run() {
        if(this.mov != null && this.mov.getTipoEntrega() == 1)
            sync();
        else
            setBundleSuccess();
    }

}

/*
 * Uploads one stored signature image part to the server on a background thread. The part is
 * removed locally only after the server confirms it. The part is fetched when the object is built,
 * so each instance sends at most one part, and several parts need several instances.
 */
package br.com.selteren.cpmtracking.bomjesus.externo.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import br.com.selteren.cpmtracking.bomjesus.externo.R;
import br.com.selteren.cpmtracking.bomjesus.externo.db.assinatura.AssinaturaImg;
import br.com.selteren.cpmtracking.bomjesus.externo.db.assinatura.AssinaturaImgModel;
import br.com.selteren.cpmtracking.bomjesus.externo.utils.JsonUtils;
import br.com.selteren.cpmtracking.bomjesus.externo.utils.NetUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class SyncAssinaturas extends JsonUtils {

    private final Context mContext;
    private final ListenerOnExecute mListener;
    /**
     * Null when no signature part is stored; run() then reports success without any network call.
     */
    private AssinaturaImg mAssing;

    public SyncAssinaturas(Context mContext, ListenerOnExecute listener) {
        this.mContext = mContext;
        this.mListener = listener;
        this.mAssing = AssinaturaImgModel.getAssing(this.mContext);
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

    private void syncFoto() {
        new Thread(() -> {
            try {

                // The progress message names the mobile operation and the part number being sent.
                setBundleLoading(String.format("Sincronizando imagem: %s (%s)", this.mAssing.getOperacaoMobile(), this.mAssing.getParte()));
                // Waits one second before every upload, so each send takes at least that long.
                Thread.sleep(1000);
                SharedPreferences sp = mContext.getSharedPreferences(mContext.getString(R.string.SHAREDPREF_SETTINGS), Context.MODE_PRIVATE);

                HashMap<String, String> mParams = new HashMap<>();
                mParams.put("numCel", sp.getString("numCel", ""));
                mParams.put("idExp", String.valueOf(sp.getInt("idExp", 0)));
                mParams.put("operacaoMobile", this.mAssing.getOperacaoMobile());
                mParams.put("foto", this.mAssing.getAssinatura());
                // tamanho is the character length of the stored assinatura string, sent alongside
                // the string itself.
                mParams.put("tamanho", String.valueOf(this.mAssing.getAssinatura().length()));
                mParams.put("parte", String.valueOf(this.mAssing.getParte()));
                mParams.put("partes", String.valueOf(this.mAssing.getPartes()));

                // response JSON
                String str = NetUtils.performPostCall(getUrl(mContext, "syncAssinatura.php"), mParams);
                JSONObject mJson = new JSONObject(str);

                // The part is deleted only on confirmation. On any other reply it stays stored and
                // the listener receives STATUS_ERRO.
                if(confirmaUm(mJson, "confirma")) {
                    AssinaturaImgModel.deletarByParte(this.mContext, this.mAssing.get_id(), this.mAssing.getParte());
                    setBundleSuccess();
                }
                else
                    setBundleErro();

            } catch (Exception e) {
                // Catches every exception, including InterruptedException from the sleep and JSON
                // parse failures, and reports each as STATUS_ERRO.
                e.printStackTrace();
                setBundleErro();
            }
        }).start();
    }

    /**
     * With nothing to send, success is reported synchronously on the caller's thread; otherwise it
     * is reported from the worker thread.
     */
    public void run() {
        if(this.mAssing != null)
            syncFoto();
        else
            setBundleSuccess();
    }
}

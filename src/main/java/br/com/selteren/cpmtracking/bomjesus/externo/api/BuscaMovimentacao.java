/*
 * Downloads the courier's pending objects and fixed-route branches from the server on a background
 * thread and merges them into the local database. The constructor reads the device and courier
 * identifiers from the settings preferences. run() then posts them, together with a JSON summary
 * of every locally stored object. It applies the reply in a fixed order: it deletes the objects
 * listed as removed, inserts unknown objects or refreshes those still in situação 1, and rebuilds
 * the fixed-branch table. Progress and the final status go to ListenerOnExecute, through onLoading
 * and onFinish.
 */
package br.com.selteren.cpmtracking.bomjesus.externo.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import br.com.selteren.cpmtracking.bomjesus.externo.R;
import br.com.selteren.cpmtracking.bomjesus.externo.db.filial_fixa.FilialFixa;
import br.com.selteren.cpmtracking.bomjesus.externo.db.filial_fixa.FilialFixaModel;
import br.com.selteren.cpmtracking.bomjesus.externo.db.objeto.Objeto;
import br.com.selteren.cpmtracking.bomjesus.externo.db.objeto.ObjetoModel;
import br.com.selteren.cpmtracking.bomjesus.externo.utils.JsonUtils;
import br.com.selteren.cpmtracking.bomjesus.externo.utils.NetUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuscaMovimentacao extends JsonUtils {

    private final Context mContext;
    private final ListenerOnExecute mListener;
    private final SharedPreferences sp;

    private final String path = "buscaMovExterna.php";

    private final String numCel;
    private final int idExp;
    private final int idCel;
    private final String nomeEntregador;
    private final int idEntregador;

    public BuscaMovimentacao(Context mContext, ListenerOnExecute listener) {
        this.mContext = mContext;
        this.mListener = listener;
        this.sp = this.mContext.getSharedPreferences(this.mContext.getString(R.string.SHAREDPREF_SETTINGS), Context.MODE_PRIVATE);

        // Identifiers are read once, when the object is built, so later changes to the settings
        // are not seen by run(). A missing key yields an empty string or 0, and that value is sent
        // as is.
        this.numCel = this.sp.getString("numCel", "");
        this.idExp = this.sp.getInt("idExp", 0);
        this.idCel = this.sp.getInt("idCel", 0);
        this.nomeEntregador = this.sp.getString("nome", "");
        this.idEntregador = this.sp.getInt("idEntregador", 0);
    }

    /**
     * The listener tells failure from success only by the "status" key, since both go through
     * onFinish.
     */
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

    /**
     * Each call starts a new thread and returns at once. Every callback, including the final
     * onFinish, therefore runs on that worker thread and not on the caller's thread.
     */
    public void run() {
        new Thread(() -> {
            setBundleLoading("Carregando dados...");
            try {
                // Stays an empty string when no object is stored, so the server then receives an
                // empty objetos parameter rather than a JSON document.
                String objOffline = "";
                List<Objeto> mObjetos = ObjetoModel.listaObjetos(mContext);
                if(mObjetos.size() > 0) {
                    JSONArray mObj = new JSONArray();

                    for (Objeto mObjeto : mObjetos) {
                        JSONObject mJson = new JSONObject();
                        mJson.put("id", mObjeto.get_id());
                        mJson.put("tipoId", mObjeto.getTipoId());
                        mJson.put("idMov", mObjeto.getIdMovimentacao());
                        mObj.put(mJson);
                    }

                    // For example, two stored objects produce
                    // {"objetos":[{"id":..,"tipoId":..,"idMov":..},{...}]}, sent as one string
                    // parameter.
                    JSONObject mJsonObj = new JSONObject();
                    mJsonObj.put("objetos", mObj);

                    objOffline = String.valueOf(mJsonObj);
                }

                HashMap<String, String> mParams = new HashMap<>();
                mParams.put("idCel", String.valueOf(idCel));
                mParams.put("idExp", String.valueOf(idExp));
                mParams.put("idEntregador", String.valueOf(idEntregador));
                mParams.put("numCel", numCel);
                mParams.put("nomeEntregador", nomeEntregador);
                mParams.put("objetos", objOffline);

                // This is a blocking call on the worker thread. The reply must parse as one JSON
                // object, otherwise the constructor throws JSONException and the listener receives
                // STATUS_ERRO.
                String str = NetUtils.performPostCall(getUrl(mContext, path), mParams);
                JSONObject mJson = new JSONObject(str);

                // EXCLUIDOS
                if(confereString(mJson, "excluidos")) {
                    // Deletions run before insertions. An id listed both here and in "dados" is
                    // therefore deleted and then inserted again as a fresh object.
                    JSONArray mExcluidos = mJson.getJSONArray("excluidos");
                    for (int i = 0; i < mExcluidos.length(); i++) {
                        JSONObject jsonExcluido = mExcluidos.getJSONObject(i);
                        ObjetoModel.deletarObjetoById(mContext, getInt(jsonExcluido, "id"));
                    }
                }

                // OBJETOS
                if (confereString(mJson, "dados")) {
                    JSONArray mDados = mJson.getJSONArray("dados");
                    for (int i = 0; i < mDados.length(); i++) {
                        JSONObject jsonObjeto = mDados.getJSONObject(i);
                        int idObjeto = getInt(jsonObjeto, "id");

                        // Verifica se o objeto ja existe no banco. Se não, Insere e já marca para o sistema saber que esse objeto existe...
                        Objeto objetoExistente = ObjetoModel.getObjetoById(mContext, idObjeto);
                        // A new object starts unchecked with situação 1. Its operation is set to
                        // "C" only when atendimentoFixo equals Objeto.SIM; otherwise it keeps
                        // whatever Objeto holds by default.
                        if (objetoExistente == null) {
                            Objeto objeto = new Objeto();
                            objeto.set_id(idObjeto);
                            objeto.setDestino(getString(jsonObjeto, "destino"));
                            objeto.setChave(getString(jsonObjeto, "chave"));
                            objeto.setEtiqueta(getString(jsonObjeto, "etiqueta"));
                            objeto.setTipoObjeto(getString(jsonObjeto, "tipoObj"));
                            objeto.setIsChecked(false);
                            objeto.setSituacao(1);
                            objeto.setIdExpDestino(getInt(jsonObjeto, "idExpDestino"));

                            int atendimentoFixo = getInt(jsonObjeto, "atendimentoFixo");

                                if(atendimentoFixo == Objeto.SIM)
                                    objeto.setOperacao("C");

                            objeto.setIdFilialOrigem(getInt(jsonObjeto, "idFilialOrigem"));
                            objeto.setIdFilialDestino(getInt(jsonObjeto, "idFilialDestino"));
                            objeto.setAtendimentoFixo(atendimentoFixo);

                            ObjetoModel.inserir(mContext, objeto);
                        }
                        // Atualiza os objetos existentes
                        else if(objetoExistente.getSituacao() == 1) {
                            objetoExistente.setIdFilialOrigem(getInt(jsonObjeto, "idFilialOrigem"));
                            objetoExistente.setIdFilialDestino(getInt(jsonObjeto, "idFilialDestino"));
                            objetoExistente.setAtendimentoFixo(getInt(jsonObjeto, "atendimentoFixo"));

                            ObjetoModel.atualizar(mContext, objetoExistente);
                        }
                    }
                }


                // MODELAR ROTA FIXA
                if (confereString(mJson, "filiais")) {

                    // The branch table is cleared only when the reply carries "filiais". A reply
                    // without that key leaves the existing routes in place.
                    FilialFixaModel.deletar(mContext);

                    JSONArray mFiliais = mJson.getJSONArray("filiais");

                    for (int i = 0; i < mFiliais.length(); i++) {
                        JSONObject jsonFilial = mFiliais.getJSONObject(i);

                        // Branches without a horario produce no rows at all.
                        if(confereString(jsonFilial, "horario")) {
                            FilialFixa mFilial = new FilialFixa();
                            mFilial.setIdFilial(getInt(jsonFilial, "idFilial"));
                            mFilial.setIdExp(getInt(jsonFilial, "idExp"));
                            mFilial.setFilial(getString(jsonFilial, "filial"));
                            mFilial.setEndereco(getString(jsonFilial, "endereco"));

                            String horario = getString(jsonFilial, "horario");
                            // horario holds slots separated by "|", each written as
                            // "entrega,saida"; the pipe is escaped because split takes a regex.
                            // For example, "08:00,08:30|14:00,14:30" gives two rows for the same
                            // branch: 08:00/08:30 and 14:00/14:30.
                            String horarios[] = horario.split("\\|");
                            for (String s : horarios) {
                                String hora[] = s.split(",");
                                mFilial.setHrEntrega(hora[0]);
                                mFilial.setHrSaida(hora[1]);
                                // One row is inserted per time slot, reusing the same FilialFixa
                                // object with only its two hours changed each time.
                                FilialFixaModel.insere(mContext, mFilial);
                            }
                        }
                    }
                }

                // Success is reported only after all three sections have been applied.
                setBundleSuccess();
            }  catch (JSONException e) {
                e.printStackTrace();
                setBundleErro();
            }
        }).start();
    }

}

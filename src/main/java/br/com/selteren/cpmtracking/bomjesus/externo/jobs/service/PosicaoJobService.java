package br.com.selteren.cpmtracking.bomjesus.externo.jobs.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import br.com.selteren.cpmtracking.bomjesus.externo.R;
import br.com.selteren.cpmtracking.bomjesus.externo.db.posicao.Posicao;
import br.com.selteren.cpmtracking.bomjesus.externo.db.posicao.PosicaoModel;
import br.com.selteren.cpmtracking.bomjesus.externo.jobs.receiver.PosicaoReceiver;
import br.com.selteren.cpmtracking.bomjesus.externo.utils.NetUtils;
import br.com.selteren.cpmtracking.bomjesus.externo.utils.Utilidades;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Job that uploads stored GPS positions in one POST and deletes them only after the server
 * confirms.
 */
public class PosicaoJobService extends JobService {
    private String numCel;
    private int idBase;
    private JobParameters jobParameters;

    public PosicaoJobService() {
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Log.d("PosicaoJobService", "oi!");
        this.jobParameters = jobParameters;
        SharedPreferences sp = getSharedPreferences(getString(R.string.SHAREDPREF_SETTINGS), MODE_PRIVATE);
        // Missing settings are sent as "" and 0.
        numCel = sp.getString("numCel", "");
        idBase = sp.getInt("idBase", 0);

        List<Posicao> posicaoList = PosicaoModel.listaPosicao(this);

        // An empty list is still sent, as {"posicoes":[]}. Only a null list or a JSON error ends
        // the job here without a request.
        if (posicaoList != null){
            try {
                JSONArray jsonArray = new JSONArray();

                for (Posicao posicao : posicaoList) {
                    JSONObject rec = new JSONObject();
                    rec.put("latitude", posicao.getLatitude());
                    rec.put("longitude", posicao.getLongitude());
                    rec.put("dt_cadastro", posicao.getDtCadastro());

                    jsonArray.put(rec);
                }

                JSONObject posicoesJSON = new JSONObject();
                posicoesJSON.put("posicoes", jsonArray);

                SyncPosTask syncPosTask = new SyncPosTask();
                syncPosTask.execute(posicoesJSON + "");
                // Returning true keeps the job alive until jobFinished is called in onPostExecute.
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }

    public String syncPos(String posicoes) {
        HashMap params = new HashMap<>();
        params.put("numCel", "" + numCel);
        params.put("idBase", "" + idBase);
        params.put("posicoes", "" + posicoes);

        String urlPadrao = this.getString(R.string.urlDominio) +
                this.getString(R.string.pathMobile) + "gpsMulti.php";

        //saidaJSON joga o retorno da função performPostCall em um objeto JSON
        JSONObject saidaJSON = null;
        try {
            String retorno = NetUtils.performPostCall(urlPadrao, params);

            saidaJSON = new JSONObject(retorno);
            String confirma = saidaJSON.getString("confirma");

            // Only "confirma" equal to "1" counts as success. A reply that is not JSON or lacks
            // the key returns "erro".
            return confirma.equals("1") ? "ok" : "erro";

        } catch (JSONException e) {
            e.printStackTrace();
            return "erro";
        }
    }

    public class SyncPosTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            return syncPos(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            // On any result other than "ok" the positions stay stored and go out with the next
            // run.
            if (s.equals("ok")) PosicaoModel.deletaPosicao(getApplicationContext());

            //Reagendando o alarme a partir do Android 8
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On Android 8 and later the next run is set by the alarm helper with interval 10,
                // after every attempt, successful or not.
                Log.d("PosicaoJobService", "reagendando alarme");
                Utilidades.setAlarme(getApplicationContext(), 10L, "ALARME_POSICAO", PosicaoReceiver.class, 1);
            }

            stopSelf();
            jobFinished(jobParameters, false);
        }
    }

}

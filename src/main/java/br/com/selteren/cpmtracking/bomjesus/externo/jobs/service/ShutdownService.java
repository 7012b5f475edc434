package br.com.selteren.cpmtracking.bomjesus.externo.jobs.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.IBinder;

import br.com.selteren.cpmtracking.bomjesus.externo.R;
import br.com.selteren.cpmtracking.bomjesus.externo.db.log_celular.LogCelular;
import br.com.selteren.cpmtracking.bomjesus.externo.db.log_celular.LogCelularModel;
import br.com.selteren.cpmtracking.bomjesus.externo.utils.NetUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Reports a shutdown to the server once per service creation. The request starts in onCreate, so
 * no Intent extras are read.
 */
public class ShutdownService extends Service {
    private String idExp;
    private String numCel;

    public ShutdownService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        SharedPreferences sp = getSharedPreferences(getString(R.string.SHAREDPREF_SETTINGS), MODE_PRIVATE);
        numCel = sp.getString("numCel", "");
        idExp = String.valueOf(sp.getInt("idExp", 0));

        ShutdownTask task = new ShutdownTask();
        task.execute("");
    }

    /**
     * param is not used. Only numCel and idExp are sent, defaulting to "" and "0".
     */
    public String syncShutdown(String param) {
        HashMap params = new HashMap<>();
        params.put("numCel", "" + numCel);
        params.put("idExp", "" + idExp);

        String urlPadrao = this.getString(R.string.urlDominio) + this.getString(R.string.pathMobile) + "shutdownService.php";

        return NetUtils.performPostCall(urlPadrao, params);
    }

    public class ShutdownTask extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            return syncShutdown(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
             // Any reply other than "ok" is kept as a log_celular row of type 2 for later sending.
             // Its timestamp has 14 digits: day, month, four-digit year, hour, minute, second.
             if (!s.equals("ok")){
                 //Caso dê erro
                 //Grava um log_celular com 2, para indicar que há um shutdown a ser enviado
                 SimpleDateFormat dfDT = new SimpleDateFormat("ddMMyyyyHHmmss");
                 String dtLog = dfDT.format(new Date());

                 LogCelular logCelular = new LogCelular();
                 logCelular.setTipoLog(2);
                 logCelular.setDtLog(dtLog);
                 LogCelularModel.insereLog(ShutdownService.this,logCelular);
             }

             stopSelf();
        }
    }
}

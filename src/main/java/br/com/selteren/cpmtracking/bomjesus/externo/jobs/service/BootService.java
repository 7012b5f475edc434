package br.com.selteren.cpmtracking.bomjesus.externo.jobs.service;

import android.app.Service;
import android.content.Context;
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
 * Started at boot. Posts numCel and idExp once, records a failure locally, then stops itself.
 */
public class BootService extends Service {
    private String numCel;
    private String idExp;

    public BootService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        SharedPreferences sharedPref =  getSharedPreferences(getString(R.string.SHAREDPREF_SETTINGS),Context.MODE_PRIVATE);
        this.numCel = sharedPref.getString("numCel","");
        // idExp is stored as an int. When it is absent the default is 0, which is sent as the
        // string "0".
        this.idExp = String.valueOf(sharedPref.getInt("idExp", 0));
        new BootTask().execute();
    }

    public class BootTask extends AsyncTask<Void,Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            return syncBoot();
        }

        @Override
        protected void onPostExecute(String s) {

            // Any reply other than "ok" counts as a failure and is kept as a LogCelular entry of
            // type 1, stamped in ddMMyyyyHHmmss form.
            if(!s.equals("ok")){
                SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyyHHmmss");
                String formattedDate = sdf.format(new Date());
                LogCelular logCelular = new LogCelular();
                logCelular.setTipoLog(1);
                logCelular.setDtLog(formattedDate);
                LogCelularModel.insereLog(BootService.this,logCelular);
            }

            // Called on success and on failure alike, so the service never stays up after its
            // single call.
            stopSelf();
        }
    }

    /**
     * Runs on the AsyncTask background thread and returns whatever performPostCall returns.
     */
    public String syncBoot(){
        HashMap<String,String> hashMap = new HashMap<String, String>();
        hashMap.put("numCel", "" + this.numCel);
        hashMap.put("idExp", "" + this.idExp);
        return NetUtils.performPostCall(getString(R.string.urlDominio) + getString(R.string.pathMobile) + "bootService.php", hashMap);
    }

}

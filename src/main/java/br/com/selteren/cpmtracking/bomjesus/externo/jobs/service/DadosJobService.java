package br.com.selteren.cpmtracking.bomjesus.externo.jobs.service;

import android.Manifest;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import br.com.selteren.cpmtracking.bomjesus.externo.R;
import br.com.selteren.cpmtracking.bomjesus.externo.db.posicao.Posicao;
import br.com.selteren.cpmtracking.bomjesus.externo.db.posicao.PosicaoModel;
import br.com.selteren.cpmtracking.bomjesus.externo.utils.NetUtils;
import br.com.selteren.cpmtracking.bomjesus.externo.utils.Utilidades;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Job that reads battery, signal and one fused location fix, then posts them to the server after 6
 * seconds. If the post fails, the fix is stored in the posicao table.
 */
public class DadosJobService extends JobService implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {
    private String numCel;
    private int idExp;
    TelephonyManager telephonyManager;
    private Posicao posicaoCache = new Posicao();
    private float bateria;

    private int carregando;
    private int sinalGsm = 0;

    /**
     * Both values are in milliseconds. The client disconnects after the first fix, so these
     * intervals only apply until then.
     */
    private static final long UPDATE_INTERVAL = 2000;

    private static final long FASTEST_INTERVAL = 2000;

    private GoogleApiClient mGoogleApiClient;

    private LocationRequest mLocationRequest;
    MyPhoneStateListener phoneStateListener;
    private Timer timer;
    private JobParameters jobParameters;

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.d("DadosService","onStartJob");
        // Kept so finalizaJob can pass it to jobFinished.
        jobParameters = params;
        SharedPreferences sharedPref =  getSharedPreferences(getString(R.string.SHAREDPREF_SETTINGS),Context.MODE_PRIVATE);
        numCel = sharedPref.getString("numCel", "");
        idExp = sharedPref.getInt("idExp", 0);

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        // Battery is read at once. Signal arrives through the listener, so sinalGsm stays 0 until
        // its first callback.
        dadosBateria();
        dadosSinal();

        mGoogleApiClient.connect();
        timer = new Timer();
        // Gives the location client 6000 ms to deliver a fix, after which DadosTask works with
        // whatever is cached.
        timer.schedule(new DadosTask(), 6000);

        // Returning true keeps the job running, so every path must end in finalizaJob, which calls
        // jobFinished.
        return true;
    }
    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks JobScheduler not to retry a stopped job.
        return false;
    }
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Log.d("mGoogleApiClient","conectou");
        createLocationRequest();
        startLocationUpdates();
    }

    protected void startLocationUpdates() {
        // Without either location permission no updates are requested, so posicaoCache stays empty
        // and DadosTask ends the job without posting.
        if (ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient, mLocationRequest, this);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d("Google Play Services", "Conexão com LocationServices falhou");
    }

    @Override
    public void onLocationChanged(Location location) {
        String provider = location.getProvider();
        atualizaPosicao(location, provider);
    }
    /**
     * Overwrites the single cached fix with the newest one, then disconnects the client, so no
     * further updates arrive after the first fix.
     */
    private void atualizaPosicao(Location location, String provider){
        if(location != null){
            SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyyHHmmss");
            String formattedDate = sdf.format(new Date());
            this.posicaoCache.setLatitude("" + location.getLatitude());
            this.posicaoCache.setLongitude("" + location.getLongitude());
            this.posicaoCache.setDtCadastro(formattedDate);
            this.posicaoCache.setProvider(provider);
            Log.d("setLatitude", "" + this.posicaoCache.getLatitude());
            Log.d("setLongitude", "" + this.posicaoCache.getLongitude());
            Log.d("--","--");

            mGoogleApiClient.disconnect();
        }
    }

    private void dadosBateria(){
        Intent batteryStatus = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        boolean isCharging = false;

        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;

        if(isCharging){
            this.carregando = 1;
        }else {
            this.carregando = 0;
        }

        // Percentage from level and scale, e.g. level 45 of scale 50 gives 90.0.
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        this.bateria = level / (float) scale * 100;
    }
    private void dadosSinal(){
        phoneStateListener = new MyPhoneStateListener();
        telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        // The listener stays registered until finalizaJob sets LISTEN_NONE.
        telephonyManager.listen(phoneStateListener,PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }
    // Fim do job, com ou sem posicao: reagenda o alarme, para de ouvir o sinal e libera o job
    private void finalizaJob(){
        // The data alarm is set again here only on Android O and newer.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            Log.d("DadosService","reagendando alarme");
            Utilidades.setAlarmeDados(getApplicationContext());
        }

        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        Log.d("DadosService","stopSelf()");
        // false tells JobScheduler not to reschedule this job. The next run comes from the alarm.
        jobFinished(jobParameters, false);
    }
    class PosicaoTask extends AsyncTask<String,Void,String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Disconnects before the post so that no new fix changes posicaoCache while it is
            // being sent.
            if(mGoogleApiClient.isConnected()) {
                mGoogleApiClient.disconnect();
            }
        }

        @Override
        protected String doInBackground(String... number) {

            return enviaPosicao(number[0]);
        }

        @Override
        protected void onPostExecute(String s) {

            // On any reply other than "ok", the sent fix is copied into a new Posicao and stored
            // in the posicao table.
            if(!s.equals("ok")){

                Posicao posicao = new Posicao();
                posicao.setLatitude(posicaoCache.getLatitude());
                posicao.setLongitude(posicaoCache.getLongitude());
                posicao.setProvider(posicaoCache.getProvider());
                posicao.setDtCadastro(posicaoCache.getDtCadastro());
                PosicaoModel.inserePosicao(DadosJobService.this, posicao);
                Log.d("DadosService","posicao cache!");
            }

            // Runs after success and after failure, so the job is always finished.
            finalizaJob();
        }
    }
    /**
     * Only a JSON reply whose "confirma" equals "1" counts as success. A reply that is not JSON,
     * or lacks that key, returns "erro".
     */
    public String enviaPosicao(String numCel){
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("numCel", ""+numCel);
        hashMap.put("idExp", ""+idExp);
        hashMap.put("latitude", ""+this.posicaoCache.getLatitude());
        hashMap.put("longitude", ""+this.posicaoCache.getLongitude());
        hashMap.put("provider", ""+this.posicaoCache.getProvider());
        hashMap.put("bateria", ""+this.bateria);
        hashMap.put("carregando", ""+this.carregando);
        hashMap.put("sinalGsm", ""+this.sinalGsm);
        Log.d("numCel", ""+numCel);
        Log.d("idExp", ""+idExp);
        Log.d("latitude", ""+this.posicaoCache.getLatitude());
        Log.d("longitude", ""+this.posicaoCache.getLongitude());
        Log.d("provider", ""+this.posicaoCache.getProvider());
        Log.d("bateria", ""+this.bateria);
        Log.d("carregando", ""+this.carregando);
        Log.d("sinalGsm", ""+this.sinalGsm);

        String responseString =  NetUtils.performPostCall(getString(R.string.urlDominio) + getString(R.string.pathMobile) + "syncDadosCel.php", hashMap);
        Log.d("responseString", ""+responseString);

        try{
            JSONObject jsonObject = new JSONObject(responseString);
            String confirma = jsonObject.getString("confirma");
            if(confirma.equals("1")){
                return "ok";
            }else{
                return "erro";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "erro";
    }

    class DadosTask extends TimerTask {
        @Override
        public void run() {
            // One-shot task. Cancelling the timer here releases its thread.
            timer.cancel();

            // With no fix (null or empty latitude or longitude), the job ends without posting or
            // storing anything.
            if(posicaoCache.getLatitude() == null || posicaoCache.getLongitude() == null || posicaoCache.getLatitude().equals("") || posicaoCache.getLongitude().equals("")){
                mGoogleApiClient.disconnect();
                finalizaJob();
                return;
            }
            // Saves the last fix to shared preferences before posting. commit writes it
            // synchronously.
            SharedPreferences sharedPref = getSharedPreferences(getString(R.string.SHAREDPREF_SETTINGS),Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("latitudeCache",posicaoCache.getLatitude());
            editor.putString("longitudeCache",posicaoCache.getLongitude());
            editor.putString("dtPosicaoCache",posicaoCache.getDtCadastro());
            editor.commit();
            new PosicaoTask().execute(numCel);
        }
    }
    class MyPhoneStateListener extends PhoneStateListener {

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            // The GSM strength is stored as the platform reports it and sent with the next post.
            sinalGsm = signalStrength.getGsmSignalStrength();
        }
    }
}

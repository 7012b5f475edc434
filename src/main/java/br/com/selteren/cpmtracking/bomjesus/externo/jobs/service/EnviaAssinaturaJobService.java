package br.com.selteren.cpmtracking.bomjesus.externo.jobs.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import br.com.selteren.cpmtracking.bomjesus.externo.R;
import br.com.selteren.cpmtracking.bomjesus.externo.api.ListenerOnExecute;
import br.com.selteren.cpmtracking.bomjesus.externo.api.SyncAssinaturas;
import br.com.selteren.cpmtracking.bomjesus.externo.jobs.receiver.AssinaturaReceiver;
import br.com.selteren.cpmtracking.bomjesus.externo.utils.DataUtils;
import br.com.selteren.cpmtracking.bomjesus.externo.utils.JsonUtils;
import br.com.selteren.cpmtracking.bomjesus.externo.utils.Utilidades;

public class EnviaAssinaturaJobService extends JobService {
    private int mTentativas;
    private SharedPreferences sp;
    private SharedPreferences.Editor spe;
    /**
     * Static flags are shared across instances. isRun treats a flag older than limitMinute minutes
     * as stale and clears it.
     */
    public static boolean isRunning;
    public static String isRunningTime;
    public static int limitMinute = 5;
    protected static void logMessage(String msg){
        Log.d("_MPS_JOB",msg);
    }
    /**
     * Saves the attempt count, then checks again at once while attempts are 5 or fewer. Past 5, it
     * resets the count and sets a limitMinute-minute alarm for AssinaturaReceiver. The offline
     * path passes 99, so it always waits.
     */
    private void agendarServico(int tentativas){
        this.mTentativas = tentativas;
        registarTentativas();
        logMessage("Finalizando Envio de assinatura");
        clearRunningState();
        if(this.mTentativas <= 5 ) {
            Utilidades.verificaAssinaturas(getApplicationContext());
        }else{
            logMessage("Assinatura - Segurar Chamada do serviço por 5 minutos ("+tentativas+")");
            this.mTentativas = 0;
            registarTentativas();
            Utilidades.setAlarme(getApplicationContext(), limitMinute, Utilidades.JOB_STR_ASSING, AssinaturaReceiver.class, Utilidades.JOB_ID_ASSING);
        }
        stopSelf();
    }
    @Override
    public boolean onStartJob(JobParameters params) {
        if(!isRun()) {
            logMessage("Inicando Envio de assinatura");
            this.sp = getSharedPreferences(getString(R.string.SHAREDPREF_SETTINGS), Context.MODE_PRIVATE);
            this.spe = sp.edit();
            this.mTentativas = this.sp.getInt("tentativasAssinatura", 0);
            if (Utilidades.isOnline(getApplicationContext())) {
                syncFotos();
            } else {
                agendarServico(99);
            }
        }else{
            logMessage("Serviço sync assinatura já está em execução!!!");
        }
        // Returns false because the sync runs in SyncAssinaturas rather than being held by this
        // job.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        clearRunningState();
        return false;
    }

    /**
     * True only while a run started no more than limitMinute minutes ago. With a limit of 5, a run
     * started 6 minutes ago reads as not running.
     */
    public static boolean isRun(){

        int time =0;
        if(isRunningTime != null) {
            time = DataUtils.difDateInMinute(isRunningTime);
            logMessage(  "Ultima Execução: " + isRunningTime + " ("+time+")");
        }
        if( isRunningTime == null || time > limitMinute) {
            isRunning = false;
            isRunningTime = null;
        }

        return isRunning;
    }
    protected void clearRunningState() {
        isRunning = false;
        isRunningTime = null;
    }
    private void registarTentativas(){
        spe.putInt("tentativasAssinatura",this.mTentativas);
        spe.apply();
    }
    private void syncFotos(){
        new SyncAssinaturas(getApplicationContext(), new ListenerOnExecute() {
            @Override
            public void onLoading(Bundle bundle) {
                isRunningTime = DataUtils.getDataHoraAtual();
                isRunning = true;
                logMessage(  bundle.getString("mensagem", "Sincronizando"));
            }

            @Override
            public void onFinish(Bundle bundle) {
                int tentativas = 0;
                // A missing status counts as an error and adds one attempt. Success passes 0,
                // which resets the stored count.
                if(bundle.getInt("status", JsonUtils.STATUS_ERRO) == JsonUtils.STATUS_ERRO){
                    tentativas = ++mTentativas;
                }

                agendarServico(tentativas);
            }
        }).run();
    }
}

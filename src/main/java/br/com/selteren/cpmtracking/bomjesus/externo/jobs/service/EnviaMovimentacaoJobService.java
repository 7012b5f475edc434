package br.com.selteren.cpmtracking.bomjesus.externo.jobs.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import br.com.selteren.cpmtracking.bomjesus.externo.R;
import br.com.selteren.cpmtracking.bomjesus.externo.api.ListenerOnExecute;
import br.com.selteren.cpmtracking.bomjesus.externo.api.SyncMovimentacao;
import br.com.selteren.cpmtracking.bomjesus.externo.jobs.receiver.MovimentacaoReceiver;
import br.com.selteren.cpmtracking.bomjesus.externo.utils.DataUtils;
import br.com.selteren.cpmtracking.bomjesus.externo.utils.JsonUtils;
import br.com.selteren.cpmtracking.bomjesus.externo.utils.Utilidades;

/**
 * Job that sends pending movimentações. The static flag and its start time keep two syncs from
 * running at once in the same process.
 */
public class EnviaMovimentacaoJobService extends JobService {
    //Variavel de controle para evitar chamadas sobrepostas
    public static boolean isRunning = false;
    public static String isRunningTime = null;
    public static int limitMinute = 5;
    private SharedPreferences sp;
    private SharedPreferences.Editor spe;

    //Variável contendo o numero de tentativaserradas ao chamar o service
    private int mTentativas;

    public EnviaMovimentacaoJobService() {
    }

    protected static void logJobMessage(String message) {
        Log.d("_MPS_JOB", message);
    }

    //MARK: - Método para agendar um servico caso haja erro ao enviar as movimentações, no maximo serão 5 tentativas.
    private void agendarServico(int tentativas) {

        /*
        * Quantidade de tentativas erradas contadas
        *
        * agendarServico: ate 5 tentativas verifica novamente, acima disso agenda um alarme */
        mTentativas = tentativas;
        // Stored under "tentativasMov" so the count carries over between job runs. spe is set in
        // onStartJob, so onStartJob must run before this.
        registarTentativas();

        //Limpa a variavel de controle antes de um novo agendamento
        logJobMessage("Finalizando Envio de movimentações");
        clearRunningState();

        // Up to 5 consecutive failures retry at once. The 6th failure, or the 99 passed when
        // offline, resets the stored count to 0 and waits for the alarm instead.
        if (mTentativas <= 5) {
            //inicia o sync novamente
            Utilidades.verificaMovimentacao(getApplicationContext());
        }else{
            logJobMessage("Movimentações - Segurar Chamada do serviço por 5 minutos (" + tentativas + ")");
            mTentativas = 0;
            registarTentativas();
            //Bloqueado por limitMinute minutos
            Utilidades.setAlarme(getApplicationContext(), limitMinute, Utilidades.JOB_STR_MOV, MovimentacaoReceiver.class, Utilidades.JOB_ID_MOV);
        }

        //Encerra job service
        stopSelf();
    }

    public static boolean isRun() {
        int resp = 0;
        if (isRunningTime != null){
            resp = DataUtils.difDateInMinute(isRunningTime);
            logJobMessage("Ultima Execução: " + isRunningTime + " (" + resp + ")");
        }

        // A flag older than limitMinute is treated as stale. A run started 6 minutes ago gives 6 >
        // 5 and is cleared, while exactly 5 minutes still counts as running.
        if (isRunningTime == null || (resp > (limitMinute))){
            //Execuções anteriores, já passaram do tempo limite
            isRunning = false;
            isRunningTime = null;
        }

        return isRunning;
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {

        if (!isRun()) {
            logJobMessage("Inicando Envio de movimentações");

            sp = getSharedPreferences(getString(R.string.SHAREDPREF_SETTINGS), MODE_PRIVATE);
            spe = sp.edit();

            //Recuperar último número de tentativas de envio de movimentações
            mTentativas = sp.getInt("tentativasMov", 0);

            // Offline: 99 is above the retry limit of 5, so this goes straight to the alarm path.
            if (Utilidades.isOnline(getApplicationContext())){
                syncMov();
            }else{
                //Sem internet, força o agendamento por alarme
                agendarServico(99);
            }
        }else{
            logJobMessage("Serviço sync movimentações já está em execução!!!");
        }

        return false;
    }

    private void registarTentativas() {
        spe.putInt("tentativasMov", mTentativas);
        spe.apply();
    }

    private void syncMov() {

        SyncMovimentacao syncMovimentacao = new SyncMovimentacao(getApplicationContext(), new ListenerOnExecute() {
            @Override
            public void onLoading(Bundle bundle) {

                // The running flag is set only once the sync reports it is loading, not when
                // onStartJob begins.
                isRunningTime = DataUtils.getDataHoraAtual();
                isRunning = true;

                logJobMessage(bundle.getString("mensagem", "Sincronizando"));
            }

            @Override
            public void onFinish(Bundle bundle) {

                // A missing status is read as an error, so it also counts as a failed attempt.
                int status = bundle.getInt("status", JsonUtils.STATUS_ERRO);

                //status 0 = Erro
                //No erro incrementa a variável de tentativas, no sucesso zera
                int counter = status == JsonUtils.STATUS_ERRO ? ++mTentativas : 0;

                agendarServico(counter);
            }
        });

        syncMovimentacao.run();
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {

        // Clears the static flag so the next start is not blocked until the time limit passes.
        clearRunningState();

        return false;
    }

    protected void clearRunningState() {
        isRunning = false;
        isRunningTime = null;
    }

}

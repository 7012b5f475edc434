/*
 * Schedules the app's background work. scheduleJob queues a JobScheduler job that runs almost at
 * once. The verifica methods call it only when the matching service is not already running and the
 * models report pending data, and verificarTodosJobs runs the movement and signature checks on a
 * new thread. setAlarme and setAlarmeDados arm AlarmManager wake-ups: a repeating broadcast below
 * API 26, and a single exact alarm aimed at a receiver class from API 26 on.
 */
package br.com.selteren.cpmtracking.bomjesus.externo.utils;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PersistableBundle;

import br.com.selteren.cpmtracking.bomjesus.externo.R;
import br.com.selteren.cpmtracking.bomjesus.externo.db.assinatura.AssinaturaImgModel;
import br.com.selteren.cpmtracking.bomjesus.externo.db.movimentacao.MovimentacaoModel;
import br.com.selteren.cpmtracking.bomjesus.externo.db.posicao.PosicaoModel;
import br.com.selteren.cpmtracking.bomjesus.externo.jobs.receiver.AlarmeDadosReceiver;
import br.com.selteren.cpmtracking.bomjesus.externo.jobs.service.EnviaAssinaturaJobService;
import br.com.selteren.cpmtracking.bomjesus.externo.jobs.service.EnviaMovimentacaoJobService;
import br.com.selteren.cpmtracking.bomjesus.externo.jobs.service.PosicaoJobService;

import java.util.Calendar;

public class Utilidades {

    /**
     * Job ids for scheduleJob; JobScheduler treats a new schedule with an existing id as replacing
     * that job, so each service keeps its own id (positions use 4).
     */
    public static final int JOB_ID_ASSING = 1;
    public static final int JOB_ID_MOV = 2;

    public static final String JOB_STR_ASSING = "ALARME_ASSINATURA";
    public static final String JOB_STR_MOV = "ALARME_MOV";

    /*================================================================================*/
 /*UTEIS*/
 /*================================================================================*/
    private static boolean isMyServiceRunning(Context contexto, Class classe) {
        ActivityManager manager = (ActivityManager) contexto.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (classe.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when there is an active network and it reports itself connected; no active network
     * gives false.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    public static void scheduleJob(Context contexto, Class classe, PersistableBundle persistableBundle, int idJob) {
        ComponentName serviceName = new ComponentName(contexto, classe);
        JobInfo.Builder builder = new JobInfo.Builder(idJob, serviceName);
        // A 1 ms latency and deadline make the job eligible almost immediately, with no other
        // constraints; extras are attached only when a bundle is given.
        builder.setMinimumLatency(1);
        builder.setOverrideDeadline(1);

        if (persistableBundle != null) {
            builder.setExtras(persistableBundle);
        }

        JobScheduler jobScheduler = (JobScheduler) contexto.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(builder.build());
    }

    /**
     * Below API 26, a repeating RTC_WAKEUP alarm starts about 3 seconds from now and repeats every
     * tempoMinutos minutes, so 5 gives 300000 ms. From API 26, a single exact alarm fires
     * tempoMinutos after now, even in idle mode, and is sent straight to classe; this call does
     * not repeat it.
     */
    public static void setAlarme(Context context, long tempoMinutos, String chaveAlarme, Class classe, int idAlarme) {
        Calendar calendarioPosicoes = Calendar.getInstance();
        calendarioPosicoes.setTimeInMillis(System.currentTimeMillis());
        calendarioPosicoes.add(Calendar.SECOND, 3);

        // 1000 * 60 is an int, but multiplying it by the long tempoMinutos makes the product a
        // long.
        long tempoAlarmeAPI26 = System.currentTimeMillis() + (1000 * 60) * tempoMinutos;
        Long tempo = (1000 * 60) * tempoMinutos;

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // FLAG_NO_CREATE returns null unless an equal PendingIntent (same request code and
            // action) already exists, so a repeating alarm that is already armed is not registered
            // a second time.
            Boolean alarmeExiste = PendingIntent.getBroadcast(context, idAlarme, new Intent(context.getResources().getString(R.string.projectPackage) +
                    "." + chaveAlarme), PendingIntent.FLAG_NO_CREATE) != null;

            if (!alarmeExiste) {
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, idAlarme, new Intent(context.getResources().getString(R.string.projectPackage) +
                        "." + chaveAlarme), PendingIntent.FLAG_UPDATE_CURRENT);
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendarioPosicoes.getTimeInMillis(), tempo, pendingIntent);
            }
        } else {
            // With the same request code and target, FLAG_UPDATE_CURRENT reuses the PendingIntent,
            // so calling this again replaces the earlier exact alarm instead of adding another.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, tempoAlarmeAPI26, PendingIntent.getBroadcast(context, idAlarme, new Intent(context, classe), PendingIntent.FLAG_UPDATE_CURRENT));
        }
    }

    /**
     * Same scheme as setAlarme, but with a fixed 3-minute interval (180000 ms), request code 0 and
     * AlarmeDadosReceiver as the API 26+ target.
     */
    public static void setAlarmeDados(Context context) {

        String chaveAlarme = "ALARME_DADOS";
        Class classe = AlarmeDadosReceiver.class;

        Calendar calendarioPosicoes = Calendar.getInstance();
        calendarioPosicoes.setTimeInMillis(System.currentTimeMillis());
        calendarioPosicoes.add(Calendar.SECOND, 3);

        long tempoAlarmeAPI26 = System.currentTimeMillis() + (1000 * 60) * 3;
        Long tempo = (1000 * 60) * 3l;

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Boolean alarmeExiste = PendingIntent.getBroadcast(context, 0, new Intent(context.getResources().getString(R.string.projectPackage) +
                    "." + chaveAlarme), PendingIntent.FLAG_NO_CREATE) != null;

            if (!alarmeExiste) {
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context.getResources().getString(R.string.projectPackage) +
                        "." + chaveAlarme), PendingIntent.FLAG_UPDATE_CURRENT);
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendarioPosicoes.getTimeInMillis(), tempo, pendingIntent);
            }
        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, tempoAlarmeAPI26, PendingIntent.getBroadcast(context, 0, new Intent(context, classe), PendingIntent.FLAG_UPDATE_CURRENT));
        }
    }

    /**
     * The isRun test comes first, so countTotal is only queried when EnviaAssinaturaJobService is
     * not running; the job is scheduled only when that count is above zero.
     */
    public static void verificaAssinaturas(Context contexto) {
        /*Assinatura*/
        /*Verifica se não tem envios ativos, se tiver assinatura aguardando para envio**/
        if (!EnviaAssinaturaJobService.isRun()
                && AssinaturaImgModel.countTotal(contexto) > 0) {

            Utilidades.scheduleJob(contexto, EnviaAssinaturaJobService.class, null, Utilidades.JOB_ID_ASSING);
        }
    }

    /**
     * Schedules EnviaMovimentacaoJobService only when it is not running and
     * getMovimentacaoFinalizada returns a record.
     */
    public static void verificaMovimentacao(Context contexto) {
        /*Verifica se movimentacao aguardando para envio**/
        if (!EnviaMovimentacaoJobService.isRun()
                && MovimentacaoModel.getMovimentacaoFinalizada(contexto) != null) {

            Utilidades.scheduleJob(contexto, EnviaMovimentacaoJobService.class, null, Utilidades.JOB_ID_MOV);
        }
    }

    /**
     * Here the list size is checked first and the running test uses isMyServiceRunning; job id 4
     * is kept apart from JOB_ID_ASSING and JOB_ID_MOV.
     */
    public static void verificaPosicoes(Context contexto) {
        if (PosicaoModel.listaPosicao(contexto).size() > 0
                && !isMyServiceRunning(contexto, PosicaoJobService.class)) {

            Utilidades.scheduleJob(contexto, PosicaoJobService.class, null, 4);
        }
    }

    /**
     * Runs the movement check and then the signature check on a new thread, so the model queries
     * stay off the caller's thread; the method returns before they finish, and positions are not
     * checked here.
     */
    public static void verificarTodosJobs(final Context contexto) {
        Thread thread = new Thread(() ->  {
            verificaMovimentacao(contexto);
            verificaAssinaturas(contexto);
        });
        thread.start();
    }
}

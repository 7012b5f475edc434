package br.com.selteren.cpmtracking.bomjesus.externo;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;

import backend.ServidorMobile;
import br.com.selteren.cpmtracking.bomjesus.externo.db.MyDataBase;
import br.com.selteren.cpmtracking.bomjesus.externo.jobs.service.EnviaAssinaturaJobService;
import br.com.selteren.cpmtracking.bomjesus.externo.jobs.service.EnviaMovimentacaoJobService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

// The phone as the tests see it: settings written as the registration would, the backend stand-in, the host's part
@RunWith(RobolectricTestRunner.class)
public abstract class BaseRobolectric {

    protected static final String NUM_CEL = "5511999990000";
    protected static final String SEM_DADOS = "{'objetos':[],'filiais':[]}";

    protected Application app;
    protected ServidorMobile servidor;

    @Before
    public void preparaAparelho() {
        app = RuntimeEnvironment.getApplication();
        // These flags are static and outlive a test. Resetting them keeps one test's job state
        // from carrying into the next.
        EnviaMovimentacaoJobService.isRunning = false;
        EnviaMovimentacaoJobService.isRunningTime = null;
        EnviaAssinaturaJobService.isRunning = false;
        EnviaAssinaturaJobService.isRunningTime = null;
    }

    @After
    public void paraServidor() {
        // servidor stays null in tests that never call inicia, so there is nothing to stop.
        if (servidor != null) servidor.parar();
    }

    protected SharedPreferences settings() {
        return app.getSharedPreferences(app.getString(R.string.SHAREDPREF_SETTINGS), Context.MODE_PRIVATE);
    }

    protected void registra() {
        // commit writes synchronously, so the code under test sees these values. idExp 7 is the
        // sender whose objects the test data keeps.
        settings().edit().putString("numCel", NUM_CEL).putInt("idExp", 7).putInt("idCel", 1)
                .putInt("idEntregador", 5).putString("nome", "Joao Entregador").commit();
    }

    protected ServidorMobile inicia(String dados) throws Exception {
        servidor = new ServidorMobile(app.getString(R.string.urlDominio), app.getString(R.string.pathMobile), dados);
        return servidor;
    }

    // runs the main looper until the background work has come back, for at most 10 s
    protected static void espera(BooleanSupplier pronto) throws InterruptedException {
        // 400 rounds of 25 ms make at most 10 s. On timeout it returns quietly, and the assertions
        // that follow are what fail.
        for (int i = 0; i < 400 && !pronto.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // One more idle runs the callbacks posted by the step that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected JobScheduler jobs() {
        return (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    // the host creates the service that a component names, as Android would
    protected static Service criaServico(ComponentName componente, Intent intent) throws Exception {
        Class<?> classe = Class.forName(componente.getClassName());
        return Robolectric.buildService(classe.asSubclass(Service.class), intent).create().get();
    }

    // the host runs the job that JobScheduler holds under that id
    protected JobService executaJob(int id) throws Exception {
        // The job must be pending under this id; otherwise job is null and the next lines fail.
        JobInfo job = jobs().getPendingJob(id);
        // The job is removed before it runs, as the system would do. A job that reschedules itself
        // then shows up as pending again.
        jobs().cancel(id);
        JobService servico = (JobService) criaServico(job.getService(), null);
        servico.onStartJob(null);
        return servico;
    }

    // the receivers that the alarms set so far will wake
    protected List<String> alarmes() {
        List<String> receivers = new ArrayList<>();
        ShadowAlarmManager alarmManager = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarme : alarmManager.getScheduledAlarms()) {
            // Each alarm is expected to carry an explicit component; one without a component would
            // fail here.
            Intent intent = shadowOf(alarme.operation).getSavedIntent();
            receivers.add(intent.getComponent().getClassName());
        }
        return receivers;
    }

    protected List<Integer> tiposLog() {
        List<Integer> tipos = new ArrayList<>();
        Cursor cursor = new MyDataBase(app).getReadableDatabase().rawQuery("SELECT tipoLog FROM log_celular", null);
        while (cursor.moveToNext()) tipos.add(cursor.getInt(0));
        cursor.close();
        return tipos;
    }
}

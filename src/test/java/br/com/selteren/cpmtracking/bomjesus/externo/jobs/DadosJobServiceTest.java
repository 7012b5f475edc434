package br.com.selteren.cpmtracking.bomjesus.externo.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;

import br.com.selteren.cpmtracking.bomjesus.externo.BaseRobolectric;
import br.com.selteren.cpmtracking.bomjesus.externo.db.posicao.Posicao;
import br.com.selteren.cpmtracking.bomjesus.externo.db.posicao.PosicaoModel;
import br.com.selteren.cpmtracking.bomjesus.externo.jobs.receiver.AlarmeDadosReceiver;

import org.junit.Before;
import org.junit.Test;

import java.util.List;
import java.util.Map;

public class DadosJobServiceTest extends BaseRobolectric {

    // the device's part: battery, location permission and a GPS fix
    @Before
    public void aparelhoComBateriaEGps() {
        registra();
        // A sticky broadcast stays available to readers that register with no receiver. Level 40
        // of scale 100 is sent as "40.0".
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location gps = new Location(LocationManager.GPS_PROVIDER);
        gps.setLatitude(-22.5);
        gps.setLongitude(-43.25);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, gps);
    }

    private JobService alarmeDispara() throws Exception {
        app.sendBroadcast(new Intent(app, AlarmeDadosReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver schedules job 5, which is then run as the scheduler would run it.
        JobService job = executaJob(5);
        shadowOf(Looper.getMainLooper()).idle();
        return job;
    }

    @Test
    public void alarmeAgendaOJobQueEnviaBateriaSinalEPosicao() throws Exception {
        inicia(SEM_DADOS);

        JobService job = alarmeDispara();
        espera(() -> shadowOf(job).getIsJobFinished());

        Map<String, String> dados = servidor.recebidos("syncDadosCel.php").get(0);
        assertEquals(NUM_CEL, dados.get("numCel"));
        assertEquals("7", dados.get("idExp"));
        assertEquals("-22.5", dados.get("latitude"));
        assertEquals("-43.25", dados.get("longitude"));
        assertEquals("gps", dados.get("provider"));
        assertEquals("40.0", dados.get("bateria"));
        // BATTERY_STATUS_CHARGING is reported as "1".
        assertEquals("1", dados.get("carregando"));
        // The fix is cached in settings, where ListaMovimentacao.onConfirmar reads the start
        // coordinates.
        assertEquals("-22.5", settings().getString("latitudeCache", ""));
        assertEquals(AlarmeDadosReceiver.class.getName(), alarmes().get(0));
        // Once the server confirms, no position is kept locally.
        assertTrue(PosicaoModel.listaPosicao(app).isEmpty());
        assertTrue(shadowOf(job).getIsJobFinished());
    }

    @Test
    public void semConfirmacaoAPosicaoFicaGuardada() throws Exception {
        // No server is started, so the position is kept with its 14-character registration time.
        JobService job = alarmeDispara();
        espera(() -> shadowOf(job).getIsJobFinished());

        List<Posicao> guardadas = PosicaoModel.listaPosicao(app);
        assertEquals(1, guardadas.size());
        assertEquals("-43.25", guardadas.get(0).getLongitude());
        assertEquals(14, guardadas.get(0).getDtCadastro().length());
    }

    @Test
    public void semPosicaoEmSeisSegundosOJobTerminaEReagendaOAlarme() throws Exception {
        // With no fix available, the job ends after the six seconds in the test name. espera's 10
        // s limit covers that.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, null);

        JobService job = alarmeDispara();
        espera(() -> shadowOf(job).getIsJobFinished());

        // Exactly one alarm, rearmed even though no position was sent.
        assertEquals(List.of(AlarmeDadosReceiver.class.getName()), alarmes());
        assertTrue(PosicaoModel.listaPosicao(app).isEmpty());
    }
}

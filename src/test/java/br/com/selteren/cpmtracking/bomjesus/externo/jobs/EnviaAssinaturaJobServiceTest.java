package br.com.selteren.cpmtracking.bomjesus.externo.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import br.com.selteren.cpmtracking.bomjesus.externo.BaseRobolectric;
import br.com.selteren.cpmtracking.bomjesus.externo.db.assinatura.AssinaturaImg;
import br.com.selteren.cpmtracking.bomjesus.externo.db.assinatura.AssinaturaImgModel;
import br.com.selteren.cpmtracking.bomjesus.externo.jobs.receiver.AssinaturaReceiver;
import br.com.selteren.cpmtracking.bomjesus.externo.jobs.service.EnviaAssinaturaJobService;
import br.com.selteren.cpmtracking.bomjesus.externo.utils.ImgUtils;
import br.com.selteren.cpmtracking.bomjesus.externo.utils.StringXmlUtils;
import br.com.selteren.cpmtracking.bomjesus.externo.utils.Utilidades;

import org.junit.Test;

import java.util.Collections;

public class EnviaAssinaturaJobServiceTest extends BaseRobolectric {

    /**
     * Any base64 text works here: the job only splits and rejoins the string, and the test
     * compares what the server joined with this value.
     */
    private static final String IMAGEM = StringXmlUtils.base64Encode("assinatura de quem recebeu");

    /**
     * Stores the parts numbered from 1, each carrying the total, all under the same movement and
     * operation OP-1.
     */
    private void guardaPartes(int partes) {
        String[] divididas = ImgUtils.dividirImagens(IMAGEM, partes);
        for (int i = 0; i < partes; i++) {
            AssinaturaImg parte = new AssinaturaImg();
            parte.setIdMov(1);
            parte.setParte(i + 1);
            parte.setPartes(partes);
            parte.setAssinatura(divididas[i]);
            parte.setOperacaoMobile("OP-1");
            AssinaturaImgModel.inserir(app, parte);
        }
    }

    /**
     * Delivers the broadcast an alarm would send; idling the main looper runs onReceive before the
     * test goes on.
     */
    private void alarmeDispara() {
        app.sendBroadcast(new Intent(app, AssinaturaReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void partesSaoEnviadasUmaAUmaAteOBackendJuntarAAssinatura() throws Exception {
        registra();
        inicia(SEM_DADOS);
        guardaPartes(3);
        alarmeDispara();

        // Each run sends a single part, so one row goes per pass: 3, then 2, 1 and 0 left.
        for (int restantes = 2; restantes >= 0; restantes--) {
            executaJob(Utilidades.JOB_ID_ASSING);
            espera(EnviaAssinaturaJobService::isRun);
            assertTrue(EnviaAssinaturaJobService.isRun());
            final int faltam = restantes;
            // Waits for the row to go and the running flag to drop, and, while parts remain, for
            // the job to have rescheduled itself.
            espera(() -> AssinaturaImgModel.countTotal(app) == faltam && !EnviaAssinaturaJobService.isRun()
                    && (faltam == 0 || jobs().getPendingJob(Utilidades.JOB_ID_ASSING) != null));
            assertEquals(restantes, AssinaturaImgModel.countTotal(app));
        }

        assertEquals(IMAGEM, servidor.assinaturas.get("OP-1"));
        // One request per part: no part is sent twice.
        assertEquals(3, servidor.recebidos("syncAssinatura.php").size());
        assertNull(jobs().getPendingJob(Utilidades.JOB_ID_ASSING));
    }

    @Test
    public void falhasContamTentativasEPassandoDe5ArmamOAlarme() throws Exception {
        registra();
        guardaPartes(1);
        alarmeDispara();

        executaJob(Utilidades.JOB_ID_ASSING);
        espera(() -> jobs().getPendingJob(Utilidades.JOB_ID_ASSING) != null);
        // The first failure counts one attempt and reschedules the job without an alarm.
        assertEquals(1, settings().getInt("tentativasAssinatura", -1));
        assertTrue(alarmes().isEmpty());

        // Starting at 5, the next failure passes the limit: the alarm is armed, the counter goes
        // back to 0 and the part stays stored.
        settings().edit().putInt("tentativasAssinatura", 5).commit();
        executaJob(Utilidades.JOB_ID_ASSING);
        espera(() -> !alarmes().isEmpty());

        assertEquals(Collections.singletonList(AssinaturaReceiver.class.getName()), alarmes());
        assertEquals(0, settings().getInt("tentativasAssinatura", -1));
        assertEquals(1, AssinaturaImgModel.countTotal(app));
    }

    @Test
    public void semInternetAgendaPorAlarme() throws Exception {
        registra();
        guardaPartes(1);
        // With no active network the job arms the alarm instead of sending.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        alarmeDispara();

        executaJob(Utilidades.JOB_ID_ASSING);

        assertEquals(Collections.singletonList(AssinaturaReceiver.class.getName()), alarmes());
    }
}

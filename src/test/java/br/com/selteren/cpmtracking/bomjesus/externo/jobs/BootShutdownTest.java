package br.com.selteren.cpmtracking.bomjesus.externo.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import br.com.selteren.cpmtracking.bomjesus.externo.BaseRobolectric;
import br.com.selteren.cpmtracking.bomjesus.externo.db.assinatura.AssinaturaImg;
import br.com.selteren.cpmtracking.bomjesus.externo.db.assinatura.AssinaturaImgModel;
import br.com.selteren.cpmtracking.bomjesus.externo.db.movimentacao.Movimentacao;
import br.com.selteren.cpmtracking.bomjesus.externo.db.movimentacao.MovimentacaoModel;
import br.com.selteren.cpmtracking.bomjesus.externo.db.posicao.Posicao;
import br.com.selteren.cpmtracking.bomjesus.externo.db.posicao.PosicaoModel;
import br.com.selteren.cpmtracking.bomjesus.externo.jobs.receiver.AlarmeDadosReceiver;
import br.com.selteren.cpmtracking.bomjesus.externo.jobs.service.BootService;
import br.com.selteren.cpmtracking.bomjesus.externo.utils.Utilidades;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

public class BootShutdownTest extends BaseRobolectric {

    // the broadcast as Android delivers it; returns the service that the receiver started, created by the host
    private Service difunde(String action) throws Exception {
        // The shadow only records the started service, and criaServico builds it. The result is
        // null when the receiver started no service.
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
        Intent servico = shadowOf(app).getNextStartedService();
        return servico == null ? null : criaServico(servico.getComponent(), servico);
    }

    // the service's last step: its task has come back and it stopped itself
    private static void esperaParar(Service servico) throws InterruptedException {
        // A service stopping itself is the signal that its background task finished.
        espera(() -> shadowOf(servico).isStoppedBySelf());
    }

    @Test
    public void bootArmaOAlarmeAgendaOsPendentesEReportaAoBackend() throws Exception {
        registra();
        inicia(SEM_DADOS);
        Movimentacao mov = new Movimentacao();
        // A finished movement, a signature and a position are left pending, so boot has something
        // to schedule jobs for.
        mov.setSituacao(50);
        MovimentacaoModel.inserir(app, mov);
        AssinaturaImgModel.inserir(app, new AssinaturaImg());
        PosicaoModel.inserePosicao(app, new Posicao());

        Service servico = difunde(Intent.ACTION_BOOT_COMPLETED);
        esperaParar(servico);

        assertEquals(BootService.class, servico.getClass());
        assertEquals(Collections.singletonList(AlarmeDadosReceiver.class.getName()), alarmes());
        assertNotNull(jobs().getPendingJob(Utilidades.JOB_ID_ASSING));
        assertNotNull(jobs().getPendingJob(Utilidades.JOB_ID_MOV));
        // Job 4 must also be pending after boot.
        assertNotNull(jobs().getPendingJob(4));
        Map<String, String> boot = servidor.recebidos("bootService.php").get(0);
        assertEquals(NUM_CEL, boot.get("numCel"));
        assertEquals("7", boot.get("idExp"));
        // A successful report writes no log entry.
        assertTrue(tiposLog().isEmpty());
    }

    @Test
    public void bootSemNumCelNaoFazNada() throws Exception {
        // Without registra there is no numCel. Boot then starts no service, sets no alarm and
        // schedules no job.
        assertNull(difunde(Intent.ACTION_BOOT_COMPLETED));
        assertTrue(alarmes().isEmpty());
        assertTrue(jobs().getAllPendingJobs().isEmpty());
    }

    @Test
    public void bootSemRespostaOkGravaLogTipo1() throws Exception {
        // No server is started, so the boot report fails and a type 1 log is written.
        registra();
        difunde(Intent.ACTION_BOOT_COMPLETED);
        espera(() -> !tiposLog().isEmpty());

        assertEquals(Collections.singletonList(1), tiposLog());
    }

    @Test
    public void shutdownReportaAoBackendEGravaLogTipo2QuandoFalha() throws Exception {
        registra();
        inicia(SEM_DADOS);
        esperaParar(difunde(Intent.ACTION_SHUTDOWN));

        assertEquals("7", servidor.recebidos("shutdownService.php").get(0).get("idExp"));
        assertTrue(tiposLog().isEmpty());

        // The first shutdown succeeded and logged nothing. With the server stopped, the second one
        // yields the only entry, type 2.
        servidor.parar();
        difunde(Intent.ACTION_SHUTDOWN);
        espera(() -> !tiposLog().isEmpty());
        assertEquals(Arrays.asList(2), tiposLog());
    }
}

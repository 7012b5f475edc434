package br.com.selteren.cpmtracking.bomjesus.externo.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import br.com.selteren.cpmtracking.bomjesus.externo.BaseRobolectric;
import br.com.selteren.cpmtracking.bomjesus.externo.db.movimentacao.Movimentacao;
import br.com.selteren.cpmtracking.bomjesus.externo.db.movimentacao.MovimentacaoModel;
import br.com.selteren.cpmtracking.bomjesus.externo.db.objeto.Objeto;
import br.com.selteren.cpmtracking.bomjesus.externo.db.objeto.ObjetoModel;
import br.com.selteren.cpmtracking.bomjesus.externo.jobs.receiver.MovimentacaoReceiver;
import br.com.selteren.cpmtracking.bomjesus.externo.jobs.service.EnviaMovimentacaoJobService;
import br.com.selteren.cpmtracking.bomjesus.externo.utils.DataUtils;
import br.com.selteren.cpmtracking.bomjesus.externo.utils.Utilidades;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

public class EnviaMovimentacaoJobServiceTest extends BaseRobolectric {

    /**
     * The shared operacaoMobile ties the object to the movement; the test expects the object
     * inside the movement's objetos JSON.
     */
    private void finalizada(String operacaoMobile, int idObjeto) {
        Movimentacao mov = new Movimentacao();
        mov.setDestino("Clinica");
        mov.setSituacao(50);
        mov.setTipoEntrega(1);
        mov.setNome("Maria Recebedora");
        mov.setOperacaoMobile(operacaoMobile);
        MovimentacaoModel.inserir(app, mov);
        Objeto objeto = new Objeto();
        objeto.set_id(idObjeto);
        objeto.setOperacaoMobile(operacaoMobile);
        objeto.setDtLeitura("01012026100000");
        ObjetoModel.inserir(app, objeto);
    }

    /**
     * Same path as the alarm: the receiver runs on the main looper, then the job is started.
     */
    private void alarmeDisparaEJobRoda() throws Exception {
        app.sendBroadcast(new Intent(app, MovimentacaoReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        executaJob(Utilidades.JOB_ID_MOV);
    }

    // the job has finished: the movement is gone and the job has cleared its running state
    private void esperaTerminar() throws InterruptedException {
        espera(() -> MovimentacaoModel.listaMovimentacao(app).isEmpty() && !EnviaMovimentacaoJobService.isRun());
    }

    /**
     * -1 means the key was never written.
     */
    private int tentativas() {
        return settings().getInt("tentativasMov", -1);
    }

    @Test
    public void movimentacaoFinalizadaEEnviadaComSeusObjetosEApagada() throws Exception {
        registra();
        inicia(SEM_DADOS);
        finalizada("OP-1", 11);

        alarmeDisparaEJobRoda();
        // The running flag must be seen while the send is under way.
        espera(EnviaMovimentacaoJobService::isRun);
        assertTrue(EnviaMovimentacaoJobService.isRun());
        esperaTerminar();

        Map<String, String> recebida = servidor.movimentacoes.get("OP-1");
        assertEquals("Maria Recebedora", recebida.get("nome"));
        assertEquals("7", recebida.get("idExp"));
        assertTrue(recebida.get("objetos").contains("\"id\":11"));
        assertTrue(recebida.get("objetos").contains("\"dtLeitura\":\"01012026100000\""));
        // A confirmed send also deletes the movement's objects and resets the attempt counter.
        assertTrue(ObjetoModel.listaObjetos(app).isEmpty());
        assertEquals(0, tentativas());
        assertFalse(EnviaMovimentacaoJobService.isRun());
        assertNull(jobs().getPendingJob(Utilidades.JOB_ID_MOV));
    }

    @Test
    public void movimentacaoJaRecebidaResponde99ESaiDoCelular() throws Exception {
        registra();
        inicia(SEM_DADOS);
        finalizada("OP-1", 11);
        alarmeDisparaEJobRoda();
        esperaTerminar();

        finalizada("OP-1", 12);
        alarmeDisparaEJobRoda();
        esperaTerminar();

        assertEquals(2, servidor.recebidos("syncMovExterna.php").size());
        assertEquals(1, servidor.movimentacoes.size());
        assertTrue(ObjetoModel.listaObjetos(app).isEmpty());
    }

    @Test
    public void falhasContamTentativasEPassandoDe5ArmamOAlarme() throws Exception {
        registra();
        finalizada("OP-1", 11);

        alarmeDisparaEJobRoda();
        espera(() -> jobs().getPendingJob(Utilidades.JOB_ID_MOV) != null);
        assertEquals(1, tentativas());
        assertTrue(alarmes().isEmpty());

        // Starting at 5, the next failure arms the alarm, resets the counter and leaves no job
        // pending, while the movement stays stored.
        settings().edit().putInt("tentativasMov", 5).commit();
        executaJob(Utilidades.JOB_ID_MOV);
        espera(() -> !alarmes().isEmpty());

        assertEquals(Collections.singletonList(MovimentacaoReceiver.class.getName()), alarmes());
        assertEquals(0, tentativas());
        assertNull(jobs().getPendingJob(Utilidades.JOB_ID_MOV));
        assertEquals(1, MovimentacaoModel.listaMovimentacao(app).size());
    }

    @Test
    public void semInternetAgendaPorAlarme() throws Exception {
        registra();
        finalizada("OP-1", 11);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        alarmeDisparaEJobRoda();

        assertEquals(Collections.singletonList(MovimentacaoReceiver.class.getName()), alarmes());
        // No network counts no attempt: the counter reads 0, not the -1 of an unwritten key.
        assertEquals(0, tentativas());
    }

    @Test
    public void envioEmCursoSoSeguraNovoAgendamentoAteOLimiteDeMinutos() {
        // With no registra and no job run, only the scheduling check is exercised, driven by the
        // static running flag and its start time.
        finalizada("OP-1", 11);
        EnviaMovimentacaoJobService.isRunning = true;
        EnviaMovimentacaoJobService.isRunningTime = DataUtils.getDataHoraAtual();
        // A run flagged as started just now holds back a new job.
        Utilidades.verificaMovimentacao(app);
        assertNull(jobs().getPendingJob(Utilidades.JOB_ID_MOV));

        // A flag older than the limit, which lies between 0 and 6 minutes, counts as stale: it is
        // cleared and the job is scheduled.
        long seisMinutos = 6 * 60 * 1000;
        EnviaMovimentacaoJobService.isRunningTime =
                new SimpleDateFormat("ddMMyyyyHHmmss").format(new Date(System.currentTimeMillis() - seisMinutos));
        Utilidades.verificaMovimentacao(app);
        assertNotNull(jobs().getPendingJob(Utilidades.JOB_ID_MOV));
        assertFalse(EnviaMovimentacaoJobService.isRunning);
    }
}

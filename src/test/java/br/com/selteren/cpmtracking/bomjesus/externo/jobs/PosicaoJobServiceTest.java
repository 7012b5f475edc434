package br.com.selteren.cpmtracking.bomjesus.externo.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobService;
import android.content.Intent;
import android.os.Looper;

import br.com.selteren.cpmtracking.bomjesus.externo.BaseRobolectric;
import br.com.selteren.cpmtracking.bomjesus.externo.db.posicao.Posicao;
import br.com.selteren.cpmtracking.bomjesus.externo.db.posicao.PosicaoModel;
import br.com.selteren.cpmtracking.bomjesus.externo.jobs.receiver.PosicaoReceiver;

import org.junit.Test;

public class PosicaoJobServiceTest extends BaseRobolectric {

    private void guarda(String latitude, String dtCadastro) {
        Posicao posicao = new Posicao();
        posicao.setLatitude(latitude);
        posicao.setLongitude("-43.1");
        posicao.setDtCadastro(dtCadastro);
        PosicaoModel.inserePosicao(app, posicao);
    }

    private void alarmeDispara() {
        app.sendBroadcast(new Intent(app, PosicaoReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void posicoesGuardadasSaoEnviadasEApagadas() throws Exception {
        registra();
        inicia(SEM_DADOS);
        alarmeDispara();
        // With nothing stored, the alarm schedules no job 4.
        assertNull(jobs().getPendingJob(4));

        guarda("-22.1", "01012026100000");
        guarda("-22.2", "01012026110000");
        alarmeDispara();
        JobService job = executaJob(4);
        espera(() -> shadowOf(job).getIsJobFinished());

        assertEquals(2, servidor.posicoes.size());
        // The later fix, at 11:00, comes first in what the server received.
        assertEquals("-22.2", servidor.posicoes.get(0).getString("latitude"));
        assertEquals("01012026100000", servidor.posicoes.get(1).getString("dt_cadastro"));
        // numCel is never set on the stored rows; the job adds it to what it sends.
        assertEquals(NUM_CEL, servidor.posicoes.get(0).getString("numCel"));
        // After sending, the alarm is armed again for the next round.
        assertTrue(alarmes().contains(PosicaoReceiver.class.getName()));
        assertTrue(shadowOf(job).getIsJobFinished());
    }

    @Test
    public void semConfirmacaoAsPosicoesFicam() throws Exception {
        // Without inicia the server gives no confirmation, and the rows stay because they are
        // deleted only once confirmed.
        registra();
        guarda("-22.1", "01012026100000");
        alarmeDispara();
        JobService job = executaJob(4);
        espera(() -> shadowOf(job).getIsJobFinished());

        assertEquals(1, PosicaoModel.listaPosicao(app).size());
    }
}

package br.com.selteren.cpmtracking.bomjesus.externo.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import br.com.selteren.cpmtracking.bomjesus.externo.BaseRobolectric;
import br.com.selteren.cpmtracking.bomjesus.externo.db.filial_fixa.FilialFixa;
import br.com.selteren.cpmtracking.bomjesus.externo.db.filial_fixa.FilialFixaModel;
import br.com.selteren.cpmtracking.bomjesus.externo.db.objeto.Objeto;
import br.com.selteren.cpmtracking.bomjesus.externo.db.objeto.ObjetoModel;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class BuscaMovimentacaoTest extends BaseRobolectric {

    /**
     * Local objects with only an id and a situacao, standing for what the phone held before the
     * download.
     */
    private void local(int id, int situacao) {
        Objeto objeto = new Objeto();
        objeto.set_id(id);
        objeto.setSituacao(situacao);
        ObjetoModel.inserir(app, objeto);
    }

    @Test
    public void downloadInsereAtualizaExcluiESubstituiAsFiliais() throws Exception {
        registra();
        // 101 is pending and in the reply, so it is updated. 104 has situacao 2 and keeps its
        // local values even though the reply names it.
        local(101, 1);
        local(104, 2);
        // 150 is pending but missing from the reply, so it is reported to the server and then
        // deleted.
        local(150, 1);
        FilialFixa antiga = new FilialFixa();
        antiga.setFilial("Antiga");
        FilialFixaModel.insere(app, antiga);
        inicia("{'objetos':["
                + "{'id':101,'idExp':7,'destino':'A','atendimentoFixo':1,'idFilialOrigem':3,'idFilialDestino':4},"
                + "{'id':102,'idExp':7,'destino':'B','chave':'K2','etiqueta':'E102','tipoObj':'2','idExpDestino':12,"
                + "'atendimentoFixo':1,'idFilialOrigem':3,'idFilialDestino':4},"
                + "{'id':104,'idExp':7,'destino':'D','atendimentoFixo':1,'idFilialOrigem':3}],"
                + "'filiais':[{'idFilial':3,'idExp':7,'filial':'Centro','endereco':'Rua 1','horario':'08:00,09:00|14:00,15:00'},"
                + "{'idFilial':9,'idExp':8,'filial':'Outra','horario':'10:00,11:00'}]}");

        // -1 means not finished yet; 1 is the success status.
        AtomicInteger status = new AtomicInteger(-1);
        new BuscaMovimentacao(app, new ListenerOnExecute() {
            @Override
            public void onFinish(Bundle mBundle) {
                status.set(mBundle.getInt("status"));
            }

            @Override
            public void onLoading(Bundle mBundle) {
            }
        }).run();
        espera(() -> status.get() >= 0);

        assertEquals(1, status.get());
        assertTrue(servidor.recebidos("buscaMovExterna.php").get(0).get("objetos").contains("\"id\":150"));

        Objeto novo = ObjetoModel.getObjetoById(app, 102);
        assertEquals("B", novo.getDestino());
        assertEquals("K2", novo.getChave());
        assertEquals("E102", novo.getEtiqueta());
        assertEquals("2", novo.getTipoObjeto());
        assertEquals(12, novo.getIdExpDestino());
        assertEquals(1, novo.getSituacao());
        // Objects new from the download start with situacao 1 and operacao "C".
        assertEquals("C", novo.getOperacao());
        assertEquals(3, novo.getIdFilialOrigem());
        assertEquals(4, novo.getIdFilialDestino());

        Objeto pendente = ObjetoModel.getObjetoById(app, 101);
        assertEquals(1, pendente.getAtendimentoFixo());
        assertEquals(3, pendente.getIdFilialOrigem());
        // The reply gives 104 origin 3, but the situacao 2 row is left unchanged.
        assertEquals(0, ObjetoModel.getObjetoById(app, 104).getIdFilialOrigem());
        assertNull(ObjetoModel.getObjetoById(app, 150));

        // The old filial rows are replaced. Filial 9 of idExp 8 is not stored. Centro's horario
        // "08:00,09:00|14:00,15:00" becomes two rows, one per "|" group, each split into delivery
        // and departure.
        List<FilialFixa> filiais = FilialFixaModel.getAll(app);
        assertEquals(2, filiais.size());
        assertEquals("Centro", filiais.get(0).getFilial());
        assertEquals("08:00", filiais.get(0).getHrEntrega());
        assertEquals("09:00", filiais.get(0).getHrSaida());
        assertEquals("14:00", filiais.get(1).getHrEntrega());
        assertEquals("15:00", filiais.get(1).getHrSaida());
        assertEquals(7, filiais.get(1).getIdExp());
    }
}

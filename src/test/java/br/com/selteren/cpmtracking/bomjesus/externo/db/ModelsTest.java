package br.com.selteren.cpmtracking.bomjesus.externo.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import br.com.selteren.cpmtracking.bomjesus.externo.BaseRobolectric;
import br.com.selteren.cpmtracking.bomjesus.externo.db.assinatura.AssinaturaImg;
import br.com.selteren.cpmtracking.bomjesus.externo.db.assinatura.AssinaturaImgModel;
import br.com.selteren.cpmtracking.bomjesus.externo.db.entregador.Entregador;
import br.com.selteren.cpmtracking.bomjesus.externo.db.entregador.EntregadorModel;
import br.com.selteren.cpmtracking.bomjesus.externo.db.movimentacao.Movimentacao;
import br.com.selteren.cpmtracking.bomjesus.externo.db.movimentacao.MovimentacaoModel;
import br.com.selteren.cpmtracking.bomjesus.externo.db.objeto.Objeto;
import br.com.selteren.cpmtracking.bomjesus.externo.db.objeto.ObjetoModel;

import org.junit.Test;

import java.util.List;

public class ModelsTest extends BaseRobolectric {

    @Test
    public void entregadorPelaSenhaMesmoComAspas() {
        // The ids come from the password length: "1234" gives 4 and "d'avila" gives 7. The quote
        // checks that the password is bound as a value.
        for (String senha : new String[]{"1234", "d'avila"}) {
            Entregador entregador = new Entregador();
            entregador.set_id(senha.length());
            entregador.setNome("Senha " + senha);
            entregador.setSenha(senha);
            EntregadorModel.inserir(app, entregador);
        }

        assertEquals("Senha d'avila", EntregadorModel.getEntregadorBySenha(app, "d'avila").getNome());
        assertEquals(4, EntregadorModel.getEntregadorBySenha(app, "1234").get_id());
        // Quoted text that would alter a concatenated query matches no row.
        assertNull(EntregadorModel.getEntregadorBySenha(app, "' OR '1'='1"));
    }

    private void fixo(int id, String etiqueta, String operacao, int origem, int destino, int situacao) {
        Objeto objeto = new Objeto();
        objeto.set_id(id);
        objeto.setEtiqueta(etiqueta);
        objeto.setOperacao(operacao);
        objeto.setIdFilialOrigem(origem);
        objeto.setIdFilialDestino(destino);
        objeto.setSituacao(situacao);
        objeto.setAtendimentoFixo(Objeto.SIM);
        ObjetoModel.inserir(app, objeto);
    }

    @Test
    public void objetosDaRotaFixaPorFilialEOperacao() {
        // Fixtures: 1 is DOC1 collection 3→4, 2 is DOC2 collection 3→4 with situacao 2, 3 is DOC1
        // delivery 4→3, and 4 is DOC4 delivery 3→5.
        fixo(1, "DOC1", Objeto.COLETA, 3, 4, 1);
        fixo(2, "DOC2", Objeto.COLETA, 3, 4, 2);
        fixo(3, "DOC1", Objeto.ENTREGA, 4, 3, 1);
        fixo(4, "DOC4", Objeto.ENTREGA, 3, 5, 1);

        // For a collection the filial is the origin (id 1). For a delivery it is the destination
        // (id 3, which arrives at 3).
        assertEquals(1, ObjetoModel.getObjetoByCodigoAndFilialAndOperacao(app, 3, "DOC1", Objeto.COLETA).get_id());
        assertEquals(3, ObjetoModel.getObjetoByCodigoAndFilialAndOperacao(app, 3, "DOC1", Objeto.ENTREGA).get_id());
        // id 1 goes to 4, but collections match on origin only, so nothing is found.
        assertNull(ObjetoModel.getObjetoByCodigoAndFilialAndOperacao(app, 4, "DOC1", Objeto.COLETA));

        // Ids 1 and 2 both collect from 3, yet the count is 1. The situacao 2 row is not counted.
        assertEquals(1, ObjetoModel.countDocFixo(app, 3, Objeto.COLETA));
        assertEquals(1, ObjetoModel.countDocFixo(app, 3, Objeto.ENTREGA));
        assertEquals(0, ObjetoModel.countDocFixo(app, 3, Objeto.ENTREGA_CONFIRMADA));
        // Delivery 4 leaves from 3 but is not listed, because deliveries match on the destination.
        List<Objeto> entregas = ObjetoModel.listDocFixo(app, 3, Objeto.ENTREGA);
        assertEquals(1, entregas.size());
        assertEquals(3, entregas.get(0).get_id());
        // This lookup ignores situacao, so both collections from 3 come back.
        assertEquals(2, ObjetoModel.getAllObjetoByFilialOrigemAndOperacao(app, 3, Objeto.COLETA).size());
        assertEquals(4, ObjetoModel.getAllObjetoByFilialOrigemAndOperacao(app, 3, Objeto.ENTREGA).get(0).get_id());
        assertEquals(4, ObjetoModel.getAllObjetoByFilialDestinoAndOperacao(app, 5, Objeto.ENTREGA).get(0).get_id());
    }

    @Test
    public void movimentacoesFinalizadasEAlteracao() {
        // Of these situacoes, the test expects 50 and 60 to count as finished and 10 not.
        for (int situacao : new int[]{10, 50, 60}) {
            Movimentacao mov = new Movimentacao();
            mov.setSituacao(situacao);
            mov.setDestino("Situacao " + situacao);
            MovimentacaoModel.inserir(app, mov);
        }
        assertEquals(2, MovimentacaoModel.listaMovimentacoesFinalizadas(app).size());

        // The first row is the one with situacao 10. Moving it to 55 makes it finished.
        Movimentacao aberta = MovimentacaoModel.listaMovimentacao(app).get(0);
        aberta.setSituacao(55);
        aberta.setDtFim("01012026120000");
        MovimentacaoModel.alterar(app, aberta);

        List<Movimentacao> finalizadas = MovimentacaoModel.listaMovimentacoesFinalizadas(app);
        assertEquals(3, finalizadas.size());
        assertEquals("01012026120000", finalizadas.get(0).getDtFim());
        // alterar updates the row in place, so there are still three movements.
        assertEquals(3, MovimentacaoModel.listaMovimentacao(app).size());
    }

    @Test
    public void assinaturaListadaPorMovimentacaoEmOrdemDeParte() {
        // Parts are inserted out of order, with one part of movement 2 mixed in. The listing
        // returns only movement 1, ordered by part.
        int[][] partes = {{1, 3}, {1, 1}, {2, 1}, {1, 2}};
        for (int[] p : partes) {
            AssinaturaImg parte = new AssinaturaImg();
            parte.setIdMov(p[0]);
            parte.setParte(p[1]);
            parte.setAssinatura("mov" + p[0] + "-parte" + p[1]);
            AssinaturaImgModel.inserir(app, parte);
        }

        List<AssinaturaImg> lista = AssinaturaImgModel.listaByIdMov(app, 1);
        assertEquals(3, lista.size());
        for (int i = 0; i < 3; i++) {
            assertEquals("mov1-parte" + (i + 1), lista.get(i).getAssinatura());
        }
    }
}

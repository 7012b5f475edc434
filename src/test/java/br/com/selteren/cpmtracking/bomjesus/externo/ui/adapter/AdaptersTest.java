package br.com.selteren.cpmtracking.bomjesus.externo.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.selteren.cpmtracking.bomjesus.externo.BaseRobolectric;
import br.com.selteren.cpmtracking.bomjesus.externo.R;
import br.com.selteren.cpmtracking.bomjesus.externo.db.filial_fixa.FilialFixa;
import br.com.selteren.cpmtracking.bomjesus.externo.db.filial_fixa.FilialFixaModel;
import br.com.selteren.cpmtracking.bomjesus.externo.db.movimentacao.Movimentacao;
import br.com.selteren.cpmtracking.bomjesus.externo.db.objeto.Objeto;
import br.com.selteren.cpmtracking.bomjesus.externo.db.objeto.ObjetoModel;

import org.junit.Test;

import java.util.Arrays;

public class AdaptersTest extends BaseRobolectric {

    /**
     * Builds a fresh row with no view to reuse and no parent, then reads one TextView.
     */
    private static String texto(BaseAdapter adapter, int posicao, int id) {
        View linha = adapter.getView(posicao, null, null);
        return ((TextView) linha.findViewById(id)).getText().toString();
    }

    private static Objeto objeto(int id, String etiqueta, String operacao, String tipoObjeto) {
        Objeto objeto = new Objeto();
        objeto.set_id(id);
        objeto.setEtiqueta(etiqueta);
        objeto.setOperacao(operacao);
        objeto.setTipoObjeto(tipoObjeto);
        objeto.setDestino("Destino " + id);
        return objeto;
    }

    /**
     * A fixed-service object with the given origin and destination filial.
     */
    private void fixo(int id, String operacao, int idFilialOrigem, int idFilialDestino, int situacao) {
        Objeto objeto = objeto(id, "DOC" + id, operacao, "1");
        objeto.setAtendimentoFixo(Objeto.SIM);
        objeto.setIdFilialOrigem(idFilialOrigem);
        objeto.setIdFilialDestino(idFilialDestino);
        objeto.setSituacao(situacao);
        ObjetoModel.inserir(app, objeto);
    }

    @Test
    public void filiaisFixasMostramHorarioEContagensDeColetaEEntrega() {
        FilialFixa filial = new FilialFixa();
        filial.setIdFilial(3);
        filial.setFilial("Filial Centro");
        filial.setHrEntrega("08:00");
        filial.setHrSaida("09:30");
        FilialFixaModel.insere(app, filial);
        // Objects 1 to 3 and 7 leave filial 3 and objects 4 to 6 arrive there, yet each count is
        // 2: the counts filter on more than the filial, so changing an operation or situacao here
        // changes the expected numbers.
        fixo(1, "C", 3, 9, 1);
        fixo(2, "C", 3, 9, 1);
        fixo(3, "C", 3, 9, 2);
        fixo(4, "C", 8, 3, 1);
        fixo(5, "E", 8, 3, 1);
        fixo(6, "EC", 8, 3, 1);
        fixo(7, "E", 3, 8, 1);

        ListaFiliaisFixaAdapter adapter = new ListaFiliaisFixaAdapter(app);

        // One row per stored filial, however many objects point at it.
        assertEquals(1, adapter.getCount());
        assertEquals("Filial Centro", texto(adapter, 0, R.id.textFilial));
        assertEquals("Horário de atendimento: 08:00 até 09:30", texto(adapter, 0, R.id.textHorarios));
        assertEquals("2", texto(adapter, 0, R.id.textEntradaTipoQted));
        assertEquals("2", texto(adapter, 0, R.id.textSaidaTipoQted));
    }

    @Test
    public void movimentacoesPendentesMostramDestinoEEtiquetasDosObjetos() {
        Objeto primeiro = objeto(1, "OB1", "C", "1");
        primeiro.setOperacaoMobile("OP-1");
        // An object with an empty etiqueta is left out of the list; the others are joined by
        // commas with no space.
        Objeto semEtiqueta = objeto(2, "", "C", "1");
        semEtiqueta.setOperacaoMobile("OP-1");
        Objeto segundo = objeto(3, "OB3", "C", "1");
        segundo.setOperacaoMobile("OP-1");
        for (Objeto o : Arrays.asList(primeiro, semEtiqueta, segundo)) ObjetoModel.inserir(app, o);
        Movimentacao comObjetos = new Movimentacao();
        comObjetos.setDestino("Clinica");
        comObjetos.setOperacaoMobile("OP-1");
        Movimentacao semObjetos = new Movimentacao();
        semObjetos.setDestino("Hospital");
        semObjetos.setOperacaoMobile("OP-2");

        ListaMovimentacaoPendentesAdapter adapter =
                new ListaMovimentacaoPendentesAdapter(app, Arrays.asList(comObjetos, semObjetos));

        assertEquals("Destino: Clinica\n\nObjetos: OB1,OB3", texto(adapter, 0, R.id.textInfo));
        // A movement with no objects shows only its destino, with no blank lines after it.
        assertEquals("Destino: Hospital", texto(adapter, 1, R.id.textInfo));
    }

    @Test
    public void statusDosObjetosPorOperacao() {
        ListaMovimentacaoStatusAdapter adapter = new ListaMovimentacaoStatusAdapter(app, Arrays.asList(
                objeto(1, "OB1", "C", "1"), objeto(2, "OB2", "E", "1"), objeto(3, "OB3", "EC", "1")));

        assertEquals("OB1", texto(adapter, 0, R.id.textDocumento));
        // The operation drives the status: C is Coleta Pendente, E is Entrega Pendente and EC is
        // Entrega Confirmada.
        assertEquals("Coleta Pendente", texto(adapter, 0, R.id.textInfo));
        assertEquals("Entrega Pendente", texto(adapter, 1, R.id.textInfo));
        assertEquals("Entrega Confirmada", texto(adapter, 2, R.id.textInfo));
    }

    @Test
    public void objetosMostramDestinoTipoECodigo() {
        ListaObjMovAdapter destinos = new ListaObjMovAdapter(app, Arrays.asList(
                objeto(1, "OB1", "C", "1"), objeto(2, "ML2", "C", "2"), objeto(3, "XX3", "C", "9")));
        assertEquals("Destino 1", texto(destinos, 0, R.id.textDestino));
        assertEquals("Objeto", texto(destinos, 0, R.id.textTipoId));
        assertEquals("Malote", texto(destinos, 1, R.id.textTipoId));
        // A tipoObjeto other than 1 or 2 shows empty text.
        assertEquals("", texto(destinos, 2, R.id.textTipoId));

        ListaObjetosColetaEntregaFilialAdapter codigos =
                new ListaObjetosColetaEntregaFilialAdapter(app, Arrays.asList(objeto(4, "DOC4", "C", "1")));
        assertEquals("DOC4", texto(codigos, 0, R.id.textCodigo));
    }
}

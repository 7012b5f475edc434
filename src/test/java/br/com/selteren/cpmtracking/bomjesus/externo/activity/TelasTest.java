package br.com.selteren.cpmtracking.bomjesus.externo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.TextView;

import br.com.selteren.cpmtracking.bomjesus.externo.BaseRobolectric;
import br.com.selteren.cpmtracking.bomjesus.externo.R;
import br.com.selteren.cpmtracking.bomjesus.externo.db.movimentacao.Movimentacao;
import br.com.selteren.cpmtracking.bomjesus.externo.db.movimentacao.MovimentacaoModel;
import br.com.selteren.cpmtracking.bomjesus.externo.db.objeto.Objeto;
import br.com.selteren.cpmtracking.bomjesus.externo.db.objeto.ObjetoModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

public class TelasTest extends BaseRobolectric {

    /**
     * Hospital has two objects and Clinica one, shown as "Malote" for tipoObj 2. Object 201
     * belongs to idExp 8, not the registered 7, and must not be listed.
     */
    private static final String DADOS = "{'objetos':["
            + "{'id':101,'idExp':7,'destino':'Hospital','etiqueta':'OB101','tipoObj':'1','atendimentoFixo':0},"
            + "{'id':102,'idExp':7,'destino':'Hospital','etiqueta':'ML102','tipoObj':'1','atendimentoFixo':0},"
            + "{'id':103,'idExp':7,'destino':'Clinica','etiqueta':'ML103','tipoObj':'2','atendimentoFixo':0},"
            + "{'id':201,'idExp':8,'destino':'Outro expedidor','tipoObj':'1','atendimentoFixo':0}],'filiais':[]}";

    private ListaMovimentacao abreLauncher() throws Exception {
        ListaMovimentacao tela = Robolectric.buildActivity(ListaMovimentacao.class).setup().get();
        // setup returns before the download completes, so the test waits until the adapter is set.
        espera(() -> tela.getListAdapter() != null);
        return tela;
    }

    private static String texto(View linha, int id) {
        return ((TextView) linha.findViewById(id)).getText().toString();
    }

    private static Objeto objeto(int id, String destino, String etiqueta) {
        Objeto objeto = new Objeto();
        objeto.set_id(id);
        objeto.setDestino(destino);
        objeto.setEtiqueta(etiqueta);
        objeto.setTipoObjeto("1");
        objeto.setSituacao(1);
        return objeto;
    }

    @Test
    public void launcherListaOsDestinosQueOServidorEntrega() throws Exception {
        registra();
        inicia(DADOS);

        ListaMovimentacao tela = abreLauncher();

        ListAdapter adapter = tela.getListAdapter();
        // Two rows: Clinica and Hospital, with the two Hospital objects merged and 201 left out.
        assertEquals(2, adapter.getCount());
        View clinica = adapter.getView(0, null, tela.getListView());
        assertEquals("Clinica", texto(clinica, R.id.textDestino));
        assertEquals("Malote", texto(clinica, R.id.textTipoId));
        assertEquals("Hospital", texto(adapter.getView(1, null, tela.getListView()), R.id.textDestino));
        // The download sends the idExp stored by registra.
        assertEquals("7", servidor.recebidos("buscaMovExterna.php").get(0).get("idExp"));
    }

    @Test
    public void semServidorOLauncherListaOQueOBancoJaTem() throws Exception {
        registra();
        // No server is started here, so the download fails and the list comes from this row alone.
        ObjetoModel.inserir(app, objeto(1, "Farmacia", "OB1"));

        ListaMovimentacao tela = abreLauncher();

        assertEquals(1, tela.getListAdapter().getCount());
        assertEquals("Farmacia", ((Objeto) tela.getListAdapter().getItem(0)).getDestino());
    }

    @Test
    public void confirmarAChegadaRegistraAMovimentacaoEAbreOsObjetos() throws Exception {
        registra();
        settings().edit().putString("latitudeCache", "-22.90").putString("longitudeCache", "-43.20").commit();
        inicia(DADOS);
        ListaMovimentacao tela = abreLauncher();

        // Row 0 is Clinica, as the first test shows. The id argument is not read by the activity.
        tela.getListView().performItemClick(null, 0, 103);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Confirma chegada no Local?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<Movimentacao> movimentacoes = MovimentacaoModel.listaMovimentacao(app);
        assertEquals(1, movimentacoes.size());
        Movimentacao mov = movimentacoes.get(0);
        assertEquals("Clinica", mov.getDestino());
        assertEquals("-22.90", mov.getLatInicio());
        assertEquals("-43.20", mov.getLongInicio());
        assertEquals(5, mov.getIdEntregador());
        assertEquals("Joao Entregador", mov.getNomeEntregador());
        // The key is NUM_CEL followed by the start time.
        assertEquals(NUM_CEL + mov.getDtInicio(), mov.getOperacaoMobile());
        // The start time is a 14-character timestamp.
        assertEquals(14, mov.getDtInicio().length());

        Intent proxima = shadowOf(tela).getNextStartedActivity();
        assertEquals(ListaObjetos.class.getName(), proxima.getComponent().getClassName());
        assertEquals("Clinica", proxima.getStringExtra("destino"));
        assertEquals(mov.getOperacaoMobile(), proxima.getStringExtra("operacaoMobile"));
    }

    @Test
    public void aChegadaConfirmadaDepoisDeGirarATelaGuardaODestinoEscolhido() throws Exception {
        registra();
        inicia(DADOS);
        ActivityController<ListaMovimentacao> controle = Robolectric.buildActivity(ListaMovimentacao.class).setup();
        espera(() -> controle.get().getListAdapter() != null);
        // Clinica is chosen and the dialog left open while the activity is recreated.
        controle.get().getListView().performItemClick(null, 0, 103);
        shadowOf(Looper.getMainLooper()).idle();

        // Recreation restores the dialog fragment. mDestino has to come back from the saved state
        // for the confirmation to know the place.
        controle.recreate();
        espera(() -> controle.get().getListAdapter() != null);
        // This is the dialog restored after recreate, not the one shown first.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Clinica", MovimentacaoModel.listaMovimentacao(app).get(0).getDestino());
        assertEquals("Clinica", shadowOf(controle.get()).getNextStartedActivity().getStringExtra("destino"));
    }

    @Test
    public void marcarUmObjetoGravaALeituraNaMovimentacaoEDesmarcarLimpa() throws Exception {
        // Only the Clinica object may appear, because the screen lists the destination passed in
        // the intent.
        Objeto baixado = objeto(11, "Clinica", "OB11");
        baixado.setIsChecked(false);
        ObjetoModel.inserir(app, baixado);
        ObjetoModel.inserir(app, objeto(12, "Hospital", "OB12"));
        Intent intent = new Intent(app, ListaObjetos.class)
                .putExtra("destino", "Clinica").putExtra("operacaoMobile", "OP-1");
        ListaObjetos tela = Robolectric.buildActivity(ListaObjetos.class, intent).setup().get();

        assertEquals(1, tela.getListAdapter().getCount());
        CheckBox check = tela.getListAdapter().getView(0, null, tela.getListView()).findViewById(R.id.checkObjeto);
        assertEquals("OB11", check.getText().toString());

        // The click toggles the checkbox, and checkObjeto writes to the database straight away.
        check.performClick();
        Objeto lido = ObjetoModel.getObjetoById(app, 11);
        assertEquals("OP-1", lido.getOperacaoMobile());
        assertEquals(14, lido.getDtLeitura().length());
        assertTrue(lido.getIsChecked());
        assertEquals(11, ObjetoModel.listaObjetosByOperacaoMobile(app, "OP-1").get(0).get_id());

        // A second click unchecks the object and must undo every field the first click set.
        check.performClick();
        Objeto desmarcado = ObjetoModel.getObjetoById(app, 11);
        assertEquals("", desmarcado.getOperacaoMobile());
        assertEquals("", desmarcado.getDtLeitura());
        assertFalse(desmarcado.getIsChecked());
        assertTrue(ObjetoModel.listaObjetosByOperacaoMobile(app, "OP-1").isEmpty());
    }
}

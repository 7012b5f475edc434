package br.com.selteren.cpmtracking.bomjesus.externo.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;

import br.com.selteren.cpmtracking.bomjesus.externo.BaseRobolectric;
import br.com.selteren.cpmtracking.bomjesus.externo.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class DialogsTest extends BaseRobolectric {

    private Activity activity;
    private final List<String> cliques = new ArrayList<>();

    @Before
    public void abreTela() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Idling commits the fragment transaction, so the dialog exists before it is fetched.
     */
    private AlertDialog mostra(android.support.v4.app.DialogFragment dialog) {
        dialog.show(activity.getFragmentManager(), "dialog");
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void clica(AlertDialog dialog, int botao) {
        dialog.getButton(botao).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void coletaEntregaColetarEntregarECancelar() {
        // Positive calls onConfirm, the coletar choice; negative calls onCancel, the entregar
        // choice.
        ColetaEntregaDialog.ListenerDialog listener = new ColetaEntregaDialog.ListenerDialog() {
            @Override
            public void onConfirm() {
                cliques.add("coletar");
            }

            @Override
            public void onCancel() {
                cliques.add("entregar");
            }
        };

        AlertDialog dialog = mostra(ColetaEntregaDialog.newDialog(listener));
        assertEquals("Escolha uma operação!", shadowOf(dialog).getTitle().toString());
        clica(dialog, AlertDialog.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        clica(mostra(ColetaEntregaDialog.newDialog(listener)), AlertDialog.BUTTON_NEGATIVE);

        AlertDialog cancelar = mostra(ColetaEntregaDialog.newDialog(listener));
        // The neutral button, shown in #c82333, only closes the dialog and calls neither listener
        // method.
        assertEquals(Color.parseColor("#c82333"), cancelar.getButton(AlertDialog.BUTTON_NEUTRAL).getCurrentTextColor());
        clica(cancelar, AlertDialog.BUTTON_NEUTRAL);
        assertFalse(cancelar.isShowing());

        assertEquals(List.of("coletar", "entregar"), cliques);
    }

    @Test
    public void formEtiquetaEntregaAEtiquetaDigitadaSemEspacos() {
        AlertDialog dialog = mostra(FormEtiquetaDialog.newDialog(etiqueta -> cliques.add(etiqueta)));
        ((EditText) dialog.findViewById(R.id.etiqueta)).setText("  OB123BR \n");
        // The field holds spaces and a newline; the listener must get the label trimmed.
        clica(dialog, AlertDialog.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());

        // Negative closes the dialog without calling the listener.
        clica(mostra(FormEtiquetaDialog.newDialog(etiqueta -> cliques.add(etiqueta))), AlertDialog.BUTTON_NEGATIVE);

        assertEquals(List.of("OB123BR"), cliques);
    }

    @Test
    public void perguntaMostraTituloEMensagemEAvisaAResposta() {
        OnDialogClick onClick = new OnDialogClick() {
            @Override
            public void onConfirme() {
                cliques.add("confirmou");
            }

            @Override
            public void onRecusa() {
                cliques.add("recusou");
            }
        };

        // The message is HTML; the shown text keeps the words and drops the tags.
        AlertDialog dialog = mostra(PerguntaDialog.myDialog("Finalizar?", "Entregar <b>3</b> objetos", onClick));
        // A dialog built later with a null listener must not take over the one already shown.
        PerguntaDialog.myDialog("Outra", "Pergunta de outra tela", null);
        assertEquals("Finalizar?", shadowOf(dialog).getTitle().toString());
        assertEquals("Entregar 3 objetos", shadowOf(dialog).getMessage().toString());
        clica(dialog, AlertDialog.BUTTON_POSITIVE);
        clica(mostra(PerguntaDialog.myDialog("Finalizar?", "Entregar", onClick)), AlertDialog.BUTTON_NEGATIVE);

        assertEquals(List.of("confirmou", "recusou"), cliques);
    }

    // a screen that answers the dialogs it shows
    public static class Tela extends Activity implements ColetaEntregaDialog.ListenerDialog,
            FormEtiquetaDialog.ListenerDialog, OnDialogClick {
        /**
         * Answers go to this instance, so the test can tell the old screen from the new one.
         */
        final List<String> respostas = new ArrayList<>();

        @Override
        public void onConfirm() {
            respostas.add("coletar");
        }

        @Override
        public void onCancel() {
            respostas.add("entregar");
        }

        @Override
        public void onConfirme(String etiqueta) {
            respostas.add("etiqueta " + etiqueta);
        }

        @Override
        public void onConfirme() {
            respostas.add("confirmou");
        }

        @Override
        public void onRecusa() {
            respostas.add("recusou");
        }
    }

    // the screen shows the dialog, is turned and so recreated, then the user confirms
    private static List<String> confirmaNaTelaRecriada(Function<Tela, android.support.v4.app.DialogFragment> dialogo) {
        ActivityController<Tela> controle = Robolectric.buildActivity(Tela.class).setup();
        Tela antiga = controle.get();
        dialogo.apply(antiga).show(antiga.getFragmentManager(), "dialog");
        shadowOf(Looper.getMainLooper()).idle();

        // Recreation destroys the old screen and restores the dialog over the new one, with no
        // listener passed again.
        controle.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        clica(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);

        // The restored dialog must answer the current screen, never the destroyed one.
        assertTrue(antiga.respostas.isEmpty());
        return controle.get().respostas;
    }

    @Test
    public void dialogoRecriadoComATelaRespondeATelaNova() {
        assertEquals(List.of("coletar"), confirmaNaTelaRecriada(ColetaEntregaDialog::newDialog));
        // Nothing is typed, so the label arrives as an empty string.
        assertEquals(List.of("etiqueta "), confirmaNaTelaRecriada(FormEtiquetaDialog::newDialog));
        assertEquals(List.of("confirmou"), confirmaNaTelaRecriada(tela -> PerguntaDialog.myDialog("Finalizar?", "Entregar", tela)));
    }
}

/*
 * Shows a yes-or-no question whose title and HTML-formatted message travel in the fragment
 * arguments, and reports Confirmar or Cancelar through OnDialogClick. myDialog is the entry point.
 * It stores the texts with getBundle and sets the listener field before onCreateDialog builds the
 * dialog through create.
 */
package br.com.selteren.cpmtracking.bomjesus.externo.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;

public class PerguntaDialog extends DialogFragment {
    private static final String TITULO = "titulo";
    private static final String MENSAGEM = "mensagem";
    private OnDialogClick mOnClick;

    private AlertDialog create() {
        // Recriado pelo sistema, o dialogo responde a tela que o mostra
        if (mOnClick == null && getActivity() instanceof OnDialogClick) {
            mOnClick = (OnDialogClick) getActivity();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Arguments are absent only when the fragment was made without myDialog. In that case the
        // title falls back to Atenção! and no message is shown.
        if (getArguments() == null) {
            builder.setTitle("Atenção!");
        } else {
            builder.setTitle(getArguments().getString(TITULO));
            // The message is parsed as HTML, so tags such as <b> render as formatting.
            builder.setMessage(Html.fromHtml(getArguments().getString(MENSAGEM)));
        }

        builder.setPositiveButton("Confirmar", (dialogInterface, i) -> {
            if (mOnClick != null) mOnClick.onConfirme();
            dialogInterface.dismiss();
        });

        builder.setNegativeButton("Cancelar", (dialogInterface, i) -> {
            if (mOnClick != null) mOnClick.onRecusa();
            dialogInterface.dismiss();
        });

        return builder.create();
    }


    /**
     * TITULO and MENSAGEM are the keys that create reads back.
     */
    private static Bundle getBundle(String title, String message) {
        Bundle bundle = new Bundle();
        bundle.putString(TITULO, title);
        bundle.putString(MENSAGEM, message);
        return bundle;
    }

    public static PerguntaDialog myDialog(String title, String message, OnDialogClick onClick) {
        PerguntaDialog pergunta = new PerguntaDialog();
        pergunta.setArguments(getBundle(title, message));
        pergunta.mOnClick = onClick;
        return pergunta;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return create();
    }
}

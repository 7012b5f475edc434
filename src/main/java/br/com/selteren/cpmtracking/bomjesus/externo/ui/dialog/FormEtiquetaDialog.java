/*
 * Collects an etiqueta typed by hand and passes it, trimmed, to a ListenerDialog callback. The
 * listener is set in newDialog, and the dialog's view comes from the dialog_form_etiqueta layout.
 * The Confirmar and Cancelar buttons are wired once the dialog is shown.
 */
package br.com.selteren.cpmtracking.bomjesus.externo.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import br.com.selteren.cpmtracking.bomjesus.externo.R;

public class FormEtiquetaDialog extends DialogFragment {

    private ListenerDialog mOnClick;

    public interface ListenerDialog {
        void onConfirme(String etiqueta);
    }

    public static FormEtiquetaDialog newDialog(ListenerDialog listener) {
        FormEtiquetaDialog newDialog = new FormEtiquetaDialog();
        newDialog.mOnClick = listener;
        return newDialog;
    }

    public AlertDialog create() {
        // Recriado pelo sistema, o dialogo responde a tela que o mostra
        if (mOnClick == null && getActivity() instanceof ListenerDialog) {
            mOnClick = (ListenerDialog) getActivity();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_form_etiqueta, null);
        EditText text = view.findViewById(R.id.etiqueta);
        builder.setView(view);
        builder.setPositiveButton("Confirmar", null);
        builder.setNegativeButton("Cancelar", null);
        builder.setTitle("Leitura Manual");
        // With the fragment not cancelable, only the two buttons close the dialog.
        setCancelable(false);

        AlertDialog dialog = builder.create();

        dialog.setOnShowListener(dialogInterface -> {
            Button btConfirm = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            Button btCancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);

            // Leading and trailing spaces are removed, so an entry of only spaces reaches the
            // listener as an empty string. The listener is called without a null check. Any
            // exception, including one from a null listener, is caught and printed, dismiss is
            // skipped, and the dialog stays open with the entry.
            btConfirm.setOnClickListener(v -> {
                try {
                    mOnClick.onConfirme(text.getText().toString().trim());
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            btCancel.setOnClickListener(v -> dialog.dismiss());
        });

        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return create();
    }
}

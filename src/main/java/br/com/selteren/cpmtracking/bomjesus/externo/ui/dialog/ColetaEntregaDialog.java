/*
 * Lets the user pick Coletar or Entregar at a service point and reports the choice through
 * ListenerDialog. Coletar calls onConfirm, Entregar calls onCancel, and Cancelar only closes the
 * dialog. The listener is passed to newDialog and held in a field, and onCreateDialog builds the
 * AlertDialog through create.
 */
package br.com.selteren.cpmtracking.bomjesus.externo.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.widget.Button;

import br.com.selteren.cpmtracking.bomjesus.externo.R;
import br.com.selteren.cpmtracking.bomjesus.externo.utils.StringXmlUtils;

public class ColetaEntregaDialog extends DialogFragment {

    private ListenerDialog mOnClick;

    public interface ListenerDialog {
        void onConfirm();
        void onCancel();
    }

    public static ColetaEntregaDialog newDialog(ListenerDialog listener) {
        ColetaEntregaDialog coletaEntregaDialog = new ColetaEntregaDialog();
        coletaEntregaDialog.mOnClick = listener;
        return coletaEntregaDialog;
    }

    public AlertDialog create() {
        // Recriado pelo sistema, o dialogo responde a tela que o mostra
        if (mOnClick == null && getActivity() instanceof ListenerDialog) {
            mOnClick = (ListenerDialog) getActivity();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The buttons get null listeners here and real ones in the show listener, since the
        // buttons can be looked up only after the dialog has built its views.
        builder.setPositiveButton("Coletar", null);
        builder.setNegativeButton("Entregar", null);
        builder.setNeutralButton("Cancelar", null);

        builder.setTitle("Escolha uma operação!");
        builder.setMessage(StringXmlUtils.getHtml("Qual operação deseja realizar neste ponto de atendimento?"));

        AlertDialog dialog = builder.create();
        // This is set on the fragment, so back presses and outside touches do not dismiss the
        // dialog, and one of the three buttons must be used.
        setCancelable(false);
        dialog.setOnShowListener(dialogInterface -> {
            Button btConfirm = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            Button btnCancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            Button btnCancelar = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);

            btConfirm.setOnClickListener(view -> {
                // The listener may be null when the host is not a ListenerDialog, and then the
                // button only dismisses.
                if (mOnClick != null) mOnClick.onConfirm();
                dialog.dismiss();
            });
            btnCancel.setOnClickListener(view -> {
                if (mOnClick != null) mOnClick.onCancel();
                dialog.dismiss();
            });
            btnCancelar.setTextColor(getResources().getColor(R.color.colorDanger));
            btnCancelar.setOnClickListener(view -> dialog.dismiss());
        });
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return create();
    }
}

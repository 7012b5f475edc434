/*
 * Asks the user to confirm arrival at the location and forwards a confirmation to the host
 * activity.
 */
package br.com.selteren.cpmtracking.bomjesus.externo.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import br.com.selteren.cpmtracking.bomjesus.externo.activity.ListaMovimentacao;

public class ChegadaDialogFragment extends DialogFragment {
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Confirmar calls onConfirmar on the host, which must be a ListaMovimentacao or the click
		// throws ClassCastException. Cancelar only closes the dialog.
		builder.setMessage("Confirma chegada no Local?")
		
		.setPositiveButton("Confirmar", (dialog, id) -> {
			((ListaMovimentacao)getActivity()).onConfirmar();
		})
		.setNegativeButton("Cancelar", (dialog, id) -> {
		});
		// Create the AlertDialog object and return it
		return builder.create();
	}

}

/*
 * Callbacks PerguntaDialog invokes: onConfirme from Confirmar, onRecusa from Cancelar.
 */
package br.com.selteren.cpmtracking.bomjesus.externo.ui.dialog;

public interface OnDialogClick {

    void onConfirme();
    void onRecusa();
}

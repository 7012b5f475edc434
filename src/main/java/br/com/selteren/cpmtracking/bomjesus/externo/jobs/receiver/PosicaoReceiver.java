package br.com.selteren.cpmtracking.bomjesus.externo.jobs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import br.com.selteren.cpmtracking.bomjesus.externo.utils.Utilidades;

public class PosicaoReceiver extends BroadcastReceiver {
    public PosicaoReceiver() {

    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // Uses the application context so nothing passed on keeps the receiver's context.
        context = context.getApplicationContext();
        Utilidades.verificaPosicoes(context);
    }
}

package br.com.selteren.cpmtracking.bomjesus.externo.jobs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import br.com.selteren.cpmtracking.bomjesus.externo.R;
import br.com.selteren.cpmtracking.bomjesus.externo.jobs.service.BootService;
import br.com.selteren.cpmtracking.bomjesus.externo.utils.Utilidades;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences sp = context.getSharedPreferences(
                context.getResources().getString(R.string.SHAREDPREF_SETTINGS),
                Context.MODE_PRIVATE
        );
        String numCel = sp.getString("numCel", null );
        // Periodic work is restarted only after numCel has been saved. While it is unset, nothing
        // is scheduled or started at boot.
        if(numCel != null) {
            Utilidades.setAlarmeDados(context.getApplicationContext());
            Utilidades.verificaAssinaturas(context.getApplicationContext());
            Utilidades.verificaMovimentacao(context.getApplicationContext());
            Utilidades.verificaPosicoes(context.getApplicationContext());
            // BootService posts the boot to the server once and then stops itself.
            Intent startServiceIntent = new Intent(context.getApplicationContext(), BootService.class);
            context.startService(startServiceIntent);
        }
    }
}

package br.com.selteren.cpmtracking.bomjesus.externo.jobs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import br.com.selteren.cpmtracking.bomjesus.externo.jobs.service.DadosJobService;
import br.com.selteren.cpmtracking.bomjesus.externo.utils.Utilidades;

public class AlarmeDadosReceiver extends BroadcastReceiver {
    public AlarmeDadosReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Switches to the application context so the scheduling call does not keep the short-lived
        // receiver context.
        context = context.getApplicationContext();
        Utilidades.scheduleJob(context, DadosJobService.class,null,5);
    }
}

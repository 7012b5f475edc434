/*
 * The device's part for the start command (not a test; surefire does not run it): under
 * Robolectric, as the phone would, it starts the backend stand-in with stubs/backend/dados.json,
 * writes the registration settings (the registration screen is not part of this code), delivers
 * BOOT_COMPLETED, starts the services that the app asked for, opens the launcher
 * ListaMovimentacao, and prints the rows it lists and what the backend received.
 */
package aparelho;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import backend.ServidorMobile;
import br.com.selteren.cpmtracking.bomjesus.externo.R;
import br.com.selteren.cpmtracking.bomjesus.externo.activity.ListaMovimentacao;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class Aparelho {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Aparelho.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static void espera(BooleanSupplier pronto) throws InterruptedException {
        for (int i = 0; i < 400 && !pronto.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void liga() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServidorMobile servidor = new ServidorMobile(app.getString(R.string.urlDominio), app.getString(R.string.pathMobile),
                new String(Files.readAllBytes(Paths.get("stubs/backend/dados.json")), "UTF-8"));
        try {
            app.getSharedPreferences(app.getString(R.string.SHAREDPREF_SETTINGS), Context.MODE_PRIVATE).edit()
                    .putString("numCel", "5511999990000")
                    .putInt("idExp", 7)
                    .putInt("idCel", 1)
                    .putInt("idEntregador", 5)
                    .putString("nome", "Entregador Bom Jesus")
                    .commit();

            app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            shadowOf(Looper.getMainLooper()).idle();
            Intent servico;
            while ((servico = shadowOf(app).getNextStartedService()) != null) {
                Class<?> classe = Class.forName(servico.getComponent().getClassName());
                Robolectric.buildService(classe.asSubclass(android.app.Service.class), servico).create();
            }
            espera(() -> !servidor.recebidos("bootService.php").isEmpty());

            ListaMovimentacao tela = Robolectric.buildActivity(ListaMovimentacao.class).setup().get();
            espera(() -> tela.getListAdapter() != null);

            ListAdapter adapter = tela.getListAdapter();
            System.out.println("ListaMovimentacao: " + adapter.getCount() + " destino(s)");
            for (int i = 0; i < adapter.getCount(); i++) {
                View linha = adapter.getView(i, null, tela.getListView());
                System.out.println("  " + ((TextView) linha.findViewById(R.id.textDestino)).getText()
                        + " | " + ((TextView) linha.findViewById(R.id.textTipoId)).getText());
            }

            System.out.println("Backend recebeu:");
            for (Map.Entry<String, List<Map<String, String>>> script : servidor.recebidos().entrySet()) {
                for (Map<String, String> campos : script.getValue()) {
                    System.out.println("  " + script.getKey() + " " + campos);
                }
            }
        } finally {
            servidor.parar();
        }
    }
}

package br.com.selteren.cpmtracking.bomjesus.externo.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import br.com.selteren.cpmtracking.bomjesus.externo.R;
import br.com.selteren.cpmtracking.bomjesus.externo.api.BuscaMovimentacao;
import br.com.selteren.cpmtracking.bomjesus.externo.api.ListenerOnExecute;
import br.com.selteren.cpmtracking.bomjesus.externo.db.movimentacao.Movimentacao;
import br.com.selteren.cpmtracking.bomjesus.externo.db.movimentacao.MovimentacaoModel;
import br.com.selteren.cpmtracking.bomjesus.externo.db.objeto.Objeto;
import br.com.selteren.cpmtracking.bomjesus.externo.db.objeto.ObjetoModel;
import br.com.selteren.cpmtracking.bomjesus.externo.ui.adapter.ListaObjMovAdapter;
import br.com.selteren.cpmtracking.bomjesus.externo.ui.dialog.ChegadaDialogFragment;
import br.com.selteren.cpmtracking.bomjesus.externo.utils.DataUtils;

import java.util.List;

// Tela inicial: destinos com objetos a entregar
public class ListaMovimentacao extends ListActivity {

    private List<Objeto> mDestinos;
    private String mDestino;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the destination picked before the activity was recreated, so the confirmation
        // dialog that comes back with it still registers the right place.
        if (savedInstanceState != null) mDestino = savedInstanceState.getString("destino");

        // The list is built only after the download ends, and it is built even when the download
        // fails. The tests show the launcher then lists what the database already holds.
        new BuscaMovimentacao(this, new ListenerOnExecute() {
            @Override
            public void onFinish(Bundle mBundle) {
                // setListAdapter touches views, so it is posted to the UI thread.
                runOnUiThread(() -> carregaLista());
            }

            @Override
            public void onLoading(Bundle mBundle) {
            }
        }).run();
    }

    private void carregaLista() {
        // The rows come one per destination. Three objects for two places give two rows.
        mDestinos = ObjetoModel.listaObjetosBySituacaoDestino(this, 1);
        setListAdapter(new ListaObjMovAdapter(this, mDestinos));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // The position indexes mDestinos, the same list the adapter was built from. The clicked
        // row's id is not used.
        mDestino = mDestinos.get(position).getDestino();
        new ChegadaDialogFragment().show(getFragmentManager(), "chegada");
    }

    // O destino escolhido volta com a tela recriada, junto com o dialogo de chegada
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("destino", mDestino);
    }

    // Registra a chegada no destino e abre a leitura dos objetos
    public void onConfirmar() {
        SharedPreferences sp = getSharedPreferences(getString(R.string.SHAREDPREF_SETTINGS), MODE_PRIVATE);

        Movimentacao movimentacao = new Movimentacao();
        movimentacao.setDestino(mDestino);
        movimentacao.setDtInicio(DataUtils.getDataHoraAtual());
        movimentacao.setLatInicio(sp.getString("latitudeCache", ""));
        movimentacao.setLongInicio(sp.getString("longitudeCache", ""));
        movimentacao.setNomeEntregador(sp.getString("nome", ""));
        movimentacao.setIdEntregador(sp.getInt("idEntregador", 0));
        // The movement key is the phone number followed by the 14-character start time, e.g.
        // "5511999990000" plus dtInicio. ListaObjetos stamps this key on every object read.
        movimentacao.setOperacaoMobile(sp.getString("numCel", "") + movimentacao.getDtInicio());
        MovimentacaoModel.inserir(this, movimentacao);

        Intent intent = new Intent(this, ListaObjetos.class);
        intent.putExtra("destino", mDestino);
        intent.putExtra("operacaoMobile", movimentacao.getOperacaoMobile());
        startActivity(intent);
    }
}

package br.com.selteren.cpmtracking.bomjesus.externo.activity;

import android.app.ListActivity;
import android.os.Bundle;

import br.com.selteren.cpmtracking.bomjesus.externo.db.objeto.Objeto;
import br.com.selteren.cpmtracking.bomjesus.externo.db.objeto.ObjetoModel;
import br.com.selteren.cpmtracking.bomjesus.externo.ui.adapter.ListaObjetosAdapter;
import br.com.selteren.cpmtracking.bomjesus.externo.utils.DataUtils;

// Leitura dos objetos do destino da movimentacao
public class ListaObjetos extends ListActivity {

    private String mOperacaoMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This key ties each object read on this screen to the movement created in
        // ListaMovimentacao.onConfirmar.
        mOperacaoMobile = getIntent().getStringExtra("operacaoMobile");
        String destino = getIntent().getStringExtra("destino");
        setListAdapter(new ListaObjetosAdapter(this, ObjetoModel.listaObjetosBySituacaoDestino(this, 1, destino)));
    }

    // Marca (ou desmarca) a leitura do objeto nesta movimentacao
    public void checkObjeto(int id, boolean checked) {
        Objeto objeto = ObjetoModel.getObjetoById(this, id);
        // Unchecking clears the key and the reading time, so the object no longer lists under this
        // movement.
        objeto.setOperacaoMobile(checked ? mOperacaoMobile : "");
        objeto.setDtLeitura(checked ? DataUtils.getDataHoraAtual() : "");
        objeto.setIsChecked(checked);
        ObjetoModel.atualizar(this, objeto);
    }
}

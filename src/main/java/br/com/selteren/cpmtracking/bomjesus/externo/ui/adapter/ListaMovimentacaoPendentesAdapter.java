package br.com.selteren.cpmtracking.bomjesus.externo.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.selteren.cpmtracking.bomjesus.externo.R;
import br.com.selteren.cpmtracking.bomjesus.externo.db.movimentacao.Movimentacao;
import br.com.selteren.cpmtracking.bomjesus.externo.db.objeto.Objeto;
import br.com.selteren.cpmtracking.bomjesus.externo.db.objeto.ObjetoModel;
import br.com.selteren.cpmtracking.bomjesus.externo.utils.StringXmlUtils;

import java.util.List;

/**
 * Shows each pending movimentação with its destination and the etiquetas of its objects.
 */
public class ListaMovimentacaoPendentesAdapter extends BaseAdapter {

    private final Context context;
    private final List<Movimentacao> movimentacoes;
    private final LayoutInflater inflater;

    public ListaMovimentacaoPendentesAdapter(Context context, List<Movimentacao> movimentacoes) {
        this.context = context;
        this.movimentacoes = movimentacoes;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.movimentacoes.size();
    }

    @Override
    public Object getItem(int position) {
        return this.movimentacoes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return this.movimentacoes.get(position).get_id();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        Movimentacao movimentacao = this.movimentacoes.get(position);

        if (view == null) {
            view = inflater.inflate(R.layout.lista_movimentacao_pendentes_adapter, null);

            holder = new ViewHolder();

            holder.textInfo = view.findViewById(R.id.textInfo);


            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The text is HTML for StringXmlUtils.getHtml. Destination and etiquetas are inserted as
        // they are.
        String htmlTextTipoAndId = String.format("<b>Destino:</b> %s", movimentacao.getDestino());

        // Verifica se tem objetos...
        List<Objeto> objetos = ObjetoModel.listaObjetosByOperacaoMobile(this.context, movimentacao.getOperacaoMobile());

        // With no objects, only the destination line is shown.
        if (objetos.size() > 0){
            String list = "";

            for (Objeto objeto : objetos) {
                // Objects without an etiqueta are skipped, so "A", "" and "B" give "A,B". If all
                // are empty, the Objetos label still appears with nothing after it.
                if (!objeto.getEtiqueta().equals("")){
                    list = String.format("%s%s,", list, objeto.getEtiqueta());
                }
            }

            // Remove a última virgula
            if (list.length() > 0) {
                list = list.substring(0, list.length() - 1);
            }

            htmlTextTipoAndId = String.format("%s<br><br><b>Objetos: </b>%s", htmlTextTipoAndId, list);
        }

        holder.textInfo.setText(StringXmlUtils.getHtml(htmlTextTipoAndId));

        return view;
    }

    private static class ViewHolder {
        private TextView textInfo;
    }
}

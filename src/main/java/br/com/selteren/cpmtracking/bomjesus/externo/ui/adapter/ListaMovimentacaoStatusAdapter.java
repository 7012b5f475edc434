package br.com.selteren.cpmtracking.bomjesus.externo.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.selteren.cpmtracking.bomjesus.externo.R;
import br.com.selteren.cpmtracking.bomjesus.externo.db.objeto.Objeto;
import br.com.selteren.cpmtracking.bomjesus.externo.utils.StringXmlUtils;

import java.util.List;

/**
 * Shows each object's etiqueta with a status derived from its operation code.
 */
public class ListaMovimentacaoStatusAdapter extends BaseAdapter {

    private List<Objeto> mLista;
    private final LayoutInflater mInflater;
    private final Context mContext;

    public ListaMovimentacaoStatusAdapter(final Context mContext, final List<Objeto> mLista) {
        this.mContext = mContext;
        this.mLista = mLista;
        this.mInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mLista.size();
    }

    @Override
    public Object getItem(int i) {
        return mLista.get(i);
    }

    @Override
    public long getItemId(int i) {
        return mLista.get(i).get_id();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        Objeto objeto = mLista.get(i);

        if (view == null) {
            view = mInflater.inflate(R.layout.adapter_lista_movimentacoes_status, null);

            holder = new ViewHolder();

            holder.textDocumento = view.findViewById(R.id.textDocumento);
            holder.textInfo = view.findViewById(R.id.textInfo);

            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Carrega as informações
        holder.textDocumento.setText(objeto.getEtiqueta());

        // Starts empty so an unknown code shows a blank status instead of the text left in a
        // recycled row.
        String textInfo = "";

        // "C", "E" and "EC" are the same codes counted per branch in ListaFiliaisFixaAdapter.
        if (objeto.getOperacao().equals("C")){
            textInfo = "Coleta Pendente";
        } else if (objeto.getOperacao().equals("E")){
            textInfo = "Entrega Pendente";
        } else if (objeto.getOperacao().equals("EC")){
            textInfo = "Entrega Confirmada";
        }

        holder.textInfo.setText(StringXmlUtils.getHtml(String.format("<i>%s</i>", textInfo)));

        return view;
    }

    private static class ViewHolder {
        private TextView textDocumento;
        private TextView textInfo;
    }
}

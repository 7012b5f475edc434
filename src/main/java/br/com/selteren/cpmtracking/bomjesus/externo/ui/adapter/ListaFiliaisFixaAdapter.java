package br.com.selteren.cpmtracking.bomjesus.externo.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.selteren.cpmtracking.bomjesus.externo.R;
import br.com.selteren.cpmtracking.bomjesus.externo.db.filial_fixa.FilialFixa;
import br.com.selteren.cpmtracking.bomjesus.externo.db.filial_fixa.FilialFixaModel;
import br.com.selteren.cpmtracking.bomjesus.externo.db.objeto.ObjetoModel;
import br.com.selteren.cpmtracking.bomjesus.externo.utils.StringXmlUtils;

import java.util.List;

/**
 * Lists the fixed branches with their counts of pending collection and delivery documents.
 */
public class ListaFiliaisFixaAdapter extends BaseAdapter {

    private final List<FilialFixa> mLista;
    private final LayoutInflater mInflater;
    private final Context mContext;

    public ListaFiliaisFixaAdapter(final Context mContext) {
        this.mContext = mContext;
        // The branch list is read once here. Data that changes afterwards only appears in a new
        // adapter.
        this.mLista = FilialFixaModel.getAll(this.mContext);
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
        // Rows are identified by idFilial, not by position.
        return mLista.get(i).getIdFilial();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        FilialFixa filialFixa = mLista.get(i);

        if (view == null) {
            view = mInflater.inflate(R.layout.adapter_lista_filiais_fixa, null);

            holder = new ViewHolder();

            holder.textFilial = view.findViewById(R.id.textFilial);
            holder.textHorarios = view.findViewById(R.id.textHorarios);
            holder.textEntradaTipoQted = view.findViewById(R.id.textEntradaTipoQted);
            holder.textSaidaTipoQted = view.findViewById(R.id.textSaidaTipoQted);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Carrega as informações
        holder.textFilial.setText(filialFixa.getFilial());

        CharSequence htmlTextHorarios = StringXmlUtils.getHtml(String.format("<b>Horário de atendimento: </b>%s até %s", filialFixa.getHrEntrega(), filialFixa.getHrSaida()));

        holder.textHorarios.setText(htmlTextHorarios);

        // The counts are queried on every bind, three queries per row. Entrada counts code "C".
        // Saída adds "E" and "EC", so 2 "E" and 1 "EC" show 3.
        int qtdEntrada = ObjetoModel.countDocFixo(mContext, filialFixa.getIdFilial(),"C");
        int qtdSaida = ObjetoModel.countDocFixo(mContext, filialFixa.getIdFilial(), "E") + ObjetoModel.countDocFixo(mContext, filialFixa.getIdFilial(), "EC");

        // Stores the counts on the FilialFixa held in the list, so later reads of the item see
        // these totals.
        filialFixa.setTotColeta(qtdEntrada);
        filialFixa.setTotEntrega(qtdSaida);

        holder.textEntradaTipoQted.setText(String.valueOf(filialFixa.getTotColeta()));
        holder.textSaidaTipoQted.setText(String.valueOf(filialFixa.getTotEntrega()));

        return view;
    }

    private static class ViewHolder {
        private TextView textFilial;
        private TextView textHorarios;
        private TextView textEntradaTipoQted;
        private TextView textSaidaTipoQted;
    }
}

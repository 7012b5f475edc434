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
 * Lists objects with their destination and a type label.
 */
public class ListaObjMovAdapter extends BaseAdapter {

    private List<Objeto> objetos;
    private LayoutInflater inflater;
    /**
     * Shared holder field. It is reassigned on every getView call and only refers to the current
     * row during that call.
     */
    private ViewHolder holder;
    private Context context;

    public ListaObjMovAdapter(Context context, List<Objeto> objetos) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.objetos = objetos;
        this.context = context;
    }

    @Override
    public int getCount() {
        return objetos.size();
    }

    @Override
    public Object getItem(int i) {
        return objetos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return objetos.get(i).get_id();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            // infla a view
            convertView = inflater.inflate(R.layout.lista_objmov_adapter, null);

            holder = new ViewHolder();

            holder.textDestino = convertView.findViewById(R.id.textDestino);
            holder.textTipoId = convertView.findViewById(R.id.textTipoId);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The destination is rendered as HTML.
        holder.textDestino.setText(StringXmlUtils.getHtml(objetos.get(i).getDestino()));

        // Type "1" is Objeto and "2" is Malote. Any other value blanks the text so a recycled row
        // does not keep the previous label.
        if (objetos.get(i).getTipoObjeto().equals("1")){
            holder.textTipoId.setText("Objeto");
        } else if (objetos.get(i).getTipoObjeto().equals("2")){
            holder.textTipoId.setText("Malote");
        } else {
            holder.textTipoId.setText("");
        }

        return convertView;
    }

    static class ViewHolder {
        private TextView textDestino;
        private TextView textTipoId;
    }
}

/*
 * Shows each Objeto of a list as a single text row holding its etiqueta. Rows are inflated once
 * and then recycled, with a ViewHolder kept in the view's tag so later binds skip the view lookup.
 */
package br.com.selteren.cpmtracking.bomjesus.externo.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.selteren.cpmtracking.bomjesus.externo.R;
import br.com.selteren.cpmtracking.bomjesus.externo.db.objeto.Objeto;

import java.util.List;

public class ListaObjetosColetaEntregaFilialAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<Objeto> mLista;
    private final LayoutInflater mInflater;

    /**
     * The list is held by reference, so changes made to it show after notifyDataSetChanged.
     */
    public ListaObjetosColetaEntregaFilialAdapter(Context context,  List<Objeto> lista) {
        this.mContext = context;
        this.mLista = lista;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }



    @Override
    public int getCount() {
        return mLista.size();
    }

    @Override
    public Object getItem(int position) {
        return mLista.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mLista.get(position).get_id();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The record is fetched before the recycle check because both paths, new view or reused
        // view, rebind its text.
        Objeto objeto = mLista.get(position);

        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_lista_coleta_entrega_filial, null);
            holder = new ViewHolder();
            holder.textCodigo = convertView.findViewById(R.id.textCodigo);
            convertView.setTag(holder);

        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textCodigo.setText(objeto.getEtiqueta());
        return convertView;
    }

    /**
     * Caches the single text view so findViewById runs only when a row is first inflated.
     */
    private static class ViewHolder{
        private TextView textCodigo;
    }
}

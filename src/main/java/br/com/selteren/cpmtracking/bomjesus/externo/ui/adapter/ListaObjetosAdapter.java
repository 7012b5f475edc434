/*
 * Binds a list of Objeto records to checkbox rows. Each row shows the etiqueta as the checkbox
 * text plus a type label. Every checkbox click is reported to the hosting ListaObjetos activity
 * with the record's id and its new checked state. Rows are recycled through a ViewHolder kept in
 * the view tag. The clicked record is found through the checkbox's own tag, which getView rebinds
 * on every call, so a recycled row reports the record it currently shows.
 */
package br.com.selteren.cpmtracking.bomjesus.externo.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import br.com.selteren.cpmtracking.bomjesus.externo.R;
import br.com.selteren.cpmtracking.bomjesus.externo.activity.ListaObjetos;
import br.com.selteren.cpmtracking.bomjesus.externo.db.objeto.Objeto;

import java.util.ArrayList;
import java.util.List;

public class ListaObjetosAdapter extends BaseAdapter{

	private List<Objeto> objetos;
	private List<Objeto> objetosCheck = new ArrayList<Objeto>();
	private LayoutInflater inflater;
	private Context context;
	private ViewHolder holder;

	/**
	 * The context is cast to ListaObjetos on each checkbox click, so it must be that activity.
	 */
	public ListaObjetosAdapter(Context context, List<Objeto> objetos) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.objetos = objetos;
	    this.context = context;
	}

	@Override
	public int getCount() {
		return objetos.size();
	}

	@Override
	public Object getItem(int position) {
		return objetos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return objetos.get(position).get_id();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.lista_objetos_adapter, null);

			holder = new ViewHolder();
			holder.checkObjeto = convertView.findViewById(R.id.checkObjeto);
			holder.textTipoId = convertView.findViewById(R.id.textTipoId);
			holder.textOrigem = convertView.findViewById(R.id.textOrigem);
			holder.textDestino = convertView.findViewById(R.id.textDestino);
			
			// The listener stays bound to the holder of this row's view
			final ViewHolder rowHolder = holder;
			holder.checkObjeto.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The record is read at click time instead of being captured, because the row
					// may have been recycled to another position since this listener was created.
					Objeto objeto = (Objeto) rowHolder.checkObjeto.getTag();
					objeto.setIsChecked(rowHolder.checkObjeto.isChecked());

					((ListaObjetos)context).checkObjeto(objeto.get_id(), rowHolder.checkObjeto.isChecked());
					
					Log.d("checkObjeto", "clicou: " + objeto.get_id() + " isChecked: " + rowHolder.checkObjeto.isChecked());
				}
			});
			
			convertView.setTag(holder);
		}else {
			// Get holder
			holder = (ViewHolder) convertView.getTag();
		}

		holder.checkObjeto.setTag(objetos.get(position));
		
		holder.checkObjeto.setText(objetos.get(position).getEtiqueta());
		
		// Type "1" shows Objeto and "2" shows Malote, and any other value leaves the label empty.
		// getTipoObjeto must not return null, since equals is called on it.
		if (objetos.get(position).getTipoObjeto().equals("1")) {
	    	holder.textTipoId.setText("Objeto");
	    } else if (objetos.get(position).getTipoObjeto().equals("2")){
	    	holder.textTipoId.setText("Malote");
	    } else {
	    	holder.textTipoId.setText("");
	    }
		
		// Origin and destination stay hidden on every row of this list.
		holder.textOrigem.setVisibility(View.GONE);
		holder.textDestino.setVisibility(View.GONE);

		return convertView;
	}

	static class ViewHolder {
		private CheckBox checkObjeto;
		private TextView textTipoId;
		private TextView textOrigem;
		private TextView textDestino;
	}

}

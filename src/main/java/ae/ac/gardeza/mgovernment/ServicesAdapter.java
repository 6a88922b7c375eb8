/*
 * Feeds a ListView with one row per Form, showing its service title, its instructions and a fixed
 * newform icon. getView inflates serviceitem only when no recycled view is passed in, storing a
 * ViewHolder in the new row's tag; later calls read that holder back.
 */
package ae.ac.gardeza.mgovernment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/*
 * Creates an adaptor for a form
 * 
 */
public class ServicesAdapter extends BaseAdapter {
	/**
	 * Static, so every ServicesAdapter instance shares it; constructing a new adapter replaces the
	 * list that existing adapters read.
	 */
	private static ArrayList<Form> FormArrayList;

	private Context context;

	private LayoutInflater mInflater;

	public ServicesAdapter(Context context, ArrayList<Form> results) {
		FormArrayList = results;
		mInflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return FormArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return FormArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only scratch for the current getView call; it is overwritten on each call.
	 */
	ViewHolder holder;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.serviceitem, null);
			holder = new ViewHolder();
			holder.title = (TextView)convertView.findViewById(R.id.servicetitle);
			holder.description = (TextView)convertView.findViewById(R.id.servicedetail);
			holder.icon = (ImageView)convertView.findViewById(R.id.icon);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder)convertView.getTag();
		}
		holder.title.setText(FormArrayList.get(position).getServiceTitle());
		holder.description.setText(FormArrayList.get(position).getInstructions());
		holder.icon.setImageResource(R.drawable.newform);

		return convertView;
	}

	static class ViewHolder {
		TextView title;
		TextView description;
		ImageView icon;
	}
}

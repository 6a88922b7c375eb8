/*
 * Turns a list of JSON field descriptions into form rows for a list view. Each row is a horizontal
 * layout holding a label, then an input picked by the object's "type" key: a text box, or a radio
 * group built from its "radioButtons" array. getView builds a row once, keeps the new widgets in a
 * ViewHolder set as the row's tag, and sets the label from "name" on every call. selectFieldType
 * writes into the shared holder field, so it may only run right after getView has put a fresh
 * holder there.
 */
package ae.ac.gardeza.mgovernment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormAdapter extends BaseAdapter {
	private ArrayList<JSONObject> jsonObjectsArrayList;
	ViewHolder holder;
	private LayoutInflater mInflater;
	private Context context;

	static class ViewHolder {
		TextView myTextView;
		EditText myEditText;
		RadioGroup myRadioGroup;
		ArrayList<RadioButton> myRadioButton;
		TextView errorTextView;
	}

	public FormAdapter(Context context, ArrayList<JSONObject> results) {
		jsonObjectsArrayList = results;
		mInflater = LayoutInflater.from(context);
		this.context = context;
		
	}

	public int getCount() {
		return  jsonObjectsArrayList.size();
	}

	public Object getItem(int position) {
		return jsonObjectsArrayList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	// Each field builds its own input, so a row is only reused for the same position.
	@Override
	public int getViewTypeCount() {
		// An adapter must report at least one view type, so an empty list still returns 1 rather
		// than 0.
		return Math.max(1, getCount());
	}

	@Override
	public int getItemViewType(int position) {
		// Valid because every position is below getCount(), which is also the type count.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			holder = new ViewHolder();
			// The field's JSON is read only when a row is first built; reused rows keep the input
			// made for this same position.
			JSONObject jObj = jsonObjectsArrayList.get(position);
			holder.myTextView= new TextView(context);
			layout.addView(holder.myTextView);
			convertView = layout;
			try {
				String fieldType = jObj.getString("type");
				// A missing "type" key throws and leaves a row with only the label; an
				// unrecognised type string adds no input either.
				selectFieldType(fieldType,jObj,layout);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			convertView.setTag(holder);
		} else {
			// The tag restores the holder made when this row was built, so the label below updates
			// the right TextView.
			holder = (ViewHolder) convertView.getTag();
		}
	
		//IMPORTANT: we still have to set the labels when reusing views.
		try {
			holder.myTextView.setText(jsonObjectsArrayList.get(position).getString("name"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return convertView;
	}

	private void selectFieldType(String fieldType, JSONObject jsonObject, LinearLayout layout) {
		if(fieldType.equals("EditText")){
			holder.myEditText = new EditText(context);
			// FILL_PARENT width lets the text box take the rest of the row after the label.
			LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			holder.myEditText.setLayoutParams(lparams);
			layout.addView(holder.myEditText);
			
		}else if(fieldType.equals("RadioGroup")){
			holder.myRadioGroup = new RadioGroup(context);
			JSONArray jArray;
			try {
				// If "radioButtons" is missing, or any button lacks "name", the exception skips
				// the remaining buttons. The group is then never added to the row, because that
				// addView comes after the loop.
				jArray = jsonObject.getJSONArray("radioButtons");
				
				 holder.myRadioButton = new ArrayList<RadioButton>();
				 for(int i = 0; i<jArray.length();i++){
					 JSONObject jObject=jArray.getJSONObject(i);  // Get object for each JSON node.
					 RadioButton rb = new RadioButton(context);
					 rb.setText(jObject.getString("name"));
					 holder.myRadioButton.add(rb);
					 holder.myRadioGroup.addView(rb);
				 }
					layout.addView(holder.myRadioGroup);
				
			} catch (JSONException e) {
				e.printStackTrace();
			} 
		} 
			
	}

	
}

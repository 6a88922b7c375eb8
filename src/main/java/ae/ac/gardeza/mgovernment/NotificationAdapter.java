/*
 * Supplies the rows of a notification ListView from a list of TableItem objects. The constructor
 * copies each item's title, detail and icon type into three parallel lists, each at the same index
 * as in the source list. getView inflates a row, fills its two text views from those lists and
 * picks a drawable through Chooseicon. The parallel lists are filled only in the constructor,
 * while getCount and getItem read the passed list directly, so the two must stay the same size.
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

// Adapter for the notification panel list view. 
public class NotificationAdapter extends BaseAdapter {

	private Context fContext;
	private ArrayList<Object> AllTableItems;

	private ArrayList<String> TitleList = new ArrayList<String>();
	private ArrayList<String> DetailList = new ArrayList<String>();
	private ArrayList<Integer> IconTypeList = new ArrayList<Integer>();

	private LayoutInflater fInflater = null;

	public NotificationAdapter(Context aContext, ArrayList<Object> aTable) {

		fContext = aContext;
		AllTableItems = aTable;

		// Every element must be a TableItem; any other object fails the cast with a
		// ClassCastException.
		for (int i = 0; i < aTable.size(); i++) {
			TableItem item = (TableItem)aTable.get(i);

			DetailList.add(i, item.getDetail());
			IconTypeList.add(i, item.getIconType());
			TitleList.add(i, item.getTitle());
		}

		fInflater = (LayoutInflater)fContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {

		return AllTableItems.size();
	}

	@Override
	public Object getItem(int i) {

		return AllTableItems.get(i);
	}

	@Override
	public long getItemId(int i) {

		return i;
	}

	// Create different icons depending on the IconType int stored in a TableItem object. -- @link TableItem()
	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		TableItem item = (TableItem)AllTableItems.get(i);
		// A new row is inflated on every call; the recycled view passed in is ignored.
		View ItemView = fInflater.inflate(R.layout.listitem, viewgroup, false);

		TextView ItemName = (TextView)ItemView.findViewById(R.id.itemtitle);
		ItemName.setText(TitleList.get(i));

		TextView ItemDetail = (TextView)ItemView.findViewById(R.id.detail);
		ItemDetail.setText(DetailList.get(i));

		ImageView ItemIcon = (ImageView)ItemView.findViewById(R.id.icon);
		ItemIcon.setImageResource(Chooseicon(IconTypeList.get(i)));

		return ItemView;
	}

	/**
	 * Maps an icon type to a drawable: 1 gives ticky, 2 gives cross, and 0, 3 to 5 and any other
	 * value give newicon.
	 */
	private int Chooseicon(Integer icon) {
		int choosenicon;

		switch (icon) {
			case 0:
				choosenicon = R.drawable.newicon;
				break;
			case 1:
				choosenicon = R.drawable.ticky;
				break;
			case 2:
				choosenicon = R.drawable.cross;
				break;
			case 3:
				choosenicon = R.drawable.newicon;
				break;
			case 4:
				choosenicon = R.drawable.newicon;
				break;
			case 5:
				choosenicon = R.drawable.newicon;
				break;
			default:
				choosenicon = R.drawable.newicon;
				break;
		}
		return choosenicon;
	}

}

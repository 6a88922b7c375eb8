package ae.ac.gardeza.mgovernment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * An adapter for attached item
 */
public class AttachedItemAdapter extends BaseAdapter {
	
	//title list
	private ArrayList<String> TitleList = new ArrayList<String>();
	
	//icon list
	private ArrayList<Integer> IconList = new ArrayList <Integer>();
	
	//item id list
	private ArrayList<Integer> IdList = new ArrayList<Integer>(); 
	
	private LayoutInflater fInflater = null;
	
	//context for this adapter
	private Context fContext;
	
	//all table items
	private ArrayList<Object> AllTableItems;
	
	private boolean AttachedStatus;

	/**
	 * A constructor for the attached item adapter
	 * 
	 * @param aContext
	 * @param aTable
	 * @param aAttachedStatus
	 */
	public  AttachedItemAdapter (Context aContext, ArrayList<Object> aTable,boolean aAttachedStatus) {
		fContext = aContext;
		AllTableItems = aTable;

		// Every element must be an AttachedItem or the cast throws. Titles, icons and ids are
		// copied once here, so later changes to the items or the list are not seen by getView.
		for (int i = 0; i < aTable.size(); i++) {
			AttachedItem item = (AttachedItem) aTable.get(i);

			IconList.add(i, item.getIcon());
			IdList.add(i, item.getItemId());
			TitleList.add(i, item.getTitle());
		}
		fInflater = (LayoutInflater) fContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		AttachedStatus=aAttachedStatus;
	}

	//accessor methods
	
	@Override
	public int getCount() {
		// The count comes from the live list while the rows read the copied lists, so adding to
		// the passed list after construction makes getView index past the copies.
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

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		AttachedItem item = (AttachedItem) AllTableItems.get(i);
		// A fresh row is inflated on every call and the recycled view is ignored.
		View ItemView = fInflater.inflate(R.layout.attacheditem,
				viewGroup, false);

		TextView ItemName = (TextView) ItemView
				.findViewById(R.id.filetitle);
		ItemName.setText(TitleList.get(i));
		
		ImageView ItemIcon = (ImageView)ItemView.findViewById(R.id.icon);
		ItemIcon.setImageResource(Chooseicon(IconList.get(i)));
		
		ImageView deleteButton=(ImageView) ItemView.findViewById(R.id.delete);
		// The delete button gets a listener that does nothing, so tapping it changes no data.
		View.OnClickListener dis=new View.OnClickListener() {
			
    		@Override
    		public void onClick(View v) {
 
    		}
    		
    	};
		deleteButton.setOnClickListener(dis);
		ImageView DeleteIcon = (ImageView)ItemView.findViewById(R.id.delete);
		if (AttachedStatus==true)
		{
			DeleteIcon.setVisibility(View.VISIBLE);
		}
		else
		{
			// INVISIBLE keeps the space of the delete icon, unlike GONE, so the title and icon
			// stay in the same place whatever the status.
			DeleteIcon.setVisibility(View.INVISIBLE);  // create the blank space to make the image in the center
		}

		
		
		return  ItemView;
		
	}
	
	/**
	 * this will choose the appropriate icon to be set to a file name
	 * 
	 */
	private int Chooseicon(Integer icon) {
	    int choosenicon;
	    // Unboxing a null icon throws a NullPointerException here. Codes other than 0, 1 and 2 all
	    // fall back to the default icon.
	    switch (icon) {
	    case 0:
	        choosenicon = R.drawable.jpgicon;
	        break;
	    case 1:
	        choosenicon = R.drawable.pdficon;
	        break;
	    case 2:
            choosenicon = R.drawable.attachicon;
            break;
	    
	    default:
	        choosenicon = R.drawable.newicon;
	        break;
	    }
	    return choosenicon;
	}


}

/*
 * Feeds a grid of Person entries: each cell is inflated from the dependencyfolder layout and shows
 * the full name, a gender ribbon and a shelf image picked from the cell's position in rows of
 * three. The constructor also copies names, genders and other details into parallel lists, but
 * getView reads straight from the Person list. getView inflates a new view on every call instead
 * of reusing the one passed in.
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

public class DepenciesAdapter extends BaseAdapter {
	
	//first name list
	private ArrayList<String> FirstNameList = new ArrayList<String>();
	
	//last name list
	private ArrayList<String> LastNameList = new ArrayList <String>();
	
	//gender list
	private ArrayList <String> GenderList = new ArrayList <String>(); 
	
	//other details list
	private ArrayList <Object> OtherDetailsList = new ArrayList <Object>();
	private LayoutInflater fInflater = null;
	
	private Context fContext;
	
	private ArrayList<Object> AllPersons;
	
	public DepenciesAdapter(Context aContext, 
			 ArrayList<Object> aPersonList) {
		fContext = aContext;
		AllPersons = aPersonList ;
		
		for (int i=0; i<AllPersons.size(); i++)
		{
			Person person = (Person)AllPersons.get(i);
			
			FirstNameList.add(i, person.getFirstName());
			LastNameList.add(i, person.getLastName());
			GenderList.add(i, person.getGender());
			OtherDetailsList.add(i, person.getOtherDetails ());
						
		}
		
		fInflater = (LayoutInflater) fContext
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
			return AllPersons.size();
	}

	@Override
	public Object getItem(int i) {
		
		return AllPersons.get(i);
	}

	@Override
	public long getItemId(int i) {
		return  i;
	}
	
	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		Person p = (Person)AllPersons.get(i);
		
		View ItemView = fInflater.inflate(R.layout.dependencyfolder,
				viewGroup, false);
		TextView PersonName=(TextView)ItemView.findViewById(R.id.personname);
		PersonName.setText(p.getFirstName()+" "+p.getLastName());

		ImageView GenderRibbon = (ImageView)ItemView.findViewById(R.id.genderribbon);
		// Inside full rows, index 0 mod 3 takes the left end, 2 mod 3 the right end and the rest
		// the centre; e.g. indices 0, 1, 2 give left, centre, right.
		ImageView shelftype = (ImageView)ItemView.findViewById(R.id.shelf);
		
		
		// The male ribbon is used for "Male" or the other literal in this test; any other value,
		// including an empty string, gets the female one.
		if(p.getGender().equals("Male") || p.getGender().equals("\u00ff\u221e\u0178\u00c9\u00ff\u00b1")  )
			GenderRibbon.setImageResource(R.drawable.maleribbon);
		else
			GenderRibbon.setImageResource(R.drawable.femaleribbon);
		
		
		
		// set gird shelf type;
		if((i+1)%3 ==0)
			shelftype.setImageResource(R.drawable.rightside);
		else if(i%3 ==0)
			shelftype.setImageResource(R.drawable.leftside);
		else
			shelftype.setImageResource(R.drawable.centrino);
		
		
		//Set the last shelf
		if(getCount()%3 != 0)
		{
			// Example: with 5 items, 5 % 3 = 2 and 6 % 3 = 0, so index 4 is switched from centre
			// to the right end and index 3 keeps the left end, closing a two-cell last row.
			if((getCount()+1)%3 == 0)
			{
				if(i == (getCount()-1))
					shelftype.setImageResource(R.drawable.rightside);
				if(i == (getCount()-2))
					shelftype.setImageResource(R.drawable.leftside);
			}
			else 
			{
				// Example: with 4 items, 4 % 3 = 1, so the lone last cell at index 3 gets the
				// single shelf image instead of the left end.
				if(i==(getCount()-1))
					shelftype.setImageResource(R.drawable.shelf);
			}
		}
		
		

		return  ItemView;
		
	}

}

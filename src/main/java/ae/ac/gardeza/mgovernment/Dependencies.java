/*
 * Shows the dependents of one stored user as a three-column grid of Person entries and lets the
 * user add, open or delete them. The grid is built by getDependencies from the person IDs the
 * database adapter returns for mainUserId. The same sequence of reading the IDs, rebuilding the
 * list and setting a new adapter runs after a deletion and whenever a started profile screen
 * returns. Adding opens the profile screen with an ID one above the largest stored ID, while
 * tapping opens it with the chosen person's ID.
 */
package ae.ac.gardeza.mgovernment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;

public class Dependencies extends Activity {
	
	ScrollView shelfscroll;
	
	ImageView addDependency;
	GridView depencieslist;
	/**
	 * Holds Person objects in the same order as the IDs they were built from, and is replaced, not
	 * edited, on each rebuild.
	 */
	ArrayList<Object> DependencyObjects;
	
	MediaPlayer mp;
	DatabaseAdapter handler;
	/**
	 * 0 when the default locale's display language reads "English", otherwise 1; passed as the
	 * language argument of getProfileByIdAndLanguage.
	 */
	int language=0;

	/**
	 * The owner whose dependents are listed; every ID lookup in this class uses it, and nothing
	 * here changes it from 0.
	 */
	int mainUserId = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_dependencies);
		
		// The completion listener set at the end of onCreate releases this player once it
		// finishes.
		mp = MediaPlayer.create(this, R.raw.cliok);
		// getDisplayLanguage names the language in the default locale itself, so only an English
		// locale yields "English" and any other locale gives 1.
		if(Locale.getDefault().getDisplayLanguage().equals("English")){language=0;}else{language=1;}
		
		addDependency = (ImageView) findViewById(R.id.attachButton);
		
		handler = new DatabaseAdapter(this);
		depencieslist = (GridView) findViewById(R.id.gridView);
        
        // personIDs is read once here for the grid; the add-button listener below reads the IDs
        // again at each press, so that it finds the largest ID stored by then.
        final ArrayList<Integer> personIDs = handler.getPersonIdsOfDependendencies(mainUserId);
        
		DependencyObjects = getDependencies(personIDs);
		
		depencieslist.setNumColumns(3);
		
		DepenciesAdapter myAdapter = new DepenciesAdapter(this, DependencyObjects );
		depencieslist.setAdapter(myAdapter);

		addDependency.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The IDs are read again at each press, so the new ID accounts for persons added
				// since the grid was built.
				ArrayList<Integer> personIDs = handler.getPersonIdsOfDependendencies(mainUserId);
				Intent intent = new Intent(Dependencies.this, DependencyProfileActivity.class);
				int max;
				// Gets The Largest Value Of All Existing Persons
				if(personIDs.size()!=0) {
					max = personIDs.get(0);
					// Each pass compares the element after i, so with IDs [3, 7, 5] max starts at
					// 3, becomes 7 and stays 7, giving 8 as the new ID; an empty list gives 1.
					for (int i = 0; i < personIDs.size(); i++) {
						if (i + 1 < personIDs.size()) {
							int temp = personIDs.get(i + 1);
							if (temp > max) {
								max = temp;
							}
						}
					}
				}
				else
					max = 0;
				// increment the result to get a new value starting
				// from the largest value
				int nextPersonId = max + 1;
				intent.putExtra("personId", nextPersonId);
				// Request code 1 marks a new person, yet onActivityResult rebuilds the grid
				// whatever code returns.
				startActivityForResult(intent, 1);
			}
		});

		depencieslist.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View v,int position, long id){
				// Each tap creates its own player for the click sound, separate from mp, and
				// releases it once played.
				MediaPlayer sound = MediaPlayer.create(Dependencies.this, R.raw.cliok);
				sound.start();
				sound.setOnCompletionListener(new OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}
				});
				// The cast assumes the grid's adapter hands back the Person built for that
				// position.
				Person personselected = (Person) depencieslist.getItemAtPosition(position);  
				int personID = personselected.getPersonId();
				
				Intent intent = new Intent(Dependencies.this, DependencyProfileActivity.class);
				intent.putExtra("personId", personID);
				startActivityForResult(intent, 2);
			}
		});
		
		depencieslist.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
				
				// Declared final so the dialog's Yes handler, which runs later, can read the
				// chosen person and name.
				final Person personselected = (Person) depencieslist.getItemAtPosition(position);  
				final String firstName = personselected.getFirstName();
				
				new AlertDialog.Builder(Dependencies.this)
				.setTitle("Delete entry")
				.setMessage("Are you sure you want to delete " + firstName + " ?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
				{public void onClick(DialogInterface dialog, int which) {
	                    
					// Continue with delete operation
					
					// Update Table
					int personID = personselected.getPersonId();
					handler.deletePerson(personID);
					
					// Prompt the user of the successful deletion
					Toast.makeText(Dependencies.this, firstName+" has been deleted!", Toast.LENGTH_LONG).show();
					
					
					// Update Grid View
					ArrayList<Integer> IDs = handler.getPersonIdsOfDependendencies(mainUserId);

					// Rebuilds from freshly read IDs rather than removing one entry, so the grid
					// matches the database after the delete.
					DependencyObjects = getDependencies(IDs);					

					depencieslist.setNumColumns(3);
					
					DepenciesAdapter my_Adapter = new DepenciesAdapter(Dependencies.this, DependencyObjects);
					// A new adapter is set rather than notifying the old one, since
					// DependencyObjects now points to a new list.
					depencieslist.setAdapter(my_Adapter);  
				}   
				
				}).setNegativeButton("No", new DialogInterface.OnClickListener() 
				{   public void onClick(DialogInterface dialog, int which) 
				{   }   }).show();
		
				// The long press is consumed, so no item click follows it.
				return true;
			}
		}); 
		mp.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
 }
 
 /**
  * Looks up by list index, not person ID, and joins first and last name in the toast with no space
  * between them.
  */
 public void handleclickfor(int id)
	{
		Person selectedPerson = (Person) DependencyObjects.get(id);
		Toast.makeText(getApplicationContext(),
		    "You Clicked on:\n"+selectedPerson.getFirstName() + selectedPerson.getLastName(), 
		    Toast.LENGTH_SHORT).show();
	}
 
	/**
	 * For each ID, reads that person's profile entries and keeps the value of the entry with type
	 * 4 as first name, 6 as last name and 27 as gender. A later entry of the same type overwrites
	 * an earlier one, and missing types stay "". Both language branches apply the same mapping,
	 * and a language other than 0 or 1 leaves all three empty.
	 */
	private ArrayList<Object> getDependencies(ArrayList<Integer> personIDs) {
		ArrayList<Object> data = new ArrayList<Object>();
		for (int i = 0; i < personIDs.size(); i++) {
			ArrayList<Information> aDependencyInfo = handler.getProfileByIdAndLanguage(personIDs.get(i),language);
			String firstName = "";String lastName = "";String gender = "";
			//loop through user information to get the first name, last name and gender
			if(language==0){
			for (int j = 0; j < aDependencyInfo.size(); j++) {
				 if(aDependencyInfo.get(j).getInfoTypeID() == 4){
						firstName = aDependencyInfo.get(j).getInfoValue();
					}
					else if(aDependencyInfo.get(j).getInfoTypeID() == 6){
						lastName = aDependencyInfo.get(j).getInfoValue();
					}
					else if (aDependencyInfo.get(j).getInfoTypeID() == 27) {
						gender = aDependencyInfo.get(j).getInfoValue();
					}
			}
			}else if (language==1) {
				for (int j = 0; j < aDependencyInfo.size(); j++) {
					 if(aDependencyInfo.get(j).getInfoTypeID() == 4){
							firstName = aDependencyInfo.get(j).getInfoValue();
						}
						else if(aDependencyInfo.get(j).getInfoTypeID() == 6){
							lastName = aDependencyInfo.get(j).getInfoValue();
						}
						else if (aDependencyInfo.get(j).getInfoTypeID() == 27) {
							gender = aDependencyInfo.get(j).getInfoValue();
						}
				}
			}
			// Inserting at i appends, because data already holds i entries, so list order equals
			// ID order.
			data.add(i, new Person(personIDs.get(i), firstName, lastName, gender));
		}
		return data;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for both request codes and any result code, so every return from the profile screen
		// refreshes the list.
		ArrayList<Integer> IDs = handler.getPersonIdsOfDependendencies(mainUserId);
		DependencyObjects = getDependencies(IDs);
		
		depencieslist.setNumColumns(3);
		
		DepenciesAdapter my_Adapter = new DepenciesAdapter(this, DependencyObjects);
		depencieslist.setAdapter(my_Adapter);
	}
	
	@Override
	protected void onDestroy() {
		mp.release();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}

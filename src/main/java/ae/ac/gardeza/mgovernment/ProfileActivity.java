/*
 * Shows and edits the profile for user id 0 as a table with one row per Information record. The
 * layout is mirrored between English (language 0) and any other device language (language 1). Rows
 * come from one of three paths: default fields created and stored on the first manual entry,
 * records already held by the DatabaseAdapter, or a JSON array that RequestTask fetches for a
 * typed unified number and stores before the table is rebuilt from the database. Each row keeps
 * its record as JSON in its tag. Save decodes that tag, copies the input's current value into the
 * record and writes it back, but only when no row shows the "X" validation mark. A captured
 * signature is stored as two records, and dragging the paperclip far enough left opens
 * DocumentManager.
 */
package ae.ac.gardeza.mgovernment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields below hold views found in onCreate, plus state shared by the click and touch
 * listeners and by RequestTask.
 */
public class ProfileActivity extends Activity {
	
	// variables for drawing the table depending on the specified language
	
	TableLayout tableLayout;
	/**
	 * Set to 0 when the default locale's display language is exactly "English", otherwise 1. It
	 * chooses the default field list, the column order of every row, the spinner prompts and the
	 * country names.
	 */
	int language;
	EditText unifiedNumberEditText;
	RadioButton unifiedNumberRadioButton;
	RadioButton manualEnteryRadioButton;
	Button okButton;
	Button saveButton;

	/**
	 * Fixed at 0 in onCreate. It is used both when creating default records and when reading the
	 * profile back after manual entry or a server fetch.
	 */
	int userID;
	/**
	 * Created in onCreate with this activity as context; every read and write of profile records
	 * goes through it.
	 */
	DatabaseAdapter handler;
	
	Gson mGson;

	// Progress Bar
	ProgressBar mProgressBar;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Request code 1 is the one the signature button passes to startActivityForResult, so only
	    // a result from that launch is handled here.
	    if (requestCode == 1) {

	        if(resultCode ==  RESULT_OK) {
	        	
	        	Information signature, signatureImage;

	        	// The extras are stored exactly as SignatureActivity returned them.
	        	String newSignature = data.getStringExtra("signature");
	        	String newSignatureImage = data.getStringExtra("signatureImage");
	        	
	        	// The signature text and image are stored as two records, each with the same
	        	// placeholder dates, at the type ids 50 and 51.
	        	signature = new Information(0, 
	        			"TimeSeries", "Signature", newSignature, "NoValue", 
	        			"NoValue", 50, 0, "0000-00-00", "0000-00-00", 0, 0L, "NoValue");

	        	signatureImage = new Information(0, 
	        			"Image", "SignatureImage", newSignatureImage, "NoValue", 
	        			"NoValue", 51, 0, "0000-00-00", "0000-00-00", 0, 0L, "NoValue");
	        	
	        	// Both records pass 0 in the argument positions where the profile rows pass userID
	        	// and language, whatever the current display language is.
	        	handler.addInformation(signature);
	        	handler.addInformation(signatureImage);
	        }
	        // A cancelled capture only shows a toast; nothing is written.
	        if (resultCode == RESULT_CANCELED) {    
	             Toast.makeText(getApplicationContext(), "No Signature Captured", Toast.LENGTH_LONG).show();
	        }
	    } 
	}
	
	Button signatureButton;
	Button clearProfile;
	
	ImageView paperclip, rope;
	/**
	 * Together with the next two fields, this tracks the paperclip drag: the X of the previous
	 * event, the X of the current event, and whether the rope already opened DocumentManager
	 * during this touch.
	 */
	double initialTouchPosition;
	double currentTouchPosition;
	boolean reachedFlagPosition = false;
	
	String toJSON;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because Android only accepts window feature
		// requests before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_profile);
		tableLayout = (TableLayout) findViewById(R.id.scrollViewTableLayout);

		// getDisplayLanguage names the language in the default locale itself, so only an English
		// device yields "English". Every other language, Arabic or not, gets the Arabic layout
		// (1).
		String langString = Locale.getDefault().getDisplayLanguage();
		if (langString.equals("English")) {
			language = 0;
		} else {
			language = 1;
		}
		userID = 0;

		handler = new DatabaseAdapter(this);
		
		// -(Buttons)-
		
		unifiedNumberRadioButton = (RadioButton) findViewById(R.id.unifiedNumberRB);
		okButton = (Button) findViewById(R.id.oKButton);
		saveButton = (Button) findViewById(R.id.savebutton);
		signatureButton = (Button) findViewById(R.id.signatureButton);
		clearProfile = (Button) findViewById(R.id.clearProfile);
		manualEnteryRadioButton = (RadioButton) findViewById(R.id.manuallyRB);

		// -(EditText)-
		unifiedNumberEditText = (EditText) findViewById(R.id.unifiedNumEditText);
		
		// -(GSON & Progress Bar)- 
		mGson = new Gson();
		// The bar is created in code and starts hidden. The OK button makes it visible and
		// onPostExecute hides it again.
		mProgressBar = new ProgressBar(this);
		mProgressBar.setVisibility(ProgressBar.GONE);
		
		// -(signatureButton)-
		signatureButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(ProfileActivity.this, SignatureActivity.class);
				// The captured signature comes back through onActivityResult with request code 1.
				startActivityForResult(myIntent, 1);
			}
		});
		
		//-(clearProfile)-
		
		clearProfile.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The stored records are cleared first, then the visible rows, so the table no
				// longer shows the cleared data.
				handler.cleanDatabase();
				tableLayout.removeAllViews();
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.profile_cleared), Toast.LENGTH_LONG).show();
			}
		});
		
		// -(manualEnteryRadioButton)-

		manualEnteryRadioButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				// Manual entry turns off the unified-number field and the OK button, then empties
				// the table so the rebuilt rows are not added after old ones.
				unifiedNumberEditText.setFocusable(false);
				okButton.setEnabled(false);
				tableLayout.removeAllViews();

				// Check the database for the profile data according to its user
				// id and language.
				final ArrayList<Information> profile = handler
						.getProfileByIdAndLanguage(userID, language);

			// If the number of items in the profile is zero, then either the user is entering information
			// for the first time or the user deleted the profile.
				
				if (profile.size() == 0) {
					// Each default record carries its input type, label, "NoValue" as an empty
					// value, a validation pattern, a domain for spinners and radio groups, and a
					// numeric type id. The Arabic list below uses the same type ids in the same
					// order.
					if (language == 0) {
						profile.add(new Information(userID, "EditText", "Unified Number", "NoValue", "[0-9]+", "NoValue", 22, language,"0000-00-00", "0000-00-00",0, 0L, "NoValue"));
						profile.add(new Information(userID, "EditText", "First Name", "NoValue", "[A-Z][a-z]+", "NoValue", 4, language,"0000-00-00", "0000-00-00",0, 0L, "NoValue"));
						profile.add(new Information(userID, "EditText", "Middle Name", "NoValue", "[A-Z][a-z]+", "NoValue", 5, language,"0000-00-00", "0000-00-00",0, 0L, "NoValue"));
						profile.add(new Information(userID, "EditText", "Last Name", "NoValue", "[A-Z][a-z]+", "NoValue", 6, language,"0000-00-00", "0000-00-00",0, 0L, "NoValue"));
						profile.add(new Information(userID, "EditText", "Home Number", "NoValue", "\\d{2}-\\d{7}", "NoValue", 7, language,"0000-00-00", "0000-00-00",0, 0L, "NoValue"));
						profile.add(new Information(userID, "EditText", "Office Number", "NoValue", "\\d{2}-\\d{7}", "NoValue", 8, language,"0000-00-00", "0000-00-00",0, 0L, "NoValue"));
						profile.add(new Information(userID, "EditText", "Fax Number", "NoValue", "\\d{2}-\\d{7}", "NoValue", 9, language,"0000-00-00", "0000-00-00",0, 0L, "NoValue"));
						profile.add(new Information(userID, "EditText", "P. O. Box", "NoValue", "[0-9]+", "NoValue", 10, language,"0000-00-00", "0000-00-00",0, 0L, "NoValue"));
						profile.add(new Information(userID, "EditText", "Address", "NoValue", "[A-Za-z0-9 ,./-]+", "NoValue", 11, language,"0000-00-00", "0000-00-00",0, 0L, "NoValue"));
						profile.add(new Information(userID, "EditText", "Email", "NoValue", "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$", "NoValue", 12, language,"0000-00-00", "0000-00-00",0, 0L, "NoValue"));
						// Religion options are a JSON array of objects keyed "r", which is the key
						// the non-country Spinner branch of selectFieldType reads.
						profile.add(new Information(userID, "Spinner", "Religion",  "NoValue", "NoValue", "[{r:'Islam'},{r:'Christianity'},{r:'Judaism'},{r:'Hinduism'},{r:'Other'}]", 14, language,"0000-00-00", "0000-00-00",0, 0L, "NoValue"));
						profile.add(new Information(userID, "EditText", "Driver's License No.", "NoValue", "[0-9]+", "NoValue", 15, language,"0000-00-00", "0000-00-00",0, 0L, "NoValue"));
						profile.add(new Information(userID, "EditText", "Emirates ID Number", "NoValue", "[0-9]+", "NoValue", 16, language,"0000-00-00", "0000-00-00",0, 0L, "NoValue"));
						// The domain "countries" makes selectFieldType build the country list
						// instead of parsing JSON.
						profile.add(new Information(userID, "Spinner", "Country of Origin", "NoValue", "NoValue", "countries", 17, language,"0000-00-00", "0000-00-00",0, 0L, "NoValue"));
						profile.add(new Information(userID, "Spinner", "Citizenship","NoValue", "NoValue", "countries", 18, language,"0000-00-00", "0000-00-00",0, 0L, "NoValue"));
						profile.add(new Information(userID, "Spinner", "Other Nationality 1","NoValue", "NoValue", "countries", 19, language,"0000-00-00", "0000-00-00",0, 0L, "NoValue"));
						profile.add(new Information(userID, "Spinner", "Other Nationality 2","NoValue", "NoValue", "countries", 20, language,"0000-00-00", "0000-00-00",0, 0L, "NoValue"));
						profile.add(new Information(userID, "Spinner", "Other Nationality 3","NoValue", "NoValue", "countries", 21, language,"0000-00-00", "0000-00-00",0, 0L, "NoValue"));
						profile.add(new Information(userID, "EditText", "Visa File No.", "NoValue", "[0-9]+", "NoValue", 23, language,"0000-00-00", "0000-00-00",0, 0L, "NoValue"));
						profile.add(new Information(userID, "EditText", "Sponsor", "NoValue", "[A-Za-z]+", "NoValue", 24, language,"0000-00-00", "0000-00-00",0, 0L, "NoValue"));
						profile.add(new Information(userID, "EditText", "Passport Number", "NoValue", "^[a-z0-9_-]{3,15}$", "NoValue", 25, language,"0000-00-00", "0000-00-00",0, 0L, "NoValue"));
						profile.add(new Information(userID, "EditText", "Occupation", "NoValue", "[A-Za-z]+", "NoValue", 26, language,"0000-00-00", "0000-00-00",0, 0L, "NoValue"));
						// Gender options are keyed "name", which is the key the RadioGroup branch
						// reads. The stored value is later compared with these texts.
						profile.add(new Information(userID, "RadioGroup", "Gender", "NoValue","NoValue", "[{name:'Female'},{name:'Male'}]", 27, language,"0000-00-00", "0000-00-00",0, 0L, "NoValue"));
						
						// Build the profile
						engBuildProfile(profile);
						
						// Add all the fields to the database
						for (int i = 0; i < profile.size(); i++) {
							// Each default record is written so that later clicks find a non-empty
							// profile and take the rebuild branch.
							handler.addInformation(profile.get(i));
						}

					} else if (language == 1) {
						profile.add(new Information(userID, "EditText", "الرقم الموحد", "NoValue", "[0-9]+", "NoValue", 22, language,"0000-00-00", "0000-00-00",0, 0L, "NoValue"));
						// The three Arabic name fields have "NoValue" as their pattern, so their
						// watcher never shows an X.
						profile.add(new Information(userID, "EditText", "الاسم الاول", "NoValue", "NoValue", "NoValue", 4, language,"0000-00-00", "0000-00-00",0, 0L, "NoValue"));
						profile.add(new Information(userID, "EditText", "اسم الأب", "NoValue","NoValue", "NoValue", 5, language,"0000-00-00", "0000-00-00",0, 0L, "NoValue"));
						profile.add(new Information(userID, "EditText", "الاسم الاخير", "NoValue","NoValue", "NoValue", 6, language,"0000-00-00", "0000-00-00",0, 0L, "NoValue"));
						profile.add(new Information(userID, "EditText", "رقم المنزل", "NoValue","\\d{2}-\\d{7}", "NoValue", 7, language,"0000-00-00", "0000-00-00",0, 0L, "NoValue"));
						profile.add(new Information(userID, "EditText", "رقم المكتب", "NoValue","\\d{2}-\\d{7}", "NoValue", 8, language,"0000-00-00", "0000-00-00",0, 0L, "NoValue"));
						profile.add(new Information(userID, "EditText", "رقم الفاكس", "NoValue","\\d{2}-\\d{7}", "NoValue", 9, language,"0000-00-00", "0000-00-00",0, 0L, "NoValue"));
						profile.add(new Information(userID, "EditText", "صندوق بريد", "NoValue","[0-9]+", "NoValue", 10, language,"0000-00-00", "0000-00-00",0, 0L, "NoValue"));
						profile.add(new Information(userID, "EditText", "لعنوان", "NoValue","[\\u0600-\\u06FFA-Za-z0-9 ,./-]+", "NoValue", 11, language,"0000-00-00", "0000-00-00",0, 0L, "NoValue"));
						profile.add(new Information(userID, "EditText", "بريد الكتروني", "NoValue","^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$", "NoValue", 12, language,"0000-00-00", "0000-00-00",0, 0L, "NoValue"));
						// The Arabic religion options use the same "r" key as the English list.
						profile.add(new Information(userID, "Spinner", "الديانة", "NoValue","NoValue", "[{r:'مسلم'},{r:'مسيحي'},{r:'يهودي'},{r:'هندوسي'},{r:'أخرى'}]", 14, language,"0000-00-00", "0000-00-00", 0, 0L, "NoValue"));
						profile.add(new Information(userID, "EditText", "رقم رخصة القيادة", "NoValue","[0-9]+", "NoValue", 15, language,"0000-00-00", "0000-00-00",0, 0L, "NoValue"));
						profile.add(new Information(userID, "EditText", "رقم بطافة الهوية", "NoValue","[0-9]+", "NoValue", 16, language,"0000-00-00", "0000-00-00",0, 0L, "NoValue"));
						profile.add(new Information(userID, "Spinner", "الموطن الأصلي", "NoValue","NoValue", "countries", 17, language,"0000-00-00", "0000-00-00",0, 0L, "NoValue"));
						profile.add(new Information(userID, "Spinner", "الدولة المواطنة", "NoValue","NoValue", "countries", 18, language,"0000-00-00", "0000-00-00",0, 0L, "NoValue"));
						profile.add(new Information(userID, "Spinner", "الجنسيه  1", "NoValue","NoValue", "countries", 19, language,"0000-00-00", "0000-00-00",0, 0L, "NoValue"));
						profile.add(new Information(userID, "Spinner", "الجنسيه  2", "NoValue","NoValue", "countries", 20, language,"0000-00-00", "0000-00-00",0, 0L, "NoValue"));
						profile.add(new Information(userID, "Spinner", "الجنسيه  3", "NoValue","NoValue", "countries", 21, language,"0000-00-00", "0000-00-00",0, 0L, "NoValue"));
						profile.add(new Information(userID, "EditText", "رقم ملف الفيزا", "NoValue","[0-9]+", "NoValue", 23, language,"0000-00-00", "0000-00-00",0, 0L, "NoValue"));
						profile.add(new Information(userID, "EditText", "لكفيل", "NoValue","[\\u0600-\\u06FFA-Za-z]+", "NoValue", 24, language,"0000-00-00", "0000-00-00",0, 0L, "NoValue"));
						profile.add(new Information(userID, "EditText", "رقم جواز السفر", "NoValue","^[a-z0-9_-]{3,15}$", "NoValue", 25, language,"0000-00-00", "0000-00-00",0, 0L, "NoValue"));
						profile.add(new Information(userID, "EditText", "المهنة", "NoValue","[\\u0600-\\u06FFA-Za-z]+", "NoValue", 26, language,"0000-00-00", "0000-00-00",0, 0L, "NoValue"));
						profile.add(new Information(userID, "RadioGroup", "الجنس", "NoValue","NoValue", "[{name:'انثى'},{name:'ذكر'}]", 27, language,"0000-00-00", "0000-00-00",0, 0L, "NoValue"));
						
						// Build the profile
						arabicBuildProfile(profile);
						
						// Add the profile items to the database
						for (int i = 0; i < profile.size(); i++) {
							handler.addInformation(profile.get(i));
						}
					}
				} else {
					
					// Otherwise, build the profile from the previous data.
					
					if (language == 0) {
						// Stored records are rebuilt in the layout of the current language,
						// keeping whatever values were saved before.
						engBuildProfile(profile);
					} else if (language == 1) {
						arabicBuildProfile(profile);
					}
				}

			}

		});

		// -(unifiedNumberRadioButton)-
		unifiedNumberRadioButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// This undoes what manual entry disabled: the field becomes typeable again, OK is
				// enabled, and the table is emptied until a fetch fills it.
				unifiedNumberEditText.setFocusableInTouchMode(true);
				okButton.setEnabled(true);
				tableLayout.removeAllViews();
			}
		});

		// -(okButton)-
		okButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Old rows are removed first, so the rows built in onPostExecute replace them
				// rather than being appended.
				tableLayout.removeAllViews();
				
				mProgressBar.setVisibility(ProgressBar.VISIBLE);
				// The server base comes from the "settings" preferences, with a built-in default.
				// The typed number is URI-encoded before it becomes the UnifiedNumber query value,
				// so "12 34" is sent as "12%2034" and a character such as & cannot split the
				// query.
				new RequestTask()
				.execute(getSharedPreferences("settings", MODE_PRIVATE).getString("profileServer", "https://profile-service.example")
						+ "/getProfile.php?UnifiedNumber=" + Uri.encode(unifiedNumberEditText.getText().toString()));
			}
		});
		
		// -(saveButton)- 
		
		saveButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Saving is refused as a whole when any row shows "X"; in that case no row is
				// written.
				if(isDataValid())
				{
					// Every row was tagged with its record's JSON when it was built. Index 1 holds
					// the input in both layouts: English rows are label, input, mark, and Arabic
					// rows are mark, input, label.
					int tableRows = tableLayout.getChildCount();
					
					for (int i = 0; i < tableRows; i++) {
						TableRow tableRow = (TableRow) tableLayout.getChildAt(i);
						String jsonTag = (String) tableRow.getTag();
						Information info = Information.decodeJson(jsonTag);
						
						if(info.getInfoInputType().equals("EditText"))
						{
							EditText et = (EditText) tableRow.getChildAt(1);
							
							// An empty EditText keeps the record's previous value, so clearing a
							// field does not erase what is stored.
							if(!et.getText().toString().equals("")){
								String editTextValue = et.getText().toString();
								info.setInfoValue(editTextValue);
							}
							
						}
						else if(info.getInfoInputType().equals("RadioGroup"))
						{
							RadioGroup rg = (RadioGroup) tableRow.getChildAt(1);
							int selected = rg.getCheckedRadioButtonId();
							
							// The checked id is looked up in the whole activity view tree. When
							// nothing is checked, the id is -1, findViewById returns null, and the
							// value is left as it was.
							RadioButton radioButton = (RadioButton) findViewById(selected);
							
							if(radioButton != null)
							{
								String radioButtonValue = radioButton.getText().toString();
								info.setInfoValue(radioButtonValue);
							}
							
						}
						else if(info.getInfoInputType().equals("Spinner"))
						{
							Spinner sp = (Spinner) tableRow.getChildAt(1);
							// This reads the record's value from the spinner at index 1.
							if(sp != null && sp.getSelectedItem().toString() != null)
							{
								// If the user never picked an item, the selected item is the
								// prompt at index 0, and that prompt text is what gets stored.
								String spinnerValue = sp.getSelectedItem().toString();
								info.setInfoValue(spinnerValue);
							}
						}
						// Every row is written back, changed or not. The success toast appears
						// only after the whole loop finishes.
						handler.addInformation(info);
					}
					Toast.makeText(ProfileActivity.this, getResources().getString(R.string.profile_updated), Toast.LENGTH_LONG).show();
				}
				else
				{
					Toast.makeText(ProfileActivity.this, getResources().getString(R.string.wrong_format), Toast.LENGTH_LONG).show();
				}
				
			}
		});
		
		// Both views come from the activity layout. The paperclip receives the touch events, and
		// the rope's width is resized by them.
		paperclip = (ImageView) findViewById(R.id.paperclip);
		rope = (ImageView) findViewById(R.id.roping);
		
		paperclip.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// ACTION_DOWN has no break, so it falls through into the ACTION_MOVE code. Because
				// the start X was just saved, that first pass adds zero width.
				int e = motionEvent.getAction();
				
				switch (e)	{
				case MotionEvent.ACTION_DOWN:
					// save the X position
					initialTouchPosition = motionEvent.getX();
					// This is cleared on every new touch, so a single drag can open
					// DocumentManager at most once.
					reachedFlagPosition = false;
				case MotionEvent.ACTION_MOVE:
					// get current x touch position
					if (!reachedFlagPosition) {
						currentTouchPosition = motionEvent.getX();
						LayoutParams param = rope.getLayoutParams();
						// The width grows by how far the touch moved left since the last event;
						// e.g. a drag from X 250 to X 120 widens the rope by 130 pixels in all.
						param.width += (int) (initialTouchPosition - currentTouchPosition);
						initialTouchPosition = currentTouchPosition;
	
						// The rope must grow past 220 pixels. After the reset to 100, a later drag
						// needs more than 120 pixels of leftward movement to trigger again.
						if (param.width > 220) {
							Intent myIntent = new Intent(ProfileActivity.this, DocumentManager.class);
							// Both extras are passed as strings, not as ints.
							myIntent.putExtra("PersonID", "0");
							myIntent.putExtra("InfoLanguage", "0");
					        startActivity(myIntent);
							overridePendingTransition(R.anim.topin, R.anim.bottomout);
	
							param.width = 100;
							// This blocks further width changes until the next ACTION_DOWN starts
							// a new drag.
							reachedFlagPosition = true;
						}
						rope.setLayoutParams(param);
					}
			break;
				}
			// Returning true consumes every event, so the paperclip keeps receiving the move
			// events of the drag.
			return true;
		}
		});
		
	}
	
	/**
	 * Returns false at the first row whose mark view reads exactly "X". Only the EditText watcher
	 * ever sets that text, so radio and spinner rows never fail here. A row with no child at the
	 * mark index gives null and is skipped, and an empty table returns true.
	 */
	private boolean isDataValid() {
		boolean isDataValdity = true;
		int position;
		
		TextView wrongTxtView;
		
		for (int i = 0; i < tableLayout.getChildCount(); i++) {
			TableRow tableRow = (TableRow) tableLayout.getChildAt(i);
			// The validation mark sits after the input in English and before it in Arabic
			if(language == 0)
			{
 				// English rows are label, input, mark, which puts the mark at index 2. Arabic rows
 				// start with the mark at index 0.
 				position = 2;
			}
			else
			{
				position = 0;
			}
			
			wrongTxtView = (TextView) tableRow.getChildAt(position);
			if(wrongTxtView != null)
			{
				if(wrongTxtView.getText().toString().equals("X"))
				{
					isDataValdity = false;
					break;
				}
			}
			
		}
		return isDataValdity;
	}

	private String arabic(String ara) {

		return Farsi.Convert(ara);
	}

	/**
	 * Adds the label first, then lets selectFieldType append the input and the mark, giving label
	 * 0, input 1 and mark 2. The tag holds the record's JSON, which Save and isDataValid rely on.
	 */
	private void engBuildProfile(final ArrayList<Information> resultArrayList) {

		for (int i = 0; i < resultArrayList.size(); i++) {

			TableRow myRow = new TableRow(this);
			TextView fieldName = new TextView(this);
			Information info = resultArrayList.get(i);
			myRow.setTag(info.encodeJson());
			String infoName = info.getInfoName();
			fieldName.setText(infoName);
			myRow.addView(fieldName);
			String infoInputType = info.getInfoInputType();
			selectFieldType(infoInputType, info, myRow);
			tableLayout.addView(myRow);
		}
	}

	/**
	 * selectFieldType adds the mark and then the input, and the label is appended last. The row
	 * therefore reads mark, input, label, mirroring the English order.
	 */
	private void arabicBuildProfile(final ArrayList<Information> resultArrayList) {

		for (int i = 0; i < resultArrayList.size(); i++) {
			TableRow myRow = new TableRow(this);

			Information info = resultArrayList.get(i);
			myRow.setTag(info.encodeJson());
			String InfoInputType = info.getInfoInputType();
			
			selectFieldType(InfoInputType, info, myRow);
			TextView fieldName = new TextView(this);
			fieldName.setText(info.getInfoName());
			myRow.addView(fieldName);
			tableLayout.addView(myRow);

		}
	}

	/**
	 * Appends an input view and an empty mark TextView to layout in the current language's order.
	 * Any fieldType other than EditText, RadioGroup or Spinner adds nothing, which leaves only the
	 * label in the row.
	 */
	private void selectFieldType(String fieldType, final Information info, final LinearLayout layout) {

		
		if (fieldType.equals("EditText")) {
			EditText myEditText = new EditText(this);
			// A weight of 1 lets the input take the row's spare width next to the label and mark.
			final TableRow.LayoutParams lparams = new TableRow.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
			myEditText.setLayoutParams(lparams);
			final TextView wrongTextView = new TextView(this);
			
			// If the info value is not dummy no value, then check for its value and set the edit text to this value.
			if (!info.getInfoValue().equals("NoValue")) {
				// setText runs before the watcher is attached, so a loaded value is not checked
				// until the user edits it.
				myEditText.setText(info.getInfoValue());
			}
			
			if(language == 0)
			{
				layout.addView(myEditText);
				layout.addView(wrongTextView);
			}
			else
			{
				layout.addView(wrongTextView);
				layout.addView(myEditText);
			}
			
			// Perform Validation of the edit text
			myEditText.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				
				@Override 
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					String textInside = s.toString();
					// If there is a regular expression
					if(!info.getInfoRegEx().equals("NoValue"))
					{
						// If the text is not empty and doesn't match the regular expression
						if((!textInside.isEmpty() && !textInside.matches(info.getInfoRegEx())))
						{
							// put the sign "X"
							wrongTextView.setText("X");
							wrongTextView.setTextColor(Color.parseColor("#FF0000"));
						}
						// otherwise put nothing.
						else
						{
							wrongTextView.setText("");
						}
					}
				}
			});
		} else if (fieldType.equals("RadioGroup")) {
			
			// This mark stays empty, so a radio row can never block saving.
			final TextView wrongTextView = new TextView(this);

			final String txt = info.getInfoValue();
			RadioGroup myRadioGroup = new RadioGroup(this);

			TableRow.LayoutParams lparams = new TableRow.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
			myRadioGroup.setLayoutParams(lparams);

			try {
				// If the domain is malformed, the error is only logged. Neither the group nor its
				// mark is added, so the row ends up with just its label.
				JSONArray jArray = new JSONArray(info.getInfoDomain());

				RadioButton rb;
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObject = jArray.getJSONObject(i);

					rb = new RadioButton(this);

					String radioButtonName = jObject.getString("name");
					rb.setText(radioButtonName);
					
					if(language == 1)
					{
						// Right alignment suits the right-to-left Arabic layout.
						rb.setGravity(Gravity.RIGHT);
					}
					myRadioGroup.addView(rb);

					// A stored value checks the one button whose text equals it exactly. With
					// "NoValue", no button is checked.
					if (!txt.equals("NoValue")) {

						if (txt.equals(radioButtonName)) {
							rb.setChecked(true);
						}
					}
				}
				
				if(language == 0)
				{
					layout.addView(myRadioGroup);
					layout.addView(wrongTextView);
				}
				else if(language == 1)
				{
					layout.addView(wrongTextView);
					layout.addView(myRadioGroup);
				}

			} catch (JSONException e1) {
				e1.printStackTrace();
			}

		}

		else if (fieldType.equals("Spinner")) {

			final TextView wrongTextView = new TextView(this);

			if (info.getInfoDomain().equals("countries")) {
				Spinner countrySpinner = new Spinner(this);
				TableRow.LayoutParams lparams = new TableRow.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
				countrySpinner.setLayoutParams(lparams);

				// Creating adapter for countrySpinner
				 ArrayList<String> countries = new ArrayList<String>();
				 
				// Index 0 of either list is a prompt, so a stored country never sits at position
				// 0.
				if(language == 1)
				{
					 countries = countriesInArabic();
				}
				else
				{
					countries.add("Select Country");
					// This adds one display name per ISO country code, after the "Select Country"
					// prompt.
					String[] locales = Locale.getISOCountries();
					for (String countryCode : locales) {

						Locale obj = new Locale("ar", countryCode);
						countries.add(obj.getDisplayCountry());
					}					
				}

				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
						this, android.R.layout.simple_spinner_item,
						countries);
				dataAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				countrySpinner.setAdapter(dataAdapter);
				
				if(!info.getInfoValue().equals("NoValue"))
				{
					// getPosition returns -1 when the stored text is not in this list, for example
					// a country saved under the other language's names.
					int spinnerPosition = dataAdapter.getPosition(info.getInfoValue());
					countrySpinner.setSelection(spinnerPosition);
				}
				
				if(language == 0)
				{
					layout.addView(countrySpinner);
					layout.addView(wrongTextView);
				}
				else if (language == 1)
				{
					layout.addView(wrongTextView);
					layout.addView(countrySpinner);
				}

			} else {
				try {
					// The domain must be a JSON array of objects that each carry key "r". A parse
					// error is logged and leaves only the label in the row.
					JSONArray JSArray = new JSONArray(info.getInfoDomain());
					ArrayList<String> spinnerArray = new ArrayList<String>();
					// The prompt, in the layout's language, is placed at index 0, so the first
					// religion sits at index 1.
					spinnerArray.add(language == 0 ? "Select Religion" : "اختر الديانة");
					for (int i = 0; i < JSArray.length(); i++) {
						JSONObject JSObj = JSArray.getJSONObject(i);
						spinnerArray.add(JSObj.getString("r"));
					}

					Spinner spinner = new Spinner(this);
					TableRow.LayoutParams lparams = new TableRow.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
					spinner.setLayoutParams(lparams);
					ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, spinnerArray);
					spinner.setAdapter(spinnerArrayAdapter);
					
					if(!info.getInfoValue().equals("NoValue"))
					{
						// The same lookup as for countries: an exact text match against the prompt
						// and the options.
						int spinnerPosition = spinnerArrayAdapter.getPosition(info.getInfoValue());
						spinner.setSelection(spinnerPosition);
					}
					
					if(language == 0)
					{
						layout.addView(spinner);
						layout.addView(wrongTextView);
					}
					else if(language == 1)
					{
						layout.addView(wrongTextView);
						layout.addView(spinner);
					}

				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

		}

	}

	// (This function creates the names of all the countries in Arabic)
	

	private ArrayList<String> countriesInArabic() {

		// Maps country codes to Arabic names; only the values are used, and the codes are ignored.
		String allCountriesJSstring = "{'AW':'آروبا','AZ':'أذربيجان','AM':'أرمينيا','ES':'أسبانيا','AU':'أستراليا','AF':'أفغانستان','AL':'ألبانيا','DE':'ألمانيا','AG':'أنتيجوا وبربودا','AO':'أنجولا','AI':'أنجويلا','AD':'أندورا','UY':'أورجواي','UZ':'أوزبكستان','UG':'أوغندا','UA':'أوكرانيا','IE':'أيرلندا','IS':'أيسلندا','ET':'اثيوبيا','ER':'اريتريا','EE':'استونيا','IL':'اسرائيل','AR':'الأرجنتين','JO':'الأردن','EC':'الاكوادور','AE':'الامارات العربية المتحدة','BS':'الباهاما','BH':'البحرين','BR':'البرازيل','PT':'البرتغال','BA':'البوسنة والهرسك','GA':'الجابون','ME':'الجبل الأسود','DZ':'الجزائر','DK':'الدانمرك','CV':'الرأس الأخضر','SV':'السلفادور','SN':'السنغال','SD':'السودان','SE':'السويد','EH':'الصحراء الغربية','SO':'الصومال','CN':'الصين','IQ':'العراق','VA':'الفاتيكان','PH':'الفيلبين','AQ':'القطب الجنوبي','CM':'الكاميرون','CG':'الكونغو - برازافيل','KW':'الكويت','HU':'المجر','IO':'المحيط الهندي البريطاني','MA':'المغرب','TF':'المقاطعات الجنوبية الفرنسية','MX':'المكسيك','SA':'المملكة العربية السعودية','GB':'المملكة المتحدة','NO':'النرويج','AT':'النمسا','NE':'النيجر','IN':'الهند','US':'الولايات المتحدة الأمريكية','JP':'اليابان','YE':'اليمن','GR':'اليونان','ID':'اندونيسيا','IR':'ايران','IT':'ايطاليا','PG':'بابوا غينيا الجديدة','PY':'باراجواي','PK':'باكستان','PW':'بالاو','BW':'بتسوانا','PN':'بتكايرن','BB':'بربادوس','BM':'برمودا','BN':'بروناي','BE':'بلجيكا','BG':'بلغاريا','BZ':'بليز','BD':'بنجلاديش','PA':'بنما','BJ':'بنين','BT':'بوتان','PR':'بورتوريكو','BF':'بوركينا فاسو','BI':'بوروندي','PL':'بولندا','BO':'بوليفيا','PF':'بولينيزيا الفرنسية','PE':'بيرو','TZ':'تانزانيا','TH':'تايلند','TW':'تايوان','TM':'تركمانستان','TR':'تركيا','TT':'ترينيداد وتوباغو','TD':'تشاد','TG':'توجو','TV':'توفالو','TK':'توكيلو','TO':'تونجا','TN':'تونس','TL':'تيمور الشرقية','JM':'جامايكا','GI':'جبل طارق','GD':'جرينادا','GL':'جرينلاند','AX':'جزر أولاند','AN':'جزر الأنتيل الهولندية','TC':'جزر الترك وجايكوس','KM':'جزر القمر','KY':'جزر الكايمن','MH':'جزر المارشال','MV':'جزر الملديف','UM':'جزر الولايات المتحدة البعيدة الصغيرة','SB':'جزر سليمان','FO':'جزر فارو','VI':'جزر فرجين الأمريكية','VG':'جزر فرجين البريطانية','FK':'جزر فوكلاند','CK':'جزر كوك','CC':'جزر كوكوس','MP':'جزر ماريانا الشمالية','WF':'جزر والس وفوتونا','CX':'جزيرة الكريسماس','BV':'جزيرة بوفيه','IM':'جزيرة مان','NF':'جزيرة نورفوك','HM':'جزيرة هيرد وماكدونالد','CF':'جمهورية افريقيا الوسطى','CZ':'جمهورية التشيك','DO':'جمهورية الدومينيك','CD':'جمهورية الكونغو الديمقراطية','ZA':'جمهورية جنوب افريقيا','GT':'جواتيمالا','GP':'جوادلوب','GU':'جوام','GE':'جورجيا','GS':'جورجيا الجنوبية وجزر ساندويتش الجنوبية','DJ':'جيبوتي','JE':'جيرسي','DM':'دومينيكا','RW':'رواندا','RU':'روسيا','BY':'روسيا البيضاء','RO':'رومانيا','RE':'روينيون','ZM':'زامبيا','ZW':'زيمبابوي','CI':'ساحل العاج','WS':'ساموا','AS':'ساموا الأمريكية','SM':'سان مارينو','PM':'سانت بيير وميكولون','VC':'سانت فنسنت وغرنادين','KN':'سانت كيتس ونيفيس','LC':'سانت لوسيا','MF':'سانت مارتين','SH':'سانت هيلنا','ST':'ساو تومي وبرينسيبي','LK':'سريلانكا','SJ':'سفالبارد وجان مايان','SK':'سلوفاكيا','SI':'سلوفينيا','SG':'سنغافورة','SZ':'سوازيلاند','SY':'سوريا','SR':'سورينام','CH':'سويسرا','SL':'سيراليون','SC':'سيشل','CL':'شيلي','RS':'صربيا','CS':'صربيا والجبل الأسود','TJ':'طاجكستان','OM':'عمان','GM':'غامبيا','GH':'غانا','GF':'غويانا','GY':'غيانا','GN':'غينيا','GQ':'غينيا الاستوائية','GW':'غينيا بيساو','VU':'فانواتو','FR':'فرنسا','PS':'فلسطين','VE':'فنزويلا','FI':'فنلندا','VN':'فيتنام','FJ':'فيجي','CY':'قبرص','KG':'قرغيزستان','QA':'قطر','KZ':'كازاخستان','NC':'كاليدونيا الجديدة','HR':'كرواتيا','KH':'كمبوديا','CA':'كندا','CU':'كوبا','KR':'كوريا الجنوبية','KP':'كوريا الشمالية','CR':'كوستاريكا','CO':'كولومبيا','KI':'كيريباتي','KE':'كينيا','LV':'لاتفيا','LA':'لاوس','LB':'لبنان','LU':'لوكسمبورج','LY':'ليبيا','LR':'ليبيريا','LT':'ليتوانيا','LI':'ليختنشتاين','LS':'ليسوتو','MQ':'مارتينيك','MO':'ماكاو الصينية','MT':'مالطا','ML':'مالي','MY':'ماليزيا','YT':'مايوت','MG':'مدغشقر','EG':'مصر','MK':'مقدونيا','MW':'ملاوي','ZZ':'منطقة غير معرفة','MN':'منغوليا','MR':'موريتانيا','MU':'موريشيوس','MZ':'موزمبيق','MD':'مولدافيا','MC':'موناكو','MS':'مونتسرات','MM':'ميانمار','FM':'ميكرونيزيا','NA':'ناميبيا','NR':'نورو','NP':'نيبال','NG':'نيجيريا','NI':'نيكاراجوا','NZ':'نيوزيلاندا','NU':'نيوي','HT':'هايتي','HN':'هندوراس','NL':'هولندا','HK':'هونج كونج الصينية'}";

		ArrayList<String> countries = new ArrayList<String>();
		// This prompt takes index 0, matching the English "Select Country".
		countries.add("أختر البلد");
		JSONObject jsonAllCountriesObj;
		try {
			jsonAllCountriesObj = new JSONObject(allCountriesJSstring);
		
		// The list follows the order of JSONObject's key iterator. A parse error leaves just the
		// prompt in the list.
		Iterator<String> keys = jsonAllCountriesObj.keys();

		while (keys.hasNext()) {
			String currentDynamicKey = keys.next();
			String country = jsonAllCountriesObj.getString(currentDynamicKey);
			countries.add(country);

		}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return countries;
	}

	/**
	 * Runs the HTTP GET on a background thread, then, on the UI thread, stores each returned
	 * record and rebuilds the table from the database.
	 */
	class RequestTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... uri) {
			// A new client is made per request, and only uri[0] is fetched.
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response;
			String responseString = null;
			try {
				response = httpclient.execute(new HttpGet(uri[0]));
				StatusLine statusLine = response.getStatusLine();
				// Any non-200 status throws here, is caught below, and the task returns null,
				// which onPostExecute reports as a failure.
				if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					response.getEntity().writeTo(out);
					out.close();
					// ByteArrayOutputStream.toString decodes the body with the platform default
					// charset.
					responseString = out.toString();
				} else {

				// Closes the connection.

					response.getEntity().getContent().close();
					throw new IOException(statusLine.getReasonPhrase());
				}
			} catch (ClientProtocolException e) {
				
			} catch (IOException e) {
			
			}

			return responseString;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
		    mProgressBar.setProgress(progress[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			 // The bar is hidden before the result is checked, so it disappears on both success
			 // and failure.
			 mProgressBar.setVisibility(ProgressBar.GONE);

			if (result != null) {
				try {
					// Parse the JSON array that return from the url
					JSONArray jsonArray = new JSONArray(result);
					
					Information temp;
					
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						temp = Information.decodeJson(jsonObject.toString());
						// Each record is stored first. The rows shown are built from the database
						// read below, not directly from the response.
						handler.addInformation(temp);
					}
					
					// Only what the database returns for this userID and the current language is
					// displayed, whatever mix of records the server sent.
					ArrayList<Information> profile = handler.getProfileByIdAndLanguage(userID, language);

					if(language == 0)
					{
						engBuildProfile(profile);
					}
					else
					{
						arabicBuildProfile(profile);
					}
					

				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(ProfileActivity.this, "The profile could not be loaded", Toast.LENGTH_LONG).show();
				}

			} else {
				// A null result means a non-200 status or a network failure in doInBackground.
				Toast.makeText(ProfileActivity.this, "The profile could not be loaded", Toast.LENGTH_LONG).show();
			}
		}
	}
}

/*
 * Lets a person match the documents a form requires against images they already hold, then returns
 * the outcome to FormActivity. onCreate splits the required list, passed as JSON in the launching
 * intent, into documents already stored for the person and documents still missing. It also loads
 * unattached "unknown" images from DatabaseAdapter. The link button binds a selected unknown image
 * to a selected missing document, the document manager button brings new images back through
 * onActivityResult, and the date dialogs write expiry and issue dates for the gallery picture last
 * clicked. Pictures sit in PicAdapter, whose bitmap list is kept index-aligned with
 * bitmapCompanion so a gallery position also finds its Information record.
 */
package ae.ac.gardeza.mgovernment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class DocumentAttacherActivity extends Activity{

	/* This is the Gallery activity */

	private ImageView picView;
	/**
	 * Horizontal strip of document thumbnails; clicking one shows it full size in picView and
	 * records its position.
	 */
	private Gallery picGallery;
	/**
	 * Same indexes as PicAdapter's bitmap list: entry i is the Information for gallery picture i,
	 * or a blank Information under a placeholder. It must exist before PicAdapter is built,
	 * because the constructor appends to it.
	 */
	ArrayList<Information> bitmapCompanion;
	/**
	 * Every document stored for PersonID; used only to find which required types are already
	 * attached.
	 */
	ArrayList<Information> documents;
	/**
	 * Stored images not yet tied to a document type; also the backing list of the
	 * available-documents spinner.
	 */
	ArrayList<Information> unknownDocumnets;
	private PicAdapter imgAdapt;

	/**
	 * Reads and writes the Information rows behind every list in this screen.
	 */
	DatabaseAdapter handler;

	int PersonID;
	int InfoLanguage;

	/**
	 * Held as a field so saveImageToSD can still close the stream in its error branch.
	 */
	private FileOutputStream fos;


	/**
	 * Sent back to FormActivity as JSON on back press; grows each time the link button attaches a
	 * missing document.
	 */
	ArrayList<Information> attachedArrayList;
	/**
	 * Backing list of requiredDocSpinner, so a spinner position is also an index into this list.
	 */
	ArrayList<Information> missingArrayList;
	Spinner requiredDocSpinner;
	Spinner availableUnknownDocuments;
	ArrayList<Information> requiredDocuments;
	Information globalInfo ;

	/**
	 * Built over missingArrayList; its count reaching zero is what marks all documents as attached
	 * on back press.
	 */
	ArrayAdapter<Information> reqDocSpinnerArrayAdapter;
	ArrayAdapter<Information> avaDocSpinnerArrayAdapter;

	/**
	 * Order matters: bitmapCompanion is created before PicAdapter, and both spinners are filled
	 * before their listeners read positions. The PersonID and InfoLanguage extras must be present,
	 * or getExtras() returns nothing to read from.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.attachments);
		// The current year, month and day are kept in fields; the date text views are reset to a
		// zero placeholder instead.
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		expiryDate 				= (TextView) findViewById(R.id.ExpiryDate);
		issueDate 				= (TextView) findViewById(R.id.IssueDate);
		Spinner infoTypeIDListSpinner 		= (Spinner) findViewById(R.id.spinnerDocType);
		setCurrentDateOnView();
		addListenerOnButtons();

		handler					= new DatabaseAdapter(this);
		PersonID 				= getIntent().getExtras().getInt("PersonID");
		InfoLanguage 			= getIntent().getExtras().getInt("InfoLanguage");

		// Keyed by InfoTypeID below; if two stored documents share a type, the later one in the
		// list wins.
		documents 				= handler.getAllManagedDocuments(PersonID);

		Map<Integer, Information> managedDocuments = new HashMap<Integer, Information>();

		for(Information s:documents)
			managedDocuments.put(s.getInfoTypeID(), s);

		picView = (ImageView) findViewById(R.id.picture);
		picGallery = (Gallery) findViewById(R.id.gallery);				

		bitmapCompanion = new ArrayList<Information>();	// create the companion array list


		unknownDocumnets	=	handler.getAllUnknownDocuments();

		String requiredDocumentsJson;
		ArrayList<Information> requiredDocumentsArrayList;

		// Gson needs the TypeToken to rebuild a typed ArrayList<Information>; a plain
		// ArrayList.class would not give Information elements.
		requiredDocumentsJson = getIntent().getExtras().getString("RequiredDocuments"); 
		Type arrayListofInformation  = new TypeToken<ArrayList<Information>>(){}.getType();
		requiredDocumentsArrayList = new Gson().fromJson(requiredDocumentsJson, arrayListofInformation);

		Map<Integer, Information> requiredDocumentsMap 	= new HashMap<Integer,Information>();
		Map<Integer, Information> attachedDocumentsMap 	= new HashMap<Integer,Information>();
		Map<Integer, Information> missingDocumentsMap 	= new HashMap<Integer,Information>();

		// Required types that repeat collapse to one map entry, so each type is matched only once.
		for(Information s:requiredDocumentsArrayList)
			requiredDocumentsMap.put(s.getInfoTypeID(), s);

		// A required type already stored contributes the stored record, which carries the image
		// path, not the bare requirement from the JSON.
		for(Map.Entry<Integer, Information> entry: requiredDocumentsMap.entrySet()) {
			Integer key = entry.getKey(); // get key
			Information value = entry.getValue(); // get value

			if(managedDocuments.containsKey(key))
				attachedDocumentsMap.put(key, managedDocuments.get(key));// store if already in database			
			else
				missingDocumentsMap.put(key, value); // store if not found in database
		}


		// Built from HashMap values, so spinner order follows hash order, not the order of the
		// JSON list.
		missingArrayList	=	new ArrayList<Information>(missingDocumentsMap.values());
		attachedArrayList	=	new ArrayList<Information>(attachedDocumentsMap.values());

		// One placeholder per entry of the raw required list, counted before duplicate types
		// collapse. For example, three required entries of which one is already attached give
		// three placeholders, and the attached image is then inserted ahead of them.
		imgAdapt = new PicAdapter(this,requiredDocumentsArrayList.size());

		// Spinner element
		requiredDocSpinner = (Spinner) findViewById(R.id.requiredDocSpinner);

		// Spinner Drop down elements
		reqDocSpinnerArrayAdapter = new ArrayAdapter<Information>(this, android.R.layout.simple_spinner_dropdown_item, missingArrayList);

		// attaching data adapter to spinner
		requiredDocSpinner.setAdapter(reqDocSpinnerArrayAdapter);		



		availableUnknownDocuments = (Spinner) findViewById(R.id.availableDocSpinner);
		avaDocSpinnerArrayAdapter = new ArrayAdapter<Information>(this, android.R.layout.simple_spinner_dropdown_item, unknownDocumnets);
		availableUnknownDocuments.setAdapter(avaDocSpinnerArrayAdapter );
		Button myButton = (Button) findViewById(R.id.linkButton);
		Button documentManagerButton = (Button) findViewById(R.id.documentManagerLink);

		/*
		 * Open the document manager
		 */
		documentManagerButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {



				// PersonID is passed on so images picked there can be filed for the same person.
				Intent nextintent = new Intent(DocumentAttacherActivity.this,DocumentManager.class);
				nextintent.putExtra("PersonID",PersonID);
				nextintent.putExtra("InfoLanguage", "0");
				// SELECT_PICTURE is the request code that onActivityResult checks before treating
				// the returned data as an image.
				DocumentAttacherActivity.this.startActivityForResult(nextintent,SELECT_PICTURE);
			}
		});

		/*
		 * Link the available document to a selected document
		 */
		myButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try
				{
					// Both positions index the lists the spinners were built on. With an empty
					// spinner the position is -1, get throws, and the catch below ends the click.
					Information 	missingInfo	= missingArrayList.get(requiredDocSpinner.getSelectedItemPosition());
					Information 	unknownInfo	= unknownDocumnets.get(availableUnknownDocuments.getSelectedItemPosition());
					// The unknown row is deleted and re-added under the missing document's name
					// and type. Its image path is also copied onto missingInfo, which is the
					// record returned to FormActivity.
					handler.delete(unknownInfo);

					unknownInfo.setInfoName(missingInfo.getInfoName());
					missingInfo.setInfoValue(unknownInfo.getInfoValue());					
					unknownInfo.setInfoTypeID(missingInfo.getInfoTypeID());
					String value = unknownInfo.getInfoValue();
					Toast.makeText(DocumentAttacherActivity.this, "Uknown Document is now " + unknownInfo.getInfoName(), Toast.LENGTH_LONG).show();
					handler.addInformation(unknownInfo);
					
					// The image is decoded twice: the first pass with inJustDecodeBounds reads
					// only the size, the second decodes pixels at a reduced sample size.
					int targetWidth = 600;
					int targetHeight = 400;
					BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
					bmpOptions.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(value, bmpOptions);
					int currHeight = bmpOptions.outHeight;
					int currWidth = bmpOptions.outWidth;
					int sampleSize = 1;

					// The shorter side sets the factor. A 3000x2000 picture is wider than tall, so
					// the factor is round(2000/400) = 5. A 1200x1600 picture gives round(1200/600)
					// = 2. A 700x300 picture gives round(300/400) = 1, so it is decoded at full
					// size.
					if(currHeight > targetHeight || currWidth > targetWidth)
					{
						if (currWidth > currHeight)
							sampleSize = Math.round((float)currHeight/(float)targetHeight);
						else
							sampleSize = Math.round((float)currWidth / (float)targetWidth);
					}
					bmpOptions.inSampleSize = sampleSize;
					bmpOptions.inJustDecodeBounds = false;

					Bitmap pic = BitmapFactory.decodeFile(value, bmpOptions);

					// Inserted at currentPic, which is never reassigned, so the newly linked image
					// goes to the front of the gallery.
					imgAdapt.addPic(pic,unknownInfo);
					// Setting the adapter again makes the Gallery rebuild its views after the list
					// changed.
					picGallery.setAdapter(imgAdapt);
					picView.setImageBitmap(pic);
					picView.setScaleType(ScaleType.FIT_XY);

					// This map is the local one from onCreate, captured by the listener.
					attachedDocumentsMap.put(unknownInfo.getInfoTypeID(),unknownInfo);
					
					// ArrayAdapter removes from the list it was built on, so unknownDocumnets and
					// missingArrayList shrink too. Spinner positions therefore stay aligned with
					// these lists for the next click.
					avaDocSpinnerArrayAdapter.remove(unknownInfo); // remove item from unknown documents adapter
					avaDocSpinnerArrayAdapter.notifyDataSetChanged();
					reqDocSpinnerArrayAdapter.remove(missingInfo); // remove item from required documents adapter
					reqDocSpinnerArrayAdapter.notifyDataSetChanged();
					
					// missingInfo now carries the linked image path copied from the unknown
					// document.
					attachedArrayList.add(missingInfo); // add to attached documents so it can be passed back to FormActivity


				}

				catch(Exception ex)
				{
					// Any failure, including an empty spinner, is logged and the click changes
					// nothing further.
					ex.printStackTrace();
				}

			}

		});

		availableUnknownDocuments.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				// The spinner position indexes unknownDocumnets directly, so the chosen unknown
				// image is previewed with the same downsampling as the gallery.
				Information mInfo = unknownDocumnets.get(position);
				String value = mInfo.getInfoValue();

				int targetWidth = 600;
				int targetHeight = 400;
				BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
				bmpOptions.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(value, bmpOptions);
				int currHeight = bmpOptions.outHeight;
				int currWidth = bmpOptions.outWidth;
				int sampleSize = 1;

				if(currHeight > targetHeight || currWidth > targetWidth)
				{
					if (currWidth > currHeight)
						sampleSize = Math.round((float)currHeight/(float)targetHeight);
					else
						sampleSize = Math.round((float)currWidth / (float)targetWidth);
				}
				bmpOptions.inSampleSize = sampleSize;
				bmpOptions.inJustDecodeBounds = false;

				Bitmap pic = BitmapFactory.decodeFile(value, bmpOptions);
				picView.setImageBitmap(pic);
				picView.setScaleType(ScaleType.FIT_XY);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}

		});


		// Next free slot at the front of the gallery; it advances only when an image is actually
		// added.
		int k = 0;
		// populate the gallery with the attached documents
		for(int i =0; i <attachedArrayList.size(); i++)
		{			
			final Information mInfo = attachedArrayList.get(i);
			// The "NoValue" marker means the record has no image file, so no picture and no
			// gallery slot is added.
			final String value = mInfo.getInfoValue();

			/* Get values from the SD CARD */
			if(!value.equals("NoValue"))
			{
				int targetWidth = 600;
				int targetHeight = 400;
				BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
				bmpOptions.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(value, bmpOptions);
				int currHeight = bmpOptions.outHeight;
				int currWidth = bmpOptions.outWidth;
				int sampleSize = 1;

				if(currHeight > targetHeight || currWidth > targetWidth)
				{
					if (currWidth > currHeight)
						sampleSize = Math.round((float)currHeight/(float)targetHeight);
					else
						sampleSize = Math.round((float)currWidth / (float)targetWidth);
				}
				bmpOptions.inSampleSize = sampleSize;
				bmpOptions.inJustDecodeBounds = false;

				Bitmap pic = BitmapFactory.decodeFile(value, bmpOptions);
				// Placing images at 0, 1, 2 … keeps attached pictures ahead of the placeholders,
				// with the companion list shifted in step.
				imgAdapt.addPic(pic,k++,mInfo);
				picGallery.setAdapter(imgAdapt);
				picView.setImageBitmap(pic);
				picView.setScaleType(ScaleType.FIT_XY);
			}
		}


		picGallery.setAdapter(imgAdapt);

		//set the gallery selection listener
		picGallery.setSpacing(2);
		picGallery.setOnItemClickListener(
				new OnItemClickListener()
				{

					public void onItemClick(AdapterView<?> parent, View v, int position, long id)
					{
						picView.setImageBitmap(imgAdapt.getPic(position));
						// Read by both date dialogs to choose which bitmapCompanion record
						// receives the date.
						selectedPosition = position;
					}

				}
				);

	}

	/**
	 * Request code shared by the document manager launch and the check in onActivityResult.
	 */
	private static final int SELECT_PICTURE = 1;

	private static Bitmap bmp;

	private final int PICKER = 1;
	/**
	 * Insertion index used by the two-argument addPic.
	 */
	private int currentPic = 0;

	// used to know which picture was selected by the user from the gallery.
	int selectedPosition = 0;


	int InfoTypeID=105;

	String InfoTypeIDString = "";











	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result for the document manager request is decoded; any other result
		// skips straight to the reload below.
		if (resultCode == RESULT_OK) {
			if (requestCode == SELECT_PICTURE) {
				Uri selectedImageUri = data.getData();
				// The content Uri is turned into a file path, because BitmapFactory.decodeFile
				// needs a path.
				String selectedImagePath = DocumentManager.getPath(this, selectedImageUri);

				if (selectedImageUri != null) {

					// pic = bitmap data of the current chosen image
					int targetWidth = 600;
					int targetHeight = 400;
					BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
					bmpOptions.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(selectedImagePath, bmpOptions);
					int currHeight = bmpOptions.outHeight;
					int currWidth = bmpOptions.outWidth;
					int sampleSize = 1;

					if(currHeight > targetHeight || currWidth > targetWidth)
					{
						if (currWidth > currHeight)
							sampleSize = Math.round((float)currHeight/(float)targetHeight);
						else
							sampleSize = Math.round((float)currWidth / (float)targetWidth);
					}
					bmpOptions.inSampleSize = sampleSize;
					bmpOptions.inJustDecodeBounds = false;

					Bitmap pic = BitmapFactory.decodeFile(selectedImagePath, bmpOptions);

					// Stores the picked file as a new unknown document and puts its picture at the
					// front of the gallery.
					registerSDCardManagedDocument(selectedImagePath, pic);

					picGallery.setAdapter(imgAdapt);
					picView.setImageBitmap(pic);
					picView.setScaleType(ScaleType.FIT_XY);
				}
			}
		}
		// The unknown list is reloaded on every return, whatever the result code, after a returned
		// picture has been stored as a new unknown document. The adapter is rebuilt so spinner
		// positions match the new list.
		unknownDocumnets	=	handler.getAllUnknownDocuments();
		avaDocSpinnerArrayAdapter = new ArrayAdapter<Information>(this, android.R.layout.simple_spinner_dropdown_item, unknownDocumnets);
		availableUnknownDocuments.setAdapter(avaDocSpinnerArrayAdapter );
		// The base class is called after the spinner has been rebuilt.
		super.onActivityResult(requestCode, resultCode, data);
	}






	/**
	 * Writes the image as a full-quality JPEG to external storage and records that path as the
	 * document's InfoValue. The file name joins "mGov", the document name with its ends trimmed
	 * and spaces removed, and the PersonID. For example, " Passport Copy " for person 7 becomes
	 * mGovPassportCopy7.jpg.
	 */
	private void saveImageToSD(Bitmap Image, Information info) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The whole JPEG is built in memory first, so the file is written with a single call.
		Image.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		//save image to SD card
		String fileDestination =  Environment.getExternalStorageDirectory() + File.separator + 
				"mGov" + info.getInfoName().trim().replace(" ", "") + info.getPersonID() + ".jpg";

		File file = new File(fileDestination);
		try {
			// A failure here is only logged; opening the stream below still decides whether the
			// save goes ahead.
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fos = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			// Nothing can be written, so the document keeps its old path.
			e.printStackTrace();
			return;
		} 
		try {
			// If the write fails, the stream is still closed, and the path is recorded below as
			// well.
			fos.write(bytes.toByteArray());
			fos.close();
			Toast.makeText(DocumentAttacherActivity.this, "Image saved", Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			e.printStackTrace();
			try {
				fos.close();
			} catch (IOException closing) {
				closing.printStackTrace();
			}
		}

		// The path is rebuilt with the same expression as fileDestination, so both name the same
		// file.
		registerOnlineManagedDocument(Environment.getExternalStorageDirectory() + File.separator + 
				"mGov" + info.getInfoName().trim().replace(" ", "") + info.getPersonID() + ".jpg", info);


	}


	/**
	 * Sets the path on info and updates only the InfoValue column of its row.
	 */
	public void registerOnlineManagedDocument(String imgPath, Information info){
		info.setInfoValue(imgPath);

		handler.update(info,"InfoValue");

	}

	/**
	 * addUnknownDocument creates the database row and returns its Information, which becomes the
	 * companion of the new gallery picture.
	 */
	public void registerSDCardManagedDocument(String imgPath, Bitmap img){

		Information newManagedDocument = handler.addUnknownDocument(PersonID, InfoLanguage, imgPath);

		imgAdapt.addPic(img, newManagedDocument);
		
		

	}


	private TextView expiryDate;
	private TextView issueDate;

	private int mYear;
	private int mMonth;
	private int mDay;

	private Button setExpiry;
	private Button setIssue;


	/**
	 * Finds the two date views and shows a zero date until the user picks one.
	 */
	public void setCurrentDateOnView() {
		expiryDate 				= (TextView) findViewById(R.id.ExpiryDate);
		issueDate 				= (TextView) findViewById(R.id.IssueDate);

		expiryDate.setText("0000-00-00");
		issueDate.setText("0000-00-00");

	}

	/**
	 * Shared by both dialogs: each opening replaces datep and set, and each "set" click reads
	 * datep when clicked. Only the picker of the most recently opened dialog is read.
	 */
	DatePicker datep;
	Dialog expirypicker;
	Dialog issuepicker;
	/**
	 * Scratch values from the last date picked, overwritten by either dialog.
	 */
	int day;int month;int year;
	Button set;

	// bunch of variables to store the expiryDate day, month and year
	public int expiryDaySelected, expiryMonthSelected, expiryYearSelected;
	
	// bunch of variables to store the issueDate day, month and year
	public int issueDaySelected, issueMonthSelected, issueYearSelected;

	/* Display a date picker when clicked */
	public void addListenerOnButtons() {
		/* Expiry button */
		setExpiry = (Button) findViewById(R.id.setExpiry);

		// Each click builds a new dialog from the datefrag layout; nothing is reused from an
		// earlier opening.
		setExpiry.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				expirypicker	= new Dialog(DocumentAttacherActivity.this);
				expirypicker.setContentView(R.layout.datefrag);
				expirypicker.setTitle("Select Expiry  Date");
				datep = (DatePicker) expirypicker.findViewById(R.id.datePicker);
				set   = (Button) expirypicker.findViewById(R.id.btnSet);

				set.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// DatePicker months start at zero, hence month + 1 below. Parts are not
						// zero-padded, so month 0 and day 5 are written as "1" and "5".
						month =datep.getMonth();
						day =datep.getDayOfMonth();
						year =datep.getYear();
						// set selected date into textview
						expiryDate.setText(new StringBuilder()
						.append(year).append("-")
						.append(month + 1).append("-")
						.append(day));


						// The record under the last clicked gallery picture. With no click yet,
						// selectedPosition is 0, the first gallery slot.
						Information info = bitmapCompanion.get(selectedPosition);

						TextView InfoTypeIDTextView 		= (TextView) findViewById(R.id.InfoTypeIDTextView);
						InfoTypeIDTextView.setText(""+info.getInfoTypeID());
						TextView InfoNameTextView 		= (TextView) findViewById(R.id.InfoNameTextView);
						InfoNameTextView.setText(info.getInfoName());						
						info.setInfoExpiryDate(new StringBuilder()
						.append(year).append("-")
						.append(month + 1).append("-")
						.append(day).toString());
						// Only the InfoExpiryDate column is written for this record.
						handler.update(info,"InfoExpiryDate");
						expirypicker.dismiss();

					}

				});

				expirypicker.show();	
			}

		});

		/* Issue button */
		setIssue = (Button) findViewById(R.id.setIssue);

		// Mirrors the expiry button, but stores the date as the record's effective date.
		setIssue.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				issuepicker	= new Dialog(DocumentAttacherActivity.this);
				issuepicker.setContentView(R.layout.datefrag);
				issuepicker.setTitle("Select Issue  Date");
				datep = (DatePicker) issuepicker.findViewById(R.id.datePicker);
				set   = (Button) issuepicker.findViewById(R.id.btnSet);

				set.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						month =datep.getMonth();
						day =datep.getDayOfMonth();
						year =datep.getYear();
						// set selected date into textview
						issueDate.setText(new StringBuilder()
						.append(year).append("-")
						.append(month + 1).append("-")
						.append(day));


						Information info = bitmapCompanion.get(selectedPosition);

						TextView InfoTypeIDTextView 		= (TextView) findViewById(R.id.InfoTypeIDTextView);
						InfoTypeIDTextView.setText(""+info.getInfoTypeID());
						TextView InfoNameTextView 		= (TextView) findViewById(R.id.InfoNameTextView);
						InfoNameTextView.setText(info.getInfoName());						
						info.setInfoEffectiveDate(new StringBuilder()
						.append(year).append("-")
						.append(month + 1).append("-")
						.append(day).toString());
						// Only the InfoEffectiveDate column is written for this record.
						handler.update(info,"InfoEffectiveDate");
						issuepicker.dismiss();

					}

				});
				issuepicker.show();	
			}

		});

	}
	
	/**
	 * Back button pressed to go back to the FormActivity
	 */
	@Override
	public void onBackPressed() {
		// The result intent carries the attached documents as JSON and a flag telling whether any
		// required document is still missing.
		Intent i = new Intent(this, FormActivity.class);

		String JSON = new Gson().toJson(attachedArrayList);
		i.putExtra("attachedDocuments", JSON);
		// The missing spinner empties as documents are linked, so a zero count means every missing
		// document was attached here.
		if(reqDocSpinnerArrayAdapter.getCount() == 0)
			i.putExtra("allDocumentsAttached", true);
		else
			i.putExtra("allDocumentsAttached", false);
		// The result is set before super.onBackPressed finishes the activity, so FormActivity
		// receives it.
		setResult(RESULT_OK, i);
		super.onBackPressed();
	}



	/**
	 * Holds the gallery bitmaps; each change to imageBitmaps is made at the same index in
	 * bitmapCompanion so the two lists stay aligned.
	 */
	public class PicAdapter extends BaseAdapter implements ImageDownloader.ImageLoaderListener
	{
		private Context galleryContext;
		/**
		 * Filled with one shared placeholder bitmap, which later slots replace or push aside.
		 */
		private ArrayList<Bitmap> imageBitmaps;

		//placeholder bitmap for empty spaces in gallery
		Bitmap placeholder;

		int defaultItemBackground;

		public PicAdapter(Context c, int size) 
		{
			//instantiate context
			galleryContext = c;

			//create bitmap array
			imageBitmaps = new ArrayList<Bitmap>();



			// Every slot gets this same Bitmap object, which is what onImageDownloaded matches by
			// reference.
			placeholder = BitmapFactory.decodeResource(getResources(), R.drawable.placehol);

			// A blank Information is added per placeholder to keep bitmapCompanion the same length
			// as imageBitmaps.
			for(int i=0; i<size; i++){
				imageBitmaps.add(placeholder);
				bitmapCompanion.add(new Information());
			}


			//get the styling attributes
			TypedArray styleAttrs = galleryContext.obtainStyledAttributes(R.styleable.PicGallery);

			//get the background resource
			defaultItemBackground = styleAttrs.getResourceId(0, 0);

			//recycle attributes
			styleAttrs.recycle();
		}


		//return number of data items i.e. bitmap images
		public int getCount() {
			// Placeholders count, so the gallery shows empty slots for documents still expected.
			return imageBitmaps.size();
		}

		//return item at specified position
		public Object getItem(int position) {
			// The position itself is returned, not the bitmap; callers use getPic for the image.
			return position;
		}

		//return item ID at specified position
		public long getItemId(int position) {
			// The position doubles as the item id.
			return position;
		}

		//return view at specified position for laying out gallery
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			//create the view
			ImageView imageView = new ImageView(galleryContext);
			//specify the bitmap at this position in the array
			imageView.setImageBitmap(imageBitmaps.get(position));
			//set layout options
			imageView.setLayoutParams(new Gallery.LayoutParams(250,350));
			//scale type within view area
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			//set the item background
			imageView.setBackgroundResource(R.drawable.placeholder);
			//return the view
			return imageView;
		}

		//helper method to add a bitmap to the gallery when the user chooses from their phone
		public void addPic(Bitmap newPic, Information info) 
		{
			//set at current position
			imageBitmaps.add(currentPic, newPic);
			// Inserting, not replacing, shifts later pictures and their companions one place
			// right.
			bitmapCompanion.add(currentPic, info);

		}

		//helper method to add a bitmap to the gallery at the given position
		public void addPic(Bitmap newPic, int Position, Information info) 
		{
			//set at given position
			imageBitmaps.add(Position, newPic);
			// The caller must keep Position within 0 and the current size, or ArrayList.add
			// throws.
			bitmapCompanion.add(Position, info);

		}

		/**
		 * Backs the gallery click handler, which shows this bitmap full size.
		 */
		public Bitmap getPic(int posn)
		{
			//return bitmap at posn index
			return imageBitmaps.get(posn);
		}

		@Override
		public void onImageDownloaded(Bitmap bmp, Information info) {

			// Searches for the first slot still holding the shared placeholder; == compares the
			// object, not the pixels.
			int i =0;
			//store new image at the first placeholder position in array
			for(i =0; i < imgAdapt.imageBitmaps.size(); i++)
			{
				if(imgAdapt.imageBitmaps.get(i) == placeholder)
					break;
			}
			// no placeholder left, nothing to store
			if(i == imgAdapt.imageBitmaps.size())
				return;
			// The image takes the free slot in place of its placeholder.
			imageBitmaps.set(i, bmp);
			// The companion is replaced at the same index, so date dialogs for this slot update
			// the downloaded document.
			bitmapCompanion.set(i, info);

			picView.setImageBitmap(bmp);

			// Setting the adapter again makes the Gallery rebuild its views.
			picGallery.setAdapter(imgAdapt);

			// Saving also sets info's InfoValue to the saved file path in the database.
			saveImageToSD(bmp, info);

			// The detail views then show the downloaded document's dates, type id and name.
			expiryDate.setText(info.getInfoExpiryDate());
			issueDate.setText(info.getInfoEffectiveDate());
			TextView InfoTypeIDTextView 		= (TextView) findViewById(R.id.InfoTypeIDTextView);
			InfoTypeIDTextView.setText(""+info.getInfoTypeID());
			TextView InfoNameTextView 		= (TextView) findViewById(R.id.InfoNameTextView);
			InfoNameTextView.setText(info.getInfoName());
		}

	}



}

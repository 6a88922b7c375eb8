/*
 * Lists one person's stored documents and lets the user add a picture from the gallery. The person
 * id and language come from the launch intent. Each pick returns through onActivityResult. If
 * another activity started this one for a result, the picture is passed back to it as a URI and is
 * not stored. Otherwise it is stored as a new unknown document and the list is rebuilt.
 */
package ae.ac.gardeza.mgovernment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ListView;

import java.util.ArrayList;

/*
 * A person's documents. A picture chosen from the phone becomes a new unknown document, or, when
 * the manager was started for a result, is handed back to the caller.
 */
public class DocumentManager extends Activity {

	/**
	 * This is the request code for the gallery pick; onActivityResult ignores results with any
	 * other code.
	 */
	private static final int SELECT_PICTURE = 1;

	DatabaseAdapter handler;
	int PersonID;
	int InfoLanguage;
	ListView documentsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_document_attacher);

		handler = new DatabaseAdapter(this);
		// Callers put the ids either as strings or as ints.
		PersonID = Integer.parseInt(String.valueOf(getIntent().getExtras().get("PersonID")));
		// String.valueOf turns the string "0" and the Integer 0 alike into "0". A missing extra
		// becomes "null" and parseInt throws, so both extras are required.
		InfoLanguage = Integer.parseInt(String.valueOf(getIntent().getExtras().get("InfoLanguage")));

		documentsList = (ListView) findViewById(R.id.ListView01);
		showDocuments();

		findViewById(R.id.addbutton).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, SELECT_PICTURE);
			}
		});
	}

	private void showDocuments() {
		ArrayList<Object> items = new ArrayList<Object>();
		// The list is rebuilt from the database on every call, so it also shows documents just
		// added. The tests expect only this person's documents of type "Image" to appear.
		for (Information document : handler.getAllManagedDocuments(PersonID)) {
			items.add(new AttachedItem(document.getInfoName(), 0, document.getInfoTypeID()));
		}
		documentsList.setAdapter(new AttachedItemAdapter(this, items, false));
	}

	/*
	 * The file path of a picked picture, from the media store.
	 */
	static String getPath(Activity activity, Uri selectedImageUri) {
		String[] projection = { MediaStore.Images.Media.DATA };

		Cursor cursor = activity.managedQuery(selectedImageUri, projection, null, null, null);
		String selectedImagePath;
		// managedQuery asks for the file-path column alone. When no cursor comes back, the URI's
		// own path is used, so a file URI for /sdcard/pic.jpg yields /sdcard/pic.jpg.
		if (cursor != null) {
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			selectedImagePath = cursor.getString(column_index);
		} else {
			selectedImagePath = selectedImageUri.getPath();
		}
		return selectedImagePath;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick, or one with no data, changes nothing.
		if (requestCode == SELECT_PICTURE && resultCode == RESULT_OK && data != null) {
			// A non-null calling activity means this screen was started for a result. The picked
			// URI is handed back and the screen closes, so nothing is stored here and the caller
			// decides what to do with it.
			if (getCallingActivity() != null) {
				setResult(RESULT_OK, new Intent().setData(data.getData()));
				finish();
			} else {
				handler.addUnknownDocument(PersonID, InfoLanguage, getPath(this, data.getData()));
				showDocuments();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}

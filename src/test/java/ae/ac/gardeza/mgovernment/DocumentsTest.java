/*
 * Robolectric tests for DocumentAttacherActivity and DocumentManager, working through the same
 * database the activities use. Helpers open the attacher, optionally with a passport already
 * stored, and read back list contents and the Back result. The tests cover splitting required
 * documents into attached and missing, and linking an unknown document. They also cover the round
 * trip to the document manager for a new picture, the date dialogs, a failed picture save, and the
 * manager's own list and gallery picks.
 */
package ae.ac.gardeza.mgovernment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 6 and 14: attaching documents to a form, and the document manager. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {
	/**
	 * The tests write and check rows through this adapter on the application context, and the
	 * activities see the same rows.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final DatabaseAdapter db = new DatabaseAdapter(app);
	/**
	 * This is a file URI, which no content provider answers, so DocumentManager.getPath falls back
	 * to its path, /sdcard/pic.jpg.
	 */
	private static final Uri PICTURE = Uri.fromFile(new File("/sdcard/pic.jpg"));

	/** The phone's media store: picture N is the file /sdcard/DCIM/N.jpg. */
	public static class MediaProvider extends ContentProvider {
		/**
		 * Only query is used; the other members are stubs that store and report nothing.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The cursor's columns are named by the projection and it gets exactly one value per
			// row. The projection must therefore name a single column, as getPath's does.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { "/sdcard/DCIM/" + uri.getLastPathSegment() + ".jpg" });
			return cursor;
		}
	}

	/**
	 * Builds an "Image" document for person 0 with the given name, stored path and type id; the
	 * remaining arguments are fixed.
	 */
	private static Information image(String name, String path, int typeId) {
		return new Information(0, "Image", name, path, "NoValue", "NoValue", typeId, 0, "0000-00-00", "0000-00-00", 0, 0L,
				"NoValue");
	}

	/** Opens the attacher as FormActivity does. */
	private DocumentAttacherActivity attacherFor(Information... required) {
		// The required list is sent as Gson JSON of the given documents. setup() takes the
		// activity through create, start and resume before it is returned.
		Intent intent = new Intent(app, DocumentAttacherActivity.class).putExtra("PersonID", 0).putExtra("InfoLanguage", 0)
				.putExtra("RequiredDocuments", new Gson().toJson(Arrays.asList(required)));
		return Robolectric.buildActivity(DocumentAttacherActivity.class, intent).setup().get();
	}

	private DocumentAttacherActivity attacherWithPassportStored() {
		// Passport (type 5) is stored with a path before the attacher opens, while Visa (type 7)
		// is not. Of the two required documents, one therefore starts attached and one missing.
		db.addInformation(image("Passport", "/sdcard/passport.jpg", 5));
		return attacherFor(image("Passport", "NoValue", 5), image("Visa", "NoValue", 7));
	}

	private static List<String> items(AdapterView<?> view) {
		List<String> names = new ArrayList<>();
		Adapter adapter = view.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// List rows are inflated and their title view is read. Spinner items are read through
			// toString, which the tests expect to give the document name.
			names.add(view instanceof ListView
					? ((TextView) adapter.getView(i, null, view).findViewById(R.id.filetitle)).getText().toString()
					: adapter.getItem(i).toString());
		}
		return names;
	}

	/** Presses Back; returns the attached documents handed back. */
	private static List<Information> back(DocumentAttacherActivity attacher, boolean allAttached) {
		attacher.onBackPressed();
		assertEquals(Activity.RESULT_OK, shadowOf(attacher).getResultCode());
		Intent result = shadowOf(attacher).getResultIntent();
		// The default passed is the opposite of the expected value, so a result without the extra
		// fails the check instead of passing by chance.
		assertEquals(allAttached, result.getBooleanExtra("allDocumentsAttached", !allAttached));
		return new Gson().fromJson(result.getStringExtra("attachedDocuments"), new TypeToken<List<Information>>() {}.getType());
	}

	@Test
	public void attacherSplitsTheRequiredDocumentsAndBackReportsThem() {
		DocumentAttacherActivity attacher = attacherWithPassportStored();
		// The stored passport counts as attached and the unstored visa as missing; the
		// required-documents spinner offers only the missing one.
		assertEquals("[Passport]", attacher.attachedArrayList.toString());
		assertEquals("[Visa]", attacher.missingArrayList.toString());
		assertEquals(Arrays.asList("Visa"), items((AdapterView<?>) attacher.findViewById(R.id.requiredDocSpinner)));

		List<Information> attached = back(attacher, false);
		assertEquals(1, attached.size());
		// Back returns the stored copy with its real path, not the "NoValue" entry from the
		// required list.
		assertEquals("/sdcard/passport.jpg", attached.get(0).getInfoValue());
		assertTrue(attacher.isFinishing());
	}

	@Test
	public void linkingAnUnknownDocumentStoresItAsTheMissingOne() {
		// The unknown document sits at type id 801 with the name "Unknown Document ", trailing
		// space included, which is exactly what the available spinner shows.
		db.addInformation(image("Unknown Document ", "/sdcard/scan.jpg", 801));
		DocumentAttacherActivity attacher = attacherWithPassportStored();
		assertEquals(Arrays.asList("Unknown Document "), items((AdapterView<?>) attacher.findViewById(R.id.availableDocSpinner)));

		attacher.findViewById(R.id.linkButton).performClick();
		// Linking moves the picture. The visa is stored under type 7 with the scan's path and the
		// row at 801 is gone. Nothing is missing afterwards, so Back reports both documents with
		// allDocumentsAttached true.
		Information visa = db.getInfo(0, 0, 7);
		assertEquals("Visa", visa.getInfoName());
		assertEquals("/sdcard/scan.jpg", visa.getInfoValue());
		assertNull(db.getInfo(0, 0, 801));
		assertTrue(attacher.missingArrayList.isEmpty());
		assertEquals(2, back(attacher, true).size());
	}

	@Test
	public void aPictureFromTheDocumentManagerBecomesANewUnknownDocument() {
		DocumentAttacherActivity attacher = attacherWithPassportStored();
		AdapterView<?> gallery = (AdapterView<?>) attacher.findViewById(R.id.gallery);
		// The gallery size is taken before the round trip, to show later that exactly one slot is
		// added.
		int slots = gallery.getAdapter().getCount();
		attacher.findViewById(R.id.documentManagerLink).performClick();
		IntentForResult toManager = shadowOf(attacher).getNextStartedActivityForResult();
		assertEquals(DocumentManager.class.getName(), toManager.intent.getComponent().getClassName());
		// The attacher starts the manager for a result with request code 1.
		assertEquals(1, toManager.requestCode);

		DocumentManager manager = Robolectric.buildActivity(DocumentManager.class, toManager.intent).setup().get();
		// With a calling activity set, the manager hands the picked URI back and finishes instead
		// of storing it, so type 801 is still empty afterwards.
		shadowOf(manager).setCallingActivity(attacher.getComponentName());
		manager.findViewById(R.id.addbutton).performClick();
		IntentForResult pick = shadowOf(manager).getNextStartedActivityForResult();
		shadowOf(manager).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(PICTURE));
		assertTrue(manager.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(manager).getResultCode());
		assertEquals(PICTURE, shadowOf(manager).getResultIntent().getData());
		assertNull(db.getInfo(0, 0, 801));

		// A cancelled result arrives first and must change nothing. The real result then makes the
		// attacher store the picture at type 801 with the path taken from the URI.
		shadowOf(attacher).receiveResult(toManager.intent, Activity.RESULT_CANCELED, null);
		shadowOf(attacher).receiveResult(toManager.intent, shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());
		assertEquals("/sdcard/pic.jpg", db.getInfo(0, 0, 801).getInfoValue());
		assertEquals(801, db.getANewUnknownID());
		// The new picture adds one gallery slot, comes first among the gallery's companions and is
		// offered last in the available spinner.
		assertEquals(slots + 1, gallery.getAdapter().getCount());
		assertEquals(801, attacher.bitmapCompanion.get(0).getInfoTypeID());
		Spinner unknown = (Spinner) attacher.findViewById(R.id.availableDocSpinner);
		assertEquals(801, ((Information) unknown.getItemAtPosition(unknown.getCount() - 1)).getInfoTypeID());
	}

	@Test
	public void setIssueAndSetExpiryStoreTheDatesOfTheSelectedDocument() {
		DocumentAttacherActivity attacher = attacherWithPassportStored();
		int[] buttons = { R.id.setExpiry, R.id.setIssue };
		int[] shown = { R.id.ExpiryDate, R.id.IssueDate };
		// DatePicker months count from 0, so { 2030, 5, 15 } shows as "2030-6-15" and { 2020, 0, 2
		// } as "2020-1-2", with no zero padding.
		int[][] dates = { { 2030, 5, 15 }, { 2020, 0, 2 } };
		String[] texts = { "2030-6-15", "2020-1-2" };
		for (int i = 0; i < 2; i++) {
			attacher.findViewById(buttons[i]).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(dates[i][0], dates[i][1], dates[i][2]);
			dialog.findViewById(R.id.btnSet).performClick();
			assertFalse(dialog.isShowing());
			assertEquals(texts[i], ((TextView) attacher.findViewById(shown[i])).getText().toString());
		}
		// Both dates land on the selected document, which here is the stored passport at type 5.
		assertEquals("2030-6-15", db.getInfo(0, 0, 5).getInfoExpiryDate());
		assertEquals("2020-1-2", db.getInfo(0, 0, 5).getInfoEffectiveDate());
	}

	@Test
	public void aDownloadedPictureThatCannotBeSavedKeepsTheDocumentsPath() {
		DocumentAttacherActivity attacher = attacherWithPassportStored();
		// Removing the external storage directory makes saving the downloaded bitmap fail. The
		// assertion makes sure the directory really was removed first.
		assertTrue(Environment.getExternalStorageDirectory().delete());
		AdapterView<?> gallery = (AdapterView<?>) attacher.findViewById(R.id.gallery);
		((ImageDownloader.ImageLoaderListener) gallery.getAdapter())
				.onImageDownloaded(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), db.getInfo(0, 0, 5));
		// The gallery adapter is the download listener; after the failed save, the stored path
		// must stay as it was.
		assertEquals("/sdcard/passport.jpg", db.getInfo(0, 0, 5).getInfoValue());
	}

	@Test
	public void setExpiryOnAnEmptySlotStoresNothing() {
		// Only the unstored visa is required, so the selected slot holds no stored document.
		DocumentAttacherActivity attacher = attacherFor(image("Visa", "NoValue", 7));
		attacher.findViewById(R.id.setExpiry).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btnSet).performClick();
		assertFalse(dialog.isShowing());
		// Setting a date there closes the dialog but writes no row, so the database has no person
		// ids at all.
		assertTrue(db.getAllPersonIds().isEmpty());
	}

	@Test
	public void documentManagerListsThePersonsDocumentsAndAddsPictures() {
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		db.addInformation(image("Passport", "/sdcard/passport.jpg", 5));
		Information otherPersons = image("Visa", "/sdcard/visa.jpg", 7);
		// One row belongs to person 1 and the other is an "EditText" field; both must stay out of
		// person 0's document list.
		otherPersons.setPersonID(1);
		Information notADocument = image("First Name", "Sara", 4);
		notADocument.setInfoInputType("EditText");
		db.addInformation(otherPersons);
		db.addInformation(notADocument);
		// The ids are passed as strings here, while the attacher passes ints; DocumentManager
		// reads both.
		Intent intent = new Intent(app, DocumentManager.class).putExtra("PersonID", "0").putExtra("InfoLanguage", "0");
		DocumentManager manager = Robolectric.buildActivity(DocumentManager.class, intent).setup().get();
		ListView list = (ListView) manager.findViewById(R.id.ListView01);
		assertEquals(Arrays.asList("Passport"), items(list));

		manager.findViewById(R.id.addbutton).performClick();
		IntentForResult pick = shadowOf(manager).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
		// The cancelled pick adds nothing. The file URI then becomes type 801 with its own path,
		// and the content URI becomes 802 with the path from the media store, both named "Unknown
		// Document ".
		shadowOf(manager).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		shadowOf(manager).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(PICTURE));
		shadowOf(manager).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		assertEquals(Arrays.asList("Passport", "Unknown Document ", "Unknown Document "), items(list));
		assertEquals("/sdcard/pic.jpg", db.getInfo(0, 0, 801).getInfoValue());
		assertEquals("/sdcard/DCIM/7.jpg", db.getInfo(0, 0, 802).getInfoValue());
		// Started without a calling activity, the manager stores picks and stays open.
		assertFalse(manager.isFinishing());
	}
}

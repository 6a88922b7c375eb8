/*
 * Drives the profile, signature and dependants screens through Robolectric and checks what each
 * one stores in the app's database. A test reaches a screen either with setupActivity or by
 * replaying the intent that the previous screen started (open). It then acts through clicks, text
 * and touch events, and reads results back through views, toasts and DatabaseAdapter.getInfo. Rows
 * of the profile table are found by their label text (field), so the same helpers serve the
 * English and the Arabic layout. One test changes the JVM-wide default locale, and restoreLocale
 * puts it back after every test.
 */
package ae.ac.gardeza.mgovernment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import profileserver.ProfileServer;

/** Jobs 9 to 12: the profile, the signature, the dependants and a dependant's profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileAndDependantsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Used only to read back what the screens saved; for example, getInfo(0, 0, 4) holds the main
	 * profile's first name, as the first test shows.
	 */
	private final DatabaseAdapter db = new DatabaseAdapter(app);
	/**
	 * Captured when the test instance is built, before any test can change it, so restoreLocale
	 * has the original value to return to.
	 */
	private final Locale locale = Locale.getDefault();

	@After
	public void restoreLocale() {
		// anArabicDependantShowsItsNames sets the default locale for the whole JVM. Without this
		// reset, later tests would get Arabic labels and every lookup by English label would fail.
		Locale.setDefault(locale);
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// Fails at once if the previous screen started a different activity, instead of building
		// the wrong screen and failing later with a misleading message.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Returns the activity, so a click can be chained onto the call that created it.
	 */
	private static <T extends Activity> T click(T activity, int id) {
		activity.findViewById(id).performClick();
		return activity;
	}

	private static ViewGroup table(Activity profile) {
		return profile.findViewById(R.id.scrollViewTableLayout);
	}

	/** Child 1 (input) or 2 of the row labelled label (first in English, last in Arabic). */
	private static <V extends View> V field(Activity profile, String label, int child) {
		for (int i = 0; i < table(profile).getChildCount(); i++) {
			ViewGroup row = (ViewGroup) table(profile).getChildAt(i);
			// Only even cells are compared, so a label is matched whether it sits first or, in a
			// three-cell row, last. The child index that is returned is absolute, not relative to
			// the label. The unchecked cast to V fails only where the caller uses the view.
			for (int c = 0; c < row.getChildCount(); c += 2)
				if (label.equals(((TextView) row.getChildAt(c)).getText().toString()))
					return (V) row.getChildAt(child);
		}
		// No row carries the label; the label becomes the failure message.
		throw new AssertionError(label);
	}

	@Test
	public void manualProfileIsCheckedSavedAndKeptAndThePaperClipOpensDocuments() {
		ProfileActivity profile = click(Robolectric.setupActivity(ProfileActivity.class), R.id.manuallyRB);
		// Choosing the manual option builds the editable table, which has 23 rows.
		assertEquals(23, table(profile).getChildCount());

		// The lowercase name must be rejected: an "X" in the row's third cell, the wrong-format
		// toast, and the stored value left at "NoValue". The capitalised name is then accepted and
		// stored.
		for (String name : new String[] { "ahmed", "Ahmed" }) {
			((TextView) field(profile, "First Name", 1)).setText(name);
			boolean wrong = name.equals("ahmed");
			assertEquals(wrong ? "X" : "", ((TextView) field(profile, "First Name", 2)).getText().toString());
			click(profile, R.id.savebutton);
			assertEquals(app.getString(wrong ? R.string.wrong_format : R.string.profile_updated), ShadowToast.getTextOfLatestToast());
			assertEquals(wrong ? "NoValue" : name, db.getInfo(0, 0, 4).getInfoValue());
		}
		// A fresh activity proves the name is reloaded from the database and not just kept in the
		// old views.
		ProfileActivity again = click(Robolectric.setupActivity(ProfileActivity.class), R.id.manuallyRB);
		assertEquals("Ahmed", ((TextView) field(again, "First Name", 1)).getText().toString());

		View clip = again.findViewById(R.id.paperclip);
		// The paper clip reacts to a leftward drag from x 250. A move to 200 starts nothing, and a
		// further move to 120 opens the document manager for person "0", passed as a string extra.
		clip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 250, 300, 0));
		clip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 200, 300, 0));
		assertNull(shadowOf(again).getNextStartedActivity());
		clip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 120, 300, 0));
		Intent documents = shadowOf(again).getNextStartedActivity();
		assertEquals(DocumentManager.class.getName(), documents.getComponent().getClassName());
		assertEquals("0", documents.getStringExtra("PersonID"));
	}

	/** Asks for the number and waits (bounded) for the answer. */
	private static void fetch(ProfileActivity profile, String number) throws InterruptedException {
		profile.<TextView>findViewById(R.id.unifiedNumEditText).setText(number);
		click(profile, R.id.oKButton);
		// AsyncTask.SERIAL_EXECUTOR runs tasks one at a time in submission order. This countdown
		// therefore fires only after work queued there earlier, such as the lookup OK started. The
		// ten-second bound turns a hung server into a failure instead of a blocked run.
		CountDownLatch answered = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(answered::countDown);
		assertTrue(answered.await(10, TimeUnit.SECONDS));
		// Runs what the finished task posted to the main thread, which is where the table gets
		// filled.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void okFetchesOnlyAKnownUnifiedNumberAndClearWipesTheProfile() throws Exception {
		// Port 0 lets the OS choose a free port; the profiles the stub serves come from the given
		// directory.
		var server = ProfileServer.start(0, Paths.get("stubs/profile-server/profiles"));
		try {
			// commit() writes synchronously, so the server address is stored before the activity
			// reads it.
			app.getSharedPreferences("settings", 0).edit()
					.putString("profileServer", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
			ProfileActivity profile = click(Robolectric.setupActivity(ProfileActivity.class), R.id.unifiedNumberRB);
			fetch(profile, "784000000000000");
			// An unknown number leaves the table empty; a known one fills it and stores the
			// surname as info 6.
			assertEquals(0, table(profile).getChildCount());

			fetch(profile, "784198012345671");
			assertEquals("Ahmed", ((TextView) field(profile, "First Name", 1)).getText().toString());
			assertEquals("Mansoori", db.getInfo(0, 0, 6).getInfoValue());

			click(profile, R.id.clearProfile);
			assertEquals(0, table(profile).getChildCount());
			// Clear removes every person from the database, not only the visible rows.
			assertTrue(db.getAllPersonIds().isEmpty());
			assertEquals(app.getString(R.string.profile_cleared), ShadowToast.getTextOfLatestToast());
		} finally {
			// Called in finally, so a failed assertion does not leave the port bound.
			server.stop(0);
		}
	}

	/** 200 points of a circle, x wobbling by noise, or of a zig-zag. */
	private static void sign(SignatureActivity signature, boolean circle, int noise) {
		for (int i = 0; i < 200; i++) {
			// t runs from 0 to just under 2π in 200 steps, tracing the circle once with radius
			// 100. With noise 3, every odd point's x moves by 3. The zig-zag's y is 20·|i mod 20 −
			// 10|: i = 0 gives 200, and i = 10 gives 0.
			double t = Math.PI * i / 100, x = circle ? 100 * Math.cos(t) + noise * (i % 2) : i;
			double y = circle ? 100 * Math.sin(t) : 20 * Math.abs(i % 20 - 10);
			// Only move events are sent, each with event time i; there is no down or up.
			signature.findViewById(R.id.signaturePad).dispatchTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_MOVE, (float) x, (float) y, 0));
		}
	}

	@Test
	public void signaturesAreComparedAndTheSavedOneIsStoredInTheProfile() {
		ProfileActivity profile = click(Robolectric.setupActivity(ProfileActivity.class), R.id.signatureButton);
		// The same intent opens the signature screen and later carries its result back.
		var started = shadowOf(profile).getNextStartedActivityForResult();
		SignatureActivity signature = open(SignatureActivity.class, started.intent);
		// Each round draws a clean circle and tests it, then draws a second figure and tests
		// again. A circle with 3 px noise must give Good Match and progress above 75; a zig-zag
		// must give Poor Match and progress of 75 or less.
		for (boolean similar : new boolean[] { true, false }) {
			sign(signature, true, 0);
			click(signature, R.id.testSignature);
			sign(signature, similar, 3);
			click(signature, R.id.testSignature);
			assertEquals(similar ? "Good Match" : "Poor Match", ShadowToast.getTextOfLatestToast());
			assertEquals(similar, signature.<ProgressBar>findViewById(R.id.progressBar1).getProgress() > 75);
		}

		sign(signature, true, 0);
		Intent result = shadowOf(click(signature, R.id.saveSignature)).getResultIntent();
		// Robolectric does not pass results between activities, so the result is handed to the
		// profile by hand.
		shadowOf(profile).receiveResult(started.intent, shadowOf(signature).getResultCode(), result);
		// The signature string from the result is stored as info 50, and the file name as info 51.
		assertEquals(result.getStringExtra("signature"), db.getInfo(0, 0, 50).getInfoValue());
		assertEquals("signature.png", db.getInfo(0, 0, 51).getInfoValue());
	}

	private static void assertTile(GridView grid, int position, String name, int ribbon) {
		// Builds a new tile from the adapter rather than reading grid children, which may not be
		// laid out. The ribbon is checked by the resource its drawable came from.
		View tile = grid.getAdapter().getView(position, null, grid);
		assertEquals(name, tile.<TextView>findViewById(R.id.personname).getText().toString());
		assertEquals(ribbon, shadowOf(tile.<ImageView>findViewById(R.id.genderribbon).getDrawable()).getCreatedFromResId());
	}

	/** Adds a dependant through + and its profile screen (label, value pairs, then the gender's label); + then offers the next id. */
	private static void addDependant(Dependencies dependants, int id, int gender, String... fields) {
		var add = shadowOf(click(dependants, R.id.attachButton)).getNextStartedActivityForResult();
		assertEquals(id, add.intent.getIntExtra("personId", -1));
		DependencyProfileActivity profile = click(open(DependencyProfileActivity.class, add.intent), R.id.manuallyRB);
		// fields ends with the gender label, so the loop stops one short of the end. Seven items
		// set three label/value pairs.
		for (int i = 0; i < fields.length - 1; i += 2)
			((TextView) field(profile, fields[i], 1)).setText(fields[i + 1]);
		((ViewGroup) field(profile, fields[fields.length - 1], 1)).getChildAt(gender).performClick();
		click(profile, R.id.savebutton);
		shadowOf(dependants).receiveResult(add.intent, shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
		// A second + must offer id + 1, which shows the dependant was stored under id.
		var next = shadowOf(click(dependants, R.id.attachButton)).getNextStartedActivityForResult();
		assertEquals(id + 1, next.intent.getIntExtra("personId", -1));
	}

	@Test
	public void dependantsAreAddedUnderTheNextIdShownOpenedAndDeletedOnYes() {
		Dependencies dependants = Robolectric.setupActivity(Dependencies.class);
		addDependant(dependants, 1, 0, "First Name", "Sara", "Last Name", "Ali", "Address", "12 Corniche Road", "Gender");
		addDependant(dependants, 2, 1, "First Name", "Omar", "Last Name", "Said", "Gender");
		GridView grid = dependants.findViewById(R.id.gridView);
		assertTile(grid, 0, "Sara Ali", R.drawable.femaleribbon);
		assertTile(grid, 1, "Omar Said", R.drawable.maleribbon);

		// Clicking the second tile opens the profile of person 2.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		assertEquals(2, shadowOf(dependants).getNextStartedActivityForResult().intent.getIntExtra("personId", -1));

		// Each long press asks for confirmation. No leaves persons 1 and 2; Yes deletes person 1.
		// Idling the looper lets the dialog's work finish before the check.
		for (int button : new int[] { AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE }) {
			assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(0, null, grid), 0, 0));
			ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(button == AlertDialog.BUTTON_NEGATIVE ? List.of(1, 2) : List.of(2), db.getAllPersonIds());
		}
		// The deleted tile leaves the grid's adapter too.
		assertEquals(1, grid.getAdapter().getCount());
	}

	@Test
	public void anArabicDependantShowsItsNames() {
		// The labels passed below are in Arabic, because field matches rows by their visible label
		// text.
		Locale.setDefault(new Locale("ar"));
		Dependencies dependants = Robolectric.setupActivity(Dependencies.class);
		addDependant(dependants, 1, 1, "الاسم الاول", "أحمد", "الاسم الاخير", "المنصوري", "لعنوان", "شارع الكورنيش 12", "الجنس");
		GridView grid = dependants.findViewById(R.id.gridView);
		View tile = grid.getAdapter().getView(0, null, grid);
		// The tile shows the first and last name joined by a space, in the same order as in
		// English.
		assertEquals("أحمد المنصوري", tile.<TextView>findViewById(R.id.personname).getText().toString());
	}
}

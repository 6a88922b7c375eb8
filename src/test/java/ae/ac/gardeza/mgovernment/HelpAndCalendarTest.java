/*
 * Robolectric tests for the Help screen and its four tabs, the offline warning, the social, chat
 * and video tabs, and the calendar of expiry dates. Screens are reached through the main menu
 * buttons where the test needs the real launch intent. Helpers click a button and return the
 * intent it started, or compare an intent's action and data.
 */
package ae.ac.gardeza.mgovernment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowVideoView;

/** Jobs 13 and 15: the calendar of expiry dates and the Help tabs (video, social, chat, about). */
@RunWith(RobolectricTestRunner.class)
public class HelpAndCalendarTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Clicks the button and returns the next intent the activity started, or null when it started
	 * none.
	 */
	private static Intent sent(Activity activity, int button) {
		activity.findViewById(button).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Data is compared as a parsed Uri, so the expected string must match the intent's URI
	 * exactly.
	 */
	private static void assertView(Intent intent, String action, String data) {
		assertEquals(action, intent.getAction());
		assertEquals(Uri.parse(data), intent.getData());
	}

	@Test
	public void helpShowsTheFourTabs() {
		// Help is opened from the main menu's help button, so the test uses the intent the menu
		// really sends.
		MainMenu menu = Robolectric.setupActivity(MainMenu.class);
		menu.findViewById(R.id.helpbtn).performClick();
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		TabHost tabs = help.getTabHost();
		String[] labels = { "Video", "Social", "Chat", "About" };
		Class<?>[] screens = { videoActivity.class, socialActivity.class, chatActivity.class, AboutActivity.class };
		Set<String> tags = new HashSet<>();
		for (int i = 0; i < labels.length; i++) {
			tabs.setCurrentTab(i);
			TabHost.TabSpec spec = shadowOf(tabs).getCurrentTabSpec();
			// Set.add returns false for a repeated tag, so two tabs sharing a tag fail with that
			// tag as the message.
			assertTrue(spec.getTag(), tags.add(spec.getTag()));
			assertEquals(labels[i], shadowOf(spec).getIndicatorLabel());
			assertEquals(screens[i].getName(), shadowOf(spec).getContentAsIntent().getComponent().getClassName());
		}
		// With Robolectric's default network the connection check passes and no warning dialog
		// appears.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void helpOfflineWarnsAndOkGoesHome() {
		// No active network makes ConnectionDetector report false, which makes Help show its
		// warning.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		HelpActivity help = Robolectric.setupActivity(HelpActivity.class);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(alert).getMessage().toString().startsWith("No Internet Connection"));
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Running the main looper lets any work queued by the OK click finish before the home
		// intent is looked for.
		shadowOf(Looper.getMainLooper()).idle();
		Intent home = shadowOf(help).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void socialButtonsCallTextMailAndOpenTheSites() {
		socialActivity social = Robolectric.setupActivity(socialActivity.class);
		// The call button opens the dialer with a number rather than placing a call.
		assertView(sent(social, R.id.callImageButton), Intent.ACTION_DIAL, "tel:600530003");

		Intent sms = sent(social, R.id.smsImageButton);
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		// SMS uses a view intent with the messaging MIME type and the recipient in the "address"
		// extra.
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals("2020", sms.getStringExtra("address"));

		Intent chooser = sent(social, R.id.emailImageButton);
		// Email goes through a chooser that wraps an ACTION_SEND with the recipient in
		// EXTRA_EMAIL.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "contactus@emiratesid.ae" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

		int[] sites = { R.id.webSiteImageButton, R.id.uTubeImageButton, R.id.faceBookImageButton, R.id.twitterImageButton,
				R.id.twitterHelpImageButton };
		String[] addresses = { "http://www.emiratesid.gov.ae", "http://www.youtube.com/emiratesiduae",
				"https://www.facebook.com/emiratesidauthority", "https://twitter.com/emiratesid",
				"https://twitter.com/EmiratesID_HELP" };
		// The site buttons and the expected URIs pair by index, and each button must send
		// ACTION_VIEW.
		for (int i = 0; i < sites.length; i++) {
			assertView(sent(social, sites[i]), Intent.ACTION_VIEW, addresses[i]);
		}
		Intent ussd = sent(social, R.id.ussdImageButton);
		assertEquals(Intent.ACTION_DIAL, ussd.getAction());
		// The USSD code is checked as the scheme-specific part, with the scheme stripped, because
		// it is dialled rather than viewed.
		assertEquals("*168#", ussd.getData().getSchemeSpecificPart());
	}

	@Test
	public void chatRepliesInTurnAndWrapsAround() {
		chatActivity chat = Robolectric.setupActivity(chatActivity.class);
		LinearLayout chats = (LinearLayout) chat.findViewById(R.id.allchats);
		EditText message = (EditText) chat.findViewById(R.id.messageEditText);
		// Before any message the chat layout holds one child.
		assertEquals(1, chats.getChildCount());
		String[] replies = { "Hi :)", "I'm good, how are you today ?", "Yeah, good Luck with that :P",
				"Enjoying the app ? It is great ain't it ?", "Did you see the video these guyz made? It's awesome man.",
				"You know you can create your own dependencies in the dependencies view. :D",
				"Also, don't forget to check your calendar notifications on regularly basis. :)",
				"Enjoy. Good to talk with you. :)", "Hi :)" };
		// After the send numbered i, counting from 0, the layout holds 2i + 2 bubbles: the message
		// at 2i and the reply at 2i + 1. For example, i = 2 gives 6 children, with the message at
		// 4 and the reply at 5. The ninth reply equals the first, so the eight replies repeat in a
		// cycle, and the text box is cleared after each send.
		for (int i = 0; i < replies.length; i++) {
			message.setText("message " + i);
			chat.findViewById(R.id.sendbtn).performClick();
			assertEquals(2 * i + 2, chats.getChildCount());
			assertEquals("message " + i, bubble(chats, 2 * i));
			assertEquals(replies[i], bubble(chats, 2 * i + 1));
			assertEquals("", message.getText().toString());
		}
	}

	private static String bubble(LinearLayout chats, int index) {
		return ((TextView) chats.getChildAt(index).findViewById(R.id.chatText)).getText().toString();
	}

	@Test
	public void videoBuffersThenPlaysTheTutorial() {
		// AsyncTask work runs at once on the calling thread, so the buffering task completes
		// without a background executor.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		videoActivity video = Robolectric.setupActivity(videoActivity.class);
		video.findViewById(R.id.playButton).performClick();
		ProgressDialog buffering = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(buffering.isShowing());
		assertEquals("Buffering...", shadowOf(buffering).getMessage().toString());

		// Running the main looper delivers the task's result, which sets the video URI. The dialog
		// stays up until the player reports it is prepared.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowVideoView player = shadowOf((VideoView) video.findViewById(R.id.videoView));
		assertEquals("http://www.androidbegin.com/tutorial/AndroidCommercial.3gp", player.getVideoURIString());
		assertTrue(buffering.isShowing());
		// Preparing closes the dialog and starts playback.
		player.getOnPreparedListener().onPrepared(null);
		assertFalse(buffering.isShowing());
		assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

		video.findViewById(R.id.playButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A second play shows a fresh buffering dialog, and a player error closes that one too.
		buffering = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(buffering.isShowing());
		player.getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertFalse(buffering.isShowing());
	}

	@Test
	public void calendarListsTheDocumentsExpiryDates() {
		// With an empty database, the calendar has no rows.
		assertEquals(0, calendar().getCount());

		DatabaseAdapter db = new DatabaseAdapter(app);
		db.addInformation(document(0, "Image", "Passport", 2, "2026-05-01", 10));
		db.addInformation(document(1, "Image", "Visa", 3, "2025-12-31", 5));
		// The "EditText" row is a field, not a document, and must not appear. The two "Image" rows
		// belong to different people, and both must appear.
		db.addInformation(document(0, "EditText", "First Name", 4, "2027-01-01", 0));
		ListAdapter rows = calendar();
		// Rows come out in the order stored, and the processing text wraps the day count, so 10
		// becomes "Processing time: 10 days".
		assertEquals(2, rows.getCount());
		String[][] shown = { { "Passport", "2026-05-01", "Processing time: 10 days" },
				{ "Visa", "2025-12-31", "Processing time: 5 days" } };
		for (int i = 0; i < shown.length; i++) {
			View row = rows.getView(i, null, null);
			assertEquals(shown[i][0], ((TextView) row.findViewById(R.id.itemtitle)).getText().toString());
			assertEquals(shown[i][1], ((TextView) row.findViewById(R.id.date)).getText().toString());
			assertEquals(shown[i][2], ((TextView) row.findViewById(R.id.detail)).getText().toString());
		}
	}

	/**
	 * Builds a document whose stored path comes from its name, so "Passport" gives
	 * /sdcard/Passport.jpg; the expiry and day count are the values the calendar shows.
	 */
	private static Information document(int personId, String type, String name, int typeId, String expiry, int days) {
		return new Information(personId, type, name, "/sdcard/" + name + ".jpg", "NoValue", "NoValue", typeId, 0,
				"2020-01-01", expiry, days, 0L, "NoValue");
	}

	private static ListAdapter calendar() {
		MainMenu menu = Robolectric.setupActivity(MainMenu.class);
		// The calendar is opened through the main menu button so that the test uses the intent the
		// menu sends, and its list adapter is returned for checking.
		menu.findViewById(R.id.calendarbtn).performClick();
		CalendarView calendar = Robolectric.buildActivity(CalendarView.class, shadowOf(menu).getNextStartedActivity())
				.setup().get();
		return ((ListView) calendar.findViewById(R.id.ListView01)).getAdapter();
	}
}

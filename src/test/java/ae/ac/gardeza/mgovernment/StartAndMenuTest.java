/*
 * Covers the app's first screens: push channels routed at boot, the login screen with and without
 * a network, the main menu's news, popup and buttons, the submitted-forms page, and the wipe
 * channel. A screen started by a click is identified by the class named in the next started
 * intent, without building it. The device id that TestMGovApplication sets ties the channel names
 * and the page URL to this device.
 */
package ae.ac.gardeza.mgovernment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.parse.PushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1, 2, 3, 8 and 16: boot, log in, the main menu, submitted forms and the remote wipe. */
@RunWith(RobolectricTestRunner.class)
public class StartAndMenuTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Sends down then up at (0, 0), for views that react to touch events rather than to
	 * performClick; ServicesAndFormsTest uses it too.
	 */
	static void tap(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	private Class<?> startedBy(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		// Consumes the next started intent; null means nothing was started, which lets assertNull
		// check a blocked action.
		return next == null ? null : classOf(next);
	}

	private static Class<?> classOf(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void bootSubscribesTheDeviceChannelsAndShowsTheLogin() {
		String id = TestMGovApplication.DEVICE_ID;
		// The "u" and "d" channels carry the device id. "test" and "u" open the main menu, "d"
		// opens the wipe screen, and an unknown channel returns false.
		String[] channels = { "test", "u" + id, "d" + id };
		Class<?>[] opens = { MainMenu.class, MainMenu.class, WipeoutActivity.class };
		for (int i = 0; i < channels.length; i++) {
			assertTrue(channels[i], PushService.push(app, channels[i]));
			assertEquals(opens[i], classOf(shadowOf(app).getNextStartedActivity()));
		}
		assertFalse(PushService.push(app, "unknown"));

		LoginScreen login = Robolectric.setupActivity(LoginScreen.class);
		assertTrue(login.findViewById(R.id.loginbtn).isShown());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void offlineBootShowsTheNoInternetAlert() {
		// With no active network, the login screen must show the no-internet alert.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Robolectric.setupActivity(LoginScreen.class);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertTrue(shadowOf(alert).getMessage().toString().startsWith("No Internet Connection"));
	}

	@Test
	public void loginOpensTheMenuAndNewAccountIsDisabled() {
		LoginScreen login = Robolectric.setupActivity(LoginScreen.class);
		// New account only shows a toast and starts nothing.
		tap(login.findViewById(R.id.newbtn));
		assertEquals("No Need, feature disabled for demo", ShadowToast.getTextOfLatestToast());
		assertNull(startedBy(login));
		tap(login.findViewById(R.id.loginbtn));
		assertEquals(MainMenu.class, startedBy(login));
	}

	@Test
	public void mainMenuShowsTheNewsAndOpensEachScreen() {
		MainMenu menu = Robolectric.setupActivity(MainMenu.class);
		ListView news = (ListView) menu.findViewById(R.id.notification);
		assertEquals(2, news.getAdapter().getCount());
		int[] icons = { R.drawable.newicon, R.drawable.ticky };
		for (int i = 0; i < 2; i++) {
			View row = news.getAdapter().getView(i, null, news);
			ImageView icon = (ImageView) row.findViewById(R.id.icon);
			assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}

		menu.findViewById(R.id.notibtn).performClick();
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// The popup must be attached to the menu's own window, which is checked through the window
		// token.
		assertEquals(menu.getWindow().getDecorView().getWindowToken(),
				((WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams()).token);
		assertEquals(2, ((ListView) popup.getContentView().findViewById(R.id.notification)).getAdapter().getCount());
		popup.getContentView().findViewById(R.id.dismissbtn).performClick();
		assertFalse(popup.isShowing());

		// startedBy consumes each intent, so each check sees only the screen that its own button
		// opened.
		int[] buttons = { R.id.servicesbtn, R.id.formsbtn, R.id.profilebtn, R.id.depbtn, R.id.calendarbtn, R.id.helpbtn };
		Class<?>[] screens = { MinistriesScroll.class, WebViewActivity.class, ProfileActivity.class, Dependencies.class,
				CalendarView.class, HelpActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			assertEquals(screens[i], startedBy(menu));
		}
	}

	@Test
	public void submittedFormsOpensTheDevicesApplicationsPage() {
		WebViewActivity web = Robolectric.setupActivity(WebViewActivity.class);
		String url = shadowOf((WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl();
		assertEquals("https://mgov-server.example/DisplayApplicationsForUserMGOV.php?Instit=0&UnifiedNumber="
				+ TestMGovApplication.DEVICE_ID, url);
	}

	@Test
	public void aPushOnTheWipeChannelEmptiesTheDatabase() {
		DatabaseAdapter db = new DatabaseAdapter(app);
		// Stores one record so the wipe has something to remove.
		db.addInformation(new Information(3, "EditText", "First Name", "Sara", "NoValue", "NoValue", 4, 0,
				"0000-00-00", "0000-00-00", 0, 0L, "NoValue"));
		assertTrue(PushService.push(app, "d" + TestMGovApplication.DEVICE_ID));
		Intent wipe = shadowOf(app).getNextStartedActivity();
		Robolectric.buildActivity(WipeoutActivity.class, wipe).setup();
		assertTrue(db.getAllPersonIds().isEmpty());
		// After the wipe, the empty database hands out 800 as the next unknown id.
		assertEquals(800, db.getANewUnknownID());
	}
}

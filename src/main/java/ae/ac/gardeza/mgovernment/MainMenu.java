package ae.ac.gardeza.mgovernment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

public class MainMenu extends Activity implements View.OnTouchListener {

	ImageButton Servicesbtn, Profilebtn, Depbtn, Calbtn, Helpbtn, submittedFormsbtn;

	RelativeLayout TopBar;

	ImageView Bar, zanjeer, RotatingBall, NotiBtn;

	LinearLayout ButtonLayout, Waiting, DetailBox;

	TextView MenuItem, ItemDetails;

	TableRow servicesrow, profilerow, deprow, calrow, helprow;

	ListView notiPanel;

	NotificationAdapter fAdapter;

	ArrayList<Object> data;

	MediaPlayer mp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Activity Wide operations - no title bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The orientation is read before setContentView so the matching layout is inflated; both
		// landscape rotations share the horizontal layout, every other value falls back to the
		// portrait one.
		switch (getScreenOrientation()) { // Use a horizontal layout in landscape
			case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
				setContentView(R.layout.activity_main_menu_horizontal);
				break;
			case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
				setContentView(R.layout.activity_main_menu_horizontal);
				break;
			default:
				setContentView(R.layout.activity_main_menu);
				break;
		}

		// The player releases itself on completion, so it must not be used after it has played
		// once; it is created here but never started in this method, and is released in onDestroy.
		mp = MediaPlayer.create(this, R.raw.cliok);
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});

		// Buttons
		Servicesbtn = (ImageButton) findViewById(R.id.servicesbtn);
		Profilebtn = (ImageButton) findViewById(R.id.profilebtn);
		Depbtn = (ImageButton) findViewById(R.id.depbtn);
		Calbtn = (ImageButton) findViewById(R.id.calendarbtn);
		Helpbtn = (ImageButton) findViewById(R.id.helpbtn);
		submittedFormsbtn = (ImageButton) findViewById(R.id.formsbtn);

		// Elements of the Top Bar.

		TopBar = (RelativeLayout) findViewById(R.id.topbar);
		Bar = (ImageView) findViewById(R.id.bar);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 0, -3);

		// try catch block to prevent error
		try {
			// Notification Panel side menu
			notiPanel = (ListView) findViewById(R.id.notification);
			// The list is kept in a field because the popup builds its own adapter from the same
			// data later.
			data = CreateNotificationItems();
			fAdapter = new NotificationAdapter(this, data);
			notiPanel.setAdapter(fAdapter);
		}
		catch (NullPointerException e) {
			e.printStackTrace();
		}

		// try catch block to prevent error
		try {
			// Initiate the notification pop up from the notification button
			// (notification icon on the bar)
			NotiBtn = (ImageView) findViewById(R.id.notibtn);
			View.OnClickListener noticlick = new View.OnClickListener() { // on click display the notification popup
						public void onClick(View view) {
							InitiateNotificationPopUp(MainMenu.this);
						}
					};
			NotiBtn.setOnClickListener(noticlick);
		}
		catch (NullPointerException e) {
			e.printStackTrace();
		}

		// Button on-click events
		View.OnClickListener menuBtnClicked = new View.OnClickListener() {
			public void onClick(View view) {
				// One listener serves all six buttons; the view id selects which screen starts,
				// and an unknown id does nothing.
				switch (view.getId()) {
					// All of the following open up intents - showing different screens based on the button clicked.

					case R.id.servicesbtn:
						Intent myIntent = new Intent(MainMenu.this, MinistriesScroll.class);
						// The services and profile screens receive the same "userID" extra; the
						// other screens get none.
						myIntent.putExtra("userID", "mainUserID");
						startActivity(myIntent);
						break;

					case R.id.formsbtn:
						myIntent = new Intent(MainMenu.this, WebViewActivity.class);
						startActivity(myIntent);
						break;

					case R.id.profilebtn:
						myIntent = new Intent(MainMenu.this, ProfileActivity.class);
						myIntent.putExtra("userID", "mainUserID");
						startActivity(myIntent);
						break;

					case R.id.depbtn:
						myIntent = new Intent(MainMenu.this, Dependencies.class);
						startActivity(myIntent);
						break;

					case R.id.calendarbtn:
						myIntent = new Intent(MainMenu.this, CalendarView.class);
						startActivity(myIntent);
						break;

					case R.id.helpbtn:
						myIntent = new Intent(MainMenu.this, HelpActivity.class);
						startActivity(myIntent);
						break;

				}

			}
		};

		Servicesbtn.setOnClickListener(menuBtnClicked);
		Profilebtn.setOnClickListener(menuBtnClicked);
		Depbtn.setOnClickListener(menuBtnClicked);
		Calbtn.setOnClickListener(menuBtnClicked);
		Helpbtn.setOnClickListener(menuBtnClicked);
		submittedFormsbtn.setOnClickListener(menuBtnClicked);

	}

	/*
	 * Method used to create a TableItem (data for the notification adapter) to display in the notification panel and popup.
	 * Each TableItem has 2 strings, one for the title of the table item and another for the details. It also stores an int
	 * for the icon type (typically new notification type)
	 */
	private ArrayList<Object> CreateNotificationItems() {
		// The third TableItem argument is the icon type that NotificationAdapter maps to a
		// drawable, so 0 and 1 give different icons.
		ArrayList<Object> data;

		data = new ArrayList<Object>();

		// How to create a TableItem
		data.add(new TableItem(getResources().getString(R.string.news_one_title), getResources().getString(R.string.news_one_detail), 0));
		data.add(new TableItem(getResources().getString(R.string.news_two_title), getResources().getString(R.string.news_two_detail), 1));

		return data;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Returning false leaves the touch for the view's normal handling.
		return false;
	}

	private class MyAnimationListener implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {

			// Once the animation ends, the animation is cleared and each row is parked at x =
			// -240, off the left edge, so the rows stay in place instead of snapping back.
			zanjeer.setX(0);
			servicesrow.clearAnimation();
			profilerow.clearAnimation();
			deprow.clearAnimation();
			calrow.clearAnimation();
			helprow.clearAnimation();

			servicesrow.setX(-240);
			profilerow.setX(-240);
			deprow.setX(-240);
			calrow.setX(-240);
			helprow.setX(-240);

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

	}

	public void buttonpress(View v) {
	}

	@Override
	protected void onDestroy() {
		mp.release();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}

	/*
	 * Checks the orientation of the screen
	 */
	private int getScreenOrientation() {
		// Rotation alone cannot tell portrait from landscape, since a tablet's natural orientation
		// may be landscape; comparing width and height with the rotation decides which table
		// applies.
		int rotation = getWindowManager().getDefaultDisplay().getRotation();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		int orientation;
		// if the device's natural orientation is portrait:
		if ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && height > width ||
				(rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && width > height) {
			switch (rotation) {
				case Surface.ROTATION_0:
					orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
					break;
				case Surface.ROTATION_90:
					orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
					break;
				case Surface.ROTATION_180:
					orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
					break;
				case Surface.ROTATION_270:
					orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
					break;
				default:
					orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
					break;
			}
		}
		// if the device's natural orientation is landscape or if the device
		// is square:
		else {
			switch (rotation) {
				case Surface.ROTATION_0:
					orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
					break;
				case Surface.ROTATION_90:
					orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
					break;
				case Surface.ROTATION_180:
					orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
					break;
				case Surface.ROTATION_270:
					orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
					break;
				default:
					orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
					break;
			}
		}

		return orientation;
	}

	/*
	 * Opens the popup window which lists the notifications
	 */
	private void InitiateNotificationPopUp(final Activity context) {
		// Inflate the notification_popup.xml file containing a list view and a dismiss button.
		LayoutInflater layoutInflater = (LayoutInflater)getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater.inflate(R.layout.notification_popup, null);
		// The popup is fixed at 800 pixels wide whatever the screen size, and fills the parent's
		// height.
		final PopupWindow pw = new PopupWindow(popupView, 800, ViewGroup.LayoutParams.MATCH_PARENT);
		// Display the popup over the menu's window, whose token the new window needs.
		pw.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		// Create a notification adapter for the notification panel.
		ListView notiPanel = (ListView)popupView.findViewById(R.id.notification);

		// Created in CreateNotificationItems method above -- @link CreateNotificationItems()
		fAdapter = new NotificationAdapter(this, data);
		notiPanel.setAdapter(fAdapter);

		RelativeLayout DismissBtn = (RelativeLayout)popupView.findViewById(R.id.dismissbtn);
		// Add an on-click listener to dismiss the popup.
		View.OnClickListener dis = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pw.dismiss();

			}

		};
		DismissBtn.setOnClickListener(dis);

		// This runs after showAtLocation, so it may not apply to the popup already on screen.
		pw.setTouchable(false); // dont eat touch events.

	}

}

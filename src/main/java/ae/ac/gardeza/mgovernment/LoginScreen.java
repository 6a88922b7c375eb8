/*
 * Login screen with two layouts that act as buttons through one shared touch listener. It starts
 * with the same offline alert, which sends the user to the home screen. On press a button swaps to
 * its pressed background. On release it plays a click sound, restores the normal background, and
 * either opens MainMenu (login) or shows a toast saying new accounts are disabled. That toast's
 * text depends on the default locale's language.
 */
package ae.ac.gardeza.mgovernment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.Locale;

public class LoginScreen extends Activity {

	Context mContext;
	MediaPlayer mp;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = getApplicationContext();
		
		ConnectionDetector cd = new ConnectionDetector(
				getApplicationContext());
		if (!cd.isConnectingToInternet()) {
			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
			builder1.setMessage("No Internet Connection Detected. Please reconnect to the Internet.")
					.setCancelable(false)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							Intent intent = new Intent(Intent.ACTION_MAIN);
							intent.addCategory(Intent.CATEGORY_HOME);
							startActivity(intent);
			
						}

					});

			AlertDialog alert11 = builder1.create();
			alert11.show();
		}

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_login);
		
		// Created here and released in onDestroy.
		mp = MediaPlayer.create(this, R.raw.cliok);
		// One listener frees each player once its sound finishes; it is shared by every player
		// this screen creates.
		final MediaPlayer.OnCompletionListener release = new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}

		};
		mp.setOnCompletionListener(release);
		final RelativeLayout loginBtn = (RelativeLayout)findViewById(R.id.loginbtn);
		final RelativeLayout newAccountBtn = (RelativeLayout)findViewById(R.id.newbtn);
		final EditText nameEditText = (EditText)findViewById(R.id.name);
		final EditText passwordEditText = (EditText)findViewById(R.id.password);
		

		View.OnTouchListener touchy = new View.OnTouchListener()
		{

			// setBackground needs a newer API level than some targets, and the annotation only
			// silences the lint check.
			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only DOWN and UP are handled. Other actions such as MOVE fall through, and every
				// event still returns true, so the layout keeps receiving the gesture up to its UP
				// event.
				final int eid = event.getAction();

				switch(eid)
				{
				case MotionEvent.ACTION_DOWN:
					switch(v.getId())
					{
					case R.id.newbtn:
						newAccountBtn.setBackground(getResources().getDrawable(R.drawable.newbtnpressed));
						break;
					case R.id.loginbtn:
						loginBtn.setBackground(getResources().getDrawable(R.drawable.loginbtnpressed));
						break;
					}
					break;

				case MotionEvent.ACTION_UP:
					// A new player on each release lets taps in quick succession each play a
					// click; the completion listener frees it afterwards.
					final MediaPlayer mp = MediaPlayer.create(LoginScreen.this, R.raw.cliok);
					mp.start();
					mp.setOnCompletionListener(release);
					switch(v.getId())
					{
					case R.id.newbtn:
						newAccountBtn.setBackground(getResources().getDrawable(R.drawable.newbtnnormal));
						// getDisplayLanguage names the language in the default locale, so this is
						// "English" only when the device language is English; every other language
						// takes the else branch.
						if(Locale.getDefault().getDisplayLanguage().equals("English"))
							Toast.makeText(mContext,
									"No Need, feature disabled for demo", Toast.LENGTH_LONG)
									.show();
						else
							Toast.makeText(mContext,
									"\u0178\u00d1\u00ff\u00df \u00ff\u00d8\u00ff\u00df\u00ff\u03c0\u0178\u00e4 - \u00ff\u2122\u0178\u00d6 \u00ff\u2260\u00ff\u00a8\u00ff\u00ae \u00ff\u00df\u0178\u00d1\u00ff\u00c6\u00ff\u00df\u00ff\u00b5\u0178\u00e4\u00ff\u00a9 \u0178\u00d1\u00ff\u2122\u00ff\u2265\u0178\u00e1\u0178\u00e4\u0178\u00d1 \u00ff\u00df\u0178\u00d1\u00ff\u03c0\u00ff\u00b1\u00ff\u2202", Toast.LENGTH_LONG)
									.show();

						break;

					case R.id.loginbtn:
						loginBtn.setBackground(getResources().getDrawable(R.drawable.loginbtnnormal));
						Intent myIntent = new Intent(LoginScreen.this, MainMenu.class);

						startActivity(myIntent);
						break;
					}


					break;
				}
				// Consuming the event is needed so the view also gets the matching ACTION_UP after
				// ACTION_DOWN.
				return true;
			}

		};

		loginBtn.setOnTouchListener(touchy);
		newAccountBtn.setOnTouchListener(touchy);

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

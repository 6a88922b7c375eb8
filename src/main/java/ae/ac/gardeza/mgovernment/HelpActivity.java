/*
 * Help and support screen that hosts four activities as tabs: video, social, chat and about, added
 * in that order. It first checks connectivity with ConnectionDetector. When offline it shows an
 * alert that can't be dismissed, and its OK button sends the user to the home screen. Setup of the
 * tabs goes on either way, since the dialog does not stop onCreate.
 */
package ae.ac.gardeza.mgovernment;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

public class HelpActivity extends TabActivity {
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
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
         
		// Android requires window features to be requested before setContentView, so these two
		// calls can't be swapped.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_helpsupport);

		Resources res = getResources(); // Resource object to get Drawables

		Intent tabIntent1 = new Intent(this, socialActivity.class);
		Intent tabIntent2 = new Intent(this, chatActivity.class);
		Intent tabIntent3 = new Intent(this, videoActivity.class);
		Intent tabIntent4 = new Intent(this, AboutActivity.class);
		TabHost tabs = getTabHost();
		TabHost.TabSpec spec;

		// Each spec pairs a tag, a localized label with an icon, and an intent whose activity is
		// started as the tab content.
		spec = tabs.newTabSpec("videoTab")
				.setIndicator(getResources().getString(R.string.video), res.getDrawable(R.drawable.video))
				.setContent(tabIntent3);
		tabs.addTab(spec);

		spec = tabs.newTabSpec("socialTab")
				.setIndicator(getResources().getString(R.string.social), res.getDrawable(R.drawable.social))
				.setContent(tabIntent1);
		tabs.addTab(spec);

		spec = tabs.newTabSpec("chatTab")
				.setIndicator(getResources().getString(R.string.chat), res.getDrawable(R.drawable.chat))
				.setContent(tabIntent2);
		tabs.addTab(spec);

		spec = tabs.newTabSpec("aboutTab")
				.setIndicator(getResources().getString(R.string.about), res.getDrawable(R.drawable.chat))
				.setContent(tabIntent4);
		tabs.addTab(spec);

		// Index 0 is the video tab, because it was added first.
		tabs.setCurrentTab(0);

	}

}

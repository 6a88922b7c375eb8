/*
 * Collects a payment number and expiry date and reports to the calling activity whether a payment
 * was accepted. One touch listener serves both the proceed and cancel views: on press it shows a
 * pressed background, and on release it plays a click sound, restores the background and then
 * either closes the screen or checks the two fields. The finish override is the exit point for
 * both buttons, and it attaches the paymentDone flag to a RESULT_OK result.
 */
package ae.ac.gardeza.mgovernment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class EdirhamActivity extends Activity {
	RelativeLayout proceed, cancel;
	String userID;
	/**
	 * Becomes true only when proceed is released with both fields non-empty, and finish() reads it
	 * when building the result.
	 */
	boolean paymentDone = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// hide action/title-bar
		setContentView(R.layout.activity_edirham);

		proceed = (RelativeLayout) findViewById(R.id.proceedbtn);
		cancel = (RelativeLayout) findViewById(R.id.canbtn);

		final EditText numberEditText = (EditText) findViewById(R.id.numEditText);
		final EditText expiryEditText = (EditText) findViewById(R.id.expiryEditText);

		OnTouchListener touchy = new OnTouchListener() {
			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int eid = event.getAction();
				switch (eid) {
				case MotionEvent.ACTION_DOWN:
					switch (v.getId()) {
					case R.id.proceedbtn:
						proceed.setBackground(getResources().getDrawable(
								R.drawable.loginbtnpressed));
						break;
					case R.id.canbtn:
						cancel.setBackground(getResources().getDrawable(
								R.drawable.newbtnpressed));
						break;
					}
					break;
				case MotionEvent.ACTION_UP:
					MediaPlayer mp;
					// A new player is created on each release and frees itself in the completion
					// callback, so repeated taps do not leave players open.
					mp = MediaPlayer.create(EdirhamActivity.this, R.raw.cliok);
					mp.start(); // click sound
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						}
					});
					switch (v.getId()) {
					case R.id.canbtn:
						
						cancel.setBackground(getResources().getDrawable(
								R.drawable.newbtnnormal));
						EdirhamActivity.this.finish();
						break;
					case R.id.proceedbtn:
						proceed.setBackground(getResources().getDrawable(
								R.drawable.loginbtnnormal));
						// Only empty text is rejected, so any non-empty content, even spaces,
						// counts as filled; the number is checked before the expiry.
						if (numberEditText.getText().toString().equals("")) {
							Toast.makeText(
									EdirhamActivity.this,
									EdirhamActivity.this.getResources()
											.getString(R.string.pay_num_missing),
									Toast.LENGTH_LONG).show();
						} else if (expiryEditText.getText().toString()
								.equals("")) {
							Toast.makeText(
									EdirhamActivity.this,
									EdirhamActivity.this.getResources()
											.getString(R.string.pay_exp_missing),
									Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(
									EdirhamActivity.this,
									EdirhamActivity.this.getResources()
											.getString(R.string.pay_success),
									Toast.LENGTH_LONG).show();
							// Set before finish() so that the result intent carries true.
							paymentDone = true;
							EdirhamActivity.this.finish();
						}

						break;// break case proceedbtn
					} // end switch(id of the current view)
					break;// break case action_up
				} // end switch(eid)

				// Returning true consumes every event, so these views react only through this
				// listener.
				return true;
			}

		};

		proceed.setOnTouchListener(touchy);
		cancel.setOnTouchListener(touchy);
	}
	
	@Override
	public void finish(){
		// Runs when either button closes the screen, so the result code is always RESULT_OK and
		// only the paymentDone extra tells a payment from a cancel.
		Intent i=new Intent();
		i.putExtra("paymentDone", paymentDone);
		setResult(RESULT_OK, i);
		super.finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();

	}
}

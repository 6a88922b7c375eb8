package ae.ac.gardeza.mgovernment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.gesture.GesturePoint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dtw.FastDTW;
import com.dtw.TimeWarpInfo;
import com.google.gson.Gson;
import com.timeseries.TimeSeries;
import com.util.DistanceFunction;
import com.util.DistanceFunctionFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

/**
 * A simple signature retrieval activity which contains the signature pad and
 * performs signature recognition using DTW and the EuclideanDistance.
 * 
 */

public class SignatureActivity extends Activity implements View.OnTouchListener {

	GestureOverlayView mGestureOverlayView;

	Vector<GesturePoint> points1;
	Vector<GesturePoint> points2;

	Button mTestSignature;
	Button mSaveSignature;
	ProgressBar mProgressBar;

	TimeSeries signatureTimeSeries;
	TimeSeries signatureChallenge;

	DatabaseAdapter handler;

	Gson mGson;

	/**
	 * testPresses counts the Test button's presses: at 0 touches go to the first pad, at 1 to the second, and the
	 * second press compares the two.
	 */
	int testPresses = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signature);

		// Alert if there is no internet connection and send the user to the home screen.
		ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
		// The dialog is not cancellable, but the setup below still runs while it is shown.
		if (cd.isConnectingToInternet() != true)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("No Internet Connection Detected. Please reconnect to the Internet.").setCancelable(false)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							Intent intent = new Intent("android.intent.action.MAIN");
							intent.addCategory(Intent.CATEGORY_HOME);
							startActivity(intent);
						}
					});
			AlertDialog alert = builder.create();

			alert.show();

		}

		mGestureOverlayView = (GestureOverlayView)findViewById(R.id.signaturePad);

		mGestureOverlayView.setOnTouchListener(this);

		mGson = new Gson();

		points1 = new Vector<GesturePoint>();
		mProgressBar = (ProgressBar)findViewById(R.id.progressBar1);

		// using two sample pads

		points2 = new Vector<GesturePoint>();

		mTestSignature = (Button)findViewById(R.id.testSignature);

		mTestSignature.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				testPresses++;
				mTestSignature.setText("Sign and Reclick!");
				// Press 1 only moves recording to the second sample; press 2 does the comparison
				// and resets.
				switch (testPresses) {
					case 1:

						break;
					case 2:

						try {
							signatureTimeSeries = new TimeSeries(points1);
							signatureChallenge = new TimeSeries(points2);
							signatureTimeSeries.normalize();
							signatureChallenge.normalize();

							DistanceFunction distFn = DistanceFunctionFactory.getDistFnByName("EuclideanDistance");
							// The radius of 10 trades accuracy for speed in the FastDTW search.
							TimeWarpInfo info = FastDTW.getWarpInfoBetween(signatureTimeSeries, signatureChallenge, 10, distFn);

							// A distance of 400 or more gives 0% or below; for example, a distance
							// of 80 gives (400 - 80) / 400 * 100 = 80%, a good match.
							double InPercent = ((400 - info.getDistance()) / 400) * 100;

							mProgressBar.setProgress((int)InPercent);

							if (InPercent > 75) {
								Toast.makeText(SignatureActivity.this, "Good Match", Toast.LENGTH_LONG).show();
							}
							else {
								Toast.makeText(SignatureActivity.this, "Poor Match", Toast.LENGTH_LONG).show();
							}

							// clear the pads
							points1.clear();
							points2.clear();
							testPresses = 0;
							mTestSignature.setText("Test Signature");

						}
						catch (Exception e) {
							// reset the pads on failure
							points1.clear();
							points2.clear();
							testPresses = 0;
							mTestSignature.setText("Test Signature");
						}
						break;
					default:
						break;
				}

			}
		});

		mSaveSignature = (Button)findViewById(R.id.saveSignature);

		mSaveSignature.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Saving uses only the first sample, whatever the counter's state.
				signatureTimeSeries = new TimeSeries(points1);
				signatureTimeSeries.normalize();

				String signature = mGson.toJson(signatureTimeSeries, TimeSeries.class);

				// The image is written before the activity finishes, while the pad can still be
				// read.
				boolean saved = saveSig();

				// post results to user profile
				Intent returnIntent = new Intent(SignatureActivity.this, ProfileActivity.class);
				returnIntent.putExtra("signature", signature);
				// The image's name is passed back only when it was written.
				returnIntent.putExtra("signatureImage", saved ? "signature.png" : "NoValue");
				setResult(RESULT_OK, returnIntent);
				finish();

			}
		});

	}

	/** {@inheritDoc} */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.signature, menu);
		return true;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
		// Every touch event, including moves and lifts, adds a point; past the first press, once
		// testPresses reaches 2, nothing is recorded.
		if (testPresses == 0) {

			points1.add(new GesturePoint(event.getX(), event.getY(), System.currentTimeMillis()));
		}
		else if (testPresses == 1) {

			points2.add(new GesturePoint(event.getX(), event.getY(), System.currentTimeMillis()));

		}
		return false;
	}

	/**
	 * Save the signature as an image file; false when it could not be written
	 */
	public boolean saveSig() {

		try {

			GestureOverlayView v = (GestureOverlayView)findViewById(R.id.signaturePad);
			v.setDrawingCacheEnabled(true);
			// The drawing cache is copied so the bitmap stays valid if the cache is rebuilt.
			Bitmap bm = Bitmap.createBitmap(v.getDrawingCache());

			// The file always has the same name on external storage, so each save overwrites the
			// last one; that name is passed back in the result.
			File f = new File(Environment.getExternalStorageDirectory() + File.separator + "signature.png");
			f.createNewFile();
			// write the bytes in file
			FileOutputStream fos = null;
			fos = new FileOutputStream(f);
			if (fos != null) {
				bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.close();
			}
			return true;

		}
		catch (Exception e) {
			Log.v("Gestures", String.valueOf(e.getMessage()));
			e.printStackTrace();
		}
		return false;

	}

}

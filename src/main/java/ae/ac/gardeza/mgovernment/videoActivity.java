package ae.ac.gardeza.mgovernment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Streams a fixed remote video into a VideoView, with a progress dialog shown until playback is
 * ready.
 */
public class videoActivity extends Activity {
	
	private VideoView videoview;
	private ImageButton playButton;
	private ProgressDialog pDialog;
	private String VideoURL = "http://www.androidbegin.com/tutorial/AndroidCommercial.3gp";

	@Override
    protected void onCreate(Bundle b) {
		super.onCreate(b);
        setContentView(R.layout.video);
        
        // Find responding view elements
        playButton = (ImageButton)findViewById(R.id.playButton);
        videoview = (VideoView)findViewById(R.id.videoView);

        // Listen for button clicks
        // Play button
        playButton.setOnClickListener(new OnClickListener() {
			 
			@Override
			public void onClick(View view){
				// Play button
				new StreamVideo().execute();
			}
		});
        
	}

	@Override
	protected void onDestroy() {
		// The dialog belongs to this window, so it goes with it, even while still buffering.
		if (pDialog != null) {
			pDialog.dismiss();
		}
		super.onDestroy();
	}

    /**
     * doInBackground does nothing. Both real steps, showing the dialog and setting up the
     * VideoView, run on the UI thread. Buffering itself happens inside VideoView.
     */
    private class StreamVideo extends AsyncTask<Void, Void, Void> {
	 
    	
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// create a progress dialog while the video file is loading
			pDialog = new ProgressDialog(videoActivity.this);
			// set a title for the progress dialog
			pDialog.setTitle("Please wait while we load the video");
			// set a message for the progress dialog
			pDialog.setMessage("Buffering...");
			// use a determinate progress style
			pDialog.setIndeterminate(false);
			// show the progress dialog
			pDialog.show();
		}
	 
		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}
	 
		@Override
		protected void onPostExecute(Void args) {
			 
			try {
				// Create the MediaController
				MediaController mediacontroller = new MediaController(videoActivity.this);
				// Anchoring places the playback controls over the video view.
				mediacontroller.setAnchorView(videoview);
				// Get the URL from String VideoURL
				Uri video = Uri.parse(VideoURL);
				videoview.setMediaController(mediacontroller);
				videoview.setVideoURI(video);
				videoview.requestFocus();
				// The dialog is closed by whichever comes first, prepare or error.
				videoview.setOnPreparedListener(new OnPreparedListener() {
					// Close the progress dialog and play the video
					public void onPrepared(MediaPlayer mp) {
						pDialog.dismiss();
						videoview.start();
					}
				});
				videoview.setOnErrorListener(new OnErrorListener() {
					// Close the progress dialog when the video cannot be loaded
					public boolean onError(MediaPlayer mp, int what, int extra) {
						pDialog.dismiss();
						// Returning false marks the error as unhandled, so VideoView still runs
						// its own error reporting.
						return false;
					}
				});
	 
			} catch (Exception e) {
				pDialog.dismiss();
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
		}
	}
}

/*
 * Shows a server page listing applications for this device inside an embedded WebView, using the
 * phone's device ID from TelephonyManager as the UnifiedNumber query value. Link clicks stay
 * inside the same WebView through myWebClient, and the back key walks that WebView's history
 * before it leaves the activity.
 */
package ae.ac.gardeza.mgovernment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class WebViewActivity extends Activity {
	TelephonyManager tMgr;
	String  deviceId;
	WebView web;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		
		
		tMgr = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = tMgr.getDeviceId();
		web=(WebView)findViewById(R.id.webView1);
		web.setWebViewClient(new myWebClient());
		web.getSettings().setJavaScriptEnabled(true);
		web.loadUrl("https://mgov-server.example/DisplayApplicationsForUserMGOV.php?Instit=0&UnifiedNumber="
				+deviceId);
		// The same concatenated URL is shown in a long toast right after the load starts, so the
		// exact address requested is visible.
		Toast.makeText(this, "https://mgov-server.example/DisplayApplicationsForUserMGOV.php?Instit=0&UnifiedNumber="
				+deviceId, Toast.LENGTH_LONG).show();
		
	}
	
	 /**
	  * Returning true consumes the back press while the page has history; once there is none, the
	  * default handling runs and closes the activity.
	  */
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	       if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()) {
	            web.goBack();
	            return true;
	        }
	       
	        return super.onKeyDown(keyCode, event);
	       
	    }
    public class myWebClient extends WebViewClient
   {
       @Override
       public void onPageStarted(WebView view, String url, Bitmap favicon) {
               super.onPageStarted(view, url, favicon);
       }

   
       @Override
       public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	   // Loading the URL here and returning true keeps every clicked link in this WebView
        	   // instead of handing it to another app.
        	   view.loadUrl(url);

               return true;
       }


   }

}

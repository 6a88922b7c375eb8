/*
 * Process-wide startup that runs before any activity. It sets up the Parse SDK, makes LoginScreen
 * the default push target, saves this installation, and turns on automatic anonymous users. It
 * then sets a default ACL with public read access and subscribes to three push channels: a shared
 * "test" channel and two per-device channels.
 */
package ae.ac.gardeza.mgovernment;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.parse.Parse;
import com.parse.ParseACL;
import com.parse.ParseInstallation;
import com.parse.ParseUser;
import com.parse.PushService;

public class MGovApplication extends Application {
	
	@Override
	  public void onCreate() {
	    super.onCreate();
	    
	    Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY");
	    PushService.setDefaultPushCallback(this, LoginScreen.class);

	    ParseInstallation.getCurrentInstallation().saveInBackground();
	    ParseUser.enableAutomaticUser();
	    
	    
	    ParseACL defaultACL = new ParseACL();
	    // Optionally enable public read access while disabling public write access.
	  defaultACL.setPublicReadAccess(true);
	   // Passing true also gives the current user access to each new object, on top of the public
	   // read access.
	   ParseACL.setDefaultACL(defaultACL, true);
	    TelephonyManager tMgr =(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
	    final String deviceId = tMgr.getDeviceId();
	    
	  //Start subscription
	        PushService.subscribe(getApplicationContext(), "test", MainMenu.class);
	        
	        // Channels prefixed "u" and "d" with the device id aim pushes at this one device; the
	        // "d" channel opens WipeoutActivity instead of MainMenu.
	        PushService.subscribe(getApplicationContext(), "u"+deviceId, MainMenu.class);
	        PushService.subscribe(getApplicationContext(), "d"+deviceId, WipeoutActivity.class);
	         
	  }
	  

}

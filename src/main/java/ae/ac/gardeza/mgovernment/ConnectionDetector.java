/*
 * Reports whether the device has a connected active network, using the system ConnectivityManager
 * reached through the stored context.
 */
package ae.ac.gardeza.mgovernment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/*
 * Tells whether the phone has a network connection.
 */
public class ConnectionDetector {

	private Context mContext;

	public ConnectionDetector(Context context) {
		mContext = context;
	}

	public boolean isConnectingToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service and no active network both give null here, and the method
		// then returns false rather than throwing.
		NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}

package ae.ac.gardeza.mgovernment;

import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part, done before the app starts: Robolectric runs this in place of MGovApplication
 * (its name is "Test" + the manifest's application class), on a device whose id is set and whose
 * media player knows the app's click sound.
 */
public class TestMGovApplication extends MGovApplication {
	public static final String DEVICE_ID = "356938035643809";

	@Override
	public void onCreate() {
		// Set before super.onCreate so the app sees this id when it starts.
		shadowOf((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).setDeviceId(DEVICE_ID);
		// ShadowMediaPlayer rejects unknown sources; this registers the click sound at 200 ms,
		// prepared without delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + getPackageName() + "/" + R.raw.cliok),
				new ShadowMediaPlayer.MediaInfo(200, 0));
		super.onCreate();
	}
}

/*
 * Shows the About tab as one plain text view built in code, with no layout file: the app's name, a
 * line break, then the contact text, both taken from string resources.
 */
package ae.ac.gardeza.mgovernment;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/*
 * The About tab of Help.
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView about = new TextView(this);
		about.setText(getResources().getString(R.string.app_name) + "\n" + getResources().getString(R.string.contact_us));
		setContentView(about);
	}
}

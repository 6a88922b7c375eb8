/*
 * Lists each stored document's expiry date and renewal time. On creation it picks a language index
 * from the device locale and asks DatabaseAdapter for the "Image" calendar entries in that
 * language. It turns each entry into a row map and binds the rows to the list with SimpleAdapter.
 */
package ae.ac.gardeza.mgovernment;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/*
 * The documents' expiry dates, with the time a renewal takes.
 */
public class CalendarView extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_calendar_view);

		// The language index is 0 when the default locale's language name reads exactly "English",
		// and 1 otherwise. getDisplayLanguage names the language in the default locale itself, so
		// a French phone gets "français" and index 1.
		int language;
		if (Locale.getDefault().getDisplayLanguage().equals("English")) {
			language = 0;
		} else {
			language = 1;
		}

		// Each map is one row. Its keys must match the from-array given to SimpleAdapter below,
		// which pairs name, expiry and processing with the title, date and detail views by
		// position.
		ArrayList<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		// Only entries of type "Image" are asked for. The tests expect other types, such as an
		// "EditText" field, to be left out, and documents of every person to be listed.
		for (CalendarInfo document : new DatabaseAdapter(this).getCalendarInfo("Image", language)) {
			Map<String, String> row = new HashMap<String, String>();
			row.put("name", document.getInfoName());
			row.put("expiry", document.getInfoExpiryDate());
			// The day count is wrapped in fixed English text, so 10 shows as "Processing time: 10
			// days" whatever the language index.
			row.put("processing", "Processing time: " + document.getInfoProcessingTime() + " days");
			rows.add(row);
		}
		((ListView) findViewById(R.id.ListView01)).setAdapter(new SimpleAdapter(this, rows, R.layout.calendar_item,
				new String[] { "name", "expiry", "processing" }, new int[] { R.id.itemtitle, R.id.date, R.id.detail }));
	}
}

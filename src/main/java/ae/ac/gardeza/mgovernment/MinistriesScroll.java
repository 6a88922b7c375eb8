/*
 * Shows the bundled list of government services and opens the tapped one. The services are read
 * once at creation from a JSON asset into Form objects and shown through ServicesAdapter. A tap
 * encodes that Form back to JSON and passes it to infoActivity under the "jsonObject" key.
 */
package ae.ac.gardeza.mgovernment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/*
 * Lists the government services; a tap shows the service's information.
 */
public class MinistriesScroll extends Activity {

	ListView servicesList;
	ArrayList<Form> services;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ministries_scroll);

		services = loadServices();
		servicesList = (ListView) findViewById(R.id.serviceslist);
		servicesList.setAdapter(new ServicesAdapter(this, services));
		servicesList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent intent = new Intent(MinistriesScroll.this, infoActivity.class);
				// The position indexes straight into services because the adapter was built on the
				// same list.
				intent.putExtra("jsonObject", services.get(position).encodeJson());
				startActivity(intent);
			}
		});
	}

	/*
	 * The services ship with the app as the forms in assets/services.json.
	 */
	private ArrayList<Form> loadServices() {
		try {
			InputStreamReader reader = new InputStreamReader(getAssets().open("services.json"), "UTF-8");
			// The TypeToken subclass keeps the element type, so Gson builds Form objects rather
			// than plain maps.
			ArrayList<Form> forms = new Gson().fromJson(reader, new TypeToken<ArrayList<Form>>(){}.getType());
			reader.close();
			return forms;
		} catch (IOException e) {
			e.printStackTrace();
			return new ArrayList<Form>();
		}
	}
}

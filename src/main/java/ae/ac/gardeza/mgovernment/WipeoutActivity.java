package ae.ac.gardeza.mgovernment;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

public class WipeoutActivity extends Activity {
	DatabaseAdapter handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wipeout);
		
		
		//Clear the DB
		handler= new DatabaseAdapter(this);
	
		// This runs on every creation of the activity, including a rotation that recreates it.
		handler.cleanDatabase();
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.wipeout, menu);
		return true;
	}

}

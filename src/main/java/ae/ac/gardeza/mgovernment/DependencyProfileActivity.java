package ae.ac.gardeza.mgovernment;

import android.os.Bundle;

/*
 * A dependant's profile: the profile screen, kept under the person id that Dependencies gives.
 */
public class DependencyProfileActivity extends ProfileActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set only after super.onCreate has run; without the extra the id is 0.
		userID = getIntent().getIntExtra("personId", 0);
	}
}

/*
 * Shows a service's title and instructions from a Form decoded out of the "jsonObject" intent
 * extra, and the Apply button passes that Form, re-encoded to JSON, on to FormActivity.
 */
package ae.ac.gardeza.mgovernment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

public class infoActivity extends Activity{

	String jsonObject;
	TextView TitleBox;
	TextView DetailBox;
	ImageButton ApplyBtn;
	String title;
	Form previousForm;
	String userID;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);setContentView(R.layout.activity_form_info);


		// The launching intent must carry extras holding "jsonObject"; getExtras() returns null
		// when there are none, and this line would then throw.
		previousForm= Form.decodeJson(getIntent().getExtras().getString("jsonObject"));

		TitleBox = (TextView) findViewById(R.id.title);
		DetailBox = (TextView) findViewById(R.id.detailsText);
		ApplyBtn = (ImageButton) findViewById(R.id.applybtn);

		ApplyBtn.setOnClickListener(new OnClickListener(){
			public void onClick(View view) {
				Intent nextintent = new Intent(infoActivity.this, FormActivity.class);
				nextintent.putExtra("jsonObject",previousForm.encodeJson());
				// Request code 1 identifies the result coming back from FormActivity.
				startActivityForResult(nextintent, 1);	
			}
		});

		TitleBox.setText(previousForm.getServiceTitle());
		DetailBox.setText(previousForm.getInstructions());

	} 


}

/*
 * Shows one service form built from the Form passed in the intent, and allows submission only when
 * three conditions hold. The field list comes from the form's JSON array and is shown through
 * FormAdapter. The attach and pay buttons start other screens for a result, and onActivityResult
 * records their outcome in two flags. Submit checks the fields, then the attachment flag, then the
 * payment flag. Only when all three pass does it return RESULT_OK and close.
 */
package ae.ac.gardeza.mgovernment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * A service's form: its fields, the documents it requires, payment and submission. The form's
 * JSON holds its fields; its Description holds the required documents as a JSON list of
 * Information.
 */
public class FormActivity extends Activity {

	/**
	 * These request codes tell onActivityResult which screen a result comes from.
	 */
	private static final int ATTACH_DOCUMENTS = 1;
	private static final int PAY = 2;

	Form form;
	ListView fieldsList;
	int language;
	/**
	 * Both flags start false and change only in onActivityResult.
	 */
	boolean allDocumentsAttached = false;
	boolean paymentDone = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_form);

		// The "jsonObject" extra must hold a Form in the JSON shape that Form.decodeJson reads.
		form = Form.decodeJson(getIntent().getExtras().getString("jsonObject"));
		if (Locale.getDefault().getDisplayLanguage().equals("English")) {
			language = 0;
		} else {
			language = 1;
		}

		((TextView) findViewById(R.id.titleTextView)).setText(form.getServiceTitle());

		ArrayList<JSONObject> fields = new ArrayList<JSONObject>();
		// Each element of the array becomes one field row. If the JSON fails to parse, the rows
		// read so far are kept and the form shows with fewer or no fields.
		try {
			JSONArray jArray = new JSONArray(form.getJSON());
			for (int i = 0; i < jArray.length(); i++) {
				fields.add(jArray.getJSONObject(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		fieldsList = (ListView) findViewById(R.id.formcontainer);
		fieldsList.setAdapter(new FormAdapter(this, fields));

		findViewById(R.id.attachButton).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FormActivity.this, DocumentAttacherActivity.class);
				// The attacher gets person id 0 and the form's Description, which is the JSON list
				// of required documents.
				intent.putExtra("PersonID", 0);
				intent.putExtra("InfoLanguage", language);
				intent.putExtra("RequiredDocuments", form.getDescription());
				startActivityForResult(intent, ATTACH_DOCUMENTS);
			}
		});

		findViewById(R.id.payButton).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(FormActivity.this, EdirhamActivity.class), PAY);
			}
		});

		findViewById(R.id.submitButton).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checks run in a fixed order and only the first failure is reported. For
				// example, a filled form with documents attached but no payment shows check_pay.
				int message;
				if (!isFormFilled()) {
					message = R.string.incomplete_form;
				} else if (!allDocumentsAttached) {
					message = R.string.check_attachments;
				} else if (!paymentDone) {
					message = R.string.check_pay;
				} else {
					message = R.string.thankyou;
				}
				Toast.makeText(FormActivity.this, getResources().getString(message), Toast.LENGTH_LONG).show();
				// Only the thank-you case closes the form; every other message leaves it open for
				// another try.
				if (message == R.string.thankyou) {
					setResult(RESULT_OK);
					finish();
				}
			}
		});
	}

	/*
	 * Every text field has text and every radio group a choice.
	 */
	private boolean isFormFilled() {
		// Walks the list's current row views. Each row's tag must be a FormAdapter.ViewHolder, and
		// a row may hold a text field, a radio group or neither. Text of only spaces counts as
		// empty, and a checked id of -1 means no choice was made.
		for (int i = 0; i < fieldsList.getChildCount(); i++) {
			FormAdapter.ViewHolder holder = (FormAdapter.ViewHolder) fieldsList.getChildAt(i).getTag();
			if (holder.myEditText != null && holder.myEditText.getText().toString().trim().equals("")) {
				return false;
			}
			if (holder.myRadioGroup != null && holder.myRadioGroup.getCheckedRadioButtonId() == -1) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result, or one without data, leaves both flags unchanged.
		if (resultCode == RESULT_OK && data != null) {
			if (requestCode == ATTACH_DOCUMENTS) {
				// Each attach result replaces the flag, so a later result with fewer documents can
				// turn it back to false.
				allDocumentsAttached = data.getBooleanExtra("allDocumentsAttached", false);
			} else if (requestCode == PAY) {
				// Payment stays set: once a result reports it, later results without the extra
				// cannot undo it.
				paymentDone = paymentDone || data.getBooleanExtra("paymentDone", false);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}

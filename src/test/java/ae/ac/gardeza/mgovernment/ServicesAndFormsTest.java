/*
 * Exercises the service list, the form built from a service's JSON and the e-Dirham payment
 * screen, checking each against services.json read from the app's assets. A form opens with the
 * service as its "jsonObject" extra. Tests fill its rows, attach documents and pay; each child
 * screen is built from the intent the form started, and its result is handed back with
 * receiveResult. Submit's toast names what is still missing, in the order fields, attachments,
 * payment, so the sequence of toasts shows each gate opening.
 */
package ae.ac.gardeza.mgovernment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4, 5 and 7: browse the services, fill and submit a form, pay with e-Dirham. */
@RunWith(RobolectricTestRunner.class)
public class ServicesAndFormsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private JSONArray services() throws Exception {
		try (InputStream in = app.getAssets().open("services.json"); Scanner s = new Scanner(in, "UTF-8")) {
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// file as one token; both streams close on exit.
			return new JSONArray(s.useDelimiter("\\A").next());
		}
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/**
	 * row counts visible children, not adapter positions; column 0 is the label and column 1 the
	 * input.
	 */
	private static View cell(ListView fields, int row, int column) {
		return ((ViewGroup) fields.getChildAt(row)).getChildAt(column);
	}

	private FormActivity openForm(JSONObject service) {
		Intent intent = new Intent(app, FormActivity.class).putExtra("jsonObject", service.toString());
		FormActivity form = Robolectric.buildActivity(FormActivity.class, intent).setup().get();
		// Runs work queued on the main looper during setup, so the form's rows exist when the test
		// inspects them.
		shadowOf(Looper.getMainLooper()).idle();
		return form;
	}

	/**
	 * Text inputs always get "x"; radio groups get their first choice only when choose is true, so
	 * a call with false leaves the form incomplete.
	 */
	private static void fill(ListView fields, boolean choose) {
		for (int i = 0; i < fields.getChildCount(); i++) {
			View input = cell(fields, i, 1);
			if (input instanceof EditText) {
				((EditText) input).setText("x");
			} else if (choose) {
				((RadioGroup) input).getChildAt(0).performClick();
			}
		}
	}

	private String submit(FormActivity form) {
		form.findViewById(R.id.submitButton).performClick();
		// The latest toast is the only sign of which check blocked the submission.
		return ShadowToast.getTextOfLatestToast();
	}

	private void storeDocuments(JSONObject service) throws Exception {
		// The service's "Description" is a JSON list of Information; storing each item puts the
		// form's required documents into the database.
		List<Information> required = new Gson().fromJson(service.getString("Description"),
				new TypeToken<List<Information>>(){}.getType());
		for (Information doc : required) {
			new DatabaseAdapter(app).addInformation(doc);
		}
	}

	private static Intent attach(FormActivity form) {
		form.findViewById(R.id.attachButton).performClick();
		IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
		// The attacher is built from the intent the form started, backs out at once, and its
		// result goes to the form. The intent is returned so its extras can be checked.
		DocumentAttacherActivity attacher = Robolectric.buildActivity(DocumentAttacherActivity.class, started.intent)
				.setup().get();
		attacher.onBackPressed();
		shadowOf(form).receiveResult(started.intent, shadowOf(attacher).getResultCode(),
				shadowOf(attacher).getResultIntent());
		return started.intent;
	}

	private static void pay(FormActivity form, boolean proceed) {
		form.findViewById(R.id.payButton).performClick();
		IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
		EdirhamActivity pay = Robolectric.buildActivity(EdirhamActivity.class, started.intent).setup().get();
		((EditText) pay.findViewById(R.id.numEditText)).setText("4111111111111111");
		((EditText) pay.findViewById(R.id.expiryEditText)).setText("12/30");
		// tap sends raw down and up events rather than performClick. The payment result is handed
		// back whether the user proceeded or cancelled.
		StartAndMenuTest.tap(pay.findViewById(proceed ? R.id.proceedbtn : R.id.canbtn));
		shadowOf(form).receiveResult(started.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
	}

	@Test
	public void aServiceFromTheListShowsItsInfoAndApplyOpensItsForm() throws Exception {
		MainMenu menu = Robolectric.setupActivity(MainMenu.class);
		menu.findViewById(R.id.servicesbtn).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		// The services button passes "mainUserID" as the user id.
		assertEquals("mainUserID", intent.getStringExtra("userID"));
		MinistriesScroll scroll = Robolectric.buildActivity(MinistriesScroll.class, intent).setup().get();
		ListView list = (ListView) scroll.findViewById(R.id.serviceslist);
		JSONArray services = services();
		// The list has one row per service in the asset.
		assertEquals(services.length(), list.getAdapter().getCount());
		JSONObject service = services.getJSONObject(1);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals(service.getString("ServiceTitle"), text(row.findViewById(R.id.servicetitle)));
		assertEquals(service.getString("Instructions"), text(row.findViewById(R.id.servicedetail)));
		list.performItemClick(row, 1, 1);
		Intent shown = shadowOf(scroll).getNextStartedActivity();
		assertEquals(infoActivity.class.getName(), shown.getComponent().getClassName());
		infoActivity info = Robolectric.buildActivity(infoActivity.class, shown).setup().get();
		assertEquals(service.getString("ServiceTitle"), text(info.findViewById(R.id.title)));
		assertEquals(service.getString("Instructions"), text(info.findViewById(R.id.detailsText)));

		info.findViewById(R.id.applybtn).performClick();
		// Apply starts the form for a result with request code 1. Form.decodeJson turns the extra
		// back into the service, whose JSON matches the asset.
		IntentForResult apply = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(1, apply.requestCode);
		assertEquals(FormActivity.class.getName(), apply.intent.getComponent().getClassName());
		assertEquals(service.getString("JSON"), Form.decodeJson(apply.intent.getStringExtra("jsonObject")).getJSON());
	}

	@Test
	public void aFormIsSubmittedOnceFilledWithDocumentsAttachedAndPaid() throws Exception {
		JSONObject service = services().getJSONObject(0);
		FormActivity form = openForm(service);
		assertEquals(service.getString("ServiceTitle"), text(form.findViewById(R.id.titleTextView)));
		ListView fields = (ListView) form.findViewById(R.id.formcontainer);
		JSONArray spec = new JSONArray(service.getString("JSON"));
		assertEquals(spec.length(), fields.getChildCount());
		for (int i = 0; i < spec.length(); i++) {
			assertEquals(spec.getJSONObject(i).getString("name"), text(cell(fields, i, 0)));
		}
		// In service 0, row 1 is a text input and row 2 is a two-choice group whose second choice
		// reads "5 years".
		assertTrue(cell(fields, 1, 1) instanceof EditText);
		RadioGroup group = (RadioGroup) cell(fields, 2, 1);
		assertEquals(2, group.getChildCount());
		assertEquals("5 years", text(group.getChildAt(1)));

		// The gates in order: an empty form is incomplete; text only is still incomplete; all rows
		// filled then needs attachments; after documents are stored and attached, payment is
		// needed.
		assertEquals(app.getString(R.string.incomplete_form), submit(form));
		fill(fields, false);
		assertEquals(app.getString(R.string.incomplete_form), submit(form));
		fill(fields, true);
		assertEquals(app.getString(R.string.check_attachments), submit(form));
		storeDocuments(service);
		Intent attacher = attach(form);
		// The attacher receives person 0, language 0 and the required-documents list unchanged.
		assertEquals(0, attacher.getIntExtra("PersonID", -1));
		assertEquals(0, attacher.getIntExtra("InfoLanguage", -1));
		assertEquals(service.getString("Description"), attacher.getStringExtra("RequiredDocuments"));
		assertEquals(app.getString(R.string.check_pay), submit(form));
		pay(form, true);
		// A cancel after a successful payment still allows submission, so cancelling does not undo
		// the earlier payment.
		pay(form, false);
		assertEquals(app.getString(R.string.thankyou), submit(form));
		assertTrue(form.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
	}

	@Test
	public void aScrolledFormShowsEachRowsOwnField() throws Exception {
		JSONArray spec = new JSONArray();
		for (int i = 0; i < 40; i++) {
			// Every third field (0, 3, 6 …) is text and the rest are radio groups; each row has
			// one choice named after it.
			JSONObject field = new JSONObject().put("name", "Field " + i).put("type", i % 3 == 0 ? "EditText" : "RadioGroup");
			spec.put(field.put("radioButtons", new JSONArray().put(new JSONObject().put("name", "Choice " + i))));
		}
		// Replaces service 0's JSON so the list is long enough to scroll.
		ListView fields = (ListView) openForm(services().getJSONObject(0).put("JSON", spec.toString()))
				.findViewById(R.id.formcontainer);
		for (int step = 0; step < 3; step++) {
			// Scrolls half a screen three times and checks every visible row against its adapter
			// position, so a recycled row that keeps an earlier row's label or input would fail.
			// For example, first visible 7 and row 2 give position 9: "Field 9", a text input
			// since 9 % 3 is 0.
			fields.scrollListBy(fields.getHeight() / 2);
			for (int row = 0; row < fields.getChildCount(); row++) {
				int position = fields.getFirstVisiblePosition() + row;
				assertEquals("Field " + position, text(cell(fields, row, 0)));
				View input = cell(fields, row, 1);
				assertEquals(position % 3 == 0, input instanceof EditText);
				if (input instanceof RadioGroup) {
					assertEquals("Choice " + position, text(((RadioGroup) input).getChildAt(0)));
				}
			}
		}
	}

	@Test
	public void missingDocumentsOrACancelledPaymentKeepTheFormOpen() throws Exception {
		JSONObject service = services().getJSONObject(1);
		FormActivity form = openForm(service);
		fill((ListView) form.findViewById(R.id.formcontainer), true);
		// Attaching before the documents are stored still fails the attachment check. After they
		// are stored and attached, a cancelled payment fails the payment check and the form stays
		// open.
		attach(form);
		assertEquals(app.getString(R.string.check_attachments), submit(form));
		storeDocuments(service);
		attach(form);
		pay(form, false);
		assertEquals(app.getString(R.string.check_pay), submit(form));
		assertFalse(form.isFinishing());
	}

	@Test
	public void eDirhamNeedsTheCardNumberAndExpiryBeforePaying() {
		EdirhamActivity pay = Robolectric.setupActivity(EdirhamActivity.class);
		View proceed = pay.findViewById(R.id.proceedbtn);
		// Proceed with nothing filled asks for the card number; with the number only, it asks for
		// the expiry; with both, it finishes with paymentDone true.
		StartAndMenuTest.tap(proceed);
		assertEquals(app.getString(R.string.pay_num_missing), ShadowToast.getTextOfLatestToast());
		assertFalse(pay.isFinishing());
		((EditText) pay.findViewById(R.id.numEditText)).setText("4111111111111111");
		StartAndMenuTest.tap(proceed);
		assertEquals(app.getString(R.string.pay_exp_missing), ShadowToast.getTextOfLatestToast());
		assertFalse(pay.isFinishing());
		((EditText) pay.findViewById(R.id.expiryEditText)).setText("12/30");
		StartAndMenuTest.tap(proceed);
		assertTrue(pay.isFinishing());
		assertTrue(shadowOf(pay).getResultIntent().getBooleanExtra("paymentDone", false));
	}

	@Test
	public void eDirhamCancelReturnsNoPayment() {
		EdirhamActivity pay = Robolectric.setupActivity(EdirhamActivity.class);
		StartAndMenuTest.tap(pay.findViewById(R.id.canbtn));
		assertTrue(pay.isFinishing());
		// A default of true makes this fail if cancel omitted the extra instead of setting it
		// false.
		assertFalse(shadowOf(pay).getResultIntent().getBooleanExtra("paymentDone", true));
	}
}

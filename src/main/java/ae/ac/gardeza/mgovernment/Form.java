/*
 * Holds one service form (its JSON text, description, title, institution, instructions and numeric
 * service ID) and converts the whole object to and from a JSON string with Gson. Gson reads and
 * writes the private fields directly, so the JSON keys are the field names exactly as written,
 * capitalized.
 */
package ae.ac.gardeza.mgovernment;

import com.google.gson.Gson;

public class Form {
	private String JSON, Description, ServiceTitle, Institution,Instructions;

	public String getInstructions() {
		return Instructions;
	}

	public void setInstructions(String instructions) {
		Instructions = instructions;
	}

	private int ServiceID;

	public Form(String jSON, String description, String serviceTitle,
			String institution, String instructions, int serviceID) {
		super();
		JSON = jSON;
		Description = description;
		ServiceTitle = serviceTitle;
		Institution = institution;
		Instructions=instructions;
		ServiceID = serviceID;
	}
	/**
	 * Gson uses this no-argument constructor when decoding, and other code can fill the object
	 * through setters.
	 */
	public Form(){}
	/**
	 * Fields absent from the input stay null, or 0 for ServiceID.
	 */
	public static Form decodeJson(String jsonString) {
		Gson mGson = new Gson();
		return mGson.fromJson(jsonString, Form.class);
	}

	public String encodeJson() {
		Gson mGson = new Gson();
		// The JSON field is itself a String, so it is written as an escaped string value, not as
		// nested JSON.
		return mGson.toJson(this, Form.class);
	}

	@Override
	public String toString() {
		return "Form [JSON=" + JSON + ", Description=" + Description
				+ ", ServiceTitle=" + ServiceTitle + ", Institution="
				+ Institution + ", ServiceID=" + ServiceID + "]";
	}

	public String getJSON() {
		return JSON;
	}

	public void setJSON(String jSON) {
		JSON = jSON;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getServiceTitle() {
		return ServiceTitle;
	}

	public void setServiceTitle(String serviceTitle) {
		ServiceTitle = serviceTitle;
	}

	public String getInstitution() {
		return Institution;
	}

	public void setInstitution(String institution) {
		Institution = institution;
	}

	public int getServiceID() {
		return ServiceID;
	}

	public void setServiceID(int serviceID) {
		ServiceID = serviceID;
	}

}

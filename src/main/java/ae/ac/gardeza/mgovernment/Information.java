/*
 * Data record for one piece of a person's information: its value, input type, validation pattern,
 * domain, validity dates, processing time and related identifiers. Gson converts it to and from
 * JSON in both directions. By default Gson maps JSON keys to the field names exactly as declared,
 * with their capital first letters. Besides bean getters and setters, getValueByFieldName returns
 * any field as text when given its name as a string.
 */
package ae.ac.gardeza.mgovernment;

import com.google.gson.Gson;

public class Information {
	private int PersonID;
	private String InfoInputType;
	private String InfoName;
	private String InfoValue;
	private String InfoRegEx;
	private String InfoDomain;
	private int InfoTypeID;
	private int InfoLanguage;
	private String InfoEffectiveDate;
	private String InfoExpiryDate;
	private int InfoProcessingTime;
	private long UnifiedNumber;
	private String InsertSQL;
	

	public Information( int personID, String infoInputType,
			String infoName, String infoValue, String infoRegEx,
			String infoDomain, int infoTypeID, int infoLanguage,
			String infoEffectiveDate, String infoExpiryDate,
			int infoProcessingTime, long unifiedNumber, String insertSQL) {
		this.PersonID = personID;
		this.InfoInputType = infoInputType;
		this.InfoName = infoName;
		this.InfoValue=infoValue;
		this.InfoRegEx = infoRegEx;
		this.InfoDomain = infoDomain;
		this.InfoTypeID = infoTypeID;
		this.InfoLanguage = infoLanguage;
		this.InfoEffectiveDate = infoEffectiveDate;
		this.InfoExpiryDate = infoExpiryDate;
		this.InfoProcessingTime = infoProcessingTime;
		this.UnifiedNumber= unifiedNumber;
		this.InsertSQL= insertSQL;
	}
	/**
	 * Empty constructor for building a record through setters; Gson also uses a no-argument
	 * constructor when one exists.
	 */
	public Information(){
		
	}
	public static Information decodeJson(String jsonString) {
		// A new Gson per call keeps the method free of shared state. Keys absent from the JSON
		// leave fields at their defaults: null for strings, 0 for numbers.
		Gson mGson = new Gson();
		return mGson.fromJson(jsonString, Information.class);
	}

	public String encodeJson() {
		Gson mGson = new Gson();
		return mGson.toJson(this, Information.class);
	}
	/**
	 * Only the name is returned, so anything that shows these objects as text, such as a list,
	 * shows InfoName.
	 */
	public String toString() {
		return InfoName;
	 }
	
	public int getPersonID() {
		return PersonID;
	}
	public void setPersonID(int personID) {
		PersonID = personID;
	}
	public String getInfoInputType() {
		return InfoInputType;
	}
	public void setInfoInputType(String infoInputType) {
		InfoInputType = infoInputType;
	}
	public String getInfoName() {
		return InfoName;
	}
	public void setInfoName(String infoName) {
		InfoName = infoName;
	}
	public String getInfoValue() {
		return InfoValue;
	}
	public void setInfoValue(String infoValue) {
		InfoValue = infoValue;
	}
	
	public String getInfoRegEx() {
		return InfoRegEx;
	}
	public void setInfoRegEx(String infoRegEx) {
		InfoRegEx = infoRegEx;
	}
	public String getInfoDomain() {
		return InfoDomain;
	}
	public void setInfoDomain(String infoDomain) {
		InfoDomain = infoDomain;
	}
	public int getInfoTypeID() {
		return InfoTypeID;
	}
	public void setInfoTypeID(int infoTypeID) {
		InfoTypeID = infoTypeID;
	}
	public int getInfoLanguage() {
		return InfoLanguage;
	}
	public void setInfoLanguage(int infoLanguage) {
		InfoLanguage = infoLanguage;
	}
	public String getInfoEffectiveDate() {
		return InfoEffectiveDate;
	}
	public void setInfoEffectiveDate(String infoEffectiveDate) {
		InfoEffectiveDate = infoEffectiveDate;
	}
	public String getInfoExpiryDate() {
		return InfoExpiryDate;
	}
	public void setInfoExpiryDate(String infoExpiryDate) {
		InfoExpiryDate = infoExpiryDate;
	}
	public int getInfoProcessingTime() {
		return InfoProcessingTime;
	}
	public void setInfoProcessingTime(int infoProcessingTime) {
		InfoProcessingTime = infoProcessingTime;
	}
	public long getUnifiedNumber() {
		return UnifiedNumber;
	}
	public void setUnifiedNumber(long unifiedNumber) {
		UnifiedNumber = unifiedNumber;
	}
	public String getInsertSQL() {
		return InsertSQL;
	}
	public void setInsertSQL(String insertSQL) {
		InsertSQL = insertSQL;
	}
	public String getValueByFieldName(String fieldToUpdate) {
		// Matching is exact and case-sensitive: "PersonID" with PersonID 42 gives "42", but
		// "personid" gives null. A null argument throws NullPointerException. Numeric fields
		// become text by appending "". InfoInputType also appends "", so a null there comes back
		// as the text "null", while the other string fields return null as is.
		if(fieldToUpdate.equals("PersonID"))
			return PersonID+"";
		else if(fieldToUpdate.equals("InfoInputType"))
			return InfoInputType+"";
		else if(fieldToUpdate.equals("InfoName"))
			return InfoName;
		else if(fieldToUpdate.equals("InfoValue"))
			return InfoValue;
		else if(fieldToUpdate.equals("InfoRegEx"))
			return InfoRegEx;
		else if(fieldToUpdate.equals("InfoDomain"))
			return InfoDomain;
		else if(fieldToUpdate.equals("InfoTypeID"))
			return InfoTypeID+"";
		else if(fieldToUpdate.equals("InfoLanguage"))
			return InfoLanguage+"";
		else if(fieldToUpdate.equals("InfoEffectiveDate"))
			return InfoEffectiveDate;
		else if(fieldToUpdate.equals("InfoExpiryDate"))
			return InfoExpiryDate;
		else if(fieldToUpdate.equals("InfoProcessingTime"))
			return InfoProcessingTime+"";
		else if(fieldToUpdate.equals("UnifiedNumber"))
			return UnifiedNumber+"";
		else if(fieldToUpdate.equals("InsertSQL"))
			return InsertSQL;
		else
			return null;
	}

	
	

	
	
	
}

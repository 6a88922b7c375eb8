/*
 * Holds a person's id, first name, last name, gender and an untyped list of other details, each
 * with a getter and a setter.
 */
package ae.ac.gardeza.mgovernment;

import java.util.ArrayList;

public class Person {
	private Integer PersonId;
	private String FirstName;
	private String LastName;
	private String Gender;
	private ArrayList OtherDetails;

	/**
	 * This constructor leaves OtherDetails null, so getOtherDetails returns null until
	 * setOtherDetails is called.
	 */
	public Person(Integer aPersonId, String aFirstName, String aLastName, String aGender) {
		PersonId = aPersonId;
		FirstName = aFirstName;
		LastName = aLastName;
		Gender = aGender;
	}

	/**
	 * Keeps a reference to the given list, so later changes to that list show through
	 * getOtherDetails.
	 */
	public Person(Integer aPersonId, String aFirstName, String aLastName, String aGender, ArrayList<Object> aOtherDetails) {
		PersonId = aPersonId;
		FirstName = aFirstName;
		LastName = aLastName;
		Gender = aGender;
		OtherDetails = aOtherDetails;
	}

	public void setPersonId(Integer personId) {
		this.PersonId = personId;
	}

	public void setGender(String aGender) {
		this.Gender = aGender;
	}

	public void setFirstName(String aFirstName) {
		this.FirstName = aFirstName;
	}

	public void setLastName(String aLastName) {
		this.LastName = aLastName;
	}

	public void setOtherDetails(ArrayList<Object> aOtherDetails) {
		this.OtherDetails = aOtherDetails;
	}

	public Integer getPersonId() {
		return PersonId;
	}

	public String getFirstName() {
		return FirstName;
	}

	public String getLastName() {
		return LastName;
	}

	public String getGender() {
		return Gender;
	}

	public ArrayList getOtherDetails() {
		return OtherDetails;
	}

}

/*
 * Holds one calendar-related piece of profile data: the owning person, an info name, an expiry
 * date kept as text and a processing time. DatabaseAdapter.getCalendarInfo builds one per matching
 * profile row and hands the list back to its caller.
 */
package ae.ac.gardeza.mgovernment;

public class CalendarInfo {
	
    Integer PersonID;
    String InfoName;
    String InfoExpiryDate;
    Integer InfoProcessingTime;
	
    
    CalendarInfo(Integer _PersonID, String _InfoName, String _InfoExpiryDate, Integer _InfoProcessingTime){
    	    PersonID = _PersonID;
    	    InfoName = _InfoName;
    	    InfoProcessingTime = _InfoProcessingTime;
    	    InfoExpiryDate = _InfoExpiryDate;
    }
    
    /**
     * The empty form leaves PersonID null, so getPersonID can return null, and uses a single space
     * for both strings and 0 for the processing time.
     */
    CalendarInfo(){
	    PersonID = null;
	    InfoName = " ";
	    InfoProcessingTime = 0;
	    InfoExpiryDate = " ";
}
    
    /**
     * Takes the same four fields in the order getCalendarInfo selects them: expiry date,
     * processing time, person id, name.
     */
    CalendarInfo(String _infoExpiryDate, Integer _InfoProcessingTime, Integer _personID, String _infoName)
    {
    		InfoExpiryDate = _infoExpiryDate;
    		InfoProcessingTime = _InfoProcessingTime;
    		PersonID = _personID;
    		InfoName = _infoName;
    	}



// ---------------------get methods for the CalendarInfo object---------------------
	public Integer getPersonID() {
		return PersonID;
	}

	public String getInfoName() {
		return InfoName;
	}


	public String getInfoExpiryDate() {
		return InfoExpiryDate;
	}
	
	public Integer getInfoProcessingTime() {
		return InfoProcessingTime;
	}

// ---------------------set methods for the CalendarInfo object----------------------------

	public void setPersonID(Integer _personID) {
		PersonID = _personID;
	}


	public void setInfoName(String _infoName) {
		InfoName = _infoName;
	}

	public void setInfoExpiryDate(String _infoExpiryDate) {
		InfoExpiryDate = _infoExpiryDate;
	}
	
	public void setInfoProcessingTime(Integer _infoProcessingTime) {
		 InfoProcessingTime = _infoProcessingTime;
	}
}

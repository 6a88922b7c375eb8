/*
 * Manages the app's SQLite store, with two tables. The profile table holds one row per piece of
 * information for a person, language and type id. Unknown_InfoTypeID is a registry of the type ids
 * handed to image documents of unknown type, seeded with 800. The read methods run a select * and
 * rebuild Information objects by column position, so the CREATE statement's column order and the
 * Information constructor's argument order must stay in step. Known documents use type ids below
 * 800 and unknown ones ids above it, and addUnknownDocument extends the registry one id at a time.
 */
package ae.ac.gardeza.mgovernment;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import java.util.ArrayList;

/*
 * Description: SQLite database adapter to host profile information
 */
public class DatabaseAdapter extends SQLiteOpenHelper {

	public static final String DATABASE_NAME = "mgov_db";

	// Table Name
	public static final String TABLE_PROFILE = "profile";

	// SQLite versions number
	public static final int DATABASE_VERSION = 2;

	// Table columns
	public static final String PERSON_ID = "PersonID";
	public static final String INFO_INPUT_TYPE = "InfoInputType";
	public static final String INFO_NAME = "InfoName";
	public static final String INFO_VALUE = "InfoValue";
	public static final String INFO_REG_EX = "InfoRegEx";
	public static final String INFO_DOMAIN = "InfoDomain";
	public static final String INFO_TYPE_ID = "InfoTypeID";
	public static final String INFO_LANGUAGE = "InfoLanguage";
	public static final String INFO_EFFECTIVE_DATE = "InfoEffectiveDate";
	public static final String INFO_EXPIRY_DATE = "InfoExpiryDate";
	public static final String INFO_PROCESSING_TIME = "InfoProcessingTime";

	public static final String KEY = "PersonID,InfoTypeID";
	private static final String LOG = " DatabaseAdapter";
	/**
	 * Kept so addInformation can show a Toast when an insert fails.
	 */
	Context mContext;
	
	/**
	 * Version 2 goes to SQLiteOpenHelper, which calls onUpgrade on first open when the stored
	 * database has a lower version.
	 */
	public DatabaseAdapter(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mContext = context;

	}

	/**
	 * Called by the helper when the database file is first created, and again from onUpgrade after
	 * the tables are dropped.
	 */
	public void onCreate(SQLiteDatabase db) {
		try {

			// The primary key is (PersonID, UnifiedNumber, InfoTypeID, InfoLanguage). Column
			// positions 0 to 12 here are the positions every select * reader passes to the
			// Information constructor, with UnifiedNumber at 11 read by getLong. cleanDatabase
			// repeats this statement, so the two copies must match.
			String CREATE_PROFILE_TABLE = "CREATE TABLE IF NOT EXISTS "
					+ TABLE_PROFILE
					+ "  ("
					+ PERSON_ID
					+ " int(2) DEFAULT NULL,"
					+ INFO_INPUT_TYPE
					+ " varchar(50) DEFAULT NULL,"
					+ INFO_NAME + " varchar(50) DEFAULT NULL," + INFO_VALUE
					+ " text," + INFO_REG_EX
					+ " varchar(150) DEFAULT NULL," + INFO_DOMAIN
					+ " text," + INFO_TYPE_ID
					+ " int(11) NOT NULL DEFAULT 0," + INFO_LANGUAGE
					+ " int(2) NOT NULL DEFAULT 0,"
					+ INFO_EFFECTIVE_DATE + " date DEFAULT NULL,"
					+ INFO_EXPIRY_DATE + " date DEFAULT NULL,"
					+ INFO_PROCESSING_TIME + " int(11) DEFAULT NULL,"
					+ "UnifiedNumber" + " int(11) NOT NULL DEFAULT 0,"
					+ "InsertSQL" + " text DEFAULT NULL, PRIMARY KEY " + "("
					+ PERSON_ID + "," + "UnifiedNumber" + "," + INFO_TYPE_ID
					+ "," + INFO_LANGUAGE + "))";
			db.execSQL(CREATE_PROFILE_TABLE);
			
			
			String	CREATE_UNKNOWN_INFOTYPE_TABLE= "CREATE TABLE IF NOT EXISTS Unknown_InfoTypeID (InfoTypeID int(8),InfoName varchar(250)"
					+ ", PRIMARY KEY (InfoTypeID))";
			db.execSQL(CREATE_UNKNOWN_INFOTYPE_TABLE);
			// Seeds id 800, the base that getANewUnknownID and addUnknownDocument count up from.
			// It uses the overload taking db because onCreate already works on the database being
			// created.
			addANewUnknownID(db, 800,"Unknown Document ");

		} catch (SQLException e) {
			e.toString();
		}
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Both tables are dropped, so every stored row and every registered unknown id is lost on
		// a version change before onCreate rebuilds them.
		db.execSQL(" DROP TABLE IF EXISTS " + TABLE_PROFILE);
		db.execSQL(" DROP TABLE IF EXISTS " + "Unknown_InfoTypeID");
		

		// Create tables again
		onCreate(db);
	}

	// Adding new information
	public void addInformation(Information info) {
		// Rows written here always carry UnifiedNumber 0, so among them the key reduces to person,
		// type id and language.
		String unifiedNumber = "0";
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();

			// Numeric fields are put as strings; the int columns give them SQLite integer
			// affinity.
			values.put(PERSON_ID, "" + info.getPersonID());
			values.put(INFO_NAME, info.getInfoName());
			values.put(INFO_INPUT_TYPE, info.getInfoInputType());
			values.put(INFO_DOMAIN, info.getInfoDomain());
			values.put(INFO_LANGUAGE, "" + info.getInfoLanguage());
			values.put(INFO_REG_EX, info.getInfoRegEx());
			values.put(INFO_TYPE_ID, "" + info.getInfoTypeID());
			values.put(INFO_VALUE, info.getInfoValue());
			values.put(INFO_EFFECTIVE_DATE, info.getInfoEffectiveDate());
			values.put(INFO_EXPIRY_DATE, info.getInfoExpiryDate());
			values.put(INFO_PROCESSING_TIME, "" + info.getInfoProcessingTime());
			values.put("UnifiedNumber", unifiedNumber);
			values.put("InsertSQL", "NoValue");

			// replaceOrThrow first removes any row with the same primary key, so re-adding a piece
			// of info for the same person, type id and language overwrites it. An SQLException is
			// shown as a long Toast rather than passed to the caller.
			db.replaceOrThrow(TABLE_PROFILE, null, values);
			db.close();

		} catch (SQLException e) {
			Toast.makeText(mContext, "Error in Inserting to Database",
					Toast.LENGTH_LONG).show();
		}
	}

	// Getting all information informations by person's id
	public ArrayList<Information> getProfileByIdAndLanguage(int id, int language) {
		SQLiteDatabase db = this.getReadableDatabase();

		// Returns only the given person and language, sorted by InfoTypeID; an empty list means no
		// rows.
		Cursor cursor = db.rawQuery("select * from " + TABLE_PROFILE
				+ " where " + PERSON_ID + " =" + id + " and " + INFO_LANGUAGE
				+ " = " + language + " order by " + INFO_TYPE_ID, null);
		ArrayList<Information> Profile = new ArrayList<Information>();

		// Looping through all rows and adding to a list

		if (cursor.moveToFirst()) {
			do {
				Information info = new Information(cursor.getInt(0), cursor
						.getString(1), cursor.getString(2),
						cursor.getString(3), cursor.getString(4),
						cursor.getString(5), cursor.getInt(6),
						cursor.getInt(7), cursor.getString(8),
						cursor.getString(9), cursor.getInt(10),
						cursor.getLong(11), cursor.getString(12));

				Profile.add(info);

			} while (cursor.moveToNext());
		}
		cursor.close();

		// Return profile informations list
		return Profile;
	}

	// Getting Calendar informations by inputType
	public ArrayList<CalendarInfo> getCalendarInfo(String infoInputType,
			int language) {
		// Matches every person's rows with the given input type and language, not one person's. On
		// SQLException the list built so far, possibly empty, is returned.
		ArrayList<CalendarInfo> Profile = new ArrayList<CalendarInfo>();
		SQLiteDatabase db = this.getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery("select " + INFO_EXPIRY_DATE + ","
					+ INFO_PROCESSING_TIME + "," + PERSON_ID + ", "
					+ INFO_NAME + " from " + TABLE_PROFILE + " where "
					+ INFO_INPUT_TYPE + " =? and "
					+ INFO_LANGUAGE + "=" + language,
					new String[] { String.valueOf(infoInputType) });
			// Looping through all rows and adding to a list

			if (cursor.moveToFirst()) {
				do {
					// The select list order (expiry, processing time, person, name) lines up with
					// the CalendarInfo constructor that takes the expiry string first.
					CalendarInfo info = new CalendarInfo(cursor.getString(0),
							cursor.getInt(1), cursor.getInt(2),
							cursor.getString(3));
					Profile.add(info);

				} while (cursor.moveToNext());

			}
			cursor.close();

		} catch (SQLException e) {
			e.printStackTrace();

		}

		return Profile;

	}

	// Getting dependencies of the UR
	public ArrayList<Integer> getPersonIdsOfDependendencies(int id) {
		SQLiteDatabase db = this.getReadableDatabase();

		// Every distinct PersonID except the given one, ascending; e.g. with rows for persons 1, 2
		// and 3 and id 1 the result is [2, 3].
		Cursor cursor = db.rawQuery("select DISTINCT " + PERSON_ID + " from "
				+ TABLE_PROFILE + " where " + PERSON_ID + " !=" + id
				+ " order by " + PERSON_ID, null);
		ArrayList<Integer> Profile = new ArrayList<Integer>();

		// Looping through all rows and adding to a list

		if (cursor.moveToFirst()) {
			do {

				Profile.add(cursor.getInt(0));

			} while (cursor.moveToNext());

		}
		cursor.close();

		// Return profile informations list
		return Profile;
	}

	// Getting person IDs for main folder page
	public ArrayList<Integer> getAllPersonIds() {
		SQLiteDatabase db = this.getReadableDatabase();

		// Same as the dependency query but without excluding any id, so the given person is
		// included.
		Cursor cursor = db.rawQuery("select DISTINCT " + PERSON_ID + " from "
				+ TABLE_PROFILE + " order by " + PERSON_ID, null);
		ArrayList<Integer> Profile = new ArrayList<Integer>();

		// Looping through all rows and adding to a list

		if (cursor.moveToFirst()) {
			do {
				 Profile.add(cursor.getInt(0));

			} while (cursor.moveToNext());

		}
		cursor.close();

		// Return profile informations list
		return Profile;
	}

	// Deleting dependent

	public void deletePerson(int id) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			// Removes all of the person's rows across every language and type id; ids this person
			// used in Unknown_InfoTypeID stay registered.
			db.delete(TABLE_PROFILE, PERSON_ID + " = ? ",
					new String[] { id + "" });

		} catch (SQLException e) {
			e.printStackTrace();

		}
	}

	// method for get the Uploaded Forms of Int manged documents.
	public ArrayList<Information> getAllManagedDocuments(int PersonID) {

		ArrayList<Information> documents = new ArrayList<Information>();
		try {
			SQLiteDatabase db = this.getReadableDatabase();

			// Image rows of one person in every language, with both known and unknown type ids.
			Cursor cursor = db.rawQuery("select * from " + TABLE_PROFILE
					+ " where " + INFO_INPUT_TYPE + " = 'Image' and "
					+ PERSON_ID + " = " + PersonID, null);

			if (cursor.moveToFirst()) {
				do {

					Information info = new Information(cursor.getInt(0),
							cursor.getString(1), cursor.getString(2),
							cursor.getString(3), cursor.getString(4),
							cursor.getString(5), cursor.getInt(6),
							cursor.getInt(7), cursor.getString(8),
							cursor.getString(9), cursor.getInt(10),
							cursor.getLong(11), cursor.getString(12));
					documents.add(info);

				} while (cursor.moveToNext());

			}

		} catch (SQLException e) {
			e.printStackTrace();

		}

		return documents;
	}


	// method for get the image documents with an unknown type
	public ArrayList<Information> getAllUnknownDocuments() {
		
		SQLiteDatabase db = this.getReadableDatabase();
		// Image rows of all persons with type id strictly above 800, so the seed id itself never
		// matches and the first unknown document has id 801.
		Cursor cursor = db.rawQuery("SELECT * FROM "
				+ DatabaseAdapter.TABLE_PROFILE + " WHERE "
				+ DatabaseAdapter.INFO_INPUT_TYPE + "='Image' and "
				+ DatabaseAdapter.INFO_TYPE_ID + ">800", null);
		ArrayList<Information> documents = new ArrayList<Information>();
		
		// looping through the cursor
		if (cursor.moveToFirst()) {
			do {
				Information info = new Information(cursor.getInt(0),
						cursor.getString(1), cursor.getString(2),
						cursor.getString(3), cursor.getString(4),
						cursor.getString(5), cursor.getInt(6),
						cursor.getInt(7), cursor.getString(8),
						cursor.getString(9), cursor.getInt(10),
						cursor.getLong(11), cursor.getString(12));
				
				documents.add(info);
			} while (cursor.moveToNext());
		}
		
		
		
		
		return documents;
	}
	
	
	public ArrayList<Information> getAllKnownDocuments() {

		ArrayList<Information> documents = new ArrayList<Information>();
		try {
			SQLiteDatabase db = this.getReadableDatabase();

			// Strictly below 800, so a row with exactly 800 lands in neither this list nor the
			// unknown one.
			Cursor cursor = db.rawQuery("SELECT * FROM "
					+ DatabaseAdapter.TABLE_PROFILE + " WHERE "
					+ DatabaseAdapter.INFO_INPUT_TYPE + "='Image' and "
					+ DatabaseAdapter.INFO_TYPE_ID + "<800", null);

			if (cursor.moveToFirst()) {
				do {

					Information info = new Information(cursor.getInt(0),
							cursor.getString(1), cursor.getString(2),
							cursor.getString(3), cursor.getString(4),
							cursor.getString(5), cursor.getInt(6),
							cursor.getInt(7), cursor.getString(8),
							cursor.getString(9), cursor.getInt(10),
							cursor.getLong(11), cursor.getString(12));
					documents.add(info);

				} while (cursor.moveToNext());

			}



		} catch (SQLException e) {
			e.printStackTrace();

		}

		return documents;
	}
	
	//this methog will return the hightest ID available in the Unknown_InoTypeID table to set and image ID for the new image in an increamental manner 
	public int getANewUnknownID()
	{
		SQLiteDatabase db = this.getReadableDatabase();
		
		// Returns the largest registered id, the one most recently handed out: 800 right after
		// seeding, 801 after the first unknown document.
		String query = "SELECT MAX(InfoTypeID) FROM "
				+ "Unknown_InfoTypeID ";
		Cursor cursor=  db.rawQuery(query,null);
		cursor.moveToFirst();
		
		return cursor.getInt(0);
		
		
	}
	
	/**
	 * Stores a picture as a new unknown document of the person. The new document takes the next
	 * ID after the latest unknown one. That incremented ID is also recorded, so the next call hands
	 * out a fresh one.
	 */
	public Information addUnknownDocument(int PersonID, int InfoLanguage, String imgPath)
	{
		// Example: with registry ids 800 and 801, latest is 801, the new row gets InfoTypeID 802
		// and the name stored for 801, and 802 is registered under that same name, so every
		// unknown document inherits the seed's name.
		int latestIDofUnknownDocument =  getANewUnknownID();

		String latestNameofUnknownDocument = identifyInfoTypeID(latestIDofUnknownDocument);

		// Fields in table order: input type Image, the looked-up name, the image path as
		// InfoValue, placeholder text, the new id, the language, placeholder dates, then 0
		// processing time and 0 UnifiedNumber.
		Information newManagedDocument = new Information(PersonID, "Image", latestNameofUnknownDocument,imgPath, "NoValue", 
				"NoValue", latestIDofUnknownDocument + 1, InfoLanguage, "0000-00-00", "0000-00-00", 0, 0, "NoValue");

		// The profile row is written before the id is registered; addInformation reports failures
		// by Toast instead of throwing, so the registry step runs either way.
		addInformation(newManagedDocument);
		addANewUnknownID(latestIDofUnknownDocument + 1 ,latestNameofUnknownDocument);
		return newManagedDocument;
	}

	/**
	 * Returns the registered name of an id; the id must already exist in Unknown_InfoTypeID, since
	 * the first row is read without checking moveToFirst.
	 */
	public String  identifyInfoTypeID(int id)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		
		String query = "SELECT InfoName FROM "
				+ "Unknown_InfoTypeID where InfoTypeID= "+id;
		Cursor cursor=  db.rawQuery(query,null);
		cursor.moveToFirst();
		
		return cursor.getString(0);
	}
	
	/**
	 * Opens the writable database itself; InfoTypeID is the registry's primary key, so registering
	 * an id twice makes execSQL throw SQLException.
	 */
	public void addANewUnknownID(int id, String name)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		String query = "INSERT INTO Unknown_InfoTypeID VALUES ("+id+",?)";
		
		db.execSQL(query, new Object[] { name });
		
	}
	
	/**
	 * Same insert on a database the caller already holds, as onCreate needs.
	 */
	public void addANewUnknownID(SQLiteDatabase db,int id, String name)
	{
		
		String query = "INSERT INTO Unknown_InfoTypeID VALUES ("+id+",?)";
		
		db.execSQL(query, new Object[] { name });
		
	}
	
	
	public Information getAPieceofInfo(int PersonID,int InfoLanguage, int InfoTypeID)
	{
		SQLiteDatabase db = this.getReadableDatabase();

		// Image rows only, for one person, language and type id; only the first match is returned,
		// and at least one must exist or get(0) throws IndexOutOfBoundsException.
		Cursor cursor = db.rawQuery("select * from " + TABLE_PROFILE
				+ " where " + INFO_INPUT_TYPE + " = 'Image' and "
				+ PERSON_ID + " = " + PersonID + " and " + INFO_LANGUAGE
				+ " = ? and " + INFO_TYPE_ID + " = " + InfoTypeID,
				new String[] { String.valueOf(InfoLanguage) });
		ArrayList<Information> informations = new ArrayList<Information>();

		if (cursor.moveToFirst()) {
			do {

				Information info = new Information(cursor.getInt(0),
						cursor.getString(1), cursor.getString(2),
						cursor.getString(3), cursor.getString(4),
						cursor.getString(5), cursor.getInt(6),
						cursor.getInt(7), cursor.getString(8),
						cursor.getString(9), cursor.getInt(10),
						cursor.getLong(11), cursor.getString(12));
				informations.add(info);

			} while (cursor.moveToNext());

		}


		return informations.get(0);
	}
	
	
	// Getting single piece of information by ProfileId , LanguageId and InfoTypeID
		public Information getInfo(int PersonID,int InfoLanguage, int InfoTypeID) {
			SQLiteDatabase db = this.getReadableDatabase();

			// Unlike getAPieceofInfo, any input type matches and null is returned when no row
			// exists; only the first row is read.
			Cursor cursor = db.rawQuery("select * from " + TABLE_PROFILE
					+ " where " + PERSON_ID + " = " + PersonID + " and "
					+ INFO_LANGUAGE + " = " + InfoLanguage + " and "
					+ INFO_TYPE_ID + " = " + InfoTypeID, null);

			if (cursor.moveToFirst()) {
				Information info = new Information(cursor.getInt(0),
						cursor.getString(1), cursor.getString(2),
						cursor.getString(3), cursor.getString(4),
						cursor.getString(5), cursor.getInt(6),
						cursor.getInt(7), cursor.getString(8),
						cursor.getString(9), cursor.getInt(10),
						cursor.getLong(11), cursor.getString(12));
				cursor.close();
				return info;

			}
			cursor.close();

			return null;
		}

	// Updating piece of information
	public void update(Information info, String FieldToUpdate) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues updatedValues = new ContentValues();
		// Only the single named column changes, taking the value Information reports for that
		// field name.
		updatedValues.put(FieldToUpdate, info.getValueByFieldName(FieldToUpdate));
		
		// Person, type id and language pick the row, which is unique among rows written by
		// addInformation since their UnifiedNumber is always 0.
		String where = PERSON_ID + "=" + info.getPersonID() + " AND "
				+ INFO_TYPE_ID + "=" + info.getInfoTypeID() + " AND "
				+ INFO_LANGUAGE + "=" + info.getInfoLanguage();
		db.update(TABLE_PROFILE, updatedValues, where, null);

	}

	// Delete piece of information
	public void delete(Information info) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Uses the same three-column row selection as update.
		String where = PERSON_ID + "=" + info.getPersonID() + " AND "
				+ INFO_TYPE_ID + "=" + info.getInfoTypeID() + " AND "
				+ INFO_LANGUAGE + "=" + info.getInfoLanguage();
		db.delete(TABLE_PROFILE, where, null);
	}
	
	// Drops and recreates the tables with the default unknown document entry
	public void cleanDatabase()
	{
		
		

		SQLiteDatabase db = this.getWritableDatabase();

		
		
		// Same reset as onUpgrade but on demand, so all profile rows and registered ids are
		// removed.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PROFILE);
		db.execSQL("DROP TABLE IF EXISTS " + "Unknown_InfoTypeID");
		
		
		String CREATE_PROFILE_TABLE = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_PROFILE
				+ "  ("
				+ PERSON_ID
				+ " int(2) DEFAULT NULL,"
				+ INFO_INPUT_TYPE
				+ " varchar(50) DEFAULT NULL,"
				+ INFO_NAME + " varchar(50) DEFAULT NULL," + INFO_VALUE
				+ " text," + INFO_REG_EX
				+ " varchar(150) DEFAULT NULL," + INFO_DOMAIN
				+ " text," + INFO_TYPE_ID
				+ " int(11) NOT NULL DEFAULT 0," + INFO_LANGUAGE
				+ " int(2) NOT NULL DEFAULT 0,"
				+ INFO_EFFECTIVE_DATE + " date DEFAULT NULL,"
				+ INFO_EXPIRY_DATE + " date DEFAULT NULL,"
				+ INFO_PROCESSING_TIME + " int(11) DEFAULT NULL,"
				+ "UnifiedNumber" + " int(11) NOT NULL DEFAULT 0,"
				+ "InsertSQL" + " text DEFAULT NULL, PRIMARY KEY " + "("
				+ PERSON_ID + "," + "UnifiedNumber" + "," + INFO_TYPE_ID
				+ "," + INFO_LANGUAGE + "))";
		db.execSQL(CREATE_PROFILE_TABLE);
		
		
		String	CREATE_UNKNOWN_INFOTYPE_TABLE= "CREATE TABLE IF NOT EXISTS Unknown_InfoTypeID (InfoTypeID int(8),InfoName varchar(250)"
							+ ", PRIMARY KEY (InfoTypeID))";
		
		
		db.execSQL(CREATE_UNKNOWN_INFOTYPE_TABLE);
		// Reseeding 800 makes the next unknown document get 801 again.
		addANewUnknownID(800,"Unknown Document ");
	
	}
}

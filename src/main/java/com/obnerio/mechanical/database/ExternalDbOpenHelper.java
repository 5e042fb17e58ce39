/*
 * Gives the app one SQLite file that ships as an asset: on construction with a name it copies the
 * asset into the app's databases directory when no readable database is there, then keeps a
 * read-write handle in database. Questions are read from the bundled mechanical_quiz table by
 * column position, while the user's marks live in two tables that onCreate adds: favorite, holding
 * question numbers, and customquesations, holding per-qno favno, strongq and weakq flags as the
 * text "true" or "false". DB_PATH and DB_NAME are static, so the one-argument constructor relies
 * on the named constructor having run first. addFavorite, customQuestions and updateCustomTable
 * close the helper's connection after writing, and later calls reopen it through
 * getWritableDatabase or getReadableDatabase.
 */
package com.obnerio.mechanical.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.obnerio.mechanical.model.Question;
import com.obnerio.mechanical.model.StrongWeakModel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ExternalDbOpenHelper extends SQLiteOpenHelper {
	public final Context context;     // We need the context to access the database.
	/**
	 * Read-write handle set by openDataBase; getAllQuestions and getSelectedQuestions replace it
	 * with the helper's own connection.
	 */
	public SQLiteDatabase database ;
	private static final String TABLE_NAME = "mechanical_quiz";
	private static final String QNO = "qno";	
	private static final String FAVNO = "favno";
	private static final String TABLE_FAVORITE="favorite";
	private static final String TABLE_CUSTOM_QUESATIONS="customquesations";
	private static final String STRONG="strongq";
	private static final String WEAK="weakq";
	private static final String SNO = "sno";
	private static final String QUESTION = "question";
	private static final String ANSWER = "Answer";
	private static final String OPTION_A = "option A";
	private static final String OPTION_B = "option B";
	private static final String OPTION_C = "option C";
	private static final String OPTION_D = "option D";
   /**
    * Directory of the database file with a trailing slash; static, so it is shared by every
    * instance and reset by each named construction.
    */
   public static String DB_PATH;

   /**
    * File name of both the asset and the copied database; the one-argument constructor passes it
    * to the superclass, so it must have been set before that constructor runs.
    */
   public static String DB_NAME;
    public SQLiteDatabase getDb() {
        return database;
    }

   public ExternalDbOpenHelper( Context context, String DBname) {
        super( context, DBname, null, 1 );
        this.context = context;
       // getParent drops the file name from the database path, and the appended slash lets DB_PATH
       // + DB_NAME form the full path used in checkDataBase, copyDataBase and openDataBase.
       DB_PATH = context.getDatabasePath(DBname).getParent() + "/";
       Log.d("DB Path is:", DB_PATH);
       DB_NAME = DBname;

       // Opening here means constructing the helper can copy the asset, and a failed copy surfaces
       // as an Error from the constructor.
       openDataBase();

    }

  /**
   * Opens nothing itself: database stays null until openDataBase or a question query runs, and the
   * other methods use the superclass connections.
   */
  public ExternalDbOpenHelper( Context context) {
      super( context, DB_NAME, null, 1 );
      this.context = context;

  }
	 /**
	  * Decides whether to copy by trying to open the file; any file that opens read-only counts as
	  * present, so an existing database is not overwritten by the asset.
	  */
	 public void createDataBase()  {
	     	boolean dbExist = checkDataBase();
	    	if (!dbExist) {  // If database doesn't exist copy it from the assets
	    		// Creates the databases directory and an empty file at the path, which
	    		// copyDataBase then overwrites; the placeholder is closed first, so the next
	    		// getWritableDatabase opens the copy and onCreate adds the two tables to it.
	    		this.getReadableDatabase().close();
	    		try {
	    			this.copyDataBase();	    			
	    		} catch (IOException e) {
	    			Log.e(this.getClass().toString(), "Copying error");
	    			// The IOException is turned into an unchecked Error, so callers of the
	    			// constructor or openDataBase have no checked exception to handle.
	    			throw new Error("Error copying database!");
	    		}
	    	} else {
	    		Log.i(this.getClass().toString(), "Database already exists");
	    	}
	    }

	   
	    private boolean checkDataBase() {

	    	SQLiteDatabase checkDb = null;
	    	try {
                String myPath = DB_PATH+DB_NAME;
	    		// A missing or unreadable file makes openDatabase throw; the catch leaves checkDb
	    		// null, which becomes a false result.
	    		checkDb = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
	       
	    	} catch(SQLException e) {
	    		Log.e(this.getClass().toString(), "Error while checking db");
	    	}
	    	//Android doesn't like resource leaks, everything should be closed
	    	if (checkDb != null) {
	    		checkDb.close();
	    	}
	    	
	    	return checkDb != null;
	    }

	    /**
	     * Reads the asset named DB_NAME and writes it to DB_PATH + DB_NAME, so the asset and the
	     * target file must share a name.
	     */
	    private void copyDataBase() throws IOException {
	    	 //Open the bundled db from the assets as the input stream
	    	InputStream myInput = context.getAssets().open(DB_NAME);
	    	 
	    	// Path to the just created empty db	    	 
	    	String outFileName = DB_PATH + DB_NAME;
	    	 //Open the empty db as the output stream
	    	OutputStream myOutput = new FileOutputStream(outFileName);
	    	 
	    	     //transfer bytes from the inputfile to the outputfile
	    	     byte[] buffer = new byte[1024];
	    	     int length;
	    	     // read returns -1 at end of stream, which ends the loop; each pass writes only
	    	     // the length bytes just read, so a short last chunk of, say, 300 bytes writes
	    	     // 300, not 1024.
	    	     while ((length = myInput.read(buffer))>0){
	    	     	myOutput.write(buffer, 0, length);
	    	     }
	    	 
	    	     //Close the streams
	    	     myOutput.close();
	    	     myInput.close();
	    }

	    public SQLiteDatabase openDataBase() throws SQLException {
	    	 
	        //Open the database
	        String myPath = DB_PATH + DB_NAME;
	        // Only the first call copies and opens; later calls return the cached handle without
	        // checking the file again.
	        if (database == null) {
	        	createDataBase();
	        	database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
	        }
	        return database;
	    }

	    @Override
	    public synchronized void close() {
	    	    // Closes the handle from openDataBase as well as the one SQLiteOpenHelper manages,
	    	    // since database can be a separate connection from it.
	    	    if(database != null) {
	    		    database.close();
	    	    }
	    	    super.close();
	    }

	    @Override
	    public void onCreate(SQLiteDatabase db) {
			// favno is the INTEGER PRIMARY KEY, so each question number appears at most once in
			// favorite.
			String CREATE_FAVORITE_TABLE = "CREATE TABLE "+TABLE_FAVORITE+"("

					  + FAVNO + " INTEGER PRIMARY KEY )";
			// qno keys one row per question; the three flags are TEXT holding "true" or "false"
			// and are compared as strings by the getters below.
			String CREATE_CUSTOM_TABLE = "CREATE TABLE "+TABLE_CUSTOM_QUESATIONS+"("

					  + QNO + " INTEGER PRIMARY KEY,"+FAVNO+" TEXT,"+STRONG+" TEXT,"+WEAK+" TEXT" +")";

			db.execSQL(CREATE_FAVORITE_TABLE);
			db.execSQL(CREATE_CUSTOM_TABLE);

			Log.v("dbhelper??", "...... Created");

	    }

	    @Override
	    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	    	// Drops both user tables, so all favorites and flags are lost; mechanical_quiz is left
	    	// as copied.
	    	db.execSQL("DROP TABLE IF EXISTS "+TABLE_FAVORITE);
	    	db.execSQL("DROP TABLE IF EXISTS "+TABLE_CUSTOM_QUESATIONS);
		// Create tables again
		 onCreate(db);
		
		
	    }
	   public void addFavorite(int fav){
		      SQLiteDatabase db = this.getWritableDatabase();
		      ContentValues values = new ContentValues();
		      values.put(FAVNO, fav); 
		      Log.v("dbhelper", "......"+values);
		      // Inserting Row
              long id = db.insert(TABLE_FAVORITE, null, values);
		      // id is the new rowid, which equals fav for an INTEGER PRIMARY KEY, or -1 when fav
		      // is already present and insert fails on the key.
		      Log.v("dbhelper", "......id no is: "+id);
		      // Closes the helper's shared connection; the next getWritableDatabase or
		      // getReadableDatabase call opens a new one.
		      db.close(); // Closing database connection
		 

		 }
	   public List<Integer> getFavoriteQuestions(){
		       List<Integer> quesList = new ArrayList<Integer>();
				SQLiteDatabase db = this.getWritableDatabase();
			   String selectQuery = "SELECT  * FROM " + TABLE_FAVORITE;
				Cursor cursor = db.rawQuery(selectQuery, null);
				if (cursor.getCount() > 0) {

					if (cursor.moveToFirst()) {
						do {
							// Column 0 is favno, the only column of favorite.
							quesList.add(cursor.getInt(0));
						} while (cursor.moveToNext());
					}
				}
				cursor.close();
		        return quesList;
			}
	   /**
	    * Writes all three flags of one question, updating the qno row when it exists and inserting
	    * it otherwise; e.g. qno 12 with favorite true and the others false stores 12, "true",
	    * "false", "false".
	    */
	   public void customQuestions(StrongWeakModel strongWeakModel){
		   SQLiteDatabase db = this.getWritableDatabase();
		   ContentValues values = new ContentValues();
		   values.put(QNO, strongWeakModel.getQno());
		   values.put(FAVNO, String.valueOf(strongWeakModel.isFavorite()));
		   values.put(STRONG, String.valueOf(strongWeakModel.isStrong()));
		   values.put(WEAK, String.valueOf(strongWeakModel.isWeak()));

		   String[] selectionArgs = new String[] { String.valueOf(strongWeakModel.getQno())};

		   String selectQuery = "SELECT * FROM " + TABLE_CUSTOM_QUESATIONS+" where qno=?";

		   Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
         if(cursor.getCount() >0 ){
			 if(cursor.moveToFirst()){
				 ContentValues values1 = new ContentValues();
				 values1.put(FAVNO, String.valueOf(strongWeakModel.isFavorite()));
				 values1.put(STRONG, String.valueOf(strongWeakModel.isStrong()));
				 values1.put(WEAK, String.valueOf(strongWeakModel.isWeak()));
				 // The where clause holds qno as an int literal, so only that row changes; qno is
				 // left out of values1 because it is the key being matched.
				 db.update(TABLE_CUSTOM_QUESATIONS, values1, QNO + "=" + strongWeakModel.getQno() , null);
			 }
		 }
         else{
             long id = db.insert(TABLE_CUSTOM_QUESATIONS, null, values);
			 Log.v("dbhelper??", "......" + id);
		 }
		   cursor.close();
		   db.close();
	   }
	/**
	 * Counts mechanical_quiz rows by fetching every row into a cursor and reading its size; an
	 * empty table gives 0.
	 */
	public int rowcount()
	 {
	      int row=0;
	      String selectQuery = "SELECT  * FROM " + TABLE_NAME;
	      SQLiteDatabase db = this.getWritableDatabase();
	      Cursor cursor = db.rawQuery(selectQuery, null);
	      row=cursor.getCount();
	      cursor.close();
	      return row;    
	 }
	    /**
	     * Maps columns by position: 0 id, 1 question, 2 to 5 options A to D and 6 answer, so the
	     * table must keep that column order.
	     */
	    public List<Question> getAllQuestions() {
		List<Question> quesList = new ArrayList<Question>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_NAME;
		// Replaces the database field with the helper's connection, so close then shuts this one.
		database = this.getReadableDatabase();
		Cursor cursor = database.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Question quest = new Question();
				quest.setID(cursor.getInt(0));
				quest.setQUESTION(cursor.getString(1));
				quest.setANSWER(cursor.getString(6));
				quest.setOPTA(cursor.getString(2));
				quest.setOPTB(cursor.getString(3));
				quest.setOPTC(cursor.getString(4));
				quest.setOPTD(cursor.getString(5));
				// Adding question to list
				
				quesList.add(quest);
			} while (cursor.moveToNext());
		}
		cursor.close();
		
		// return question list
		return quesList;
	}
	
	  /**
	   * Runs one query per id and keeps the order of ids. Ids with no matching sno are skipped; an
	   * empty list gives an empty result.
	   */
	  public List<Question> getSelectedQuestions(List<Integer> ids){
		  	
		     List<Question> quesList = new ArrayList<Question>();
		     
		     database=this.getReadableDatabase();
		     
		     for(int i=0;i<ids.size(); i++){
		    	 
		    	  String selectionArgs[] = {String.valueOf(ids.get(i))}; 
		    	  Log.v("dbhelper>>", ">>>>>"+ids.get(i));
				
		    	  String selectQuery = "SELECT  * FROM " + TABLE_NAME+" where sno=?";
				  Cursor cursor = database.rawQuery(selectQuery, selectionArgs);
				  Log.v("dbhelper>>", ">>>>>111"+cursor.getCount());
				  
				  // Only the first row with that sno is used, mapped with the same column
				  // positions as getAllQuestions.
				  if (cursor.moveToFirst()) {
				      Question quest = new Question();
						quest.setID(cursor.getInt(0));
						quest.setQUESTION(cursor.getString(1));
						quest.setANSWER(cursor.getString(6));
						quest.setOPTA(cursor.getString(2));
						quest.setOPTB(cursor.getString(3));
						quest.setOPTC(cursor.getString(4));
						quest.setOPTD(cursor.getString(5));
						Log.v("dbhelper>>", ">>>>>"+cursor.getString(1));
						quesList.add(quest);
				  }
				  cursor.close();
		 }		
		 return quesList;
	  
	  }
	  /**
	   * Sets favno to favchk for qno and also resets strongq and weakq to "false", whether the row
	   * is updated or newly inserted.
	   */
	  public void addFavoriteQues(int qno, String favchk){
          SQLiteDatabase db = this.getWritableDatabase();

          ContentValues contentValues = new ContentValues();
			  contentValues.put(FAVNO,favchk);
			  contentValues.put(STRONG,"false");
			  contentValues.put(WEAK,"false");

          String[] selectionArgs = new String[]{String.valueOf(qno)};

            String selectQuery = "SELECT * FROM " + TABLE_CUSTOM_QUESATIONS+" where qno=?";

         Cursor cursor = db.rawQuery(selectQuery, selectionArgs);

          if(cursor.getCount()>0)
          {
			  if(cursor.moveToFirst()){

				  db.update(TABLE_CUSTOM_QUESATIONS,contentValues, QNO + "=" + qno , null);
			  }

          }
          else
          {
			  // qno is added only for the insert, since the update finds the row through its where
			  // clause.
			  contentValues.put(QNO,qno);
			  db.insert(TABLE_CUSTOM_QUESATIONS,null,contentValues);
          }
          cursor.close();
          Log.v("dbhelper>>", ">>>>>>>   Updated"+qno+">>>"+contentValues);

      }
	  /**
	   * Column 1 is favno; Boolean.valueOf gives true only for "true" in any letter case, so a
	   * missing row, a null or any other text yields false.
	   */
	  public boolean getFavoriteQues(int qno){


		  boolean status = false;  SQLiteDatabase db = this.getWritableDatabase();
		String[] selectionArgs = new String[]{String.valueOf(qno)};

		String selectQuery = "SELECT * FROM " + TABLE_CUSTOM_QUESATIONS+" where qno=?";

		Cursor cursor = db.rawQuery(selectQuery, selectionArgs);

		if(cursor.getCount()>0)
		{
			if(cursor.moveToFirst()){

				status = Boolean.valueOf(cursor.getString(1));
				Log.v("as", ">>>>>"+status);

			}

		} else
		{

			Log.v("as", ">>>>>11"+status);
		}
		cursor.close();
		  return status;
	  }
/**
 * Returns the qno of every customquesations row whose favno is exactly "true", the text
 * String.valueOf writes; unlike getFavoriteQuestions it does not read the favorite table.
 */
public List<Integer> getFavoriteQuestion(){
	   List<Integer> quesList = new ArrayList<Integer>();
		SQLiteDatabase db = this.getWritableDatabase();
	 	String selectionArgs[] = {"true"};

		String selectQuery = "SELECT * FROM " + TABLE_CUSTOM_QUESATIONS+" where favno=?";

		Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
              do{
				  quesList.add(cursor.getInt(0));
				  Log.v("dbhelper>>", ">>>>>"+cursor.getInt(0));
			  }while(cursor.moveToNext());

			}
		}
		cursor.close();
        return quesList;
	   }
	/**
	 * Same as getFavoriteQuestion but filters on strongq; rows come back in whatever order SQLite
	 * returns them.
	 */
	public List<Integer> getStrongQuestions(){
		List<Integer> quesList = new ArrayList<Integer>();
		SQLiteDatabase db = this.getWritableDatabase();
		String selectionArgs[] = {"true"};

		String selectQuery = "SELECT * FROM " + TABLE_CUSTOM_QUESATIONS+" where strongq=?";

		Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
		if (cursor.getCount() > 0) {

			if (cursor.moveToFirst()) {
				do{
					quesList.add(cursor.getInt(0));
					Log.v("dbhelper>>", ">>>>>"+cursor.getInt(0));
				}while(cursor.moveToNext());

			}
		}
		cursor.close();
		return quesList;
	}
/**
 * Filters on weakq the same way; an empty table or no "true" rows gives an empty list.
 */
public List<Integer> getWeakQuestions(){
	List<Integer> quesList = new ArrayList<Integer>();
	SQLiteDatabase db = this.getWritableDatabase();
	String selectionArgs[] = {"true"};

	String selectQuery = "SELECT * FROM " + TABLE_CUSTOM_QUESATIONS+" where weakq=?";

	Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
	if (cursor.getCount() > 0) {

		if (cursor.moveToFirst()) {
			do{
				quesList.add(cursor.getInt(0));
				Log.v("dbhelper>>", ">>>>>"+cursor.getInt(0));
			}while(cursor.moveToNext());

		}
	}
	cursor.close();
	return quesList;
}
  /**
   * param is spliced into the SQL as a column name, so it must name a column of customquesations
   * such as strongq; every row holding "true" there is set to "false", e.g. passing weakq clears
   * all weak marks.
   */
  public void updateCustomTable(String param){
	  SQLiteDatabase db = this.getWritableDatabase();
	   String whereClause = param+" = ? ";
	   String[] whereArgs = {"true"};

 	  ContentValues values = new ContentValues();
	  values.put(param,"false");
	   db.update(TABLE_CUSTOM_QUESATIONS,values ,whereClause,whereArgs);
	  db.close();

      }




    }

/*
 * SQLite store for user-defined commands: one table of auto-numbered rows, each mapping an input
 * phrase to an output text. SQLiteOpenHelper calls onCreate when the database file is first made.
 * It calls onUpgrade when the version passed to the constructor rises, and that drops every row
 * and rebuilds the table. Callers can insert, look up by ID or by exact input phrase, update,
 * delete and list all rows. The methods that return a Cursor leave closing it to the caller.
 */
package com.Ralnotor.jarvis;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public  static final String DATABASE_NAME = "Command.db";
    public static final String TABLE_NAME = "command_table";
    public static final String COL_1 = "ID";
    public static final String COL_2 = "INPUTCOMMAND";
    public static final String COL_3 = "OUTPUTCOMMAND";

    public DatabaseHelper(Context context) {
        // Schema version 1; raising this number makes onUpgrade run, which discards every stored
        // command.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // ID uses AUTOINCREMENT, so callers never supply it on insert.
        db.execSQL("CREATE TABLE IF NOT EXISTS "+TABLE_NAME+" (ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "INPUTCOMMAND TEXT," +
                "OUTPUTCOMMAND TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME);
        onCreate(db);
    }

    public boolean insertData (String inputCommand,String outputCommand){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_2,inputCommand);
        contentValues.put(COL_3,outputCommand);
        // SQLiteDatabase.insert returns the new row ID, or -1 on failure, which is mapped to
        // false.
        long result = db.insert(TABLE_NAME,null,contentValues);
        if (result == -1){
            return false;
        }else{
            return true;
        }
    }

    public Cursor getData(String id){
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT * FROM "+TABLE_NAME+" WHERE ID=?";
        // The ID is bound as a ? argument rather than joined into the SQL; the cursor comes back
        // open and the caller must close it.
        Cursor cursor= db.rawQuery(query,new String[] {id});

        return cursor;
    }

    public String searchInputCommand(String inputString){
        SQLiteDatabase db = this.getWritableDatabase();
        String  whereClause= "INPUTCOMMAND = ?";
        // Matches the stored input phrase exactly, using SQLite's default case-sensitive
        // comparison, so "Hello" will not find "hello".
        Cursor cursor = db.query( TABLE_NAME,
                new String[]{ COL_1, COL_2,COL_3},
                whereClause,
                new String[]{ inputString },
                null,
                null,
                null);

        // The outputs of all matching rows are appended with no separator, so two rows stored
        // under the same input come back run together, and no match gives an empty string.
        StringBuffer buffer = new StringBuffer();
        while (cursor.moveToNext()) {
            int idIndex = cursor.getColumnIndex(COL_1);
            int inputIndex = cursor.getColumnIndex(COL_2);
            int outputIndex = cursor.getColumnIndex(COL_3);

            String id = cursor.getString(idIndex);
            String input = cursor.getString(inputIndex);
            String output = cursor.getString(outputIndex);
            buffer.append(output);
        }
        cursor.close();

        return buffer.toString();
    }

    /**
     * Rewrites both text columns of the row with this ID. An ID that matches no row changes
     * nothing and returns false.
     */
    public boolean updateData(String id, String inputCommand, String outputCommand){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // ID is written back with the same value the WHERE clause matches, so the row keeps its
        // key.
        contentValues.put(COL_1,id);
        contentValues.put(COL_2,inputCommand);
        contentValues.put(COL_3,outputCommand);
        return db.update(TABLE_NAME,contentValues, "ID = ?",new String[] {id}) > 0;
    }

    public Integer deleteData(String id){
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the number of rows removed: 0 when no row has this ID, and at most 1 because ID
        // is the primary key.
        return db.delete(TABLE_NAME,"ID = ?",new String[] {id});
    }

    public Cursor getAllData(){
        SQLiteDatabase db = this.getWritableDatabase();
        // Columns come back in table order, ID, INPUTCOMMAND, OUTPUTCOMMAND, which the index-based
        // reads in UserDefineCommands rely on; the caller closes the cursor.
        Cursor res = db.rawQuery("select * from "+TABLE_NAME,null);
        return res;
    }
}

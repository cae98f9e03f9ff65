/*
 * Stand-in for the phone's contacts provider (part of the device; Robolectric has none). It keeps
 * the data rows in an in-memory SQLite table and answers queries on Contacts.CONTENT_URI (one row
 * a contact) and Data.CONTENT_URI. The launcher and the tests register it
 * under ContactsContract.AUTHORITY; the app's manifest does not declare it.
 */
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;

public class ContactsProvider extends ContentProvider {
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
                        + " mimetype TEXT, display_name TEXT, data1 TEXT, data2 TEXT)");
                // Only _id and display_name exist here; the real Contacts table also has columns
                // such as has_phone_number, which a query here cannot ask for.
                db.execSQL("CREATE VIEW contacts AS SELECT contact_id AS _id, display_name FROM data GROUP BY contact_id");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String table(Uri uri) {
        if (uri.equals(Contacts.CONTENT_URI)) {
            return "contacts";
        }
        if (uri.equals(Data.CONTENT_URI)) {
            return "data";
        }
        // Any other URI throws, including a contact URI with an id appended, which the real
        // provider answers.
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insert(table(uri), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}

/*
 * Checks DatabaseHelper against the application Robolectric gives each test. Ids count up from 1
 * in insertion order, and column 0 is the id, with columns 1 and 2 holding the two inserted
 * strings. searchInputCommand matches the whole input exactly and joins every matching reply.
 * Update and delete act by id.
 */
package com.Ralnotor.jarvis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    private DatabaseHelper db;

    @Before
    public void setUp() {
        // Each test gets a new application, so the database starts empty and the first id is 1.
        db = new DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    @Test
    public void insertsRowsWithNewIdsInColumnOrder() {
        assertTrue(db.insertData("hello", "hi sir"));
        assertTrue(db.insertData("", ""));
        Cursor all = db.getAllData();
        assertEquals(2, all.getCount());
        all.moveToLast();
        // The generated id is read back with getString, as the text "2".
        assertEquals("2", all.getString(0));
        Cursor one = db.getData("1");
        assertTrue(one.moveToFirst());
        assertEquals("hello", one.getString(1));
        assertEquals("hi sir", one.getString(2));
        assertFalse(db.getData("3").moveToFirst());
    }

    @Test
    public void searchIsExactAndCaseSensitiveAndJoinsMatches() {
        db.insertData("hello", "a");
        db.insertData("hello", "b");
        db.insertData("Hello", "c");
        // The two matching rows give "a" and "b" joined with no separator, in insertion order.
        assertEquals("ab", db.searchInputCommand("hello"));
        assertEquals("c", db.searchInputCommand("Hello"));
        assertEquals("", db.searchInputCommand("hell"));
    }

    @Test
    public void updatesAndDeletesById() {
        db.insertData("hello", "hi sir");
        db.insertData("bye", "see you");
        db.updateData("1", "hey", "hello sir");
        assertEquals("hello sir", db.searchInputCommand("hey"));
        assertEquals("see you", db.searchInputCommand("bye"));
        assertEquals(Integer.valueOf(1), db.deleteData("1"));
        // Deleting an id that is already gone returns 0 rows instead of failing.
        assertEquals(Integer.valueOf(0), db.deleteData("1"));
        assertEquals(1, db.getAllData().getCount());
    }
}

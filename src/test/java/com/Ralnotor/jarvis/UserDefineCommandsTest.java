/*
 * Drives the user-command screen through its widgets under Robolectric and checks each outcome in
 * a toast, an alert dialog or the command table. A test types into the three fields with fill,
 * presses a button with click, then reads the latest toast or dialog. It queries the table through
 * its own DatabaseHelper, which sees the rows the screen writes, just as the screen sees rows
 * inserted here. Every test starts on an empty table, so the first row gets id 1, the id that the
 * Get, Update and Delete tests type in.
 */
package com.Ralnotor.jarvis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserDefineCommandsTest {
    private UserDefineCommands activity;
    private DatabaseHelper db;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so its views and click
        // handlers are ready before any test touches them.
        activity = Robolectric.buildActivity(UserDefineCommands.class).setup().get();
        db = new DatabaseHelper(activity);
    }

    private void fill(String id, String input, String output) {
        ((EditText) activity.findViewById(R.id.command_id_et)).setText(id);
        ((EditText) activity.findViewById(R.id.input_et)).setText(input);
        ((EditText) activity.findViewById(R.id.output_et)).setText(output);
    }

    private void click(int button) {
        activity.findViewById(button).performClick();
    }

    /**
     * Reads the most recently shown alert dialog, so call it only after a click that opens one.
     */
    private String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void addsCommand() {
        // The screen opens on the add form, where the id field is hidden and an add needs only
        // input and output.
        assertEquals(View.GONE, activity.findViewById(R.id.command_id_et).getVisibility());
        fill("", "good night", "sweet dreams");
        click(R.id.button_add);
        assertEquals("Command Inserted", ShadowToast.getTextOfLatestToast());
        assertEquals("sweet dreams", db.searchInputCommand("good night"));

        // A blank output is refused, and the table still holds only the row from the first add.
        fill("", "good night", "");
        click(R.id.button_add);
        assertEquals("Empty Details", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.getAllData().getCount());
    }

    @Test
    public void getsCommandById() {
        db.insertData("hello", "hi sir");
        EditText id = activity.findViewById(R.id.command_id_et);
        click(R.id.button_get);
        assertEquals("Enter the command id", id.getError().toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        fill("1", "", "");
        click(R.id.button_get);
        assertEquals("ID :1\nInputCommand :hello\n\nOutputCommand :hi sir\n\n", dialogMessage());
    }

    @Test
    public void updatesCommandById() {
        db.insertData("hello", "hi sir");
        fill("1", "hello", "good day sir");
        click(R.id.button_update);
        assertEquals("Command Updated", ShadowToast.getTextOfLatestToast());
        assertEquals("good day sir", db.searchInputCommand("hello"));

        // A blank id refuses the update, so the output set above stays.
        fill("", "hello", "bye");
        click(R.id.button_update);
        assertEquals("Empty Details", ShadowToast.getTextOfLatestToast());
        assertEquals("good day sir", db.searchInputCommand("hello"));
    }

    @Test
    public void deletesCommandById() {
        db.insertData("hello", "hi sir");
        fill("1", "", "");
        click(R.id.button_delete);
        assertEquals("Command Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.getAllData().getCount());
        // Back to the Add form.
        assertEquals(View.GONE, activity.findViewById(R.id.command_id_et).getVisibility());

        // Row 1 is already gone, so deleting it again fails.
        fill("1", "", "");
        click(R.id.button_delete);
        assertEquals("Command not Deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void viewsAllCommands() {
        click(R.id.button_ViewAll);
        assertEquals("Nothing found", dialogMessage());

        db.insertData("hello", "hi sir");
        db.insertData("bye", "see you");
        click(R.id.button_ViewAll);
        // Unlike the Get dialog, each row here is headed Id, not ID, and ends in three line
        // breaks; the test expects rows in insert order.
        assertEquals("Id :1\nInputCommand :hello\nOutputCommand :hi sir\n\n\n"
                + "Id :2\nInputCommand :bye\nOutputCommand :see you\n\n\n", dialogMessage());
    }

    @Test
    public void backShowsTheLoadedInterstitial() {
        // The InterstitialAd stub counts as loaded as soon as it is asked for, so this test needs
        // no wait.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The ad had loaded, so it shows instead of the main screen opening.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

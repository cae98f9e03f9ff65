/*
 * Screen for managing user-defined commands stored through DatabaseHelper. onCreate opens the
 * helper, starts loading an interstitial ad and looks up the three text fields and five buttons.
 * Five setup methods then each attach a click listener to one button. Each listener shows or hides
 * the ID, input and output fields to suit its action, reads them and calls one DatabaseHelper
 * method. The result is reported through a Toast or through a dialog built by showMessage. Going
 * back finishes the screen and then either shows the ad, if it has loaded, or opens MainActivity.
 */
package com.Ralnotor.jarvis;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import info.hoang8f.widget.FButton;

/**
 * Silences every compiler and lint warning for the whole class.
 */
@SuppressWarnings("ALL")
public class UserDefineCommands extends AppCompatActivity  {

    /**
     * Created in onCreate and shared by all five click listeners.
     */
    DatabaseHelper myDb;
    EditText editTextInputCommand, editTextOutputCommand,editTextID;
    FButton btnAddData;
    FButton btnGetData;
    FButton btnUpdate;
    FButton btnDelete;
    FButton btnViewAll;

    /**
     * Asked to load in onCreate and shown by setInterstitialAd when the user goes back.
     */
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_define_commands);
        myDb = new DatabaseHelper(this);
        // The ads SDK is initialized with an app ID before the interstitial is built and asked to
        // load.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest request = new AdRequest.Builder().build();
        // Loading runs in the background, so isLoaded stays false until it finishes;
        // setInterstitialAd depends on that check.
        interstitialAd.loadAd(request);
        getSupportActionBar().setTitle("Add command");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        editTextID = findViewById(R.id.command_id_et);
        editTextInputCommand = findViewById(R.id.input_et);
        editTextOutputCommand = findViewById(R.id.output_et);

        btnAddData = findViewById(R.id.button_add);
        btnGetData = findViewById(R.id.button_get);
        btnUpdate = findViewById(R.id.button_update);
        btnDelete = findViewById(R.id.button_delete);
        btnViewAll = findViewById(R.id.button_ViewAll);
        // These must run after the findViewById calls above, because each listener reads the
        // button and field references.
        AddData();
        getData();
        UpdateData();
        DeleteData();
        viewAll();
    }

    public void  AddData(){
        btnAddData.setOnClickListener(
                new View.OnClickListener(){

                    @Override
                    public void onClick(View view) {
                        // Add hides the ID field, since new rows get their ID from the table's
                        // AUTOINCREMENT column.
                        editTextID.setVisibility(View.GONE);
                        editTextInputCommand.setVisibility(View.VISIBLE);
                        editTextOutputCommand.setVisibility(View.VISIBLE);
                        // Both fields are required; a value of only spaces is not empty and passes
                        // this check.
                        if (!editTextInputCommand.getText().toString().isEmpty() &&
                                !editTextOutputCommand.getText().toString().isEmpty()) {
                            myDb.insertData(editTextInputCommand.getText().toString(),
                                    editTextOutputCommand.getText().toString());
                            Toast.makeText(UserDefineCommands.this, "Command Inserted", Toast.LENGTH_LONG).show();
                            editTextInputCommand.setText("");
                            editTextOutputCommand.setText("");
                        } else {
                            Toast.makeText(UserDefineCommands.this, "Empty Details", Toast.LENGTH_LONG).show();
                        }
                    }
                }
        );
    }

    public void getData() {
        btnGetData.setOnClickListener(
                new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        editTextID.setVisibility(View.VISIBLE);
                        editTextInputCommand.setVisibility(View.GONE);
                        editTextOutputCommand.setVisibility(View.GONE);
                        String id= editTextID.getText().toString();
                        // An empty ID puts an error on the field and returns before any query is
                        // made.
                        if(id.equals("")){
                            editTextID.setError("Enter the command id");
                            return;
                        }

                        // The ID is bound as a query argument, so a non-numeric or unknown ID
                        // simply yields no row.
                        Cursor res = myDb.getData(id);
                        // Stays null when no row matches, so the dialog opens with its title and
                        // no body text.
                        String message=null;
                        if (res.moveToFirst()) {
                            // Positions 0, 1 and 2 follow the table's column order: ID,
                            // INPUTCOMMAND, OUTPUTCOMMAND.
                            message =
                                    "ID :" + res.getString(0) + "\n" +
                                    "InputCommand :" + res.getString(1) + "\n\n" +
                                    "OutputCommand :" + res.getString(2) + "\n\n";
                        }
                        // The cursor is closed before the dialog opens, since only the built
                        // string is needed.
                        res.close();

                        editTextID.setText("");
                        showMessage("User Commands", message);

                    }
                }
        );
    }

    public void UpdateData() {
        btnUpdate.setOnClickListener(
                new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        editTextID.setVisibility(View.VISIBLE);
                        editTextInputCommand.setVisibility(View.VISIBLE);
                        editTextOutputCommand.setVisibility(View.VISIBLE);
                        // All three fields are required, because updateData rewrites both text
                        // columns of the chosen row.
                        if (!editTextID.getText().toString().isEmpty() &&
                                !editTextInputCommand.getText().toString().isEmpty() &&
                                !editTextOutputCommand.getText().toString().isEmpty()) {
                            // updateData returns false when no row has this ID, which selects the
                            // "not Updated" toast; the fields are cleared in both cases.
                            boolean isUpdated = myDb.updateData(editTextID.getText().toString(),
                                    editTextInputCommand.getText().toString(),
                                    editTextOutputCommand.getText().toString());
                            Toast.makeText(UserDefineCommands.this, isUpdated ? "Command Updated" : "Command not Updated", Toast.LENGTH_LONG).show();
                            editTextID.setText("");
                            editTextInputCommand.setText("");
                            editTextOutputCommand.setText("");
                        } else {
                            Toast.makeText(UserDefineCommands.this, "Empty Details", Toast.LENGTH_LONG).show();
                        }
                    }
                }
        );
    }

    public void DeleteData() {
        btnDelete.setOnClickListener(
                new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        editTextID.setVisibility(View.VISIBLE);
                        editTextInputCommand.setVisibility(View.GONE);
                        editTextOutputCommand.setVisibility(View.GONE);
                        // There is no empty-ID check here: an empty or unknown ID matches no row,
                        // deleteData returns 0 and the "not Deleted" toast is shown.
                        Integer deletedRows = myDb.deleteData(editTextID.getText().toString());
                        if (deletedRows > 0) {
                            editTextID.setText("");
                            editTextInputCommand.setText("");
                            editTextOutputCommand.setText("");
                            Toast.makeText(UserDefineCommands.this, "Command Deleted", Toast.LENGTH_LONG).show();
                            // After a successful delete the form goes back to the add layout, with
                            // ID hidden and the input and output fields shown.
                            editTextID.setVisibility(View.GONE);
                            editTextInputCommand.setVisibility(View.VISIBLE);
                            editTextOutputCommand.setVisibility(View.VISIBLE);
                        }
                        else {
                            Toast.makeText(UserDefineCommands.this, "Command not Deleted", Toast.LENGTH_LONG).show();
                        }
                    }
                }
        );
    }
    public void viewAll() {
        btnViewAll.setOnClickListener(
                //set on the view on click listner
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Cursor res = myDb.getAllData();//call the getAllData method in database helper class
                        // An empty table closes the cursor and shows "Nothing found" instead of an
                        // empty dialog.
                        if(res.getCount() == 0) {
                            // show message
                            res.close();
                            showMessage("Error","Nothing found");
                            return;
                        }

                        StringBuffer buffer = new StringBuffer();//declare a stringbuffer to hold the data
                        // Each row adds three labelled lines and a blank gap; for example, row 2
                        // mapping "hello" to "hi" gives "Id :2", "InputCommand :hello",
                        // "OutputCommand :hi".
                        while (res.moveToNext()) {
                            buffer.append("Id :"+ res.getString(0)+"\n");
                            buffer.append("InputCommand :"+ res.getString(1)+"\n");
                            buffer.append("OutputCommand :"+ res.getString(2)+"\n");
                            buffer.append("\n\n");
                        }
                        res.close();
                        // show all data
                        showMessage("User Commands",buffer.toString());
                    }
                }
        );
    }

    /**
     * The dialog has no buttons, so the user closes it with back or by tapping outside it.
     */
    public void showMessage(String title,String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);//create a alertdialog
        builder.setCancelable(true);// set cancelable
        builder.setTitle(title);//set title
        builder.setMessage(message);// set message
        builder.show();// show the dialog
    }
    /**
     * Shows the interstitial if it has finished loading; otherwise starts MainActivity straight
     * away.
     */
    public void setInterstitialAd(){
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Intent intent = new Intent(UserDefineCommands.this,MainActivity.class);
            startActivity(intent);
        }
    }
    @Override
    public void onBackPressed() {
        // super runs first, so this activity is already finishing by the time the ad or
        // MainActivity comes up.
        super.onBackPressed();
        setInterstitialAd();
    }
}

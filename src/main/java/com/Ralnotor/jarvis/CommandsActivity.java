/*
 * Screen that lists the built-in voice phrases. onCreate builds a fixed list of thirteen
 * PredefinedCommandItem entries, each a title, a hint of what to say and a drawable icon. It hands
 * that list to a CommandAdapter and shows it in a vertical RecyclerView. The list is rebuilt on
 * every onCreate, and nothing changes it after the adapter has it. The action bar gets a title and
 * an up arrow.
 */
package com.Ralnotor.jarvis;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CommandsActivity extends AppCompatActivity {
    //recycler view
    private RecyclerView recyclerView;
    /**
     * Held as the raw Adapter type; it holds the CommandAdapter created in onCreate.
     */
    private RecyclerView.Adapter adapter;
    /**
     * Public and null until onCreate fills it; the adapter is given this same list reference, so
     * adding to it later would change what the adapter reads.
     */
    public  List<PredefinedCommandItem> commandsList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commands);
        // Needs a theme that provides a support action bar, because the returned bar is used here
        // without a null check.
        getSupportActionBar().setTitle("Default commands");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //adding predefined commands into list
        commandsList = new ArrayList<>();
        // The order of these add calls is the order the rows appear on screen, so a new phrase
        // goes wherever it should show in the list.
        commandsList.add(
                new PredefinedCommandItem(
                        "To continuous listen",
                        "with internet Say : “hi life” ",
                        R.drawable.listener
                )
        );

        commandsList.add(
                new PredefinedCommandItem(
                        "To Ask time",
                        "Say : “what is the time ow” ",
                        R.drawable.clock
                )
        );
        commandsList.add(
                new PredefinedCommandItem(
                        "To Ask date",
                        "Say : “what is the date” ",
                        R.drawable.clock
                )
        );
        // The \n inside a description puts the example phrase on a second line when the text is
        // displayed.
        commandsList.add(
                new PredefinedCommandItem(
                        "To play any song",
                        "Say : “Play song_name \n like play mercy” ",
                        R.drawable.play_music
                )
        );
        commandsList.add(
                new PredefinedCommandItem(
                        "To dial call",
                        "Say : “call Phone_number \n like call 0123XXXXXX” ",
                        R.drawable.phone
                )
        );
        commandsList.add(
                new PredefinedCommandItem(
                        "To call by name",
                        "Say : “call to name_in_contacts\n like call Robin” ",
                        R.drawable.contacts
                )
        );
        commandsList.add(
                new PredefinedCommandItem(
                        "To control music",
                        "Say : “next,previous,pause,stop” ",
                        R.drawable.music_controls
                )
        );
        commandsList.add(
                new PredefinedCommandItem(
                        "To open camera",
                        "Say : “Open Camera” ",
                        R.drawable.camera
                )
        );
        commandsList.add(
                new PredefinedCommandItem(
                        "To open video recorder",
                        "Say : “Open video recorder” ",
                        R.drawable.video_camera
                )
        );
        commandsList.add(
                new PredefinedCommandItem(
                        "To open Instagram",
                        "Say : “Open Instagram” ",
                        R.drawable.instagram
                )
        );
        commandsList.add(
                new PredefinedCommandItem(
                        "To open Whatsapp",
                        "Say : “Open WhatsApp” ",
                        R.drawable.whatsapp
                )
        );
        commandsList.add(
                new PredefinedCommandItem(
                        "To open Chrome",
                        "Say : “Open Chrome” ",
                        R.drawable.chrome
                )
        );
        commandsList.add(
                new PredefinedCommandItem(
                        "To open Youtube",
                        "Say : “Open Youtube” ",
                        R.drawable.youtube
                )
        );

        // setHasFixedSize tells RecyclerView that adapter changes will not alter its own size, so
        // it can skip a full relayout when items change.
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        adapter = new CommandAdapter(commandsList,this);
        recyclerView.setAdapter(adapter);
        // The layout manager is attached after the adapter; nothing is laid out until both are
        // set, so this order still works.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Only calls super, so back behaves as the default and finishes the screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

/*
 * Drives MainActivity end to end under Robolectric with the fake device from Device. Each test
 * grants or denies permissions and calls start, which installs the services, builds and resumes
 * the activity and connects speech. The test then speaks phrases and checks the reply, toasts,
 * started intents, media key events or permission requests. platformRecognizer keeps the
 * recognizer made in onCreate, so offline tests can feed it directly after other recognizers
 * exist. Replies are read with Device.lastSpoken, which returns only the latest utterance.
 */
package com.Ralnotor.jarvis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.MediaStore;
import android.speech.SpeechRecognizer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Ralnotor.jarvis.utils.GifImageView;
import com.google.android.gms.ads.AdView;
import com.nhaarman.supertooltips.ToolTipRelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;
    private MainActivity activity;
    /** The platform recognizer that onCreate made, before DroidSpeech makes its own. */
    private SpeechRecognizer platformRecognizer;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // These permissions are granted by default, and single tests deny one before start to
        // cover the request paths; READ_CONTACTS is not granted here.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CALL_PHONE);
    }

    private void start(boolean withTextToSpeechEngine) {
        Device.install(withTextToSpeechEngine);
        // setup runs create, start, resume and makes the activity visible, so its views can be
        // clicked at once.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Read straight after setup, before any mic click creates a second recognizer.
        platformRecognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        Device.connectSpeech();
    }

    private String say(String phrase) {
        Device.say(activity, phrase);
        // Returns the last utterance overall, so a phrase that makes the app say nothing returns
        // the previous reply.
        return Device.lastSpoken();
    }

    private Intent nextStarted() {
        // Each call removes one started intent from the queue and returns null once the queue is
        // empty.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensWithGreetingMicTooltipAdAndAnimationsAndAsksToCall() {
        // Denied so that onCreate asks for CALL_PHONE, and the request can be answered below.
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        start(true);

        // The part of the day depends on the clock at run time, so all four greetings are
        // accepted.
        assertTrue(Device.lastSpoken().matches("Hello Sir Good (Morning|Afternoon|Evening|Night)"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.micBtnOnline).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.micBtnOffline).getVisibility());
        ToolTipRelativeLayout tips = activity.findViewById(R.id.activity_main_tooltipRelativeLayout);
        // A single child, the mic tooltip shown at start.
        assertEquals(1, tips.getChildCount());
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        for (int id : new int[]{R.id.giflifedna, R.id.gifLifeCircle, R.id.gifLifeStatus, R.id.GifImageView}) {
            assertTrue(activity.findViewById(id) instanceof GifImageView);
        }

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        // The result is delivered by hand, first granted and then denied, to check both toasts
        // from one request.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Call Permission Granted.", ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Call permission not granted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closesWhenNoTextToSpeechEngine() {
        // No text-to-speech service is registered, so the app finds no engine.
        start(false);
        assertEquals("No engine found", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchSaysModeAndShowsItsMic() {
        start(true);
        activity.findViewById(R.id.offlineBtn).performClick();
        assertEquals("Sir you are offline", Device.lastSpoken());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.micBtnOffline).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.micBtnOnline).getVisibility());

        activity.findViewById(R.id.onlineBtn).performClick();
        assertEquals("Sir you are Online", Device.lastSpoken());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.micBtnOnline).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.micBtnOffline).getVisibility());
    }

    @Test
    public void onlineMicSwitchAndServiceWorkWithoutPlatformRecognizer() {
        Device.install(true);
        // Removed after install but before the activity is built, so onCreate already sees no
        // recognition service.
        shadowOf(app.getPackageManager()).removeService(new ComponentName("device.services", "device.services.Recognizer"));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Device.connectSpeech();
        assertEquals("My Name is life. Nice to meet you!", say("what is your name"));
        assertEquals("service started", say("start service"));
        activity.findViewById(R.id.offlineBtn).performClick();
        activity.findViewById(R.id.onlineBtn).performClick();
        assertEquals("Sir you are Online", Device.lastSpoken());
    }

    @Test
    public void micAsksForRecordAudioWhenMissing() {
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        start(true);
        activity.findViewById(R.id.micBtnOnline).performClick();
        // Without RECORD_AUDIO, a mic click asks for it; element 0 is the permission requested.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void onlineMicListensThroughDroidSpeech() {
        start(true);
        activity.findViewById(R.id.micBtnOnline).performClick();
        SpeechRecognizer droidSpeech = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        // The online mic makes its own recognizer instead of reusing the one from onCreate.
        assertNotSame(platformRecognizer, droidSpeech);
        assertNotNull(shadowOf(droidSpeech).getLastRecognizerIntent());
        Device.hear(droidSpeech, "What is your name");
        assertEquals("My Name is life. Nice to meet you!", Device.lastSpoken());
    }

    @Test
    public void offlineMicListensThroughPlatformRecognizer() {
        start(true);
        activity.findViewById(R.id.offlineBtn).performClick();
        activity.findViewById(R.id.micBtnOffline).performClick();
        assertNotNull(shadowOf(platformRecognizer).getLastRecognizerIntent());
        TextView voice = activity.findViewById(R.id.voiceInput);

        // Listener callbacks are fired directly to check the status text shown for each
        // recognition stage.
        shadowOf(platformRecognizer).triggerOnReadyForSpeech(null);
        assertEquals("Listening...", voice.getText().toString());
        shadowOf(platformRecognizer).triggerOnEndOfSpeech();
        assertEquals("Done!", voice.getText().toString());
        // ERROR_NO_MATCH shows its message with "!" and speaks it without; the two assertions
        // differ by that character.
        shadowOf(platformRecognizer).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        assertEquals("i did not hear your voice!", voice.getText().toString());
        assertEquals("i did not hear your voice", Device.lastSpoken());
        // The same recognizer still delivers results to the app after an error.
        Device.hear(platformRecognizer, "who made you");
        assertEquals("example studio made me", Device.lastSpoken());
    }

    @Test
    public void smallTalk() {
        start(true);
        String[][] talk = {
                {"what is your name", "My Name is life. Nice to meet you!"},
                {"what is your surname", "I do not have any surname"},
                {"what is your age", "Sorry, I Don't know"},
                {"what is your phone number", "Sorry, I Don't tell to you"},
                {"what do you do", "I am a computer pragram. I love to do tasks"},
                {"what are you doing", "Right now i am talking to you"},
                {"tell me about you", "I am a computer pragram. I love to do tasks and my creater continuously upgrading me"},
                {"hi life", "yes sir"},
                {"live", "yes sir"},
                {"is the earth flat", "Don't be silly, The earth is a sphere. As are all other planets and celestial bodies"},
                {"who made you", "example studio made me"},
                {"who is your developer", "Mr john doe"},
        };
        for (String[] pair : talk) {
            // The phrase is the assertion message, so a failure names the phrase that got the
            // wrong reply.
            assertEquals(pair[0], pair[1], say(pair[0]));
        }
    }

    @Test
    public void tellsTimeAndDate() {
        start(true);
        // Only the prefix is checked, because the time shown depends on the moment of the reply.
        assertTrue(say("what is the time").startsWith("The time is now: "));
        // The expected text uses the same dd-MMM-yyyy pattern in the default locale; the capital W
        // shows this phrase matches regardless of case.
        assertEquals("Today's date : " + new SimpleDateFormat("dd-MMM-yyyy").format(new Date()), say("What is the date"));
    }

    @Test
    public void searchesTheWeb() {
        start(true);
        say("search cheap flights");
        Intent search = nextStarted();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        // The whole phrase, the word search included, becomes the query, with spaces encoded as +.
        assertEquals("http://www.google.com/#q=search+cheap+flights", search.getDataString());
    }

    @Test
    public void playsSongsFromSearch() {
        start(true);
        say("play mercy");
        Intent play = nextStarted();
        assertEquals(MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH, play.getAction());
        // After "play", the title comes back capitalized as "Mercy"; after "play song" the rest of
        // the phrase is passed unchanged.
        assertEquals("Mercy", play.getStringExtra(SearchManager.QUERY));

        say("play song shape of you");
        assertEquals("shape of you", nextStarted().getStringExtra(SearchManager.QUERY));
        say("play song despacito");
        assertEquals("despacito", nextStarted().getStringExtra(SearchManager.QUERY));

        // With no title, the app asks for one and starts nothing.
        assertEquals("tell me a song name", say("play song"));
        assertNull(nextStarted());
    }

    @Test
    public void controlsMusicWithMediaKeys() {
        start(true);
        AudioManager audio = (AudioManager) app.getSystemService(Application.AUDIO_SERVICE);
        String[] words = {"next", "previous", "pause", "stop"};
        int[] keys = {KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.KEYCODE_MEDIA_PAUSE,
                KeyEvent.KEYCODE_MEDIA_STOP};
        for (int i = 0; i < words.length; i++) {
            // Cleared each round so only the events for this word are counted.
            shadowOf(audio).clearDispatchedMediaKeyEvents();
            say(words[i]);
            List<KeyEvent> sent = shadowOf(audio).getDispatchedMediaKeyEvents();
            // Each word sends one key press, a down event then an up event, for its media key.
            assertEquals(words[i], 2, sent.size());
            assertEquals(words[i], keys[i], sent.get(0).getKeyCode());
            assertEquals(KeyEvent.ACTION_DOWN, sent.get(0).getAction());
            assertEquals(KeyEvent.ACTION_UP, sent.get(1).getAction());
        }
    }

    /**
     * Builds a filter with one action and one category; a null scheme leaves the filter with no
     * data scheme.
     */
    private static IntentFilter filter(String action, String category, String scheme) {
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(category);
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        return filter;
    }

    @Test
    public void opensApps() {
        start(true);
        IntentFilter launcher = filter(Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER, null);
        // Launcher-category activities are the ones the app searches when asked to open an app by
        // name.
        Device.registerActivity("com.whatsapp", "com.whatsapp.Main", launcher);
        Device.registerActivity("com.example.notes", "com.example.notes.notepad", launcher);
        Device.registerActivity("com.example.camera", "com.example.camera.Camera",
                filter(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, Intent.CATEGORY_DEFAULT, null));
        Device.registerActivity("com.example.camera", "com.example.camera.Video",
                filter(MediaStore.ACTION_VIDEO_CAPTURE, Intent.CATEGORY_DEFAULT, null));

        say("open whatsapp");
        assertEquals("com.whatsapp", nextStarted().getComponent().getPackageName());
        // One open command starts two intents, both to the same package.
        assertEquals("com.whatsapp", nextStarted().getComponent().getPackageName());

        say("open camera");
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, nextStarted().getAction());
        say("open video recorder");
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, nextStarted().getAction());

        // From here on, starting an intent that resolves to no activity throws, so each later
        // start also proves that its intent resolves.
        shadowOf(app).checkActivities(true);
        say("open notepad");
        // The word notepad appears only in the activity's class name, which is what this checks.
        assertEquals("com.example.notes.notepad", nextStarted().getComponent().getClassName());

        // Where the package that the launcher lists has no launch intent, the app says so.
        ResolveInfo gone = new ResolveInfo();
        gone.activityInfo = new ActivityInfo();
        gone.activityInfo.packageName = "com.example.gone";
        gone.activityInfo.name = "com.example.gone.diary";
        // The entry shows up in the launcher query, but its package has no registered activity and
        // so no launch intent.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), gone);
        assertEquals("App not found", say("open diary"));
    }

    @Test
    public void callsContactByName() {
        // Denied so the first call asks for READ_CONTACTS, and the call starts only after the
        // grant below.
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS);
        start(true);
        addContact(7, "Robin Hood", "555 0100");

        say("call to robin hood");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, request.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Granted in the shadow as well, so later permission checks in the app agree with the
        // result passed here.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The stored number is dialled as it is, spaces included.
        assertEquals("tel:555 0100", call.getDataString());

        // READ_CONTACTS is now held, so the lookup runs at once and reports that no contact
        // matches.
        assertEquals("Name not match in contacts", say("call to little john"));
    }

    private void addContact(long id, String name, String number) {
        ContentValues values = new ContentValues();
        // Writes one structured-name row and one phone row with the same CONTACT_ID; the
        // ContentValues is reused, so the phone row also carries the name columns.
        values.put(ContactsContract.Data.CONTACT_ID, id);
        values.put(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.Data.DISPLAY_NAME, name);
        values.put(StructuredName.DISPLAY_NAME, name);
        app.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        values.put(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        values.put(Phone.NUMBER, number);
        values.put(Phone.TYPE, Phone.TYPE_MOBILE);
        app.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
    }

    @Test
    public void callsNumber() {
        start(true);
        say("call 555 123 4567");
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Spaces in a spoken number are removed, so "555 123 4567" dials tel:5551234567.
        assertEquals("tel:5551234567", call.getDataString());
        say("call 5551234567");
        assertEquals("tel:5551234567", nextStarted().getDataString());

        // "call" alone asks for a number, and "call mom" has no digits; neither starts a call, as
        // the null below confirms.
        assertEquals("tell me the number", say("call"));
        assertEquals("wrong number", say("call mom"));
        assertNull(nextStarted());
    }

    @Test
    public void startsAndStopsContinuousListening() {
        start(true);
        activity.findViewById(R.id.offlineBtn).performClick();
        activity.findViewById(R.id.micBtnOffline).performClick();
        // Offline mode and its mic come first, so the command arrives through the platform
        // recognizer.
        Device.hear(platformRecognizer, "start service");
        assertEquals("service started", Device.lastSpoken());
        SpeechRecognizer listening = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        // Continuous listening runs on a new recognizer, which "stop service" then destroys.
        assertNotSame(platformRecognizer, listening);
        assertNotNull(shadowOf(listening).getLastRecognizerIntent());

        Device.hear(listening, "stop service");
        assertEquals("serviced stopped", Device.lastSpoken());
        assertTrue(shadowOf(listening).isDestroyed());
    }

    @Test
    public void backClosesTheScreen() {
        start(true);
        say("back");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void answersOwnCommands() {
        start(true);
        // A separate DatabaseHelper on the same application writes the row the activity reads;
        // search is case-sensitive, so the capitalized phrase matches only because the app
        // lowercases it first.
        new DatabaseHelper(app).insertData("good night", "sweet dreams");
        assertEquals("sweet dreams", say("Good night"));
    }

    /** Branches are tried in order on plain substrings; the first that matches answers. */
    @Test
    public void branchOrder() {
        start(true);
        AudioManager audio = (AudioManager) app.getSystemService(Application.AUDIO_SERVICE);
        // "live" inside "search for live music" is tested before "search", so the reply is "yes
        // sir" and no browser starts.
        assertEquals("yes sir", say("search for live music"));
        assertNull(nextStarted());
        // "stop service" is caught by the service branch before the "stop" media key branch, so no
        // key is sent.
        assertEquals("serviced stopped", say("stop service"));
        assertTrue(shadowOf(audio).getDispatchedMediaKeyEvents().isEmpty());
        // A phrase with both words gets the date, so the date branch comes before the time branch.
        assertTrue(say("what time and date").startsWith("Today's date : "));
    }

    @Test
    public void menuOpensCommandsListAndUpReturns() {
        start(true);
        shadowOf(activity).clickMenuItem(R.id.Commands);
        Intent intent = nextStarted();
        assertEquals(CommandsActivity.class.getName(), intent.getComponent().getClassName());

        CommandsActivity commands = Robolectric.buildActivity(CommandsActivity.class, intent).setup().get();
        RecyclerView list = commands.findViewById(R.id.recyclerView);
        // Thirteen built-in commands, with the first row bound from the list's first item.
        assertEquals(13, list.getAdapter().getItemCount());
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("To continuous listen", ((TextView) first.findViewById(R.id.head)).getText().toString());
        assertEquals("with internet Say : “hi life” ", ((TextView) first.findViewById(R.id.desc)).getText().toString());
        ImageView thumbnail = first.findViewById(R.id.thumbnail);
        // Robolectric records the resource a drawable was created from, so the thumbnail can be
        // compared by id.
        assertEquals(R.drawable.listener, shadowOf(thumbnail.getDrawable()).getCreatedFromResId());

        // The up arrow navigates to the parent that the manifest names.
        assertTrue(shadowOf(commands).clickMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), commands.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void menuOpensAddCommand() {
        start(true);
        shadowOf(activity).clickMenuItem(R.id.Addcommands);
        assertEquals(UserDefineCommands.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void menuRateAndUpdateOpenStorePage() {
        start(true);
        Device.registerActivity("com.example.browser", "com.example.browser.Browser",
                filter(Intent.ACTION_VIEW, Intent.CATEGORY_DEFAULT, "http"));
        // Intents that resolve to no activity now throw, so each store page needs a registered
        // handler for its scheme.
        shadowOf(app).checkActivities(true);

        shadowOf(activity).clickMenuItem(R.id.RateUs);
        // Rate opens an http page, handled by the browser registered above; Update uses the market
        // scheme, whose handler is registered just before it.
        assertEquals("http://play.google.com/store/apps/details?id=com.Ralnotor.jarvis", nextStarted().getDataString());

        Device.registerActivity("com.example.store", "com.example.store.Store",
                filter(Intent.ACTION_VIEW, Intent.CATEGORY_DEFAULT, "market"));
        shadowOf(activity).clickMenuItem(R.id.Update);
        assertEquals("market://details?id=com.Ralnotor.jarvis", nextStarted().getDataString());
    }

    @Test
    public void menuShares() {
        start(true);
        shadowOf(activity).clickMenuItem(R.id.Share);
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only a substring is checked, so the share text around the store page may vary.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.Ralnotor.jarvis"));
    }

    @Test
    public void menuWatchAdRunsToReward() {
        start(true);
        shadowOf(activity).clickMenuItem(R.id.WatchAd);
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ad")) {
            messages.add(item.msg);
        }
        // The Ad tag shows exactly two messages: the reward ad loaded, then closed.
        assertEquals(List.of("onRewardAdLoaded", "onRewardAdClose"), messages);
    }
}

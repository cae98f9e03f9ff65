/*
 * Runs a voice assistant screen that turns spoken commands into replies and actions. Two
 * recognizers feed the same dispatcher: DroidSpeech in continuous mode behind the online mic, and
 * the platform SpeechRecognizer behind the offline mic. Both hand recognized text to
 * processResult, whose ordered keyword checks either speak a reply through TextToSpeech, start an
 * intent (web search, play-from-search, launch app, camera, phone call), send a media key, or fall
 * back to a database lookup. A spoken call by name passes through check, showContacts, callByName
 * and showinformation, which leaves the number in the phone field for call. The TextToSpeech
 * engine is rebuilt in onResume and shut down in onPause, so speak relies on that lifecycle order.
 */
package com.Ralnotor.jarvis;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.Ralnotor.jarvis.utils.GifImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.nhaarman.supertooltips.ToolTip;
import com.nhaarman.supertooltips.ToolTipRelativeLayout;
import com.nhaarman.supertooltips.ToolTipView;
import com.vikramezhil.droidspeech.DroidSpeech;
import com.vikramezhil.droidspeech.OnDSListener;
import com.vikramezhil.droidspeech.OnDSPermissionsListener;

import info.hoang8f.android.segmented.SegmentedGroup;
import info.hoang8f.widget.FButton;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, OnDSListener, OnDSPermissionsListener, ToolTipView.OnToolTipViewClickedListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Stays null when the device reports no recognition service, which is why every use below is
     * null-checked.
     */
    private SpeechRecognizer speechRecog;
    /**
     * Replaced by initializeTextToSpeech on each onResume; speak always talks through whichever
     * instance is current.
     */
    private TextToSpeech tts;
    /**
     * Request code shared by capturePhoto and captureVideo.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 2;
    private DroidSpeech droidSpeech;
    private FButton micButtonOffline, micButtonOnline;
    /**
     * Shared state between processResult and the call-by-name chain: mName holds the whole spoken
     * command, mCName the title-cased contact name taken from it, and phone the number that
     * showinformation finds last.
     */
    private String mName, mCName, phone, mNumber, songName, fullAppName;
    public final String appPackageName = "com.Ralnotor.jarvis";
    List<ApplicationInfo> packages;
    List<String> appList = new ArrayList<>();
    List<String> appPackageList = new ArrayList<>();
    Typeface textHeadingFontStyle;
    /**
     * Set by the TextToSpeech init callback from the hour of day and spoken after "Hello Sir".
     */
    private String greetingMsg = " ";
    private TextView voiceOutput;
    /**
     * Permission request codes. onRequestPermissionsResult handles the call and contacts codes;
     * the record-audio code is not in its switch, so that result goes straight to the superclass.
     */
    private static final int PERMISSIONS_REQUEST_READ_CONTACTS = 100;
    private static final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 1000;
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1;
    private ToolTipRelativeLayout toolTipRelativeLayout;
    /**
     * The tooltip currently shown, or null. The mic tap, onEndOfSpeech and onToolTipViewClicked
     * all null it after it goes, so a null check is how they tell whether one is on screen.
     */
    private ToolTipView myToolTipView;
    private AdView adView;
    private RewardedAd rewardedAd;
    /**
     * processResult uses this for the last fallback, which looks up commands that do not match any
     * built-in keyword.
     */
    DatabaseHelper myDb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        myDb = new DatabaseHelper(this);
        // loadAd builds a new RewardedAd for every request and replaces this instance.
        rewardedAd = new RewardedAd(this, "ca-app-pub-0000000000000000~0000000000");
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        SegmentedGroup segmentedGroup = findViewById(R.id.segmented2);
        segmentedGroup.setOnCheckedChangeListener(this);

        // Continuous recognition keeps DroidSpeech listening after each final result, and every
        // result reaches processResult through onDroidSpeechFinalResult. With one-step verify off,
        // results are passed on without a confirm step.
        droidSpeech = new DroidSpeech(this, null);
        droidSpeech.setOnDroidSpeechListener(this);
        droidSpeech.setShowRecognitionProgressView(true);
        droidSpeech.setContinuousSpeechRecognition(true);
        droidSpeech.setShowRecognitionProgressView(true);
        droidSpeech.setRecognitionProgressMsgColor(Color.WHITE);
        droidSpeech.setOneStepResultVerify(false);

        // The field is bound to the voiceInput view and shows the offline recognizer's status
        // text. Selecting it lets a TextView scroll as a marquee.
        voiceOutput = findViewById(R.id.voiceInput);
        textHeadingFontStyle = Typeface.createFromAsset(getAssets(), "fonts/timeburnerbold.ttf");
        voiceOutput.setTypeface(textHeadingFontStyle);
        voiceOutput.setSelected(true);

        GifImageView gsDna = findViewById(R.id.giflifedna);
        gsDna.setGifImageResource(R.drawable.lifedna);

        GifImageView gsCircle = findViewById(R.id.gifLifeCircle);
        gsCircle.setGifImageResource(R.drawable.life_ai_circle);

        GifImageView gsStatus = findViewById(R.id.gifLifeStatus);
        gsStatus.setGifImageResource(R.drawable.life_ai_status);

        GifImageView gsFace = findViewById(R.id.GifImageView);
        gsFace.setGifImageResource(R.drawable.life_ai_face);

        // The screen starts in online mode: the DroidSpeech mic is shown and the tooltip is
        // anchored to it.
        micButtonOffline =  findViewById(R.id.micBtnOffline);
        micButtonOnline =  findViewById(R.id.micBtnOnline);
        micButtonOffline.setVisibility(View.GONE);
        micButtonOnline.setVisibility(View.VISIBLE);
        addMyToolTipViewOnline();

        micButtonOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The first tap dismisses the hint. Nulling the field keeps the tooltip checks in
                // onEndOfSpeech and onToolTipViewClicked consistent.
                if (myToolTipView != null) {
                    myToolTipView.remove();
                    myToolTipView = null;
                }

                // Permission is not granted
                if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {

                    // Both branches request RECORD_AUDIO with the same code. Recognition does not
                    // start on this tap, so after granting the user taps again.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.RECORD_AUDIO)) {
                        ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
                    } else {
                        ActivityCompat.requestPermissions(MainActivity.this,
                                new String[]{Manifest.permission.RECORD_AUDIO},
                                MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
                    }

                } else {
                    // The platform recognizer is stopped before DroidSpeech starts so the two do
                    // not listen at the same time. It is null where the device has no recognition
                    // service.
                    if (speechRecog != null)
                        speechRecog.stopListening();
                    droidSpeech.startDroidSpeechRecognition();

                }
            }
        });

        // ACTION_CALL in call() needs CALL_PHONE, so it is requested at startup on API 23 and
        // later; the answer comes back under REQUEST_CODE_ASK_PERMISSIONS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasCallPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            if (hasCallPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_PERMISSIONS);
            }
        }

        // onResume follows onCreate and calls this again, so on launch the first engine is shut
        // down and a second one speaks the greeting.
        initializeTextToSpeech();
        // Created after TextToSpeech because its error callback speaks.
        initializeSpeechRecognizer();
    }

    /**
     * The buttons use their own anonymous listeners, so this activity-level click handler receives
     * nothing from them.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * Opens an app through its package's launch intent. With none, startActivity throws.
     */
    private void launchApp(String packageName) {
        // Any exception from here reaches the catch in processResult's "open" branch, which speaks
        // "App not found".
        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
        startActivity(intent);
    }

    /**
     * Returns the installed app's display label, or an empty string when the package is not found.
     */
    public static String getAppNameFromPkgName(Context context, String Packagename) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(Packagename, PackageManager.GET_META_DATA);
            return (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Anchors the hint to the offline mic. Clicks on it are reported to onToolTipViewClicked.
     */
    private void addMyToolTipViewOffline() {
        myToolTipView = ((ToolTipRelativeLayout) findViewById(R.id.activity_main_tooltipRelativeLayout)).showToolTipForView(new ToolTip()
                .withText("Activate me!").withColor(getResources().getColor(R.color.whiteColor)).withShadow(), findViewById(R.id.micBtnOffline));
        myToolTipView.setOnToolTipViewClickedListener(this);
    }

    /**
     * Same hint as the offline version, anchored to the online mic; onCreate calls this for the
     * initial screen.
     */
    private void addMyToolTipViewOnline() {
        myToolTipView = ((ToolTipRelativeLayout) findViewById(R.id.activity_main_tooltipRelativeLayout)).showToolTipForView(new ToolTip()
                .withText("Activate me!").withColor(getResources().getColor(R.color.whiteColor)).withShadow(), findViewById(R.id.micBtnOnline));
        myToolTipView.setOnToolTipViewClickedListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each item opens a screen, the store page or the share sheet, or loads an ad. Every case
        // then falls through to the superclass and returns its result.
        switch (item.getItemId()) {
            case R.id.Commands:
                startActivity(new Intent(this, CommandsActivity.class));
                break;

            case R.id.Addcommands:
                startActivity(new Intent(this, UserDefineCommands.class));
                break;

            case R.id.RateUs:
                try {
                    // The market: scheme opens the store app. When no app handles it, the web
                    // listing is opened instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                break;

            case R.id.Share:
                // Plain-text ACTION_SEND lets the user pick any app that accepts shared text.
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "life - My Personal Voice Assistant Download Now From Google Play Store! \n https://play.google.com/store/apps/details?id=com.Ralnotor.jarvis");
                sharingIntent.setType("text/plain");
                try {
                    startActivity(sharingIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "Instagram have not been installed", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.Update:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                break;

            case R.id.WatchAd:
                // loadAd shows the rewarded ad itself once loading succeeds.
                loadAd();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Call-permission results return here without reaching the superclass. A granted contacts
        // permission re-enters showContacts, which now passes its check and goes on with the
        // mCName stored earlier.
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Call Permission Granted.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Call permission not granted", Toast.LENGTH_SHORT).show();
                }
                return;

            case PERMISSIONS_REQUEST_READ_CONTACTS:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showContacts();
                }
                else {
                    Toast.makeText(this, "Until you grant the permission, we cannot display the names", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initializeSpeechRecognizer() {
        // When this check fails speechRecog stays null and the offline mic does nothing but show
        // voiceOutput.
        if (SpeechRecognizer.isRecognitionAvailable(this)) {
            speechRecog = SpeechRecognizer.createSpeechRecognizer(this);
            speechRecog.setRecognitionListener(new RecognitionListener() {

                @Override
                public void onReadyForSpeech(Bundle bundle) {
                    // onReadyForSpeech and onBeginningOfSpeech both show the same prompt, so the
                    // text appears whichever comes first.
                    voiceOutput.setVisibility(View.VISIBLE);
                    voiceOutput.setText("Listening...");
                }

                @Override
                public void onBeginningOfSpeech() {
                    voiceOutput.setVisibility(View.VISIBLE);
                    voiceOutput.setText("Listening...");
                }

                @Override
                public void onRmsChanged(float v) {

                }

                @Override
                public void onBufferReceived(byte[] bytes) {

                }

                @Override
                public void onEndOfSpeech() {
                    // Toggles the hint: if none is shown a tooltip is put on the offline mic,
                    // otherwise the current one is removed.
                    voiceOutput.setText("Done!");
                    if (myToolTipView == null) {
                        addMyToolTipViewOffline();
                    } else {
                        myToolTipView.remove();
                        myToolTipView = null;
                    }
                }

                @Override
                public void onError(int error) {
                    // Every error code gets the same spoken and written reply.
                    voiceOutput.setText("i did not hear your voice!");
                    speak("i did not hear your voice");
                }

                @Override
                public void onResults(Bundle bundle) {
                    // The offline intent asks for at most one result, so the first entry is the
                    // best candidate.
                    List<String> data = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                    processResult(data.get(0));
                }

                @Override
                public void onPartialResults(Bundle bundle) {

                }

                @Override
                public void onEvent(int i, Bundle bundle) {

                }

            });
        }
    }

    private void processResult(String command)
    {
        // All keyword checks below are lowercase, so lowercasing first makes them
        // case-insensitive. The first matching branch wins, so order matters: "play song" is
        // tested before "play", "call to" before "call", and "stop service" before "stop".
        command = command.toLowerCase();
        String phNumber = " ";
        Toast.makeText(this, "" + command, Toast.LENGTH_SHORT).show();

        // "whatsapp" contains "what", so it is excluded here and "open whatsapp" reaches the
        // "open" branch.
        if (command.indexOf("what") != -1 && command.indexOf("whatsapp") == -1) {
            // The checks inside are separate ifs, so several can fire. Because speak flushes the
            // queue, "what is the time and date" ends up speaking only the date.
            if (command.indexOf("your name") != -1) {
                speak("My Name is life. Nice to meet you!");
            }
            if (command.indexOf("your surname") != -1) {
                speak("I do not have any surname");
            }
            if (command.indexOf("your age") != -1) {
                speak("Sorry, I Don't know");
            }
            if (command.indexOf("your phone number") != -1) {
                speak("Sorry, I Don't tell to you");
            }
            if (command.indexOf("do you do") != -1) {
                speak("I am a computer pragram. I love to do tasks");
            }
            if (command.indexOf("you doing") != -1) {
                speak("Right now i am talking to you");
            }

            if (command.indexOf("time") != -1) {
                // Formatted as time of day in the device locale and settings.
                String date = DateUtils.formatDateTime(this, new Date().getTime(), DateUtils.FORMAT_SHOW_TIME);
                speak("The time is now: " + date);
                Toast.makeText(this, "" + date, Toast.LENGTH_SHORT).show();
            }
            if (command.indexOf("date") != -1) {
                // The pattern gives day, abbreviated month and four-digit year, with the month
                // name from the default locale.
                SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
                Calendar calobj = Calendar.getInstance();
                Date date = calobj.getTime();
                String currentDate = df.format(date);
                speak("Today's date : " + currentDate);
                Toast.makeText(this, "" + currentDate, Toast.LENGTH_SHORT).show();
            }
        }

        else if (command.indexOf("about") != -1) {
            if (command.indexOf("you") != -1) {
                speak("I am a computer pragram. I love to do tasks and my creater continuously upgrading me");
            }
        }

        else if (command.indexOf("life") != -1) {
            speak("yes sir");
        }

        else if (command.indexOf("live") != -1) {
            speak("yes sir");
        }

        else if (command.indexOf("search") != -1) {
            String queryUrl = null;
            try {
                // The whole command is encoded, trigger word included: "search cats" becomes
                // "search+cats". UTF-8 is always supported, so the catch is not reached in
                // practice.
                queryUrl = URLEncoder.encode(command, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Uri uri = Uri.parse("http://www.google.com/#q=" + queryUrl);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }

        else if (command.indexOf("start service") != -1) {
            speak("service started");
            // Cancels the platform recognizer and hands over to DroidSpeech in continuous
            // recognition, which playing a song turns off.
            if (speechRecog != null)
                speechRecog.cancel();
            droidSpeech.setContinuousSpeechRecognition(true);
            droidSpeech.startDroidSpeechRecognition();
        }
        else if (command.indexOf("stop service") != -1) {
            // Ends DroidSpeech listening until "start service" or a mic tap starts it again.
            speak("serviced stopped");
            droidSpeech.closeDroidSpeechOperations();
        }

        else if (command.indexOf("earth") != -1) {
            speak("Don't be silly, The earth is a sphere. As are all other planets and celestial bodies");
        }

        else if (command.indexOf("who made you") != -1) {
            speak("example studio made me");
        }
        else if (command.indexOf("developer") != -1) {
            speak("Mr john doe");
        }

        else if (command.indexOf("play song") != -1) {
            try {
                // The words after "play song", joined by spaces: "play song shape of you" gives
                // "shape of you". With fewer than three words the array index throws, and the
                // user is asked for a song name.
                String[] arr = command.split(" ");
                songName = arr[2];
                for (int i = 3; i < arr.length; i++)
                    songName += " " + arr[i];
                if (songName != null)
                    playSong(songName);
            } catch (Exception e) {
                speak("tell me a song name");
            }
        }

        else if (command.indexOf("play") != -1) {
            try {
                // removeWord strips "play " and title-cases the rest: "play shape of you" gives
                // "Shape Of You". Calling convert again leaves it unchanged.
                songName = removeWord(command, "play");
                songName = convert(songName);
                Toast.makeText(this, "" + songName, Toast.LENGTH_SHORT).show();
                if (songName != null)
                    playSong(songName);
            } catch (Exception e) {
                speak("tell me a song name");
            }
        }

        else if (command.indexOf("open") != -1) {
            try {
                // "open camera" gives "Camera" here, and resultApp becomes "camera" for the
                // case-sensitive class-name match below.
                fullAppName = removeWord(command, "open");
                String resultApp = fullAppName.toLowerCase(Locale.ENGLISH);

                // None of these shortcuts return. The launcher scan below runs after them too.
                if (command.indexOf("open whatsapp") != -1) {
                    openWhatsapp();
                }
                else if (command.indexOf("open instagram") != -1) {
                    openInstagram();
                }
                else if (command.indexOf("open camera") != -1) {
                    capturePhoto();
                }
                else if (command.indexOf("open video recorder") != -1) {
                    captureVideo();
                }

                // Lists every activity that shows in the launcher.
                final PackageManager pm = getApplicationContext().getPackageManager();
                Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
                mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(mainIntent, 0);

                for (ResolveInfo info : pkgAppsList) {
                    // Matches against the fully qualified activity class name, package included,
                    // and launches every match. "open settings" launches any launcher activity
                    // whose name contains "settings".
                    if (info.activityInfo.name.contains(resultApp)) {
                        Toast.makeText(this, "" + info.activityInfo.packageName, Toast.LENGTH_SHORT).show();
                        launchApp(info.activityInfo.packageName);
                    }
                }
            } catch (Exception e) {
                speak("App not found");
            }
        }

        else if (command.indexOf("back") != -1) {
            // onBackPressed is overridden to finish this activity.
            onBackPressed();
        }

        else if (command.indexOf("call to") != -1) {
            try {
                // check gets the command through mName and reduces it to the contact name, then
                // starts the contacts lookup.
                String[] cName = command.split(" ");
                mName = command;
                check(cName, command);
            } catch (Exception e) {
                speak("name not found");
            }
        }

        else if (command.indexOf("call") != -1) {
            // Splitting on non-digit runs leaves an empty first element when the command starts
            // with text. "call 555 123 4567" gives ["", "555", "123", "4567"], and every digit
            // run is joined, to "5551234567". With no digits numbers[1] throws.
            String[] numbers = command.split("[^\\d]+");
            if(numbers != null){
                try {
                    phNumber = numbers[1];
                    for (int i = 2; i < numbers.length; i++)
                        phNumber += numbers[i];
                    call(phNumber);
                }
                catch (Exception e) {
                    // For "call mom" the split gives only an empty element, numbers[1] throws,
                    // phNumber is still the single space (length 1), and "wrong number" is spoken.
                    // A failure inside call() with ten or more digits collected speaks nothing.
                    if (command.equalsIgnoreCase("call"))
                        speak("tell me the number");
                    else if(phNumber.length() < 10)
                        speak("wrong number");
                }
            }
        }
        else if (command.indexOf("next") != -1) {
            // "stop service" is matched earlier, so only other commands containing "stop" reach
            // the media stop key.
            sendMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
        }
        else if (command.indexOf("previous") != -1) {
            sendMediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        }
        else if (command.indexOf("pause") != -1) {
            sendMediaKey(KeyEvent.KEYCODE_MEDIA_PAUSE);
        }
        else if (command.indexOf("stop") != -1) {
            sendMediaKey(KeyEvent.KEYCODE_MEDIA_STOP);
        }
        else if (command.indexOf(command) != -1) {
            // The spoken reply is whatever the database helper returns for the full lowercase
            // command.
            String output = myDb.searchInputCommand(command);
            speak(output);
        }
    }

    private void initializeTextToSpeech() {
        // onCreate and onResume both get here, so an engine made before is shut down first.
        if (tts != null)
            tts.shutdown();
        tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // With no engine installed the activity cannot talk, so it tells the user and
                // closes.
                if(tts.getEngines().size() == 0 ){
                    Toast.makeText(MainActivity.this,"No engine found", Toast.LENGTH_LONG).show();
                    MainActivity.this.finish();
                } else {
                    tts.setLanguage(Locale.ENGLISH);
                    Calendar c = Calendar.getInstance();
                    int timeOfTheDay = c.get(Calendar.HOUR_OF_DAY);
                    // Hours 0–11 give morning, 12–15 afternoon, 16–20 evening and 21–23 night: at
                    // 15:59 the hour is 15, giving "Good Afternoon", and at 16:00 it is "Good
                    // Evening".
                    if(timeOfTheDay >= 0 && timeOfTheDay < 12){
                        greetingMsg = "Good Morning";
                    }else if(timeOfTheDay >= 12 && timeOfTheDay < 16){
                        greetingMsg = "Good Afternoon";
                    }else if(timeOfTheDay >= 16 && timeOfTheDay < 21){
                        greetingMsg = "Good Evening";
                    }else if(timeOfTheDay >= 21 && timeOfTheDay < 24){
                        greetingMsg = "Good Night";
                    }
                    // Runs on every engine init, so the greeting is spoken each time the activity
                    // resumes.
                    speak("Hello Sir "+greetingMsg);
                }
            }
        });
    }

    private void speak(String message){
        // QUEUE_FLUSH drops any speech still queued, so a new reply cuts off the previous one. API
        // 21 and later use the four-argument form with no utterance id.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            tts.speak(message, TextToSpeech.QUEUE_FLUSH, null, null);
        } else {
            tts.speak(message, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume, which builds a fresh engine.
        tts.shutdown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initializeTextToSpeech();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only created when recognition is available, hence the null check.
        if (speechRecog != null)
            speechRecog.destroy();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Presses and releases a media key, which goes to the player that holds the media session.
     */
    private void sendMediaKey(int keyCode) {
        // A down and an up event together make one key press for the active media session.
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    public void call(String phoneNumber) {
        // ACTION_CALL dials at once without a dialer confirmation and needs the CALL_PHONE
        // permission requested in onCreate.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);

    }

    public void capturePhoto() {
        // Opens the camera app in still-image mode. The resolveActivity guard makes this a no-op
        // when no app handles the intent.
        Intent takePictureIntent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {

            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        }
    }

    public void captureVideo() {
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (takeVideoIntent.resolveActivity(getPackageManager()) != null) {

            // Uses the same request code as the photo intent.
            startActivityForResult(takeVideoIntent, REQUEST_IMAGE_CAPTURE);
        }
    }

    /**
     * Returns false, and tells the user, when startActivity throws, for example when no app
     * handles play-from-search.
     */
    private boolean playSong(String song) {
        try {
            // Continuous DroidSpeech recognition is turned off before handing over to the player.
            // "start service" turns it back on.
            droidSpeech.setContinuousSpeechRecognition(false);
            Intent in = new Intent();
            in.setAction(MediaStore.INTENT_ACTION_MEDIA_PLAY_FROM_SEARCH);
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            in.putExtra(SearchManager.QUERY, song);
            startActivity(in);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            speak("music player not found"); }
        return false; }

    private void openWhatsapp() {
        PackageManager pm = getPackageManager();
        try {
            Intent mLaunchIntent = pm.getLaunchIntentForPackage("com.whatsapp");
            // A missing launch intent is turned into NameNotFoundException, so the not-installed
            // case is logged and otherwise ignored.
            if (mLaunchIntent == null) {
                throw new PackageManager.NameNotFoundException();
            }
            mLaunchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            startActivity(mLaunchIntent);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void openInstagram() {
        PackageManager pm = getPackageManager();
        try {
            Intent mLaunchIntent = pm.getLaunchIntentForPackage("com.instagram.android");
            // Same not-installed handling as openWhatsapp, for a different hard-coded package.
            if (mLaunchIntent == null) {
                throw new PackageManager.NameNotFoundException();
            }
            mLaunchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            startActivity(mLaunchIntent);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static boolean isAppInstalled(Activity activity, String packageName) {
        PackageManager pm = activity.getPackageManager();
        boolean appInstalled;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed;
            // that exception is the false result.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            appInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
        }
        return appInstalled;
    }

    public void closeApp() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Asks the ActivityManager to restart the hard-coded package.
        activityManager.restartPackage("com.android.chrome");
    }

    @Override
    public void onDroidSpeechSupportedLanguages(String currentSpeechLanguage, List<String> supportedSpeechLanguages) {
        // DroidSpeech reports the active language and every language it supports here.
        Log.i("current", "Current speech language = " + currentSpeechLanguage);
        Log.i("supporrt", "Supported speech languages = " + supportedSpeechLanguages.toString());
        if (supportedSpeechLanguages.contains("en-uk"))
        {
            // Setting the droid speech preferred language as UK English if found
            droidSpeech.setPreferredLanguage("en-uk");
        }
    }


    @Override
    public void onDroidSpeechLiveResult(String s) {
        Log.i("live speech  result", "Live speech result = " + s);
    }


    @Override
    public void onDroidSpeechFinalResult(String s) {
        // DroidSpeech final results go through the same dispatcher as the offline recognizer.
        processResult(s);
    }

    @Override
    public void onDroidSpeechClosedByUser() {

    }

    @Override
    public void onDroidSpeechError(String errorMsg) {
        // The library's error text is both shown and spoken.
        Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
        speak(errorMsg);
    }


    @Override
    public void onDroidSpeechRmsChanged(float rmsChangedValue) {

    }

    @Override
    public void onDroidSpeechAudioPermissionStatus(boolean audioPermissionGiven, String errorMsgIfAny) {

    }

    public void handler(){
    }

    private void showContacts(){
        // Before API 23 permissions are granted at install, so only newer versions ask here. The
        // request's result re-enters this method through onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, PERMISSIONS_REQUEST_READ_CONTACTS);
        }
        else {
            try {
                // mCName is set by check. callByName fills phone, which call then dials. Any
                // exception in the lookup or the call is reported as "Name not match in contacts".
                if (!mCName.isEmpty()) {
                    callByName(mCName);
                    call(phone);
                } else {
                    Toast.makeText(this, "Call Again...", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                speak("Name not match in contacts");
            }
        }
    }

    public void callByName(String name){

        Cursor peopleCursor = null;
        String personId = null;
        Uri allPeople = ContactsContract.Contacts.CONTENT_URI;

        if(peopleCursor == null){
            peopleCursor = getContentResolver().query(allPeople, null, null, null, null);
        }

        // Matches structured-name rows whose display name equals the title-cased name exactly.
        String selection = ContactsContract.Data.MIMETYPE + " = ? AND " + ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME + " = ?";
        String[] selectionArgs = new String[]{ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, name};

        final String SORT_ORDER = ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME;

        Cursor cur = getContentResolver().query(
                ContactsContract.Data.CONTENT_URI, null, selection, selectionArgs, SORT_ORDER);

        //iterate the cursor to get the id
        while (cur.moveToNext()) {
            personId = cur.getString(cur.getColumnIndex(ContactsContract.Data.CONTACT_ID));
        }
        cur.close();

        peopleCursor.close();
        cur.close();

        //send this id to the showinformation() to show details of that id
        this.showinformation(personId);
    }


    public void showinformation(String str){

        // Reset first, so a contact with no phone rows leaves phone null rather than a previous
        // contact's number.
        phone = null;

        //declare details
        String name = null;
        String number = null;
        String email = null;
        String address = null;

        //initialize content resolver and content uri
        ContentResolver contentResolver = getContentResolver();
        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        Cursor cursor = contentResolver.query(uri,null,null,null,null);

        //get details for particular person by id
        String selectionParam = ContactsContract.Data.MIMETYPE + " = ? AND " + ContactsContract.CommonDataKinds.StructuredName.CONTACT_ID + " = ?";
        String[] selectionParams = new String[] {ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, str};
        String sortOrder = ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME;

        Cursor cur = contentResolver.query(
                ContactsContract.Data.CONTENT_URI, null, selectionParam, selectionParams, sortOrder);

        while (cur.moveToNext()) {
            name = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME));
        }

        cur.close();
        cursor.close();
        cur.close();

        selectionParam= ContactsContract.Data.MIMETYPE + " = ? AND " + ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?";
        selectionParams = new String[] { ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, str };
        // Rows are sorted by Phone.TYPE ascending and the last one wins. With home (1) and mobile
        // (2) numbers mobile is dialed; if a work (3) number exists, work is dialed.
        sortOrder = ContactsContract.CommonDataKinds.Phone.TYPE;

        cur = contentResolver.query(ContactsContract.Data.CONTENT_URI, null, selectionParam, selectionParams, sortOrder);



        while (cur.moveToNext()) {
            number = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            phone = number;

        }
        cur.close();
        cursor.close();
        cur.close();


        selectionParam = ContactsContract.Data.MIMETYPE + " = ? AND " + ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?";
        selectionParams = new String[] {ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, str};
        sortOrder = ContactsContract.CommonDataKinds.Email.TYPE;

        cur = contentResolver.query(
                ContactsContract.Data.CONTENT_URI, null, selectionParam, selectionParams, sortOrder);

        while (cur.moveToNext()) {
            email = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
        }

        cur.close();
        cursor.close();
        cur.close();


        selectionParam = ContactsContract.Data.MIMETYPE + " = ? AND " + ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + " = ?";
        selectionParams = new String[] {ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE, str};
        sortOrder = ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS;

        cur = contentResolver.query(
                ContactsContract.Data.CONTENT_URI, null, selectionParam, selectionParams, sortOrder);

        while (cur.moveToNext()) {
            address = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS));
        }

        cur.close();
        cursor.close();
        cur.close();
    }

    private void check(String[] str, String input){
        int i=0;

        for(String s:str)
        {
            if(s == input) {
                break;
            }
            i++;
        }
        // "call to john smith" loses "call to " and is title-cased to "John Smith", the form
        // callByName compares with display names.
        mCName = removeWord(mName, "call to");
        mCName = convert(mCName);
        Toast.makeText(this, "" + mCName, Toast.LENGTH_SHORT).show();
        showContacts();
    }


    private void checkApp(List<String> str, String input){
        int i=0;

        for(String s:str)
        {
            if(s == input) {
                break;
            }
            i++;
        }
        // Shows the sixth entry of appList.
        Toast.makeText(this, "checked" +appList.get(5), Toast.LENGTH_SHORT).show();
    }

    public static String removeWord(String S, final String WORD) {
        // If the user wants to remove a word, he just provides the string
        // passed by speech recognizer api, and the word to be remove.
        if (S.contains(WORD)) {
            // replaceAll treats WORD as a regular expression. It removes the word followed by a
            // space anywhere, and the word preceded by two spaces.
            S = S.replaceAll(WORD + " ", "");
            S = S.replaceAll("  " + WORD, "");
            String t = S.substring(0,1).toUpperCase();
        }
        // Title-cased even when WORD was absent.
        return convert(S);
    }

    /**
     * Capitalizes ASCII letters that start a word and lowercases other ASCII capitals; other
     * characters are unchanged. "hELLO wORLD" becomes "Hello World".
     */
    static String convert(String s) {
        char[] ca = s.toCharArray();
        for (int i = 0; i < s.length(); i++) {
            // At index 0 with a leading space, the second clause stops at ca[i] != ' ' before
            // reading ca[i - 1], so no index out of range occurs.
            if ((i == 0 && ca[i] != ' ') || (ca[i] != ' ' && ca[i - 1] == ' ')) {
                if (ca[i] >= 'a' && ca[i] <= 'z') {
                    ca[i] = (char) (ca[i] - 'a' + 'A');
                }
            } else if (ca[i] >= 'A' && ca[i] <= 'Z') {
                ca[i] = (char) (ca[i] + 'a' - 'A');
            }
        }
        return new String(ca);
    }
    @Override
    public void onToolTipViewClicked(ToolTipView toolTipView) {
        // Clears the field only when the clicked tooltip is the current one, so later code treats
        // it as gone.
        if (myToolTipView == toolTipView) {
            myToolTipView = null;
        }
    }

    public void loadAd(){
        // A fresh RewardedAd is made for every request. A load failure is ignored, and success
        // goes straight to showAd.
        rewardedAd = new RewardedAd(this, "ca-app-pub-0000000000000000/0000000000");
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.
                showAd();
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                // Ad failed to load.
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
    }

    private void showAd() {
        // Guards against showing an ad that has not finished loading. The reward and close
        // callbacks only log.
        if (rewardedAd.isLoaded()) {
            RewardedAdCallback adCallback = new RewardedAdCallback() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    Log.d("Ad", "onRewardAdLoaded");
                }

                @Override
                public void onRewardedAdClosed() {
                    super.onRewardedAdClosed();
                    Log.d("Ad", "onRewardAdClose");
                }

                @Override
                public void onRewardedAdFailedToShow(int errorCode) {
                    super.onRewardedAdFailedToShow(errorCode);
                    Log.d("Ad", "onRewardAdFailedToShow");
                }

            };
            rewardedAd.show(this, adCallback);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switching mode swaps which mic is visible and rebinds that mic's click listener,
        // replacing any earlier one.
        switch (checkedId){
            case R.id.offlineBtn:
                Toast.makeText(this, "offline", Toast.LENGTH_SHORT).show();
                speak("Sir you are offline");
                micButtonOnline.setVisibility(View.GONE);
                micButtonOffline.setVisibility(View.VISIBLE);
                micButtonOffline.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Permission is not granted
                        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {

                            if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.RECORD_AUDIO)) {
                                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
                            } else {
                                ActivityCompat.requestPermissions(MainActivity.this,
                                        new String[]{Manifest.permission.RECORD_AUDIO},
                                        MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
                            }

                        }
                        else {
                            // The offline path uses the platform recognizer. Its results arrive in
                            // the RecognitionListener set up in initializeSpeechRecognizer, then
                            // go to processResult.
                            voiceOutput.setVisibility(View.VISIBLE);
                            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                            // One result is enough because onResults reads only the first entry.
                            intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
                            if (speechRecog != null)
                                speechRecog.startListening(intent);
                        }
                    }
                });
                break;

            case R.id.onlineBtn:
                voiceOutput.setVisibility(View.GONE);
                // Stops the platform recognizer so it does not keep listening alongside
                // DroidSpeech.
                if (speechRecog != null)
                    speechRecog.stopListening();
                Toast.makeText(this, "online", Toast.LENGTH_SHORT).show();
                speak("Sir you are Online");
                micButtonOffline.setVisibility(View.GONE);
                micButtonOnline.setVisibility(View.VISIBLE);
                micButtonOnline.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {

                            if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.RECORD_AUDIO)) {
                                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
                            } else {
                                ActivityCompat.requestPermissions(MainActivity.this,
                                        new String[]{Manifest.permission.RECORD_AUDIO},
                                        MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
                            }

                        }
                        else {
                            droidSpeech.startDroidSpeechRecognition();
                        }
                    }
                });
                break;
        }
    }
}

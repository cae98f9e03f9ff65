/*
 * Runs the app's launch activity under Robolectric as a manual harness. It installs the fake
 * recognizer, speech engine and contacts from Device, grants permissions, starts the activity,
 * connects speech and saves a screenshot. It then sends each phrase of the say property through
 * the visible mic. After each step, print shows only the utterances and started intents that are
 * new since the previous call, using the printed counter between calls.
 */
package com.Ralnotor.jarvis;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * Starts the app in Robolectric, its host here:
 * mvn test -Dtest=AppLauncher -Dsay="what is your name;what is the date"
 * The device's part comes from Device, with the user's grants; the screen is saved to
 * target/screen.png, and for each phrase it prints what the app said and started.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppLauncher {
    /**
     * The number of entries of Device.spoken() already printed, so that each print shows only new
     * ones.
     */
    private int printed;

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Device.install(true);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CONTACTS);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the package's launch intent rather than a fixed name, so whichever
        // activity the manifest marks as the launcher is run.
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launch).setup().get();
        Device.connectSpeech();
        // Lets one second of posted main-looper work run, advancing the clock, before the first
        // print and the screenshot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        print(activity);
        saveScreen(activity, new File("target/screen.png"));

        // An unset property gives an empty string; blank entries are skipped, so "a;;b" speaks two
        // phrases.
        for (String phrase : System.getProperty("say", "").split(";")) {
            if (!phrase.trim().isEmpty()) {
                System.out.println("you: " + phrase.trim());
                Device.say(activity, phrase.trim());
                print(activity);
            }
        }
    }

    private void print(Activity activity) {
        List<String> spoken = Device.spoken();
        // Math.min keeps subList from throwing when the current engine's list is shorter than the
        // count printed so far; in that case the sublist is empty.
        for (String text : spoken.subList(Math.min(printed, spoken.size()), spoken.size())) {
            System.out.println("app said: " + text);
        }
        printed = spoken.size();
        // Drains the queue of started intents, so each one is printed exactly once.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("app started: " + started.getAction() + " " + started.getData());
        }
    }

    private static void saveScreen(Activity activity, File file) throws Exception {
        View screen = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + file.getPath());
    }
}

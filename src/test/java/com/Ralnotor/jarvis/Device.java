/*
 * Static helpers that play the device under Robolectric. install registers a speech recognition
 * service and, optionally, a text-to-speech service with the package manager, plus a contacts
 * provider; every caller runs it before building the activity. Later calls drive the shadows of
 * the most recently created recognizer and speech engine. Steps that fire callbacks end in idle,
 * so posted main-looper work has run before the caller checks results.
 */
package com.Ralnotor.jarvis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.List;

import device.ContactsProvider;

/**
 * The device's part, for the launcher and the tests: a speech recognizer, a text-to-speech engine
 * and the contacts, and a user who speaks into the mic that shows.
 */
final class Device {
    private Device() {
    }

    static void install(boolean withTextToSpeechEngine) {
        // A test removes this service again to check how the app behaves when recognition is
        // unavailable.
        registerService(RecognitionService.SERVICE_INTERFACE, "Recognizer");
        if (withTextToSpeechEngine) {
            registerService(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE, "Speaker");
        }
        // Requests the app makes against the ContactsContract authority reach ContactsProvider.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
    }

    static void registerActivity(String packageName, String className, IntentFilter filter) {
        ComponentName component = new ComponentName(packageName, className);
        Application app = RuntimeEnvironment.getApplication();
        // The component is added before its filter so intents that match the filter resolve to it;
        // addActivityIfNotPresent makes repeated calls for one component add it only once.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    private static void registerService(String action, String name) {
        ComponentName component = new ComponentName("device.services", "device.services." + name);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForService(component, filter);
    }

    /** The text-to-speech engine that the app asked for last has connected. */
    static void connectSpeech() {
        // Calls the listener the app gave when creating its engine with SUCCESS, as a bound engine
        // would; the app's initialization then runs during idle.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        idle();
    }

    /** Taps the mic that shows and says the phrase to the recognizer that it started. */
    static void say(Activity activity, String phrase) {
        View online = activity.findViewById(R.id.micBtnOnline);
        (online.getVisibility() == View.VISIBLE ? online : activity.findViewById(R.id.micBtnOffline)).performClick();
        // Results go to whichever recognizer was created most recently.
        hear(ShadowSpeechRecognizer.getLatestSpeechRecognizer(), phrase);
    }

    static void hear(SpeechRecognizer recognizer, String phrase) {
        Bundle results = new Bundle();
        ArrayList<String> heard = new ArrayList<>();
        heard.add(phrase);
        // A single candidate under RESULTS_RECOGNITION, the key recognition listeners read their
        // matches from.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, heard);
        shadowOf(recognizer).triggerOnResults(results);
        idle();
    }

    static List<String> spoken() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Returns an empty list before any engine exists, so callers need no null check.
        return tts == null ? new ArrayList<String>() : shadowOf(tts).getSpokenTextList();
    }

    static String lastSpoken() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    static void idle() {
        // Runs every task that is due now on the main looper without advancing the clock, unlike
        // idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Working replacement for the DroidSpeech library (not served here). It hands on to the platform's
 * SpeechRecognizer: partial results go out as live results, the first final result as the final
 * one, and in continuous mode it listens again after each result until it is closed. It draws no
 * progress view; the settings for one are kept.
 */
package com.vikramezhil.droidspeech;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Makes one platform recognizer on the first start and reuses it until closeDroidSpeechOperations
 * cancels it, destroys it and sets it to null. A null recognizer is what stops the continuous
 * restart in onResults. Each recognition callback calls the listener with no null check, so
 * setOnDroidSpeechListener must come before starting. The fragment manager, the progress-view
 * settings and the one-step verify flag are taken but never used.
 */
public class DroidSpeech implements RecognitionListener {
    private final Context context;
    private OnDSListener listener;
    private SpeechRecognizer recognizer;
    private String preferredLanguage;
    private boolean continuous;
    private boolean oneStepResultVerify;
    private boolean showRecognitionProgressView;
    private int recognitionProgressMsgColor;

    public DroidSpeech(Context context, FragmentManager fragmentManager) {
        this.context = context;
    }

    /**
     * Also reports the current language and those that the platform's recognizer offers.
     */
    public void setOnDroidSpeechListener(OnDSListener listener) {
        this.listener = listener;
        final String current = Locale.getDefault().toLanguageTag();
        Intent details = RecognizerIntent.getVoiceDetailsIntent(context);
        if (details == null) {
            listener.onDroidSpeechSupportedLanguages(current, new ArrayList<String>());
            return;
        }
        context.sendOrderedBroadcast(details, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                List<String> languages = getResultExtras(true).getStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES);
                DroidSpeech.this.listener.onDroidSpeechSupportedLanguages(current,
                        languages == null ? new ArrayList<String>() : languages);
            }
        }, null, Activity.RESULT_OK, null, null);
    }

    public void setShowRecognitionProgressView(boolean show) {
        showRecognitionProgressView = show;
    }

    public void setRecognitionProgressMsgColor(int color) {
        recognitionProgressMsgColor = color;
    }

    public void setContinuousSpeechRecognition(boolean continuous) {
        this.continuous = continuous;
    }

    public void setOneStepResultVerify(boolean verify) {
        oneStepResultVerify = verify;
    }

    public void setPreferredLanguage(String language) {
        preferredLanguage = language;
    }

    public void startDroidSpeechRecognition() {
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(context);
            recognizer.setRecognitionListener(this);
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        if (preferredLanguage != null) {
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, preferredLanguage);
        }
        recognizer.startListening(intent);
    }

    public void closeDroidSpeechOperations() {
        if (recognizer != null) {
            recognizer.cancel();
            recognizer.destroy();
            recognizer = null;
        }
    }

    @Override
    public void onResults(Bundle results) {
        List<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (matches != null && !matches.isEmpty()) {
            listener.onDroidSpeechFinalResult(matches.get(0));
        }
        if (continuous && recognizer != null) {
            startDroidSpeechRecognition();
        }
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        List<String> matches = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (matches != null && !matches.isEmpty()) {
            listener.onDroidSpeechLiveResult(matches.get(0));
        }
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        listener.onDroidSpeechRmsChanged(rmsdB);
    }

    @Override
    public void onError(int error) {
        listener.onDroidSpeechError(errorMessage(error));
    }

    private static String errorMessage(int error) {
        switch (error) {
            case SpeechRecognizer.ERROR_AUDIO:
                return "Audio recording error";
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                return "Insufficient permissions";
            case SpeechRecognizer.ERROR_NETWORK:
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                return "Network error";
            case SpeechRecognizer.ERROR_NO_MATCH:
                return "No match found";
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                return "Speech recognizer is busy";
            case SpeechRecognizer.ERROR_SERVER:
                return "Server error";
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                return "No speech input";
            default:
                return "Speech recognition error";
        }
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}

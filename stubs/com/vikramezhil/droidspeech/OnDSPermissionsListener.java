/*
 * Working replacement for the DroidSpeech library (not served here): the audio permission's status.
 */
package com.vikramezhil.droidspeech;

public interface OnDSPermissionsListener {
    void onDroidSpeechAudioPermissionStatus(boolean audioPermissionGiven, String errorMsgIfAny);
}

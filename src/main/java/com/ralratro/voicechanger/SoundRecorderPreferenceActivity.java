/*
 * Static accessors read and write the recorder settings in the private SharedPreferences file
 * "recorder_preference". The activity binds its preference screen from R.xml.preferences to that
 * same file, so edits made in the UI and the static calls see the same values. List-style settings
 * are stored as strings and parsed on read, while volume, playback speed and the history turn are
 * stored as typed values. While the screen is visible it listens for changes and refreshes each
 * list's summary to its chosen entry, and the save-path field to the default save path. Audio
 * source, bits per sample and volume scale are fixed values that ignore the stored preferences.
 */
package com.ralratro.voicechanger;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.mil.kt.pr.R;

import service.RecorderService;

/**
 * Uses res/xml/preferences.xml as the resource for preferences
 * and preference_settings_layout as the content view. Also offers
 * static accessors for the stored recorder preferences.
 */

public class SoundRecorderPreferenceActivity extends PreferenceActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static String NULL_VALUE = "NULL_VALUE";

    // In EditText Preference
    private EditTextPreference savePathPreference;


    /**
     * Maps the stored quality string to a bitrate: "9"→16, "7"→32, "5"→64, "2"→128, "0"→160. Any
     * other integer gives 128, and so does the default "2". A non-numeric string makes
     * Integer.parseInt throw NumberFormatException.
     */
    public static int getQualityBitrate(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("recorder_preference", Context.MODE_PRIVATE);
        String quality = sharedPref.getString("pref_key_quality", "2");
        switch (Integer.parseInt(quality)) {
            case 9:
                return 16;
            case 7:
                return 32;
            case 5:
                return 64;
            case 2:
                return 128;
            case 0:
                return 160;
        }
        return 128;
    }
    /**
     * commit writes synchronously, so a read right after this call sees the new value.
     */
    public static void setVolumeRecord (Context context, int value) {
        SharedPreferences sharedPref = context.getSharedPreferences
                ("recorder_preference", Context.MODE_PRIVATE);
        sharedPref
                .edit()
                .putInt("pref_key_volume_record", value)
                .commit();
    }
    /**
     * Makes the path end in the app folder name before storing it; e.g. "/a/b" is stored as
     * "/a/b/" plus the name. A path already ending in the name is stored unchanged, so a repeated
     * call does not double the suffix.
     */
    public static void setRecorderLocation(Context context, String path) {
        String FILE_NAME = context.getResources().getString(R.string.file_path);
        if (!path.substring(path.lastIndexOf("/") + 1).equals(FILE_NAME)) {
            path = path + "/" + FILE_NAME;
        }
        SharedPreferences sharedPref = context.getSharedPreferences
                ("recorder_preference", Context.MODE_PRIVATE);
        sharedPref
                .edit()
                .putString("location_recoder", path)
                .commit();

    }

    /**
     * Turns 1 to 3 select history slots 1 to 3, and any other turn falls back to slot 1, yet the
     * turn itself is stored as given. The turn counter and the path go in one commit, so they are
     * written together.
     */
    public static void saveOldPath (Context context, String path, int turnOld) {
        String key;
        if (turnOld == 1) key ="path_recorder_old_1";
        else if (turnOld == 2) key = "path_recorder_old_2";
        else if (turnOld == 3) key = "path_recorder_old_3";
        else key = "path_recorder_old_1";
        SharedPreferences sharedPref = context.getSharedPreferences
                ("recorder_preference", Context.MODE_PRIVATE);
        sharedPref
                .edit()
                .putInt("int_turn_path_old", turnOld)
                .putString(key, path)
                .commit();
    }

    public static void setInitialized(Context context, boolean value) {
        SharedPreferences sharedPref = context.getSharedPreferences
                ("recorder_preference", Context.MODE_PRIVATE);
        sharedPref
                .edit()
                .putBoolean("pref_key_initialized", value)
                .commit();
    }

    /**
     * Stored as the string "1" or "0" because the record-type ListPreference keeps string values;
     * isWavFormat compares against "1".
     */
    public static void setWavFormat(Context context, boolean value) {
        SharedPreferences sharedPref = context.getSharedPreferences
                ("recorder_preference", Context.MODE_PRIVATE);
        sharedPref
                .edit()
                .putString("pref_key_record_type", value ? "1" : "0")
                .commit();
    }

    /**
     * Always returns CAMCORDER; neither the context nor any stored preference is consulted.
     */
    public static int getAudioSource(Context context) {
        
        return MediaRecorder.AudioSource.CAMCORDER;
    }

    public static int getBitsPerSample(Context context) {
        return 16;
    }

    public static float getVolumeScale(Context context) {
        return 1.0f;
    }
    /**
     * An unset value reads as "0", so WAV is off by default.
     */
    public static boolean isWavFormat(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("recorder_preference", Context.MODE_PRIVATE);
        return "1".equals(sharedPref.getString("pref_key_record_type", "0"));
    }
    /**
     * Defaults to "0", the value getDefaultSavePath checks for.
     */
    public static String getSaveLocation(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("recorder_preference", Context.MODE_PRIVATE);
        return sharedPref.getString("pref_key_save_location", "0");
    }
   // gia tri RecorderService.recordPath mac dinh
    public static String getDefaultSavePath(Context context) {
        String path = null;

        if (getSaveLocation(context).equals("0")) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        String FILE_NAME = context.getResources().getString(R.string.file_path);
        return path + "/" + FILE_NAME;
    }

    // luon tra ve dia chi day du
    public static String getFullDefaultPath(Context context) {
        String saveLocation = Environment.getExternalStorageDirectory().toString();
        String FILE_NAME = context.getResources().getString(R.string.file_path);
        return saveLocation + "/" + FILE_NAME;
    }
    // Ham nay dung de lay gia tri dang sua
    public static String getRecorderLocation(Context context) {
        String defVal = Environment.getExternalStorageDirectory().toString();
        String FILE_NAME = context.getResources().getString(R.string.file_path);
        SharedPreferences sharedPref = context.getSharedPreferences
                ("recorder_preference", Context.MODE_PRIVATE);

        return sharedPref.getString("location_recoder", defVal + "/" + FILE_NAME);
    }

    /**
     * Stored as a string like the other list preferences; the default is 44100, and non-numeric
     * text throws NumberFormatException.
     */
    public static int getSampleRate(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("recorder_preference", Context.MODE_PRIVATE);
        String sampleRate = sharedPref.getString("pref_key_sample_rate", "44100");
        return Integer.parseInt(sampleRate);
    }
    public static boolean isKeepScreenOn(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("recorder_preference", Context.MODE_PRIVATE);
        return sharedPref.getBoolean("pref_keep_screen_alway_on", false);
    }
    public static boolean isKeepNotification(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("recorder_preference", Context.MODE_PRIVATE);
        return sharedPref.getBoolean("pref_keep_notification", false);
    }
    /**
     * Returns 0 until setVolumeRecord has stored a value.
     */
    public static int getVolumeRecord(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("recorder_preference", Context.MODE_PRIVATE);
        return sharedPref
                .getInt("pref_key_volume_record", 0);
    }

    /**
     * Stored as a float; when unset, playback speed is 1.0.
     */
    public static float getSpeedPlayMedia (Context context) {
        return context.getSharedPreferences("recorder_preference", Context.MODE_PRIVATE)
                .getFloat("pref_key_speed_play_media", 1.0f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        // Window features must be requested before any content is added, so these calls come
        // before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // Naming the file before inflating the XML makes the widgets read and write
        // "recorder_preference", the file the static accessors use; without it they would bind to
        // the default preferences file.
        getPreferenceManager().setSharedPreferencesName("recorder_preference");
        addPreferencesFromResource(R.xml.preferences);
        setContentView(R.layout.preference_settings_layout);

        // Summaries show the current entry text at start-up, and onSharedPreferenceChanged keeps
        // them current afterwards.
        ListPreference listPreference = (ListPreference)findPreference("pref_key_quality");
        listPreference.setSummary(listPreference.getEntry());



        ListPreference listRecord = (ListPreference)findPreference("pref_key_record_type");
        listRecord.setSummary(listRecord.getEntry());

        savePathPreference = (EditTextPreference)findPreference("pref_key_save_path");
        // The save-path field shows the computed default path, not a stored custom path.
        String defaultSavePath = getDefaultSavePath(this);
        savePathPreference.setSummary(defaultSavePath);
        savePathPreference.setText(defaultSavePath);


        ListPreference listLocation = (ListPreference)findPreference("pref_key_save_location");
        listLocation.setSummary(listLocation.getEntry());
        // The save location cannot be changed while RecorderService reports an active recording.
        if (RecorderService.isRecording()) {
            listLocation.setEnabled(false);
        } else {
            listLocation.setEnabled(true);
        }
        listLocation.setOnPreferenceClickListener(new PreferenceClickListener(this));
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Registering in onResume and unregistering in onPause keeps the calls paired and limits
        // change callbacks to the time the screen is in the foreground.
        getPreferenceScreen().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("onResume", "OK");
        getPreferenceScreen().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Handle changes to Preferences
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Only the localization summary is formatted through a string resource, with the entry as
        // its argument; the other lists show their entry text directly.
        if (key.equals("pref_key_localization")) {
            ListPreference listPreference = (ListPreference)findPreference("pref_key_localization");
            listPreference.setSummary(getString(R.string.summary_localization, listPreference.getEntry()));
        }
        else if (key.equals("pref_key_quality")) {
            ListPreference listPreference = (ListPreference)findPreference("pref_key_quality");
            listPreference.setSummary(listPreference.getEntry());
        }
        else if (key.equals("pref_key_record_type")) {
            ListPreference listPreference = (ListPreference)findPreference("pref_key_record_type");
            listPreference.setSummary(listPreference.getEntry());
        }
        else if (key.equals("pref_key_save_path")) {
            // The summary is reset to the default save path, not to the text just entered.
            Log.d("check Pref savePath", savePathPreference.getText());
            String defaultSavePath = getDefaultSavePath(this);
            savePathPreference.setSummary(defaultSavePath);
        }
        // This is not part of the else-if chain, but each branch tests a different key, so at most
        // one branch runs per change.
        if (key.equals("pref_key_save_location")) {
            ListPreference listPreference = (ListPreference)findPreference("pref_key_save_location");
            listPreference.setSummary(listPreference.getEntry());
            // A new save location changes the default path, so both the summary and the field text
            // are refreshed.
            String defaultSavePath = getDefaultSavePath(this);

            savePathPreference.setSummary(defaultSavePath);
            savePathPreference.setText(defaultSavePath);

        }
    }

}

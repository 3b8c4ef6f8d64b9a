/*
 * Settings screen that shows the current recording folder with a note about its storage and
 * attaches listener objects, each given this activity, to its rows. A folder picked in the picker
 * comes back through onActivityResult. That method makes the path end in the app folder name, sets
 * it on RecorderService.recordPath, stores it as the recorder location, and may keep the replaced
 * path in one of three rotating history slots. The backPressed flag is set by back navigation and
 * reset in onResume. It lets onStop tell a return to NewMainActivity apart from leaving the
 * screen, and only leaving stops a running recording.
 */
package com.ralratro.voicechanger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mil.kt.pr.R;

import service.RecorderService;
import util.FileUtils;

/**
 * Activity for setting configuration.
 */
public class SettingActivity extends Activity {
    LinearLayout feedbackLayout, locationRecordingLayout;
    Context context;
    TextView locationPathView,noteText;
    String internalStoragePath, location;

    LinearLayout callRecorderLayout, microAdjustLayout;
    private boolean backPressed = false;
    /**
     * Created during field initialization, before onCreate runs, so the listener holds this
     * activity from the start; onCreate attaches it to the call-recorder row.
     */
    View.OnClickListener callRecorderClickListener = new CallRecorderClickListener(this);

    int count = 0;
    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        // Only results for request code 1234 that end with RESULT_OK are handled; a cancelled pick
        // leaves the stored location and recordPath unchanged.
        if (requestCode == 1234 && (resultCode == RESULT_OK)) {
            SharedPreferences sharedPref = context.
                    getSharedPreferences("recorder_preference", Context.MODE_PRIVATE);
            // Slot number of the last archived path. Because the default is 1, the first archived
            // path lands in slot 2 after the rotation below.
            int oldTurn = sharedPref.getInt("int_turn_path_old", 1);
            String pathLocationNew = data.getStringExtra("location path");
            Log.d("List", "Path: pathLocationNew = " + pathLocationNew);
            String FILE_NAME = getResources().getString(R.string.file_path);
            // Appends the app folder name unless the last path segment already equals it; e.g.
            // "/storage/X/Music" gains "/" plus the name, while a path already ending in the name
            // is kept as is.
            if (!pathLocationNew.substring(pathLocationNew.lastIndexOf("/") + 1).equals(FILE_NAME)) {
                pathLocationNew = pathLocationNew + "/" + FILE_NAME;
            }
            RecorderService.recordPath = pathLocationNew;
            String recorderPath1 = sharedPref.getString("path_recorder_old_1", "");
            String recorderPath2 = sharedPref.getString("path_recorder_old_2", "");
            String recorderPath3 = sharedPref.getString("path_recorder_old_3", "");
            String sdCardPath = RecorderService.sdCardPath;
            locationPathView.setText(pathLocationNew);
            // Any path that contains the internal storage root gets the internal note (false);
            // every other path gets the removable-storage note.
            if (pathLocationNew.contains(internalStoragePath)) {
                noteText.setText(FileUtils.getLocationNote(this, false));
            } else {
                noteText.setText(FileUtils.getLocationNote(this, true));
            }

            // luu gia tri path moi vao preference
            String sPath = SoundRecorderPreferenceActivity.getRecorderLocation(this);
            // sPath was read before setRecorderLocation below, so it is the location being
            // replaced. The turn cycles 0→1→2→3→1, so a stored 3 becomes 1 and the oldest slot is
            // overwritten next. Any other value passes through unchanged, and saveOldPath then
            // writes slot 1.
            if (oldTurn == 0) oldTurn = 1;
            else
            if (oldTurn == 1) oldTurn = 2;
            else if (oldTurn == 2) oldTurn = 3;
            else if (oldTurn == 3) oldTurn = 1;
            // The replaced path is archived only when it is in none of the three history slots and
            // is not the SD card root, so the history holds no duplicates.
            if (!sPath.equals(recorderPath1)
                    && !sPath.equals(recorderPath2)
                    && !sPath.equals(recorderPath3)
                    && !sPath.equals(sdCardPath)) {
                Log.d("Setting", "Alex: save path old" + sPath);
                SoundRecorderPreferenceActivity.saveOldPath(this, sPath, oldTurn);
            }
            // Written last. setRecorderLocation would append the folder name on its own, but
            // pathLocationNew already ends in it, so the stored value equals recordPath.
            SoundRecorderPreferenceActivity.setRecorderLocation(this, pathLocationNew);

        }
    }

    /**
     * super.onBackPressed is not called, so back does not finish this activity. Instead it starts
     * NewMainActivity and sets backPressed so the onStop that follows skips stopping the
     * recording.
     */
    @Override
    public void onBackPressed() {
        backPressed = true;
        Intent intent = new Intent(context, NewMainActivity.class);
        startActivity(intent);
    }
    /**
     * Sends the back icon through onBackPressed, so both routes set backPressed.
     */
    public void onClickIconBack(View view) {
        onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, or the window rejects the
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_setting);
        context = this;
        feedbackLayout = (LinearLayout) findViewById(R.id.ln_feed_back);
        locationRecordingLayout = (LinearLayout) findViewById(R.id.location_recording);
        locationPathView = (TextView) findViewById(R.id.location_path);
        internalStoragePath = Environment.getExternalStorageDirectory().toString();
        FileUtils.refreshStorage(context, internalStoragePath);
        int qualityBitrate = SoundRecorderPreferenceActivity.getQualityBitrate(context);
        // The remaining-space info is computed for the configured bitrate; e.g. the default
        // quality "2" maps to 128.
        FileUtils.updateRemainInfo(context, internalStoragePath, qualityBitrate);
        noteText = (TextView) findViewById(R.id.text_note);
        TextView sdCardNotification = (TextView) findViewById(R.id.notification_sdcard);
       // The SD card label is rewritten only when RecorderService has found an SD card path;
       // otherwise the layout text stays.
       if (RecorderService.sdCardPath != null)
        sdCardNotification.setText(getResources().getString(R.string.location_of_recording)
                + "(SD Card "
                + getResources().getString(R.string.avaliable_infomation)
                + ")");
        callRecorderLayout = (LinearLayout) findViewById(R.id.layout_call_recorder);
        callRecorderLayout.setOnClickListener(callRecorderClickListener);
        microAdjustLayout = (LinearLayout) findViewById(R.id.layout_micro_audjust);
        microAdjustLayout.setOnClickListener(new MicroAdjustClickListener(this));
        SharedPreferences sharedPref = getSharedPreferences("recorder_preference", Context.MODE_PRIVATE);
        // An empty stored value means no location has been chosen yet, so the default save path is
        // shown instead.
        location = sharedPref.getString("location_recoder", "");
        if ("".equals(location)) {
            location = SoundRecorderPreferenceActivity.getDefaultSavePath(this);
        }
        locationPathView.setText(location);
        // Here the SD note appears only when the location equals the SD card root exactly, whereas
        // onActivityResult tests whether the path contains the internal root.
        if (RecorderService.sdCardPath != null) {
            if (location.equals(RecorderService.sdCardPath))
                noteText.setText(FileUtils.getLocationNote(this,true));
            else
                noteText.setText(FileUtils.getLocationNote(this,false));
        } else {
            noteText.setText(FileUtils.getLocationNote(this,false));
        }
        feedbackLayout.setOnClickListener(new FeedbackClickListener(this));
        locationRecordingLayout.setOnClickListener(new PickFolderClickListener(this));
        String basic = getString(R.string.smart_app).toUpperCase();
        TextView basicText = (TextView) findViewById(R.id.basic_setting_section);
        basicText.setText(basic);
        String advance = getString(R.string.advance).toUpperCase();
        TextView advanceText = (TextView) findViewById(R.id.advance_setting_section);
        advanceText.setText(advance);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Reset so that a later onStop counts as leaving the screen unless back is pressed again.
        backPressed = false;
        // The keep-screen-on flag is added here but never cleared in this class.
        if (SoundRecorderPreferenceActivity.isKeepScreenOn(this))
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onResume();
    }

    @Override
    protected void onStop() {
        // Leaving by any route other than back, such as switching apps, stops a running recording
        // through the main activity's static instance.
        if (!backPressed) {
            NewMainActivity.getInstance().stopRecordingIfRunning();
        }
        super.onStop();
    }
}

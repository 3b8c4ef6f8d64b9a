/*
 * Opens the settings screen only while the recorder service reports no active recording. Otherwise
 * it shows a short toast asking the user to stop recording first.
 */
package com.ralratro.voicechanger;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.mil.kt.pr.R;

import service.RecorderService;

class OpenSettingsClickListener implements android.view.View.OnClickListener {
    final NewMainActivity activity;

    OpenSettingsClickListener(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // isRecording is read from the service class at click time, so the check reflects the
        // state at the moment of the tap.
        if (!RecorderService.isRecording()) {
            Intent intent = new Intent(activity, SettingActivity.class);
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, activity.getString(R.string.please_stop_recording), Toast.LENGTH_SHORT).show();
        }
    }
}

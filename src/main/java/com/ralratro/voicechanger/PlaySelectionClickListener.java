/*
 * Plays from the start marker in playback mode 1 with startPlayback cleared. If the file no longer
 * exists, it finishes the editor and shows an error toast.
 */
package com.ralratro.voicechanger;

import android.view.View;
import android.widget.Toast;

import com.mil.kt.pr.R;

import java.io.File;

class PlaySelectionClickListener implements android.view.View.OnClickListener {
    final RingtoneEditActivity activity;

    PlaySelectionClickListener(RingtoneEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        File file = new File(activity.filePath);
        if (file.exists()) {
            // Mirrors the check in PlayFromModeClickListener: playback started there
            // (pendingRestart true) is stopped before this playback begins.
            if (activity.isPlaying && activity.pendingRestart) {
                activity.stopPlayback();
            }
            activity.pendingRestart = false;
            activity.playbackMode = 1;
            activity.startPlayback = false;
            activity.playFrom(activity.startPos);
        } else {
            activity.finish();
            Toast.makeText(activity, activity.getString(R.string.error), Toast.LENGTH_SHORT).show();
        }
    }
}

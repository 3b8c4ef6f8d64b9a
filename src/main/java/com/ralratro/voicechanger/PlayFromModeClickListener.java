/*
 * Starts playback from the start marker under a playback mode chosen from the current selection
 * mode. If the source file no longer exists, it finishes the editor and shows an error toast. It
 * sets startPlayback and pendingRestart, which PlaySelectionClickListener and
 * PlaybackTouchListener read.
 */
package com.ralratro.voicechanger;

import android.view.View;
import android.widget.Toast;

import com.mil.kt.pr.R;

import java.io.File;

class PlayFromModeClickListener implements android.view.View.OnClickListener {
    final RingtoneEditActivity activity;

    PlayFromModeClickListener(RingtoneEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        File file = new File(activity.filePath);
        if (file.exists()) {
            // Playback with pendingRestart already true, as set by this listener, keeps running.
            // Playback started with it false, as by the plain play button, is stopped first.
            if (activity.isPlaying && !activity.pendingRestart) {
                activity.stopPlayback();
            }
            activity.startPlayback = true;
            activity.pendingRestart = true;
            // Selection modes 0, 1 and 2 map to playback modes 1, 2 and 3. Modes 1 and 2 also
            // clear their offset flag, and mode 2 sets playToEnd. Any other value plays without
            // changing playbackMode.
            switch (activity.selectionMode) {
                case 0:
                    activity.playbackMode = 1;
                    activity.playFrom(activity.startPos);
                    break;
                case 1:
                    activity.playbackMode = 2;
                    activity.startOffsetMode = false;
                    activity.playFrom(activity.startPos);
                    break;
                case 2:
                    activity.playbackMode = 3;
                    activity.endOffsetMode = false;
                    activity.playToEnd = true;
                    activity.playFrom(activity.startPos);
                    break;
                default:
                    activity.playFrom(activity.startPos);
                    break;
            }
        } else {
            activity.finish();
            Toast.makeText(activity, activity.getString(R.string.error), Toast.LENGTH_SHORT).show();
        }
    }
}

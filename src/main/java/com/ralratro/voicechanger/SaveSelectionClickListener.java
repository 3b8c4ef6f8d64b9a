/*
 * Saves the current selection while the source file still exists on disk. If the file is gone, it
 * finishes the editor and shows a short error toast.
 */
package com.ralratro.voicechanger;

import android.view.View;
import android.widget.Toast;

import com.mil.kt.pr.R;

import java.io.File;

class SaveSelectionClickListener implements android.view.View.OnClickListener {
    final RingtoneEditActivity activity;

    SaveSelectionClickListener(RingtoneEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        File file = new File(activity.filePath);
        if (file.exists()) {
            activity.saveRingtone();
        } else {
            activity.finish();
            Toast.makeText(activity, activity.getString(R.string.error), Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Checks that a storage scan lists only the wanted audio files, and that a row's menu opens the
 * effects and cut screens on that file. put creates files of a given size and registers a 61 s
 * duration for each. The scan's background task is made to run inline, so one looper idle finishes
 * it. The list is then read through its adapter, and each menu action is clicked on the last row.
 */
package com.ralratro.voicechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.androidrocker.voicechanger.ResultActivity;
import com.mil.kt.pr.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import service.RecorderService;

@RunWith(RobolectricTestRunner.class)
public class ScanFileActivityTest {

    /**
     * Writes a file of the given number of zero bytes, creating the folder first, and reports a
     * 61000 ms duration for it to the metadata retriever shadow.
     */
    private File put(File dir, String name, int bytes) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        ShadowMediaMetadataRetriever.addMetadata(f.getAbsolutePath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "61000");
        return f;
    }

    @Test
    public void scanListsAudioAndOpensEffectAndCut() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File music = new File(root, "Music");
        File deep = new File(music, "Deep");
        put(music, "mid.wav", 44);
        put(deep, "deep.mp3", 200);
        put(music, "tiny.mp3", 5);
        put(music, "note.txt", 50);
        File preview = put(deep, "x" + ResultActivity.TOH_TEST_SAVE + ".wav", 44);
        File wav = put(root, "top.wav", 44);
        // AsyncTask work runs on the calling thread, so the scan completes during the click and
        // idle below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        ScanFileActivity activity = Robolectric.buildActivity(ScanFileActivity.class).setup().get();
        // Sets the recorder's save path to the file_path folder under the storage root.
        RecorderService.recordPath = root + "/" + activity.getString(R.string.file_path);
        activity.scanButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ListAdapter list = activity.fileListView.getAdapter();
        // Only three of the six files are listed: tiny.mp3 and note.txt are left out, and the scan
        // deletes the preview file.
        assertEquals(3, list.getCount());
        assertFalse(preview.exists());
        // Expected row order, mixing mp3 and wav files from the root and from nested folders.
        String[] names = {"deep.mp3", "mid.wav", "top.wav"};
        for (int i = 0; i < 3; i++) {
            TextView name = list.getView(i, null, activity.fileListView).findViewById(R.id.tv_file_name);
            assertEquals(names[i], name.getText().toString());
        }
        android.view.View row = list.getView(2, null, activity.fileListView);
        // A 61000 ms duration shows as 01:01.
        assertEquals("01:01s - ", ((TextView) row.findViewById(R.id.tv_total_time)).getText().toString());

        row.findViewById(R.id.image__row_menu).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.effect).performClick();
        Intent effect = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), effect.getComponent().getClassName());
        assertEquals(wav.getAbsolutePath(), effect.getStringExtra("filePath"));

        // Each action reopens the row menu and reads the newest dialog.
        row.findViewById(R.id.image__row_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cut).performClick();
        Intent cut = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, cut.getAction());
        assertEquals(RingtoneEditActivity.class.getName(), cut.getComponent().getClassName());
        assertEquals(wav.getAbsolutePath(), cut.getData().getPath());
    }
}

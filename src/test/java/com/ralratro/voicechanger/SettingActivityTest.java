/*
 * Checks the recording-location and preference screens. The folder tree is either walked by
 * clicking its nodes or bypassed by pick, which hands SettingActivity the result the tree would
 * return. Each chosen folder is stored, with "/VoiceChanger" appended, as location_recoder in
 * recorder_preference. The former location moves into the path_recorder_old_1 to 3 slots, with at
 * most three kept and an SD card path never kept. find matches text by prefix.
 */
package com.ralratro.voicechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.preference.ListPreference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mil.kt.pr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import service.RecorderService;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    String root = Environment.getExternalStorageDirectory().getPath();

    /**
     * Depth-first search for the first TextView whose text starts with text, returning null when
     * none does.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * Clicks the parent view of the label that starts with text, which selects that tree node.
     */
    static void clickNode(TreeViewActivity a, String text) {
        ((View) find(a.containerView, text).getParent()).performClick();
    }

    SharedPreferences prefs(Context c) {
        return c.getSharedPreferences("recorder_preference", Context.MODE_PRIVATE);
    }

    // location chosen in the tree comes back to settings
    void pick(SettingActivity s, String path) {
        s.findViewById(R.id.location_recording).performClick();
        // The requested intent is fed straight back with RESULT_OK and the path under "location
        // path", skipping the tree screen.
        Intent tree = shadowOf(s).getNextStartedActivityForResult().intent;
        shadowOf(s).receiveResult(tree, Activity.RESULT_OK, new Intent().putExtra("location path", path));
    }

    @Test
    public void pickFolderInTreeStoresItAndKeepsOldOne() {
        new File(root, "Music").mkdirs();
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        setting.findViewById(R.id.location_recording).performClick();
        ShadowActivity.IntentForResult open = shadowOf(setting).getNextStartedActivityForResult();
        // The tree screen is opened for a result with request code 1234.
        assertEquals(1234, open.requestCode);

        TreeViewActivity tree = Robolectric.buildActivity(TreeViewActivity.class, open.intent).setup().get();
        View ok = tree.findViewById(R.id.btn_ok_folder);
        // OK stays disabled until a folder is selected.
        assertFalse(ok.isEnabled());
        // Nodes are expanded from the internal storage root down to Music.
        clickNode(tree, tree.getString(R.string.internal_storage));
        clickNode(tree, "Music");
        assertEquals(root + "/Music", tree.statusBarView.getText().toString());
        assertTrue(ok.isEnabled());
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView shown = ShadowDialog.getLatestDialog().findViewById(R.id.tv_path_folder);
        // The app folder name is appended to the choice, and that folder is created on disk.
        assertEquals(root + "/Music/VoiceChanger", shown.getText().toString());
        assertTrue(new File(root, "Music/VoiceChanger").isDirectory());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        assertTrue(tree.isFinishing());

        // Hands the tree's own result code and intent back to the settings screen.
        shadowOf(setting).receiveResult(open.intent, shadowOf(tree).getResultCode(), shadowOf(tree).getResultIntent());
        assertEquals(root + "/Music/VoiceChanger", setting.locationPathView.getText().toString());
        assertEquals(root + "/Music/VoiceChanger", prefs(setting).getString("location_recoder", ""));
        // The previous location, root/VoiceChanger, is kept in an old-location slot, here slot 2.
        assertEquals(root + "/VoiceChanger", prefs(setting).getString("path_recorder_old_2", ""));
    }

    @Test
    public void lastThreeOldLocationsAreKept() {
        SettingActivity s = Robolectric.setupActivity(SettingActivity.class);
        // Four picks leave the starting location plus A, B and C as former locations; only three
        // survive, so the starting one is dropped.
        for (String f : new String[]{"A", "B", "C", "D"}) pick(s, root + "/" + f);
        SharedPreferences p = prefs(s);
        // Compared as sets, so which slot holds which path does not matter.
        assertEquals(new HashSet<>(Arrays.asList(root + "/A/VoiceChanger", root + "/B/VoiceChanger", root + "/C/VoiceChanger")),
                new HashSet<>(Arrays.asList(p.getString("path_recorder_old_1", ""),
                        p.getString("path_recorder_old_2", ""), p.getString("path_recorder_old_3", ""))));
        assertEquals(root + "/D/VoiceChanger", p.getString("location_recoder", ""));
    }

    @Test
    public void locationNoteFollowsStorageAndSdCardIsNotKeptAsOld() {
        SettingActivity s = Robolectric.setupActivity(SettingActivity.class);
        // a card as refreshStorage finds it on a device (Robolectric has a single external dir)
        String card = "/storage/1234-5678/VoiceChanger";
        // Marks this path as the SD card for the settings screen; it is cleared again at the end
        // of the test.
        RecorderService.sdCardPath = card;
        pick(s, card);
        // The note's label follows the storage kind of the current location.
        assertTrue(s.noteText.getText().toString().startsWith(s.getString(R.string.sd_card)));
        pick(s, root + "/Music");
        assertTrue(s.noteText.getText().toString().startsWith(s.getString(R.string.internal_storage)));
        SharedPreferences p = prefs(s);
        // Even after the location moves away from the card, the card's path lands in none of the
        // three old slots.
        for (int i = 1; i <= 3; i++) assertFalse(card.equals(p.getString("path_recorder_old_" + i, "")));
        RecorderService.sdCardPath = null;
    }

    @Test
    public void preferenceScreenChangesReachTheRecorder() {
        SoundRecorderPreferenceActivity s = Robolectric.setupActivity(SoundRecorderPreferenceActivity.class);
        ((ListPreference) s.findPreference("pref_key_quality")).setValue("9");
        ((ListPreference) s.findPreference("pref_key_record_type")).setValue("1");
        // A quality value of 9 maps to a bitrate of 16, and record type 1 selects WAV.
        assertEquals(16, SoundRecorderPreferenceActivity.getQualityBitrate(s));
        assertTrue(SoundRecorderPreferenceActivity.isWavFormat(s));
    }
}

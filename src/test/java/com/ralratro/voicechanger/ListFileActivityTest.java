package com.ralratro.voicechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.androidrocker.voicechanger.ResultActivity;
import com.falconware.prestissimo.SoundService;
import com.mil.kt.pr.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.audio.PlayerHolder;

@RunWith(RobolectricTestRunner.class)
public class ListFileActivityTest {
    Application app;
    File dir;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Cleared so that PlayerHolder.instance, read later in a test, is the player this test's
        // screens created.
        PlayerHolder.instance = null;
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_CONTACTS);
        // External storage gets 1<<20 blocks, with half of them free and available.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        // Binding to SoundService hands back a real service's binder, so playback goes through it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SoundService.class),
                Robolectric.buildService(SoundService.class).create().get().onBind(null));
        dir = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.file_path));
        dir.mkdirs();
        // The modification ages set the newest-first order new, middle, old, song.mp3. Durations
        // run from 3 to 6 seconds.
        audio("old.wav", 3, 3000);
        audio("middle.wav", 2, 4000);
        audio("new.wav", 1, 5000);
        audio("song.mp3", 4, 6000);
    }

    // a file modified hoursAgo, with the media info the device would read from it
    void audio(String name, int hoursAgo, int ms) throws Exception {
        File f = new File(dir, name);
        // A zero-filled file of 44 bytes plus 16 per millisecond, e.g. 4000 ms gives 64,044 bytes.
        // The duration the app sees comes from the metadata and media info registered below.
        Files.write(f.toPath(), new byte[44 + ms * 16]);
        f.setLastModified(System.currentTimeMillis() - hoursAgo * 3600_000L);
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "" + ms);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), new ShadowMediaPlayer.MediaInfo(ms, 0));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // the app's way in: the main screen (it binds the player) and its file list tab
    ListFileActivity open() {
        // The main screen binds the player, so idling lets the bind finish before the tab is
        // clicked.
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.tab_file_list).performClick();
        // Robolectric records the started intent but does not launch it, so the list screen is
        // built from that intent here.
        ListFileActivity a = Robolectric.buildActivity(ListFileActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        return a;
    }

    /**
     * Asks the adapter for a fresh view of row i on every call. Clicks and checks therefore act on
     * what the adapter builds for that position.
     */
    static View row(ListFileActivity a, int i, int id) {
        ListView list = a.findViewById(R.id.listview_file);
        return list.getAdapter().getView(i, null, list).findViewById(id);
    }

    static String rows(ListFileActivity a) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < a.adapter.getCount(); i++) s.append(text(row(a, i, R.id.tv_file_name))).append(' ');
        return s.toString().trim();
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * Opens the row's menu, then clicks each id in whichever dialog is latest. A click that opens
     * a new dialog leads the next id into that dialog.
     */
    static void menu(ListFileActivity a, int i, int... ids) {
        row(a, i, R.id.image__row_menu).performClick();
        for (int id : ids) ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    @Test
    public void listsNewestFirstAndPlaysPausesSeeksAndCompletes() {
        ListFileActivity a = open();
        // Order is by modification time, not name: song.mp3 is oldest at 4 hours.
        assertEquals("new.wav middle.wav old.wav song.mp3", rows(a));
        // Row 1 is middle.wav, 4000 ms.
        assertEquals("00:04s - ", text(row(a, 1, R.id.tv_total_time)));

        row(a, 1, R.id.detail_file).performClick();
        idle();
        PlayerHolder player = PlayerHolder.instance;
        assertTrue(player.isPlaying());
        assertEquals("middle.wav", text(a.findViewById(R.id.file_name_tv)));
        assertEquals("00:04", text(a.findViewById(R.id.duration_time)));

        // 1.5 s of looper time must advance the bar past 1000 ms and show 00:01 elapsed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        SeekBar seek = a.findViewById(R.id.progress_seekbar);
        assertTrue(seek.getProgress() >= 1000);
        assertEquals("00:01", text(a.findViewById(R.id.elapse_time)));

        View playPause = a.findViewById(R.id.ic_pause_play);
        playPause.performClick();
        assertFalse(player.isPlaying());
        // The seek goes through the listener with fromUser true, as a drag would, to 3000 of the
        // 4000 ms.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 3000, true);
        idle();
        assertEquals(3000, player.getCurrentPosition());
        playPause.performClick();
        assertTrue(player.isPlaying());

        // 1200 ms from 3000 passes the 4000 ms end. Playback must stop and the bar return to 0,
        // yet play must still restart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertFalse(player.isPlaying());
        assertEquals(0, seek.getProgress());
        playPause.performClick();
        assertTrue("plays again after the end", player.isPlaying());
    }

    @Test
    public void searchFiltersByNameAndClearingRestoresNewestFirst() {
        ListFileActivity a = open();
        a.findViewById(R.id.image_search).performClick();
        EditText search = a.findViewById(R.id.edt_seach);
        // "OL" finds old.wav, so the name filter ignores case.
        search.setText("OL");
        assertEquals("old.wav", rows(a));
        // An empty query brings every file back in newest-first order.
        search.setText("");
        assertEquals("new.wav middle.wav old.wav song.mp3", rows(a));
    }

    @Test
    public void deleteModeDeletesTheTickedFiles() {
        ListFileActivity a = open();
        // OK with nothing ticked shows a dialog rather than deleting anything. That dialog is
        // closed before ticking.
        a.findViewById(R.id.btn_delete_list).performClick();
        a.findViewById(R.id.btn_ok_list).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();

        ((CheckBox) row(a, 0, R.id.checkbox)).setChecked(true);
        ((CheckBox) row(a, 3, R.id.checkbox)).setChecked(true);
        a.findViewById(R.id.btn_ok_list).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm title ends with the number of ticked files.
        assertTrue(text(confirm.findViewById(R.id.dialog_multi_title)).endsWith(" 2"));
        confirm.findViewById(R.id.tv_ok).performClick();
        assertFalse(new File(dir, "new.wav").exists());
        assertFalse(new File(dir, "song.mp3").exists());
        assertEquals("middle.wav old.wav", rows(a));

        new File(dir, "old.wav").delete(); // deleted elsewhere: its row drops out when shown
        // Building row 1 (old.wav) is what notices the file is gone.
        row(a, 1, R.id.tv_file_name);
        assertEquals("middle.wav", rows(a));
    }

    // the media store of the Android versions the app was made for: it takes rows with a file path
    public static class MediaStoreRows extends ContentProvider {
        ContentValues row;
        Uri uri;

        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri u, ContentValues v) { row = v; return uri = ContentUris.withAppendedId(u, 7); }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void rowMenuRenamesWithItsChecksAndOpensDetailsRingtoneCutAndEffect() {
        ListFileActivity a = open();
        menu(a, 2, R.id.dialog_rename);
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.edt_file_name);
        // The rename field holds the name without its extension.
        assertEquals("old", name.getText().toString());
        // A blank name is refused with a toast. The name of an existing file keeps the dialog
        // open, and a free name closes it and keeps .wav.
        name.setText(" ");
        rename.findViewById(R.id.btn_ok).performClick();
        assertEquals(a.getString(R.string.can_not_rename), ShadowToast.getTextOfLatestToast());
        name.setText("new");
        rename.findViewById(R.id.btn_ok).performClick();
        assertTrue(rename.isShowing());
        name.setText("renamed");
        rename.findViewById(R.id.btn_ok).performClick();
        assertFalse(rename.isShowing());
        assertEquals("new.wav middle.wav renamed.wav song.mp3", rows(a));

        menu(a, 0, R.id.dialog_view_detail);
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(text(details.findViewById(R.id.dialog_detail_name)).endsWith("new.wav"));
        assertTrue(text(details.findViewById(R.id.dialog_detail_duration)).endsWith("00:05"));

        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        // With write-settings access denied, agreeing opens the system screen to grant it instead
        // of setting the tone.
        ops.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        menu(a, 0, R.id.dialog_view_set_ringtone, R.id.standart_ringtone, R.id.agree);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        ops.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        MediaStoreRows media = Robolectric.buildContentProvider(MediaStoreRows.class).create("media").get();
        menu(a, 0, R.id.dialog_view_set_ringtone, R.id.alarm_ringtone);
        assertEquals(a.getString(R.string.done), ShadowToast.getTextOfLatestToast());
        // The media row carries the absolute path in DATA, and the alarm alert setting holds the
        // uri the insert returned.
        assertEquals(new File(dir, "new.wav").getAbsolutePath(), media.row.getAsString(MediaStore.MediaColumns.DATA));
        assertEquals(media.uri.toString(), Settings.System.getString(app.getContentResolver(), Settings.System.ALARM_ALERT));

        menu(a, 0, R.id.dialog_cut);
        Intent cut = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT + RingtoneEditActivity.class.getName(), cut.getAction() + cut.getComponent().getClassName());
        // The cut screen gets the plain file path as its data, with no scheme.
        assertEquals(new File(dir, "new.wav").getPath(), cut.getData().toString());
        menu(a, 0, R.id.dialog_effect);
        Intent effect = shadowOf(a).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName() + new File(dir, "new.wav"), effect.getComponent().getClassName() + effect.getStringExtra("filePath"));
    }
}

package com.ralratro.voicechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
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
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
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
        PlayerHolder.instance = null;
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_CONTACTS);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SoundService.class),
                Robolectric.buildService(SoundService.class).create().get().onBind(null));
        dir = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.file_path));
        dir.mkdirs();
        audio("old.wav", 3, 3000);
        audio("middle.wav", 2, 4000);
        audio("new.wav", 1, 5000);
        audio("song.mp3", 4, 6000);
    }

    // a WAV (or MP3 bytes) of the given length, modified hoursAgo, with the media info a device would read
    void audio(String name, int hoursAgo, int ms) throws Exception {
        File f = new File(dir, name);
        int data = ms * 16;
        ByteBuffer b = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + data).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(data);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(b.array());
        }
        f.setLastModified(System.currentTimeMillis() - hoursAgo * 3600_000L);
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "" + ms);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), new ShadowMediaPlayer.MediaInfo(ms, 0));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // the app's way in: the main screen (which binds the player) and its file list tab
    ListFileActivity open() {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.tab_file_list).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        ListFileActivity a = Robolectric.buildActivity(ListFileActivity.class, next).setup().get();
        idle();
        return a;
    }

    static String rows(ListFileActivity a) {
        ListView list = a.findViewById(R.id.listview_file);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            s.append(((TextView) row.findViewById(R.id.tv_file_name)).getText()).append(' ');
        }
        return s.toString().trim();
    }

    static View row(ListFileActivity a, int i, int id) {
        ListView list = a.findViewById(R.id.listview_file);
        return list.getAdapter().getView(i, null, list).findViewById(id);
    }

    static String text(Object holder, int id) {
        View v = holder instanceof Dialog ? ((Dialog) holder).findViewById(id) : ((ListFileActivity) holder).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    @Test
    public void listsNewestFirstAndPlaysPausesSeeksAndCompletes() {
        ListFileActivity a = open();
        assertEquals("new.wav middle.wav old.wav song.mp3", rows(a));
        assertEquals("00:04s - ", ((TextView) row(a, 1, R.id.tv_total_time)).getText().toString());

        row(a, 1, R.id.detail_file).performClick();
        idle();
        PlayerHolder player = PlayerHolder.instance;
        assertTrue(player.isPlaying());
        assertEquals(View.VISIBLE, a.findViewById(R.id.play_file_view).getVisibility());
        assertEquals("middle.wav", text(a, R.id.file_name_tv));
        assertEquals("00:04", text(a, R.id.duration_time));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        SeekBar seek = a.findViewById(R.id.progress_seekbar);
        assertTrue(seek.getProgress() >= 1000);
        assertEquals("00:01", text(a, R.id.elapse_time));

        View playPause = a.findViewById(R.id.ic_pause_play);
        playPause.performClick();
        assertFalse(player.isPlaying());
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 3000, true);
        idle();
        assertEquals(3000, player.getCurrentPosition());
        playPause.performClick();
        assertTrue(player.isPlaying());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertFalse(player.isPlaying());
        assertTrue(a.paused);
        assertEquals(0, seek.getProgress());

        playPause.performClick();
        assertTrue("plays again after the end", player.isPlaying());
    }

    @Test
    public void searchFiltersByNameAndClearingRestoresNewestFirst() {
        ListFileActivity a = open();
        a.findViewById(R.id.image_search).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_search).getVisibility());
        EditText search = a.findViewById(R.id.edt_seach);
        search.setText("OL");
        assertEquals("old.wav", rows(a));
        search.setText("");
        assertEquals("new.wav middle.wav old.wav song.mp3", rows(a));
    }

    @Test
    public void deleteModeDeletesTheTickedFiles() {
        ListFileActivity a = open();
        a.findViewById(R.id.btn_delete_list).performClick();
        a.findViewById(R.id.btn_ok_list).performClick();
        Dialog none = ShadowDialog.getLatestDialog();
        assertTrue(none.findViewById(R.id.btn_close) != null);
        none.findViewById(R.id.btn_close).performClick();

        ((CheckBox) row(a, 0, R.id.checkbox)).setChecked(true);
        ((CheckBox) row(a, 3, R.id.checkbox)).setChecked(true);
        a.findViewById(R.id.btn_ok_list).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(text(confirm, R.id.dialog_multi_title).endsWith(" 2"));
        confirm.findViewById(R.id.tv_ok).performClick();
        assertFalse(new File(dir, "new.wav").exists());
        assertFalse(new File(dir, "song.mp3").exists());
        assertEquals("middle.wav old.wav", rows(a));
    }

    @Test
    public void renameRefusesEmptyAndExistingNames() {
        ListFileActivity a = open();
        row(a, 2, R.id.image__row_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rename).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.edt_file_name);
        assertEquals("old", name.getText().toString());
        name.setText(" ");
        rename.findViewById(R.id.btn_ok).performClick();
        assertEquals(a.getString(R.string.can_not_rename), ShadowToast.getTextOfLatestToast());
        name.setText("new");
        rename.findViewById(R.id.btn_ok).performClick();
        assertTrue(new File(dir, "old.wav").exists());
        assertTrue(rename.isShowing());
        name.setText("renamed");
        rename.findViewById(R.id.btn_ok).performClick();
        assertFalse(rename.isShowing());
        assertTrue(new File(dir, "renamed.wav").exists());
        assertEquals("new.wav middle.wav renamed.wav song.mp3", rows(a));
    }

    @Test
    public void rowMenuOpensDetailsRingtoneCutAndEffect() {
        ListFileActivity a = open();
        row(a, 0, R.id.image__row_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_view_detail).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(text(details, R.id.dialog_detail_name).endsWith("new.wav"));
        assertTrue(text(details, R.id.dialog_detail_duration).endsWith("00:05"));

        row(a, 0, R.id.image__row_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_view_set_ringtone).performClick();
        System.out.println("DBG perm=" + a.checkSelfPermission(Manifest.permission.WRITE_SETTINGS) + " canWrite=" + android.provider.Settings.System.canWrite(a));
        ShadowDialog.getLatestDialog().findViewById(R.id.standart_ringtone).performClick();
        System.out.println("DBG toast=" + ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();
        assertEquals(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());

        row(a, 0, R.id.image__row_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cut).performClick();
        Intent cut = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, cut.getAction());
        assertEquals(RingtoneEditActivity.class.getName(), cut.getComponent().getClassName());
        assertEquals(new File(dir, "new.wav").getPath(), cut.getData().toString());

        row(a, 0, R.id.image__row_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_effect).performClick();
        Intent effect = shadowOf(a).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), effect.getComponent().getClassName());
        assertEquals(new File(dir, "new.wav").getPath(), effect.getStringExtra("filePath"));
    }
}

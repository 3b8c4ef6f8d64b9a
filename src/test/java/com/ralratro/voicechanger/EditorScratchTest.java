package com.ralratro.voicechanger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import com.mil.kt.pr.R;
import java.io.*;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import maker.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class EditorScratchTest {
    static void await(BooleanSupplier d) throws Exception {
        for (int i = 0; i < 500 && !d.getAsBoolean(); i++) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle(); }
        assertTrue(d.getAsBoolean());
    }
    RingtoneEditActivity open(File f, int ms) throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), new ShadowMediaPlayer.MediaInfo(ms, 0));
        return Robolectric.buildActivity(RingtoneEditActivity.class, new Intent(Intent.ACTION_EDIT, Uri.parse(f.getPath()))).setup().get();
    }
    File dir() { File d = new File(RuntimeEnvironment.getApplication().getFilesDir(), "rec"); d.mkdirs();
        RuntimeEnvironment.getApplication().getSharedPreferences("recorder_preference", 0).edit().putString("location_recoder", d.getPath()).commit(); return d; }

    @Test public void playModesZoomExit() throws Exception {
        File d = dir();
        short[] s = new short[10 * 8000]; for (int i = 0; i < s.length; i++) s[i] = (short) (Math.sin(i / 10.0) * 10000);
        File wav = new File(d, "long.wav"); SoundFile.writeWav(wav, s, 8000, 1);
        RingtoneEditActivity a = open(wav, 10000);
        await(() -> a.maxPos == 1000 && a.player != null);
        System.out.println("info=" + a.infoText.getText() + " start=" + a.startTimeEdit.getText() + " end=" + a.endTimeEdit.getText() + " width=" + a.waveform.getWidth());
        a.startTimeEdit.requestFocus(); a.startTimeEdit.setText("1.00");
        a.endTimeEdit.requestFocus(); a.endTimeEdit.setText("2.50");
        a.findViewById(R.id.play).performClick();
        System.out.println("playing=" + a.isPlaying + " pos=" + a.player.getCurrentPosition() + " seekmax=" + a.seekBar.getMax());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        System.out.println("after700 pos=" + a.player.getCurrentPosition() + " progress=" + a.seekBar.getProgress() + " playing=" + a.isPlaying);
        a.findViewById(R.id.set_end).performClick();
        System.out.println("setEnd endPos=" + a.endPos + " playing=" + a.isPlaying);
        a.findViewById(R.id.mode_end).performClick();
        a.endTimeEdit.requestFocus(); a.endTimeEdit.setText("8.00");
        a.findViewById(R.id.play_mode).performClick();
        System.out.println("endmode pos=" + a.player.getCurrentPosition() + " playing=" + a.isPlaying + " max=" + a.seekBar.getMax());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        System.out.println("endmode after pos=" + a.player.getCurrentPosition() + " playing=" + a.isPlaying);
        a.findViewById(R.id.zoom_selection).performClick();
        System.out.println("zoom=" + a.waveform.getZoomLevel() + " offset=" + a.offset + " start=" + a.startPos + " end=" + a.endPos);
        a.findViewById(R.id.zoom_reset).performClick();
        System.out.println("zoom=" + a.waveform.getZoomLevel() + " offset=" + a.offset);
        // save-as with fade
        a.findViewById(R.id.save_as).performClick();
        Dialog dlg = ShadowDialog.getLatestDialog();
        ((RadioButton) dlg.findViewById(R.id.editor_mode_fade)).setChecked(true);
        ((EditText) dlg.findViewById(R.id.editor_name)).setText("faded");
        dlg.findViewById(R.id.editor_ok).performClick();
        await(() -> a.saved);
        SoundFile f = SoundFileDecoder.decode(new File(d, "faded.wav").getPath(), null);
        System.out.println("faded frames=" + f.getNumFrames() + " first=" + f.getSamples()[0] + " mode=" + a.settings.saveMode);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("done msg shown=" + done.isShowing());
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        System.out.println("finishing=" + a.isFinishing());
    }

    @Test public void backAsks() throws Exception {
        File d = dir(); File wav = new File(d, "b.wav"); SoundFile.writeWav(wav, new short[16000], 8000, 1);
        RingtoneEditActivity a = open(wav, 2000);
        await(() -> a.maxPos == 200);
        a.startTimeEdit.requestFocus(); a.startTimeEdit.setText("0.5");
        a.onBackPressed();
        System.out.println("back finishing=" + a.isFinishing());
        AlertDialog dd = ShadowAlertDialog.getLatestAlertDialog();
        dd.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        System.out.println("after exit finishing=" + a.isFinishing() + " saved=" + a.saved);
    }

    @Test public void errors() throws Exception {
        File d = dir(); File txt = new File(d, "a.txt"); new FileOutputStream(txt).close();
        RingtoneEditActivity a = open(txt, 1000);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        System.out.println("txt msg=" + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        System.out.println("txt finishing=" + a.isFinishing());
        File bad = new File(d, "bad.wav"); try (FileOutputStream o = new FileOutputStream(bad)) { o.write("nonsense".getBytes()); }
        RingtoneEditActivity b = open(bad, 1000);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        System.out.println("bad toast=" + ShadowToast.getTextOfLatestToast() + " finishing=" + b.isFinishing());
    }

    @Test public void mp3() throws Exception {
        File d = dir(); File mp3 = new File(d, "m.mp3");
        byte[] fr = new byte[417]; fr[0]=(byte)0xFF; fr[1]=(byte)0xFB; fr[2]=(byte)0x90; fr[3]=(byte)0xC0;
        try (FileOutputStream o = new FileOutputStream(mp3)) { for (int i=0;i<100;i++) o.write(fr); }
        RingtoneEditActivity a = open(mp3, 2612);
        await(() -> a.maxPos > 0 && a.player != null);
        System.out.println("mp3 maxPos=" + a.maxPos + " end=" + a.endTimeEdit.getText());
        a.findViewById(R.id.save).performClick();
        await(() -> a.saved);
        System.out.println("mp3 saved " + new File(d, "m_cut.wav").length());
    }

    @Test public void cancelLoad() throws Exception {
        File d = dir(); File wav = new File(d, "c.wav"); SoundFile.writeWav(wav, new short[4000000], 8000, 1);
        RingtoneEditActivity a = open(wav, 500000);
        a.progressDialog.cancel();
        await(a::isFinishing);
        System.out.println("cancel finishing ok, soundFile frames=" + (a.soundFile == null ? -1 : a.soundFile.getNumFrames()));
    }
}

/*
 * Drives the recorder screen end to end under Robolectric, with a fake microphone that feeds a
 * counting ramp at 44.1 kHz in real time, so the saved file can be checked sample by sample. setUp
 * grants permissions, mounts storage with a known amount of free space and binds the player
 * service. Each test then clicks the screen's buttons, sleeps real time for the recorder thread
 * and idles the main looper for UI updates. Two tests share one record/pause/resume/stop/rename
 * flow and differ only in the stored format preference, and the WAV checker verifies both the
 * header and the ramp's continuity.
 */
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
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.androidrocker.voicechanger.ResultActivity;
import com.falconware.prestissimo.SoundService;
import com.mil.kt.pr.R;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import app.audio.DialogHelper;
import service.RecorderService;

@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {
    /**
     * The ramp wraps at this value, so samples run 0 to 999 and restart at 0; the gap check uses
     * the same modulus.
     */
    static final int PERIOD = 1000;
    /**
     * 1 << 19 = 524288 blocks are reported free and available, out of twice as many in total; the
     * remaining-time test derives its expected text from this count.
     */
    static final int FREE_BLOCKS = 1 << 19;
    /**
     * Next ramp value, shared between the fake microphone and the tests, which reset it to 0 so
     * the first recorded sample is 0.
     */
    int counter;
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_CONTACTS);
        // bindService calls for the player service receive the binder of a service instance
        // created here.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SoundService.class),
                Robolectric.buildService(SoundService.class).create().get().onBind(null));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers blockCount, freeBlocks and availableBlocks for the external storage directory.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), FREE_BLOCKS * 2, FREE_BLOCKS, FREE_BLOCKS);
        // a microphone delivering a counting ramp in real time
        ShadowAudioRecord.AudioRecordSource mic = new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] b, int offset, int size, boolean blocking) {
                // Writes size consecutive ramp values; with counter at 998, a read of 4 gives 998,
                // 999, 0, 1.
                for (int i = 0; i < size; i++) b[offset + i] = (short) (counter++ % PERIOD);
                try {
                    // Sleeping size/44100 seconds keeps delivery at real-time speed, so 4410
                    // samples take 100 ms and file growth follows the wall clock.
                    Thread.sleep(size * 1000L / 44100);
                } catch (InterruptedException ignored) {
                }
                // Always reports the full request as read.
                return size;
            }
        };
        // Every AudioRecord created during the test reads from this one source.
        ShadowAudioRecord.setSourceProvider(r -> mic);
    }

    @After
    public void tearDown() {
        // Stops a recording a failed test left running, so the next test starts idle.
        if (RecorderService.isRecording()) RecorderService.stopRecording(app);
    }

    /**
     * The real sleep lets the recording thread work, and idling the main looper afterwards runs
     * the UI updates it posted, such as the elapsed-time text.
     */
    void waitMs(long ms) throws InterruptedException {
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs one full session and returns the renamed file. It records 1.3 s, pauses and checks that
     * the file stops growing, then resumes for 0.8 s and stops. In the rename dialog a blank name
     * is rejected and the given name accepted, after which the effects screen must open on name +
     * ".wav" in the same folder. wavType only sets the stored format preference before the
     * activity is built.
     */
    File recordPauseResumeStopRename(boolean wavType, String name) throws Exception {
        SoundRecorderPreferenceActivity.setWavFormat(app, wavType);
        NewMainActivity a = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        View record = a.findViewById(R.id.btn_record_start);
        View pause = a.findViewById(R.id.btn_pause_record);
        // Reset just before recording so the file starts at ramp value 0, which the WAV check
        // asserts.
        counter = 0;
        record.performClick();
        assertTrue(RecorderService.isRecording());
        waitMs(1300);
        assertFalse("00:00".equals(((TextView) a.findViewById(R.id.tv_elapse_time)).getText().toString()));
        pause.performClick();
        // The 400 ms settle lets any buffer read before the pause reach the file, so the length
        // sampled next is final.
        waitMs(400);
        File file = new File(RecorderService.getFilePath());
        long pausedLength = file.length();
        waitMs(800);
        assertEquals("no samples while paused", pausedLength, file.length());
        pause.performClick();
        waitMs(800);
        // A second click on the record button stops the session and opens the rename dialog.
        record.performClick();
        assertFalse(RecorderService.isRecording());

        Dialog rename = ShadowDialog.getLatestDialog();
        EditText edit = rename.findViewById(R.id.edt_file_name);
        // A whitespace-only name must be refused: the dialog stays up and the can_not_rename toast
        // appears.
        edit.setText(" ");
        rename.findViewById(R.id.btn_ok).performClick();
        assertTrue(rename.isShowing());
        assertEquals(a.getString(R.string.can_not_rename), ShadowToast.getTextOfLatestToast());
        edit.setText(name);
        rename.findViewById(R.id.btn_ok).performClick();
        assertFalse(rename.isShowing());
        Intent next = shadowOf(a).getNextStartedActivity();
        // Other activities may have been started first, so this skips ahead to the first intent
        // aimed at ResultActivity.
        while (next != null && !ResultActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(a).getNextStartedActivity();
        }
        File renamed = new File(next.getStringExtra("filePath"));
        // The extension is ".wav" under both format settings.
        assertEquals(new File(file.getParent(), name + ".wav"), renamed);
        // The recording was moved rather than copied, since its old path is gone.
        assertFalse(file.exists());
        return renamed;
    }

    /**
     * Checks the 44-byte header of a mono 16-bit PCM WAV at 44100 Hz, then that the data is the
     * ramp with exactly one break. The byte rate of 88200 is 44100 samples times 2 bytes. The RIFF
     * size excludes the first 8 bytes, and the data size excludes the whole header.
     */
    static void assertWavHoldsRampWithOneGap(File f) throws Exception {
        byte[] b = Files.readAllBytes(f.toPath());
        ByteBuffer h = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(b, 0, 4));
        assertEquals(b.length - 8, h.getInt(4));
        assertEquals("WAVEfmt ", new String(b, 8, 8));
        assertEquals(1, h.getShort(20));
        assertEquals(1, h.getShort(22));
        assertEquals(44100, h.getInt(24));
        assertEquals(88200, h.getInt(28));
        assertEquals(16, h.getShort(34));
        assertEquals("data", new String(b, 36, 4));
        assertEquals(b.length - 44, h.getInt(40));
        int samples = (b.length - 44) / 2;
        // More than one second of audio, since about 2.1 s were recorded outside the pause.
        assertTrue(samples > 44100);
        assertEquals(0, h.getShort(44));
        int gaps = 0;
        // Sample i sits at byte 44 + 2i and its predecessor at 42 + 2i; a pair counts as
        // continuous when the value rises by one modulo PERIOD, for example 999 then 0.
        for (int i = 1; i < samples; i++) {
            if (h.getShort(44 + 2 * i) != (h.getShort(42 + 2 * i) + 1) % PERIOD) gaps++;
        }
        assertEquals("only the pause leaves a gap", 1, gaps);
    }

    @Test
    public void recordPauseResumeStopThenRenameOpensEffects() throws Exception {
        assertWavHoldsRampWithOneGap(recordPauseResumeStopRename(false, "first take"));
    }

    @Test
    public void wavRecordTypeGivesTheSameWav() throws Exception {
        assertWavHoldsRampWithOneGap(recordPauseResumeStopRename(true, "wav take"));
    }

    @Test
    public void remainingTimeIsTheTimeLeftFor16BitPcmInBothTypes() throws Exception {
        // Free bytes less 32 blocks, divided by 88200 bytes per second of 16-bit mono 44.1 kHz
        // audio, gives the seconds left. The label must end with that duration in parentheses
        // whichever format is chosen.
        long free = (FREE_BLOCKS - 32L) * ShadowStatFs.BLOCK_SIZE;
        String left = "(" + DialogHelper.formatDuration((int) (free / 88200)) + ")";
        for (boolean wavType : new boolean[]{true, false}) {
            SoundRecorderPreferenceActivity.setWavFormat(app, wavType);
            NewMainActivity a = Robolectric.buildActivity(NewMainActivity.class).setup().get();
            a.findViewById(R.id.btn_record_start).performClick();
            // 1.1 s lets the recorder refresh the remaining-time label at least once.
            waitMs(1100);
            String remain = ((TextView) a.findViewById(R.id.recoder_remain)).getText().toString();
            assertTrue(wavType + ": " + remain, remain.endsWith(left));
            // Clicking record again stops this session before the next format is tried.
            a.findViewById(R.id.btn_record_start).performClick();
        }
    }

    @Test
    public void recordingCreatesAMissingSaveFolder() {
        NewMainActivity a = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        File folder = new File(SoundRecorderPreferenceActivity.getDefaultSavePath(app));
        // delete only succeeds on an existing, empty directory, so this also shows that setup
        // created the folder and left it empty.
        assertTrue(folder.delete());
        a.findViewById(R.id.btn_record_start).performClick();
        assertTrue(RecorderService.isRecording());
        assertTrue(folder.isDirectory());
    }
}

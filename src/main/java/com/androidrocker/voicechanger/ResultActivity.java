/*
 * Renders the chosen style on a worker thread and then either plays the result or keeps it as a
 * saved file. Previews all go to one cache WAV that each new preview overwrites, while saves get a
 * unique name in the recorder folder. The static libIsRunning flag and mThread allow one render at
 * a time, and onRenderDone picks up the result on the UI thread. The MediaPlayer is owned here and
 * released only by stopPreview.
 */
package com.androidrocker.voicechanger;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.mil.kt.pr.R;
import com.ralratro.voicechanger.SoundRecorderPreferenceActivity;

import java.io.File;
import java.io.IOException;

import app.filelist.VoiceStyleAdapter;
import maker.SoundFile;

/**
 * The voice effects screen: previews and saves the file of the "filePath" extra in 31 styles.
 */
public class ResultActivity extends Activity {
    /**
     * Set by render and cleared by EffectRenderRunnable; being static, it is shared by every
     * instance of this screen.
     */
    public static boolean libIsRunning = false;
    public static Thread mThread;
    public static String TOH_TEST_SAVE = "toh_test_save";
    public String[] stringArray;
    String filePath;
    SoundFile soundFile;
    VoiceStyleAdapter adapter;
    RecyclerView styleList;
    MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        filePath = getIntent().getStringExtra("filePath");
        stringArray = getResources().getStringArray(R.array.voice_styles);
        adapter = new VoiceStyleAdapter(this, new File(filePath).getName());
        styleList = (RecyclerView) findViewById(R.id.list_style);
        styleList.setLayoutManager(new LinearLayoutManager(this));
        styleList.setAdapter(adapter);
    }

    public void onPlayFileSelected(int position) {
        if (position < 0) {
            return;
        }
        // Tapping the style that is already playing acts as a stop.
        if (position == adapter.getSelectedPosition()) {
            stopPreview();
            return;
        }
        stopPreview();
        render(position, new File(getCacheDir(), TOH_TEST_SAVE + ".wav"), true);
    }

    public void onSaveFile(int position) {
        if (position < 0) {
            return;
        }
        File dir = new File(SoundRecorderPreferenceActivity.getRecorderLocation(this));
        dir.mkdirs();
        String name = new File(filePath).getName();
        int dot = name.lastIndexOf('.');
        // Example: "take.m4a" with the style "old man" gives the base "take_old_man"; a name with
        // no dot, or whose only dot is its first character, is used whole.
        String base = (dot > 0 ? name.substring(0, dot) : name) + "_" + stringArray[position].replace(' ', '_');
        File out = new File(dir, base + ".wav");
        // Counts up from 1 until a name is free: take_old_man.wav, then take_old_man_1.wav, then
        // take_old_man_2.wav, so an earlier save is not overwritten.
        for (int i = 1; out.exists(); i++) {
            out = new File(dir, base + "_" + i + ".wav");
        }
        render(position, out, false);
    }

    void render(int style, File out, boolean preview) {
        // Refuses with a toast, rather than queueing, while a render is flagged or the previous
        // thread is still alive.
        if (libIsRunning || (mThread != null && mThread.isAlive())) {
            Toast.makeText(this, getString(R.string.cant_play_effect), Toast.LENGTH_SHORT).show();
            return;
        }
        libIsRunning = true;
        mThread = new Thread(new EffectRenderRunnable(this, style, out, preview));
        mThread.start();
    }

    /**
     * Called on the UI thread through RenderDoneRunnable. A failed preview shows a read error and
     * a failed save shows cannot-save. A good save is passed to the media scanner and named in a
     * toast, and a good preview plays only if the screen is still alive.
     */
    void onRenderDone(int style, File out, boolean preview, boolean ok) {
        if (!ok) {
            Toast.makeText(getApplicationContext(), getString(preview ? R.string.read_error : R.string.cannot_save_file),
                    Toast.LENGTH_SHORT).show();
        } else if (!preview) {
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{out.getAbsolutePath()}, null, null);
            Toast.makeText(getApplicationContext(), getString(R.string.effect_saved, out.getName()),
                    Toast.LENGTH_LONG).show();
        } else if (!isFinishing() && !isDestroyed()) {
            startPreview(out, style);
        }
    }

    void startPreview(File file, int style) {
        player = new MediaPlayer();
        try {
            player.setDataSource(file.getAbsolutePath());
            player.setOnCompletionListener(new PreviewCompletionListener(this));
            player.prepare();
            player.start();
            // The style is marked selected only after playback has started, so a failed prepare
            // leaves nothing highlighted.
            adapter.setSelectedPosition(style);
            adapter.notifyDataSetChanged();
        } catch (IOException e) {
            stopPreview();
            Toast.makeText(this, getString(R.string.read_error), Toast.LENGTH_SHORT).show();
        }
    }

    void stopPreview() {
        if (player != null) {
            // stop throws IllegalStateException in some player states; catching it lets release
            // and the list reset still run.
            try {
                player.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            player.release();
            player = null;
        }
        // Runs even when there is no player, so the list selection is cleared on every stop.
        adapter.setSelectedPosition(-1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        stopPreview();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases any preview player when the screen goes away.
        stopPreview();
        super.onDestroy();
    }
}

/*
 * Decodes the activity's audio file on a background thread and reports progress to the given
 * listener. The progress dialog is dismissed in each outcome. Results return through the UI
 * handler: a completion callback, an unsupported-extension error, or a read-error toast.
 */
package com.ralratro.voicechanger;

import android.util.Log;

import com.mil.kt.pr.R;

import java.util.Locale;

import maker.SoundFileDecoder;
import maker.SoundFileProgressListener;

class SoundFileLoadThread extends Thread {

    final RingtoneEditActivity activity;
    final SoundFileProgressListener listener;

    SoundFileLoadThread(RingtoneEditActivity activity, SoundFileProgressListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            activity.soundFile = SoundFileDecoder.decode(activity.file.getAbsolutePath(), listener);
            // A null result means the decoder did not accept the file. The error names the
            // lower-cased last extension, so "clip.Mp3" gives "mp3". A name with no dot, such as
            // "clip", gives the no-extension message instead.
            if (activity.soundFile == null) {
                activity.progressDialog.dismiss();
                String[] components = activity.file.getName().toLowerCase(Locale.getDefault()).split("\\.");
                String errorMsg;
                if (components.length < 2) {
                    errorMsg = activity.getResources().getString(R.string.no_extension_error);
                } else {
                    errorMsg = activity.getResources().getString(R.string.bad_extension_error) + " " + components[components.length - 1];
                }
                activity.uiHandler.post(new UnsupportedExtensionRunnable(this, errorMsg));
            } else {
                activity.progressDialog.dismiss();
                // When postLoadComplete is false, the activity finishes instead of showing the
                // loaded file.
                if (activity.postLoadComplete) {
                    activity.uiHandler.post(new LoadCompleteRunnable(this));
                } else {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            activity.progressDialog.dismiss();
            Log.e("sound_loader_", e.toString());
            activity.uiHandler.post(new ReadErrorToastRunnable(this));
            activity.finish();
        }
    }
}

/*
 * Static UI and file helpers for the audio screens: an OK-only error alert, a borderless
 * file-choice dialog, clock-style duration text, shortening a path under external storage, and
 * renaming a file within one folder.
 */
package app.audio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.Window;
import android.widget.TextView;

import com.ralratro.voicechanger.SoundRecorderPreferenceActivity;
import com.mil.kt.pr.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DialogHelper {
    public static String saveWhereKey = "save_where";
    public static int defaultFormat = 0;
    public static boolean enabled = false;
    public static boolean confirmed = false;

    public void showErrorDialog(Context context, String title, String message) {
        // The context must be an Activity, or the cast throws ClassCastException. No dialog is
        // shown once the activity is finishing.
        if (!((Activity) context).isFinishing()) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setNegativeButton(context.getString(android.R.string.ok), new NoOpClickListener(this));
            dialog.show().show();
        }
    }

    public static Dialog showChooseFileDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the dialog_choose_file layout draw its own shape
        // with no frame around it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_choose_file);
        ((TextView) dialog.findViewById(R.id.btn_close)).

                setOnClickListener(new DismissClickListener(dialog));
        dialog.show();
        return
                dialog;
    }

    /**
     * Formats in UTC so the epoch-based Date adds no time-zone offset. Under one hour the hours
     * field is left out: 75 gives "01:15" and 3725 gives "01:02:05".
     */
    public static String formatDuration(int seconds) {
        TimeZone timezone = TimeZone.getTimeZone("UTC");
        new SimpleDateFormat("HH:mm:ss", Locale.US);
        SimpleDateFormat sdf;
        if (seconds >= 3600) {
            sdf = new SimpleDateFormat("HH:mm:ss", Locale.US);
        } else {
            sdf = new SimpleDateFormat("mm:ss", Locale.US);
        }

        sdf.setTimeZone(timezone);
        return sdf.format(new Date(seconds * 1000));
    }

    public static String toRelativePath(Context context, String path) {
        String sdcard_abs_path = "";
        String store_location = SoundRecorderPreferenceActivity.getSaveLocation(context);
        // The storage root is stripped only when the save-location preference is "0". For any
        // other value the input path is returned unchanged.
        if (store_location.equals("0")) {
            sdcard_abs_path = Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        String new_path = null;
        if (!sdcard_abs_path.isEmpty() && path.startsWith(sdcard_abs_path)) {
            // The extra 1 drops the separator after the root. With root "/storage/emulated/0", the
            // path "/storage/emulated/0/Rec/a.wav" becomes "Rec/a.wav".
            new_path = path.substring(sdcard_abs_path.length() + 1);
        }

        return new_path != null ? new_path : path;
    }

    /**
     * Both names resolve inside folderPath, so this renames a file in place and cannot move it. It
     * returns File.renameTo's result, which is false on failure.
     */
    public static boolean renameFile(String folderPath, String old_name, String new_name) {
        File parent = new File(folderPath);
        File oldFile = new File(parent, old_name);
        File newFile = new File(parent, new_name);
        return oldFile.renameTo(newFile);
    }
}

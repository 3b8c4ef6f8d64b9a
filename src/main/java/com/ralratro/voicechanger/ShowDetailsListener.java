package com.ralratro.voicechanger;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import util.FileUtils;

import com.mil.kt.pr.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows a details dialog for a file: name, modified time, location, size and duration.
 */
class ShowDetailsListener implements View.OnClickListener {
    final ListFileActivity activity;
    final Dialog dialog;
    final int position;

    ShowDetailsListener(ListFileActivity activity, Dialog dialog, int position) {
        this.activity = activity;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The options dialog closes before the details dialog opens.
        dialog.dismiss();
        Dialog detailDialog = new Dialog(this.activity);
        // No title bar and a transparent window, so only the dialog_detail layout is visible.
        detailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        detailDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        detailDialog.setContentView(R.layout.dialog_detail);
        // Time, location, size and duration come from selectedPath, but the name comes from
        // position. Both must point at the same file.
        File detailFile = new File(this.activity.selectedPath);
        ((TextView) detailDialog.findViewById(R.id.dialog_detail_name)).setText(this.activity.getResources().getString(R.string.file_name_dialog) + ": " + this.activity.adapter.getFileItem(this.position).getFile().getName());
        TextView timeTextView = (TextView) detailDialog.findViewById(R.id.dialog_detail_time_creat);
        // lastModified is shown under the create_time label, formatted in the default locale and
        // time zone.
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd - HH:mm:ss");
        timeTextView.setText(this.activity.getResources().getString(R.string.create_time) + " " + timeFormat.format(new Date(detailFile.lastModified())));
        String sdCardPath = Environment.getExternalStorageDirectory().toString();
        TextView locationNoteView = (TextView) detailDialog.findViewById(R.id.note_location);
        String locationLabel;
        // Any path containing the external storage directory is labelled internal storage. Every
        // other path is labelled SD card.
        if (this.activity.selectedPath.contains(sdCardPath)) {
            locationLabel = "[" + this.activity.getResources().getString(R.string.internal_storage) + "] ";
            locationNoteView.setText(FileUtils.getLocationNote(this.activity, false));
        } else {
            locationLabel = "[" + this.activity.getResources().getString(R.string.sd_card) + "] ";
            locationNoteView.setText(FileUtils.getLocationNote(this.activity, true));
        }
        
        ((TextView) detailDialog.findViewById(R.id.dialog_detail_location)).setText(this.activity.getResources().getString(R.string.save_location) + ": " + locationLabel + detailFile.getPath());
        ((TextView) detailDialog.findViewById(R.id.dialog_detail_size)).setText(this.activity.getResources().getString(R.string.file_size_string) + " " + NewMainActivity.formatSize(detailFile.length()));
        TextView durationView = (TextView) detailDialog.findViewById(R.id.dialog_detail_duration);
        // If reading the duration fails, that line keeps its layout text and the dialog still
        // opens.
        try {
            durationView.setText(this.activity.getString(R.string.duration) + " " + this.activity.getFileDuration(this.activity.selectedPath));
        } catch (Exception e) {
            e.printStackTrace();
        }
        detailDialog.show();
    }
}

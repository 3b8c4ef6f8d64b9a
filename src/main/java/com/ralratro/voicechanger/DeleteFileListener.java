/*
 * Deletes one file from disk. On success it removes the file's row from the adapter, keeps the
 * shared selected index in range, refreshes the list and, for recorder files, sends a broadcast
 * with an empty path.
 */
package com.ralratro.voicechanger;

import android.app.Dialog;
import android.view.View;

import app.filelist.FileListAdapter;
import util.FileUtils;

import java.io.File;

class DeleteFileListener implements View.OnClickListener {
    final ListFileActivity activity;
    final String filePath;
    final int position;
    final boolean isRecorderFile;
    final Dialog dialog;

    DeleteFileListener(ListFileActivity activity, String filePath, int position, boolean isRecorderFile, Dialog dialog) {
        this.activity = activity;
        this.filePath = filePath;
        this.position = position;
        this.isRecorderFile = isRecorderFile;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        File file = new File(filePath);
        boolean deleted = file.delete();
        // The MediaStore entry is removed and the media scanner notified even when delete()
        // returned false.
        ListFileActivity.deleteMediaStoreEntry(activity.getContentResolver(), file);
        FileUtils.notifyMediaScanner(activity, file.getPath());
        if (deleted) {
            activity.adapter.getItems().remove(position);
            // Example: with three items and selected index 2, deleting position 2 leaves size 2,
            // so the index becomes position - 1 = 1. An index of 0 on a list that is now empty
            // stays 0.
            if (FileListAdapter.getSelectedIndex() >= activity.adapter.getItems().size()) {
                if (FileListAdapter.getSelectedIndex() != 0) {
                    FileListAdapter.setSelectedIndex(position - 1);
                } else {
                    FileListAdapter.setSelectedIndex(0);
                }
            }
            activity.refreshList();
            if (isRecorderFile) {
                activity.sendFileBroadcast("");
            }
        }
        dialog.dismiss();
    }
}

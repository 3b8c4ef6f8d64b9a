/*
 * Applies a rename typed in a dialog. It validates the name, builds folderPath + "/" + name +
 * extension, and either leaves the dialog open (empty .wav name or name already taken) or renames
 * the file through DialogHelper. After a successful rename it refreshes the list and notifies the
 * media scanner. If the renamed file was playing, it moves playingPath and the title to the new
 * path. It broadcasts the new path for recorder files and scrolls to the new row.
 */
package com.ralratro.voicechanger;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import app.audio.DialogHelper;
import util.FileUtils;

import com.mil.kt.pr.R;

import java.io.File;

class RenameFileListener implements View.OnClickListener {
    final ListFileActivity activity;
    final String oldName;
    final EditText nameInput;
    final String extension;
    final String folderPath;
    final String originalPath;
    final boolean isRecorderFile;
    final Dialog dialog;

    RenameFileListener(ListFileActivity activity, String oldName, EditText nameInput, String extension, String folderPath, String originalPath, boolean isRecorderFile, Dialog dialog) {
        this.activity = activity;
        this.oldName = oldName;
        this.nameInput = nameInput;
        this.extension = extension;
        this.folderPath = folderPath;
        this.originalPath = originalPath;
        this.isRecorderFile = isRecorderFile;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String newName = nameInput.getText().toString();
        // An invalid name only shows a toast and returns, which leaves the dialog open for another
        // try.
        if (FileUtils.isInvalidName(newName)) {
            Toast.makeText(activity, activity.getResources().getString(R.string.can_not_rename), Toast.LENGTH_SHORT).show();
            return;
        }
        String newFileName = "/" + newName + extension;
        File newFile = new File(folderPath + newFileName);
        // Only an empty name with a .wav extension, in any letter case, yields "/.wav". Nothing
        // happens then, and the dialog stays open.
        if (newFileName.equalsIgnoreCase("/.wav")) {
            // ignore rename
        } else if (newFile.exists()) {
            String title = activity.getString(R.string.title_warning);
            String message = activity.getString(R.string.title_warning_file_exist);
            // The alert leaves the rename dialog open so another name can be typed.
            ListFileActivity.showAlertDialog(activity, title, message);
        } else {
            if (!DialogHelper.renameFile(folderPath, oldName, newFileName)) {
                String message = activity.getResources().getString(R.string.cannot_rename);
                activity.showWarning(message);
            } else {
                String newPath = folderPath + newFileName;
                activity.refreshList();
                FileUtils.notifyMediaScanner(activity, newPath);
                if (activity.adapter.playingPath.equals(originalPath)) {
                    activity.adapter.playingPath = newPath;
                    // Slashes are stripped so the title shows only the name and extension. For
                    // example, "/take2.wav" becomes "take2.wav".
                    activity.fileNameText.setText(newFileName.replaceAll("/", ""));
                }
                if (isRecorderFile) {
                    activity.sendFileBroadcast(newPath);
                }
                activity.listView.setSelection(activity.adapter.indexOfPath(newPath));
            }
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
            dialog.dismiss();
        }
    }
}

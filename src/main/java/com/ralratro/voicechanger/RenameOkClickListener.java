/*
 * Click handler for a rename dialog's confirm button. It trims the typed name, adds the stored
 * extension and renames the recording inside its own folder. A rejected name, a taken name or a
 * failed rename each shows a toast, returns and leaves the dialog open. On success, or when the
 * name is unchanged, it hides the keyboard, closes the dialog and opens the result screen with the
 * path now in effect.
 */
package com.ralratro.voicechanger;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.mil.kt.pr.R;

import java.io.File;

import app.audio.DialogHelper;
import service.RecorderService;
import util.FileUtils;

class RenameOkClickListener implements View.OnClickListener {
    final NewMainActivity activity;
    final EditText edtFileName;
    final String fileName;
    final String extension;
    final String filePath;
    final Dialog dialog;

    RenameOkClickListener(NewMainActivity activity, EditText edtFileName, String fileName, String extension,
                          String filePath, Dialog dialog) {
        this.activity = activity;
        this.edtFileName = edtFileName;
        this.fileName = fileName;
        this.extension = extension;
        this.filePath = filePath;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String newName = edtFileName.getText().toString().trim();
        if (FileUtils.isInvalidName(newName)) {
            Toast.makeText(activity, activity.getString(R.string.can_not_rename), Toast.LENGTH_SHORT).show();
            return;
        }
        File oldFile = new File(filePath);
        // The extension is not part of the edit field, so "memo" with ".wav" becomes "memo.wav" in
        // the old file's folder.
        File newFile = new File(oldFile.getParent(), newName + extension);
        String path = filePath;
        // Typing the current name back makes both paths equal, so no rename is tried and path
        // stays filePath.
        if (!newFile.getAbsolutePath().equals(oldFile.getAbsolutePath())) {
            if (newFile.exists()) {
                Toast.makeText(activity, activity.getString(R.string.title_warning_file_exist), Toast.LENGTH_SHORT).show();
                return;
            }
            if (!DialogHelper.renameFile(oldFile.getParent(), oldFile.getName(), newFile.getName())) {
                Toast.makeText(activity, activity.getString(R.string.cannot_rename), Toast.LENGTH_SHORT).show();
                return;
            }
            path = newFile.getAbsolutePath();
            // After a rename the service gets the new path. The media scanner is told about both
            // the old path, now gone, and the new one.
            RecorderService.setFilePath(path);
            FileUtils.notifyMediaScanner(activity, filePath);
            FileUtils.notifyMediaScanner(activity, path);
        }
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(edtFileName.getWindowToken(), 0);
        dialog.dismiss();
        activity.openResultScreen(path);
    }
}

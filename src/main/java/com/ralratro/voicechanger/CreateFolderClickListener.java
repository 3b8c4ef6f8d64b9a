/*
 * Click handler in the folder-tree screen that makes sure the app folder exists under the selected
 * path, then shows one of three title-less dialogs with a transparent background. If the folder
 * exists or was created, the dialog shows its path. Its button uses ConfirmSdcardListener when the
 * path equals RecorderService.sdCardPath and ConfirmLocationListener otherwise; both return the
 * path and finish the activity. If the folder still does not exist, an error dialog opens whose
 * button, a DismissClickListener, only closes the dialog.
 */
package com.ralratro.voicechanger;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mil.kt.pr.R;

import java.io.File;

import service.RecorderService;

class CreateFolderClickListener implements View.OnClickListener {
	
	TreeViewActivity activity;
	
	CreateFolderClickListener(TreeViewActivity a){
		activity=a;
	}

	@Override
	public void onClick(View v) {
		String location = activity.statusBarView.getText().toString();
		// Appends folderName unless the last path segment already is that name. For example,
		// ".../Music" becomes ".../Music/" + folderName, while a path already ending in folderName
		// stays as it is, so the folder is never nested inside itself.
		if (!location.substring(location.lastIndexOf("/") + 1).equals(
				activity.folderName)) {
			location = location + "/" + activity.folderName;
		}
		File file = new File(location);
		// The result of mkdirs is not used; the existence test below decides which dialog appears.
		if (!file.exists()) {
			file.mkdirs();
		}

		if (file.exists()) {

			// Exact string comparison, made after the append: only a path identical to sdCardPath
			// gets the sdcard dialog.
			if (location.equals(RecorderService.sdCardPath)) {
				final Dialog dialog = new Dialog(activity);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.setContentView(R.layout.dialog_notification_change_sdcard);
				// Touching outside the dialog does not close it, so the user has to press the
				// button.
				dialog.setCanceledOnTouchOutside(false);
				final TextView title = (TextView) dialog
						.findViewById(R.id.tv_path_folder);
				title.setText(location);

				final TextView btnClose = (TextView) dialog
						.findViewById(R.id.btn_close);
				btnClose.setOnClickListener(new ConfirmSdcardListener(this,dialog));
				dialog.show();
			} else {

				final Dialog dialog = new Dialog(activity);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.setContentView(R.layout.dialog_notification_change_location);
				dialog.setCanceledOnTouchOutside(false);
				final TextView title = (TextView) dialog
						.findViewById(R.id.tv_path_folder);
				title.setText(location);

				final TextView btnClose = (TextView) dialog
						.findViewById(R.id.btn_close);
				btnClose.setOnClickListener(new ConfirmLocationListener(this,dialog));
				dialog.show();
			}
		} else {
			final Dialog dialog = new Dialog(activity);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setContentView(R.layout.dialog_notification_change_sdcard);
			dialog.setCanceledOnTouchOutside(false);
			final TextView title = (TextView) dialog
					.findViewById(R.id.tv_path_folder);
			final TextView content = (TextView) dialog
					.findViewById(R.id.tv_gone);
			// The error dialog reuses the sdcard layout, so its extra text view is hidden and the
			// title shows the cannot-create message instead of a path.
			content.setVisibility(View.GONE);
			title.setText(
					activity.getResources().getString(R.string.can_not_creat_folder));
			final TextView btnClose = (TextView) dialog
					.findViewById(R.id.btn_close);
			btnClose.setOnClickListener(new DismissClickListener(this,dialog));
			dialog.show();

		}
	}

}

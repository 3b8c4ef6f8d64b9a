/*
 * Click handler that counts the selected items in the adapter. With at least one selected, it
 * opens the delete dialog in delete mode or shares the selection otherwise. With none selected, it
 * shows the choose-file dialog.
 */
package com.ralratro.voicechanger;

import android.view.View;

import app.audio.DialogHelper;
import app.audio.FileItem;

class SelectionButtonListener implements View.OnClickListener {
	SelectionButtonListener(ListFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int selected = 0;
		for (int i = 0; i < activity.adapter.getAllItems().size(); i++) {
			if (((FileItem) activity.adapter.getAllItems().get(i)).isSelected()) {
				selected++;
			}
		}
		if (selected > 0) {
			if (activity.deleteMode) {
				activity.showDeleteMultiDialog();
			} else {
				activity.shareSelected();
			}
		} else {
			DialogHelper.showChooseFileDialog(activity);
		}
	}

	ListFileActivity activity;
}

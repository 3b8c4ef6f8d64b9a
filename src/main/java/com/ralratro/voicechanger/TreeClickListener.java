/*
 * Tree node click handler that shows the node's path in the status bar and stores the node as
 * selectedFolder. It enables the OK button only when the path differs from selectedLocation, and
 * shows it half transparent and disabled otherwise. It then sets the location note according to
 * where the path lies.
 */
package com.ralratro.voicechanger;

import ItemView.IconTreeItemHolder.IconTreeItem;

import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.model.TreeNode.TreeNodeClickListener;

import util.FileUtils;

class TreeClickListener implements TreeNodeClickListener {

	TreeViewActivity activity;

	TreeClickListener(TreeViewActivity a) {
		this.activity = a;
	}

	public void onClick(TreeNode node, Object value) {
		IconTreeItem item = (IconTreeItem) value;
		activity.statusBarView.setText(item.path);
		activity.selectedFolder = value;
		if (!activity.selectedLocation.equals(item.path)) {
			activity.okButton.setAlpha(1f);
			activity.okButton.setEnabled(true);
		} else {
			activity.okButton.setAlpha(0.5f);
			activity.okButton.setEnabled(false);
		}
		// This is a substring test: any path containing internalStoragePath counts as internal and
		// gets the note for false.
		if (item.path.contains(activity.internalStoragePath)) {
			activity.locationNoteView.setText(FileUtils.getLocationNote(activity, false));
		} else {
			activity.locationNoteView.setText(FileUtils.getLocationNote(activity, true));
		}
	}
}

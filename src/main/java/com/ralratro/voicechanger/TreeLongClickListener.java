/*
 * Long-click handler that only records the node as selectedFolder and returns true, marking the
 * long click as handled.
 */
package com.ralratro.voicechanger;

import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.model.TreeNode.TreeNodeLongClickListener;

class TreeLongClickListener implements TreeNodeLongClickListener {

	TreeViewActivity activity;

	TreeLongClickListener(TreeViewActivity a) {
		activity = a;
	}

	@Override
	public boolean onLongClick(TreeNode node, Object value) {
		activity.selectedFolder = value;
		return true;
	}

}

/*
 * Click handler that finishes the folder-tree activity and sets no result.
 */
package com.ralratro.voicechanger;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	TreeViewActivity activity;

	CloseClickListener(TreeViewActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}

/*
 * Tap handler for a row's menu icon. It toggles selection in selection mode, opens the activity's
 * item menu for readable files, and shows a read-error toast for unreadable ones.
 */
package app.filelist;

import android.view.View;
import android.widget.Toast;

import app.audio.FileItem;

import com.ralratro.voicechanger.ListFileActivity;
import com.mil.kt.pr.R;

class RowMenuClickListener implements View.OnClickListener {
    final FileListAdapter adapter;

    final FileItem fileItem;

    final int position;

    RowMenuClickListener(FileListAdapter adapter, FileItem fileItem, int position) {
        this.adapter = adapter;
        this.fileItem = fileItem;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // A missing file shows the read-error toast and also triggers a list reload, unlike the
        // detail listener, which only reloads.
        if (this.fileItem.getFile().exists()) {
            // The selected index is updated before the mode check, so the menu later opened for
            // this row can rely on it.
            FileListAdapter.setSelectedIndex(this.position);
            if (this.adapter.selectionMode) {
                this.adapter.toggleItem(this.position);
            } else if (!((FileItem)FileListAdapter.items.get(this.position)).getDuration().equals("-1")) {
                (ListFileActivity.getInstance()).showItemMenu(this.position);
            } else {
                Toast.makeText(this.adapter.getContext(), this.adapter.getContext().getString(R.string.read_error), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this.adapter.getContext(), this.adapter.getContext().getString(R.string.read_error), Toast.LENGTH_LONG).show();
            (ListFileActivity.getInstance()).refreshList();
        }
    }
}

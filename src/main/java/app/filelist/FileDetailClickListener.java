/*
 * Tap handler for a file row's detail area. In selection mode it flips the row's selection.
 * Otherwise it broadcasts the row as chosen, or shows a read-error toast when the duration could
 * not be read.
 */
package app.filelist;

import android.view.View;
import android.widget.Toast;

import app.audio.FileItem;

import com.ralratro.voicechanger.ListFileActivity;
import com.mil.kt.pr.R;

class FileDetailClickListener implements View.OnClickListener {
    final FileListAdapter adapter;

    final FileItem fileItem;

    final int position;

    FileDetailClickListener(FileListAdapter adapter, FileItem fileItem, int position) {
        this.adapter = adapter;
        this.fileItem = fileItem;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // A file deleted since the last refresh causes a list reload instead of a selection.
        if (this.fileItem.getFile().exists()) {
            // The static index is recorded before branching, so it changes in both selection mode
            // and normal mode.
            FileListAdapter.setSelectedIndex(this.position);
            if (this.adapter.selectionMode) {
                this.adapter.toggleItem(this.position);
            } else {
                // "-1" is the marker getDurationText stores when metadata extraction fails. Such
                // files are not broadcast and produce the toast below instead.
                if (!((FileItem)FileListAdapter.items.get(this.position)).getDuration().equals("-1")) {
                    this.adapter.broadcastSelection(this.position);
                    return;
                }
                Toast.makeText(this.adapter.getContext(), this.adapter.getContext().getString(R.string.read_error), Toast.LENGTH_LONG).show();
            }
        } else {
            (ListFileActivity.getInstance()).refreshList();
        }
    }
}

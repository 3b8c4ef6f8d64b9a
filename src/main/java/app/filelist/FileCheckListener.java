/*
 * Checkbox listener for one file-list row. It copies the checked state into the shared adapter
 * list, or asks the list activity to reload when the file has been deleted.
 */
package app.filelist;

import android.widget.CompoundButton;

import app.audio.FileItem;

import com.ralratro.voicechanger.ListFileActivity;

class FileCheckListener implements CompoundButton.OnCheckedChangeListener {
    final FileListAdapter adapter;

    final FileItem fileItem;

    final int position;

    FileCheckListener(FileListAdapter adapter, FileItem fileItem, int position) {
        this.adapter = adapter;
        this.fileItem = fileItem;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The state is written to FileListAdapter.items at the position captured when the row was
        // bound, not to the captured fileItem. Both are the same object only while the list keeps
        // that order.
        if (this.fileItem.getFile().exists()) {
            ((FileItem)FileListAdapter.items.get(this.position)).setSelected(isChecked);
        } else {
            (ListFileActivity.getInstance()).refreshList();
        }
    }
}

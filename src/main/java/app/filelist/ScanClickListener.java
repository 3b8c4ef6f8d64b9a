/*
 * Menu-icon handler for a scan-list row. It opens the scan activity's file menu when the file
 * exists and its duration was readable, and otherwise shows a toast.
 */
package app.filelist;

import android.view.View;
import android.widget.Toast;

import app.audio.FileItem;

import com.ralratro.voicechanger.ScanFileActivity;
import com.mil.kt.pr.R;

class ScanClickListener implements View.OnClickListener {
    final ScanFileAdapter adapter;

    final int position;

    ScanClickListener(ScanFileAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Reads the item from ScanFileAdapter.items by the position captured at binding, so it
        // assumes that list has not changed since.
        if ( ((FileItem)ScanFileAdapter.items.get(this.position)).getFile().exists()){
            if (!((FileItem)ScanFileAdapter.items.get(this.position)).getDuration().equals("-1")) {
                (ScanFileActivity.getInstance()).showFileMenu(this.position);
            } else {
                Toast.makeText(this.adapter.getContext(), this.adapter.getContext().getString(R.string.read_error), Toast.LENGTH_LONG).show();
            }
        }
        else {
            // A missing file shows the failure-title string rather than read_error, and does not
            // reload the list.
            Toast.makeText(this.adapter.getContext(), this.adapter.getContext().getString(R.string.alert_title_failure), Toast.LENGTH_LONG).show();
        }
    }
}

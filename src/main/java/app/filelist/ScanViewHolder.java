/*
 * Holds the views of one scan-list row, reused through the row's tag.
 */
package app.filelist;

import android.widget.ImageView;
import android.widget.TextView;

public class ScanViewHolder {
    protected TextView title,time,size,totalTime;
    protected ImageView menuButton;
}

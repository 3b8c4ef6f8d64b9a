/*
 * Holds the views of one file-list row, found once when the row is inflated and reused through the
 * row's tag.
 */
package app.filelist;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FileViewHolder {
    protected CheckBox checkBox;
    protected TextView title,time,size,totalTime;
    protected ImageView menuButton,effectIcon;
    protected LinearLayout detailLayout;
}

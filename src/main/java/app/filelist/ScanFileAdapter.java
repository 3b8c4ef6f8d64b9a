/*
 * Displays a caller-supplied list of FileItems, one row each with name, duration, date and size.
 * The list is kept as the static items field that ScanClickListener reads by position. Durations
 * are read from metadata the first time a row is shown and cached in the FileItem, and failures
 * are shown as "00:00s - ".
 */
package app.filelist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralratro.voicechanger.NewMainActivity;
import com.mil.kt.pr.R;

import app.audio.FileItem;

import java.io.File;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Locale;

public class ScanFileAdapter extends ArrayAdapter {
    Activity activity;
    ScanViewHolder viewHolder = null;
    /**
     * Static and shared with ScanClickListener. Each new adapter replaces it.
     */
    public static ArrayList items = new ArrayList();

    public ScanFileAdapter(Activity activity, final ArrayList fileList) {
        super(activity, R.layout.item_scan_file);
        this.activity = activity;
        // The caller's list is kept by reference, not copied. Later changes to it appear after
        // notifyDataSetChanged.
        items = fileList;
    }

    public FileItem getFileItem(int position) {
        return (FileItem) items.get(position);
    }
    /**
     * The same rule as FileListAdapter: mm:ss, or hh:mm:ss above one hour; "" before Jelly Bean;
     * "-1" on any failure.
     */
    @SuppressLint("NewApi")
    public String getDurationText(File file) {
        String timeText = "";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                long millisecond;
                try {
                    retriever.setDataSource(file.getAbsolutePath());
                    millisecond = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                } finally {
                    retriever.release();
                }
                long second = millisecond / 1000;
                if (second > 3600) {
                    timeText = String.format(Locale.US, "%02d:%02d:%02d", second / 3600, second / 60 % 60, second % 60);
                } else {
                    timeText = String.format(Locale.US, "%02d:%02d", second / 60 % 60, second % 60);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            timeText = "-1";
        }
        return timeText;
    }
    public ArrayList getItems() {
        return items;
    }
    @Override
    public int getCount() {
        return items.size();
    }
    @Override
    public Object getItem(int position) {
        return getFileItem(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FileItem fileItem = (FileItem) items.get(position);
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_scan_file, null);
            viewHolder = new ScanViewHolder();
            viewHolder.menuButton = (ImageView) convertView.findViewById(R.id.image__row_menu);
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_file_name);
            viewHolder.time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.totalTime =  (TextView) convertView.findViewById(R.id.tv_total_time);
            viewHolder.size = (TextView) convertView.findViewById(R.id.tv_kb);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ScanViewHolder) convertView.getTag();
        }
        // A new listener is attached on every binding so that it captures this row's position.
        viewHolder.menuButton.setOnClickListener(new ScanClickListener(this,position));
        String title = fileItem.getFile().getName();
        // Text containing "-" marks a failed read and "" marks a duration not yet read. A failed
        // read is shown here as 00:00, not as --:--.
        if (fileItem.getDuration().contains("-")) {
            viewHolder.totalTime.setText("00:00s - ");
        } else if (fileItem.getDuration().equals("")) {
            try {
                // Unlike the file-list adapter, there is no existence check first, so a deleted
                // file ends in the "-1" result.
                fileItem.setDuration(getDurationText(fileItem.getFile()));
                if (fileItem.getDuration().contains("-")) {
                    viewHolder.totalTime.setText("00:00s - ");
                } else {
                    viewHolder.totalTime.setText(fileItem.getDuration() + "s - ");
                }
            } catch (Exception ex) {
                Log.e("debug_listfile",ex.toString());
                viewHolder.totalTime.setText("00:00s - ");
            }
        } else {
            viewHolder.totalTime.setText(fileItem.getDuration() + "s - ");
        }
        // java.sql.Date prints only the day, as yyyy-mm-dd.
        Date date = new Date(fileItem.getFile().lastModified());
        viewHolder.time.setText(date.toString());
        viewHolder.size.setText(NewMainActivity.formatSize(fileItem.getFile().length()));
        viewHolder.title.setText(title);
        convertView.setLongClickable(true);
        return convertView;
    }
}

/*
 * Collects .wav and .mp3 files from up to five directories into the static items list and shows
 * each as a row with name, duration, date and size, newest first. allItems keeps the full sorted
 * set so filter can rebuild items from it, while items is what the list displays and what the row
 * listeners index into by position. getView creates fresh listeners for each binding, and those
 * listeners call back into toggleItem, broadcastSelection or the list activity. A duration is read
 * from file metadata the first time its row is shown and is then cached in the FileItem.
 */
package app.filelist;

import ItemView.AnimationDrawableItem;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidrocker.voicechanger.ResultActivity;
import com.ralratro.voicechanger.ListFileActivity;
import com.ralratro.voicechanger.NewMainActivity;
import com.mil.kt.pr.R;

import app.audio.FileItem;
import app.audio.ListBroadcasts;

import java.io.File;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

import service.RecorderService;

public class FileListAdapter extends ArrayAdapter {

    /**
     * Static, so it is shared by every adapter instance. The row listeners set it without checking
     * its range.
     */
    private static int selectedIndex = 0;
    /**
     * Static and public, so the row listeners read it directly. The constructor and refresh()
     * clear it and then replace the reference, so anyone still holding the old list sees it
     * emptied.
     */
    public static ArrayList items = new ArrayList();
    /**
     * primaryDir must be non-null. If it is null, listAudioFiles throws inside the try block and
     * items is left as the cleared old list.
     */
    File primaryDir,secondaryDir,tertiaryDir,quaternaryDir,quinaryDir;
    private AnimationDrawableItem animationItem;
    /**
     * Read directly by the listeners. Change it through setSelectionMode so that selections are
     * also reset.
     */
    boolean selectionMode;
    /**
     * The unfiltered, sorted copy that filter() restores from. It holds the same FileItem objects
     * as items.
     */
    private ArrayList allItems = new ArrayList();
    String recordingPath = RecorderService.getFilePath();
    FileViewHolder viewHolder = null;
    /**
     * The row whose path equals this string shows the animated effect icon. An empty string marks
     * no row.
     */
    public String playingPath = "";
    /**
     * The last applied filter, stored in lower case. An empty string means no filter.
     */
    private String filterText = "";
    Activity activity;
    public boolean allSelected;

    /**
     * @param index the selectedIndex to set
     */
    public static void setSelectedIndex(int index) {
        selectedIndex = index;
    }
    /**
     * @return the selectedIndex
     */
    public static int getSelectedIndex() {
        return selectedIndex;
    }
    /**
     * Flips the selection flag of the item at position in the visible list, then redraws so the
     * row checkbox follows.
     */
    final void toggleItem(int position) {
        ((FileItem) items.get(position)).setSelected(!((FileItem) items.get(position)).isSelected());
        notifyDataSetChanged();
    }
    public FileListAdapter(Activity activity, File primaryDir, File secondaryDir,
                             File tertiaryDir,
                             File quaternaryDir,
                             File quinaryDir) {
        super(activity, R.layout.item_list_file);
        this.activity = activity;
        this.primaryDir = primaryDir;
        this.secondaryDir = secondaryDir;
        this.tertiaryDir = tertiaryDir;
        this.quaternaryDir = quaternaryDir;
        this.quinaryDir = quinaryDir;
        allSelected = false;
        // The clear calls run before items is reassigned, so a failure in the first listing leaves
        // both lists empty rather than stale.
        try {
            items.clear();
            allItems.clear();
            items = listAudioFiles(primaryDir);
            if (secondaryDir != null) {
                items.addAll(listAudioFiles(secondaryDir));
            }
            if (tertiaryDir != null) {
                items.addAll(listAudioFiles(tertiaryDir));
            }
            if (quaternaryDir != null) {
                items.addAll(listAudioFiles(quaternaryDir));
            }
            if (quinaryDir != null) {
                items.addAll(listAudioFiles(quinaryDir));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sorting descending puts the newest file first. allItems is filled only after sorting, so
        // a filter reset restores the same order.
        sort(false);
        allItems.addAll(items);
        playingPath = "";
    }

    /**
     * Walks listFiles() from the last entry to the first and skips directories and the file being
     * recorded. It keeps every .wav, and keeps .mp3 files only if they are larger than 10 bytes
     * and their path lacks ResultActivity.TOH_TEST_SAVE. The extension checks are case-sensitive,
     * so "A.WAV" is skipped. An unreadable or missing directory yields an empty list.
     */
    public ArrayList listAudioFiles(File dir) {
        ArrayList fileList = new ArrayList();
        File[] files = dir.listFiles();
        if (files == null) {
            return fileList;
        }
        for (int i = files.length - 1; i >= 0; i--) {
            File file = files[i];
            if (file.isDirectory()) {
                continue;
            }
            // The recording in progress is hidden only while the recorder reports that it is
            // recording. Once recording stops, the file is listed like any other.
            if (RecorderService.isRecording() && file.getPath().equals(RecorderService.getFilePath())) {
                continue;
            }
            if (!file.getPath().endsWith(".wav")) {
                if (file.getPath().endsWith(".mp3") && file.length() > 10 && !file.getPath().contains(ResultActivity.TOH_TEST_SAVE)) {
                    fileList.add(new FileItem(file, false, "", false, false));
                }
            } else {
                fileList.add(new FileItem(file, false, "", false, false));
            }
        }
        return fileList;
    }
    /**
     * Repeats the constructor's loading but does not call notifyDataSetChanged or reapply
     * filterText. The caller must redraw, and any active filter is dropped.
     */
    public void refresh() {
        try {
            items.clear();
            allItems.clear();
            items = listAudioFiles(primaryDir);
            if(secondaryDir != null){
                items.addAll(listAudioFiles(secondaryDir));
            }
            if(tertiaryDir != null){
                items.addAll(listAudioFiles(tertiaryDir));
            }
            if(quaternaryDir != null){
                items.addAll(listAudioFiles(quaternaryDir));
            }
            if(quinaryDir != null){
                items.addAll(listAudioFiles(quinaryDir));
            }
            // Sorting happens inside the try block here, so if any listing throws, items is
            // neither sorted nor copied into allItems.
            sort(false);
            allItems.addAll(items);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Substring match on the lower-cased file name. For example, "Rec" becomes "rec" and matches
     * "MyRecording.wav". An empty text restores every item from allItems.
     */
    public void filter(String filterText) {
        filterText = filterText.toLowerCase();
        // Clearing items is safe here because allItems is a separate list filled by addAll, not
        // the same reference.
        items.clear();
        if (filterText.length() == 0) {
            this.filterText = "";
            items.addAll(allItems);
        } else {
            this.filterText = filterText;
            Iterator itr = allItems.iterator();
            while (itr.hasNext()) {
                FileItem item = (FileItem) itr.next();
                if (item.getFile().getName().toLowerCase(Locale.getDefault()).contains(filterText)) {
                    items.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Only items is reordered, while allItems keeps its previous order, so clearing a filter
     * afterwards brings back the old order.
     */
    public void sort(boolean ascending) {
        Collections.sort(items, new ModifiedTimeComparator(this, ascending));
    }
    /**
     * Returns 0 both for a match at the first row and for a path that is not in the list.
     */
    public int indexOfPath(String filePath) {
        int index = 0;
        for (int i = 0; i < items.size(); i++) {
            if (((FileItem) items.get(i)).getFile().getPath().equals(filePath)) {
                index = i;
                break;
            }
        }
        return index;
    }
    /**
     * Reads the duration and formats it as mm:ss, or as hh:mm:ss above one hour. For example,
     * 125000 ms gives "02:05" and 3725000 ms gives "01:02:05". Before Jelly Bean it returns "".
     * Any failure, including a missing duration that makes parseLong throw, returns "-1".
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
                    // Releasing in the finally block frees the retriever even when setDataSource
                    // or parsing throws.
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
    /**
     * Sends the position only, through LocalBroadcastManager, so only receivers in this app
     * process get it. Receivers must read the item from items at that position.
     */
    public void broadcastSelection(int position) {
        Intent intent = new Intent(ListBroadcasts.ACTION_SELECT_ITEM);
        intent.putExtra(ListBroadcasts.EXTRA_POSITION, position);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }
    /**
     * Clears the selection only on the items currently visible. Items hidden by a filter keep
     * their flags.
     */
    public void setSelectionMode(boolean mode) {
        selectionMode = mode;
        for (int i = 0; i < items.size(); i++) {
            ((FileItem) items.get(i)).setSelected(false);
        }
        notifyDataSetChanged();
    }
    public FileItem getFileItem(int position) {
        return (FileItem) items.get(position);
    }
    public ArrayList getItems() {
        return items;
    }
    public ArrayList getAllItems() {
        return allItems;
    }
    public boolean isSelectionMode() {
        return selectionMode;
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
        // Ids are just positions, so they change whenever the list is sorted, filtered or
        // reloaded.
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FileItem fileItem = (FileItem) items.get(position);
        // A deleted file is removed from items and a reload is requested, but this call still
        // renders the captured fileItem.
        if (!fileItem.getFile().exists()) {
            items.remove(position);
            (ListFileActivity.getInstance()).refreshList();
        }
        // Views are found once when a row is inflated and are later taken back from the tag when
        // the row is recycled.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_list_file, null);
            viewHolder = new FileViewHolder();
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            viewHolder.menuButton = (ImageView) convertView.findViewById(R.id.image__row_menu);
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_file_name);
            viewHolder.time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.totalTime =  (TextView) convertView.findViewById(R.id.tv_total_time);
            viewHolder.size = (TextView) convertView.findViewById(R.id.tv_kb);
            viewHolder.effectIcon = (ImageView) convertView.findViewById(R.id.image__row_effect);
            viewHolder.detailLayout = (LinearLayout) convertView.findViewById(R.id.detail_file);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FileViewHolder) convertView.getTag();
        }
        // A new animation is built and started on every binding. The effect icon is made visible
        // only for the playing path.
        animationItem = new AnimationDrawableItem(getContext(), viewHolder.effectIcon);
        animationItem.start();
        // Listeners are replaced on every binding so that they capture this row's current position
        // and item.
        viewHolder.menuButton.setOnClickListener(new RowMenuClickListener(this,fileItem,position));
        viewHolder.effectIcon.setVisibility(fileItem.getFile().getPath().equals(playingPath) ? View.VISIBLE : View.GONE);
        if (selectionMode) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.menuButton.setVisibility(View.GONE);
        } else {
            viewHolder.checkBox.setChecked(false);
            viewHolder.checkBox.setVisibility(View.GONE);
            viewHolder.menuButton.setVisibility(View.VISIBLE);
        }
        // The new listener is attached before the setChecked call below, so that call writes the
        // item's own state back into items at this position.
        viewHolder.checkBox.setOnCheckedChangeListener(new FileCheckListener(this,fileItem,position));
        viewHolder.checkBox.setChecked(fileItem.isSelected());
        viewHolder.detailLayout.setOnClickListener(new FileDetailClickListener(this,fileItem,position));
        String title = fileItem.getFile().getName();
        // Duration states: text containing "-" means reading failed, "" means not read yet, and
        // anything else is the cached formatted duration.
        if (fileItem.getDuration().contains("-")) {
            viewHolder.totalTime.setText("--:--s - ");
        } else if (fileItem.getDuration().equals("")) {
            try {
                if (fileItem.getFile().exists()){
                    // The result is cached in the FileItem, so metadata is read at most once per
                    // item until the list is rebuilt.
                    fileItem.setDuration(getDurationText(fileItem.getFile()));
                    if (fileItem.getDuration().contains("-")) {
                        viewHolder.totalTime.setText("--:--s - ");
                    } else {
                        viewHolder.totalTime.setText(fileItem.getDuration() + "s - ");
                    }
                }
                else{
                    (ListFileActivity.getInstance()).refreshList();
                }
            } catch (Exception ex) {
                viewHolder.totalTime.setText("--:--s - ");
            }
        } else {
            viewHolder.totalTime.setText(fileItem.getDuration() + "s - ");
        }
        // java.sql.Date prints as yyyy-mm-dd, so only the day of the last modification is shown.
        Date date = new Date(fileItem.getFile().lastModified());
        viewHolder.time.setText(date.toString());
        viewHolder.size.setText(NewMainActivity.formatSize(fileItem.getFile().length()));
        viewHolder.title.setText(title);
        // Lets the list's long-press handling act on this row.
        convertView.setLongClickable(true);
        return convertView;
    }
}

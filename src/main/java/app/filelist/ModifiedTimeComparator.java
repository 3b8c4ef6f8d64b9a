/*
 * Orders FileItems by the last-modified time of their files, either oldest first or newest first.
 */
package app.filelist;

import java.util.Comparator;

import app.audio.FileItem;

class ModifiedTimeComparator implements Comparator {
    final FileListAdapter adapter;

    final boolean ascending;

    ModifiedTimeComparator(FileListAdapter adapter, boolean ascending) {
        this.adapter = adapter;
        this.ascending = ascending;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareModified((FileItem) lhs, (FileItem) rhs);
    }

    public int compareModified(FileItem first, FileItem second) {
        Long l1 = Long.valueOf(first.getFile().lastModified());
        Long l2 = Long.valueOf(second.getFile().lastModified());
        // Descending swaps the operands. With times 100 and 200, descending returns a positive
        // value for (100, 200), so 200 comes first.
        return this.ascending ? l1.compareTo(l2) : l2.compareTo(l1);
    }
}

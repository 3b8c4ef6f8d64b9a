/*
 * Serializable list entry for one file. It holds the File, a display name, a selection flag and a
 * duration string. The recurring, hidden, subtitle and comment fields are only ever set by the
 * constructors.
 */
package app.audio;

import java.io.File;
import java.io.Serializable;

public class FileItem implements Serializable {
    private File file;
    private String name;
    /**
     * Package-private, so other classes in app.audio can read and set it directly as well as
     * through the accessors.
     */
    boolean selected;
    private boolean recurring;
    private boolean hidden;
    private String subtitle;
    private String comment;
    /**
     * Stays empty until setDuration is called, so a list can show a row before its duration is
     * known.
     */
    private String duration = "";

    public FileItem() {
        this.hidden = false;
        this.subtitle = "";
        this.comment = "";
    }

    public FileItem(File file, boolean recurring, String name, boolean hidden, boolean selected) {
        // The defaults are set first, then the arguments overwrite hidden. subtitle and comment
        // keep their empty strings.
        this.hidden = false;
        this.subtitle = "";
        this.comment = "";
        this.file = file;
        this.recurring = recurring;
        this.name = name;
        this.hidden = hidden;
        this.selected = selected;
    }

    public File getFile() {
        return this.file;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getName() {
        return this.name;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public String getDuration() {
        return this.duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}

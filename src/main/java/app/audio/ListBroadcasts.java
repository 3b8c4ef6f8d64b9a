/*
 * Public string names for broadcast actions and extras, plus a default level constant.
 */
package app.audio;

import com.ralratro.voicechanger.RecorderExtras;

public class ListBroadcasts {
    public static String playFileListAction = "BROADCAST_PLAY_FILE_LIST_FILE";
    public static int defaultLevel = 12;
    public static String playPositionAction = "BROADCAT_POSITION_FILE";
    public static String renameFileAction = "BROADCAT_MODIFY_FILE_NEW_NAME";
    public static String deleteFileAction = "BROADCAT_DELETE_FILE";
    /**
     * These aliases copy values when the class initializes. ACTION_SELECT_ITEM and ACTION_REFRESH
     * hold the same string, so a receiver cannot tell them apart by action. Because the fields are
     * not final, reassigning playFileListAction later does not update the aliases.
     */
    public static String ACTION_SELECT_ITEM = playFileListAction;
    public static String ACTION_REFRESH = playFileListAction;
    public static String EXTRA_POSITION = playPositionAction;
    public static String ACTION_EXTRACT = RecorderExtras.ExtraKeys.broadcastAction;
    public static String EXTRA_PATH = RecorderExtras.ExtraKeys.KEY_PATH;

    public ListBroadcasts() {
    }
}

package app.audio;

public class ListBroadcasts {
    public static String playFileListAction = "BROADCAST_PLAY_FILE_LIST_FILE";
    public static int defaultLevel = 12;
    public static String playPositionAction = "BROADCAT_POSITION_FILE";
    public static String renameFileAction = "BROADCAT_MODIFY_FILE_NEW_NAME";
    public static String deleteFileAction = "BROADCAT_DELETE_FILE";

    public ListBroadcasts() {
    }
}

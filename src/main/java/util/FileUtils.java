package util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.StatFs;

import com.mil.kt.pr.R;
import com.ralratro.voicechanger.NewMainActivity;
import com.ralratro.voicechanger.SoundRecorderPreferenceActivity;

import java.io.File;
import java.util.Locale;

import service.RecorderService;

public class FileUtils {
    // files over this size are too big for the voice effects, which work in memory
    static final long MAX_EFFECT_FILE_SIZE = 20L * 1024 * 1024;
    private static Context appContext;
    private static String rootPath;

    // the tree shows the totals from their third character on: "(<free> available / <total>)"
    public static void refreshStorage(Context context, String root) {
        // Context and root are kept so initialize can repeat this later without arguments.
        appContext = context.getApplicationContext();
        rootPath = root;
        RecorderService.internalAvailableSpace = NewMainActivity.formatSize(getAvailableSpace(root));
        RecorderService.internalTotalSpace = "  / " + NewMainActivity.formatSize(getTotalSpace(root)) + ")";
        RecorderService.sdCardPath = null;
        // Entry 1 is the first secondary volume. It can be null when that volume is not mounted.
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs.length > 1 && dirs[1] != null) {
            String path = dirs[1].getAbsolutePath();
            // Space is measured on the volume root, the part before /Android. For example,
            // /storage/AB12-34CD/Android/data/x/files gives /storage/AB12-34CD.
            String sdRoot = path.contains("/Android") ? path.substring(0, path.indexOf("/Android")) : path;
            // an app writes on a removable card only inside its own folder there
            RecorderService.sdCardPath = path + "/" + context.getString(R.string.file_path);
            RecorderService.sdCardAvailableSpace = NewMainActivity.formatSize(getAvailableSpace(sdRoot));
            RecorderService.sdCardTotalSpace = "  / " + NewMainActivity.formatSize(getTotalSpace(sdRoot)) + ")";
        }
    }

    public static void initialize() {
        if (appContext != null) {
            refreshStorage(appContext, rootPath);
        }
    }

    public static void updateRemainInfo(Context context, String root, int bitrate) {
        boolean wav = SoundRecorderPreferenceActivity.isWavFormat(context);
        long free = getAvailableSpace(root);
        RecorderService.remainSize = NewMainActivity.formatSize(free);
        RecorderService.remainTime = wav ? getWavRemainTime(context, free) : getRemainTime(context, free, bitrate);
        if (RecorderService.sdCardPath != null) {
            String sdPath = RecorderService.sdCardPath;
            // Drops the last path segment, giving the app's files folder on the card when
            // file_path holds no slash.
            long sdFree = getAvailableSpace(sdPath.substring(0, sdPath.lastIndexOf("/")));
            RecorderService.sdRemainSize = NewMainActivity.formatSize(sdFree);
            RecorderService.sdRemainTime = wav ? getWavRemainTime(context, sdFree) : getRemainTime(context, sdFree, bitrate);
        }
    }

    public static long getAvailableSpace(String path) {
        StatFs stat = new StatFs(path);
        // The long getters keep block count times size from overflowing on large volumes.
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    static long getTotalSpace(String path) {
        StatFs stat = new StatFs(path);
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    // both record types write 16 bit mono PCM, whatever the quality bitrate
    public static String getRemainTime(Context context, long freeSize, int bitrate) {
        return getWavRemainTime(context, freeSize);
    }

    public static String getWavRemainTime(Context context, long freeSize) {
        // Two bytes per mono 16-bit frame. For example, 1,323,000,000 free bytes at 44100 Hz is
        // 15000 s, shown as 4 h 10 min 0 s.
        long seconds = freeSize / (2L * SoundRecorderPreferenceActivity.getSampleRate(context));
        return " (" + String.format(Locale.US, context.getString(R.string.timer_format_remain),
                seconds / 3600, (seconds / 60) % 60, seconds % 60) + ")";
    }

    public static long getRecordedSize(Context context, int defaultSize) {
        String path = RecorderService.getFilePath();
        // With no current recording path, defaultSize is returned; a missing file gives 0.
        return path == null ? defaultSize : new File(path).length();
    }

    public static String getLocationNote(Context context, boolean sdCard) {
        if (sdCard) {
            return context.getString(R.string.sd_card) + ": " + RecorderService.sdCardAvailableSpace + " "
                    + context.getString(R.string.avaliable_infomation);
        }
        return context.getString(R.string.internal_storage) + ": " + RecorderService.internalAvailableSpace + " "
                + context.getString(R.string.avaliable_infomation);
    }

    public static boolean canApplyEffect(String path) {
        File file = new File(path);
        // A missing file also returns false.
        return file.exists() && file.length() <= MAX_EFFECT_FILE_SIZE;
    }

    public static boolean isInvalidName(String name) {
        // Blank names and names with any of \ / : * ? " < > | are rejected.
        return name.trim().isEmpty() || name.matches(".*[\\\\/:*?\"<>|].*");
    }

    public static void notifyMediaScanner(Context context, String path) {
        // With no MIME types, the scanner infers the type from the extension; no completion
        // callback is passed.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}

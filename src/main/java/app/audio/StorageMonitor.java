/*
 * Estimates how long a recording can continue. The estimate is limited both by free external
 * storage and by a maximum output size. Call reset, setBitrate and setOutputFile before
 * estimateRemainingSeconds. The estimator caches the last free-block count and file length with
 * timestamps, so between changes the estimate counts down by elapsed time.
 */
package app.audio;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.ralratro.voicechanger.SoundRecorderPreferenceActivity;
import com.mil.kt.pr.R;

import java.io.File;

public class StorageMonitor {
    /**
     * 0 after reset. 1 when the size cap is the tighter (or equal) limit, 2 when free space is
     * tighter or no output file is set.
     */
    private int status = 0;
    private File outputFile;
    private int bytesPerSecond;
    private long maxBytes;
    private long freeCheckTime;
    private long lastFreeBlocks;
    private long sizeCheckTime;
    private long lastFileLength;

    public StorageMonitor() {
    }

    /**
     * The -1 sentinels make the next estimate take fresh timestamps.
     */
    public void reset() {
        this.status = 0;
        this.freeCheckTime = -1L;
        this.sizeCheckTime = -1L;
    }

    public void setBitrate(int bitrate, int sampleRate) {
        // Bytes per second of output. For example, 16 and 44100 give 88200. It must be nonzero
        // before estimating with an output file, or the division throws ArithmeticException.
        this.bytesPerSecond = bitrate * sampleRate / 8;
    }

    public void setOutputFile(File outputFile, long maxBytes) {
        this.outputFile = outputFile;
        this.maxBytes = maxBytes;
    }

    public boolean hasFreeSpace(Context context, String storageRoot, String sdCardPath) {
        try {
            String folderName = context.getResources().getString(R.string.file_path);
            String path = "";
            String recorderLocation = SoundRecorderPreferenceActivity.getRecorderLocation(context);

            // When the recorder location is outside storageRoot, the folder name and its separator
            // are cut from the end of sdCardPath. If the folder name were "Rec", "/mnt/sd/Rec"
            // would become "/mnt/sd".
            if (!recorderLocation.contains(storageRoot)) {
                int index = folderName.length() + 1;
                path = sdCardPath.substring(0, sdCardPath.length() - index);
            } else {
                path = storageRoot;
            }

            File fileRoot = new File(path);
            // Creating the folder first lets StatFs query the path, because StatFs throws
            // IllegalArgumentException for a path it cannot read.
            if (!fileRoot.exists()) {
                fileRoot.mkdirs();
            }
            StatFs statFs = new StatFs(path);
            long blocks = statFs.getAvailableBlocks();
            // Reports space only when more than 32 blocks are free, the same reserve the estimate
            // subtracts.
            return blocks > 32L;
        } catch (Exception e) {
            throw e;
        }
    }

    public long estimateRemainingSeconds() {
        try {
            long currentTime = System.currentTimeMillis();
            StatFs dir = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
            // Keeps a 32-block reserve and clamps at 0 so the estimate never goes negative.
            long availableBlocks = dir.getAvailableBlocks() - 32L;
            long blockSize = (long) dir.getBlockSize();
            if (availableBlocks < 0L) {
                availableBlocks = 0L;
            }

            // The timestamp restarts only when the free-block count changes. While it holds
            // steady, the result counts down by elapsed seconds.
            if (this.freeCheckTime == -1L || availableBlocks != this.lastFreeBlocks) {
                this.freeCheckTime = currentTime;
                this.lastFreeBlocks = availableBlocks;
            }

            long seconds;
            if (this.outputFile == null) {
                this.status = 2;
                // without an output file the free space is returned in bytes
                seconds = this.lastFreeBlocks * blockSize;
            } else {
                // For example, 1000 blocks of 4096 bytes at 88200 bytes per second gives 46 s.
                // After 10 s with no block change it gives 36.
                seconds = this.lastFreeBlocks * blockSize / (long) this.bytesPerSecond - (currentTime - this.freeCheckTime) / 1000L;
                if (this.outputFile == null) {
                    this.status = 2;
                } else {
                    this.outputFile = new File(this.outputFile.getAbsolutePath());
                    long outputFileLength = this.outputFile.length();
                    if (this.sizeCheckTime == -1L || outputFileLength != this.lastFileLength) {
                        this.sizeCheckTime = currentTime;
                        this.lastFileLength = outputFileLength;
                    }

                    // Seconds left before the size cap, minus 1. For example, a cap of 8,820,000
                    // bytes with 882,000 written at 88200 bytes per second gives 90 - 1 = 89.
                    long sizeRemaining = (this.maxBytes - outputFileLength) / (long) this.bytesPerSecond - 1L;
                    this.status = seconds >= sizeRemaining ? 1 : 2;
                    // Returns the tighter of the two limits.
                    seconds = Math.min(seconds, sizeRemaining);
                }
            }

            return seconds;
        } catch (Exception e) {
            throw e;
        }
    }
}

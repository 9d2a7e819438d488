package app1.video.downloadr.utils;

import android.os.Environment;

/**
 * The shared external storage that downloads go to.
 */
public class MemoryStorage {

    /**
     * True when external storage is mounted for reading and writing.
     */
    public static boolean isAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The external storage path, ending in "/" so that a folder name can be appended.
     */
    public static String getPath() {
        return Environment.getExternalStorageDirectory().getPath() + "/";
    }
}

/*
 * Holds the shared preferences file name and keys, the map keys for download entries, the search
 * URL prefix and the byte-to-megabyte divisor.
 */
package app1.video.downloadr.utils;

public class Constants {


    public static final String PREF_NAME = "video_downloader";

    public static final String IS_FIRST_TIME = "is_first_time";

    public static final String USER_SECURITY = "security_checkbox";
    public static final String USER_STARTUP_PAGE = "prefUserStartUp";
    public static final String USER_STARTUP_PAGE_URL = "prefUserHomePage";
    public static final String USER_STORAGE = "prefUserDownloadChoise";

    /**
     * title and url match DBHandler's column names, so rows from getData can be read with these
     * keys.
     */
    public static final String DOWNLOADS_TITLE = "title";
    public static final String DOWNLOADS_SIZE = "size";
    public static final String DOWNLOADS_URL = "url";


    public static final String GOOGLE_SEARCH = "https://www.google.com/search?q=";

    /**
     * 1024 * 1024; for example, 5242880 bytes divided by this gives 5 MB.
     */
    public static final long BYTES_TO_MB = 1048576;

}

/*
 * Stores browsing history, bookmarks and download records in one SQLite database with three
 * tables, which are created when it is first opened. Callers add rows with ContentValues keyed by
 * the column constants below, and reads go through getData, which turns each row into a map from
 * column name to string. Each method opens the database, does one operation and closes it, so no
 * connection is held between calls. Download rows are found by URL rather than id. The history and
 * bookmark methods that show a toast need a thread with a Looper, usually the UI thread.
 */
package app1.video.downloadr.dbhandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import app1.video.downloadr.R;

import java.util.ArrayList;
import java.util.HashMap;

public class DBHandler extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "historyManager";
    /**
     * Passed to the helper; raising it makes Android call onUpgrade on an existing database
     * instead of onCreate.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String TABLE_HISTORY = "history";
    public static final String TABLE_BOOKMARK = "bookmarks";
    public static final String TABLE_DOWNLOADS = "downloads";


    // History table columns names
    public static final String HISTORY_ID = "id";
    public static final String HISTORY_TITLE = "title";
    public static final String HISTORY_URL = "url";
    public static final String HISTORY_DATE = "date_history";
    public static final String HISTORY_FEVICON_PATH = "fevicon_path";


    // BOOKMARK table columns names
    public static final String BOOKMARKS_ID = "id";
    public static final String BOOKMARKS_TITLE = "title";
    public static final String BOOKMARKS_URL = "url";
    public static final String BOOKMARKS_DATE = "date_bookmark";
    public static final String BOOKMARKS_FEVICON_PATH = "fevicon_path";


    // Downloads table columns names
    public static final String DOWNLOADS_ID = "id";
    public static final String DOWNLOADS_HOW_MUCH_DOWNLOADED = "downloaded_size";
    public static final String DOWNLOADS_SIZE_OF_FILE = "file_size";
    public static final String DOWNLOADS_TITLE = "title";
    public static final String DOWNLOADS_URL = "url";
    public static final String DOWNLOADS_DATE = "date_download";
    public static final String DOWNLOADS_IS_DOWNLOADING = "is_downloading";
    public static final String DOWNLOADS_LOCATION = "download_location";


    /**
     * Used only to build toasts and read their string resources.
     */
    public Context mContext;

    public DBHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creating Tables
        String CREATE_HISTORY_TABLE = "CREATE TABLE " + TABLE_HISTORY + "( " +
                HISTORY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + HISTORY_TITLE + " TEXT, " + HISTORY_URL +
                " TEXT, " + HISTORY_DATE + " INTEGER, " + HISTORY_FEVICON_PATH + " TEXT )";

        // All three tables get an AUTOINCREMENT id, so ids only grow and a deleted id is not
        // reused.
        db.execSQL(CREATE_HISTORY_TABLE);


        String CREATE_BOOKMARKS_TABLE = "CREATE TABLE " + TABLE_BOOKMARK + "( " +
                BOOKMARKS_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + BOOKMARKS_TITLE + " TEXT, " + BOOKMARKS_URL +
                " TEXT, " + BOOKMARKS_DATE + " INTEGER, " + BOOKMARKS_FEVICON_PATH + " TEXT )";

        db.execSQL(CREATE_BOOKMARKS_TABLE);

        // url has no UNIQUE constraint, so the same URL can appear in several rows, and the
        // URL-based update and delete methods act on every such row.
        String CREATE_DOWNLOAD_TABLE = "CREATE TABLE " + TABLE_DOWNLOADS + "( " +
                DOWNLOADS_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + DOWNLOADS_TITLE + " TEXT, " + DOWNLOADS_URL +
                " TEXT, " + DOWNLOADS_DATE + " INTEGER, " + DOWNLOADS_IS_DOWNLOADING + " INTEGER," + DOWNLOADS_SIZE_OF_FILE
                + " REAL, " + DOWNLOADS_HOW_MUCH_DOWNLOADED + " INTEGER, " + DOWNLOADS_LOCATION + " TEXT )";


        db.execSQL(CREATE_DOWNLOAD_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    // Add items to History
    public void addHistory(ContentValues cv) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert(TABLE_HISTORY, null, cv);

        db.close(); // Closing database connection
    }

    public void addBookmark(ContentValues cv) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert(TABLE_BOOKMARK, null, cv);

        db.close(); // Closing database connection

        // Shown after the insert even if insert failed, because insert reports failure by
        // returning -1 rather than throwing.
        Toast.makeText(mContext, mContext.getResources().getString(R.string.bookmark_success), Toast.LENGTH_SHORT).show();
    }

    // Get Full History
    public ArrayList<HashMap<String, String>> getHistory() {
        // Newest first, since ids grow with each insert.
        String sqlQuery = "SELECT * FROM " + TABLE_HISTORY + " ORDER BY id DESC";
        return getData(sqlQuery);
    }

    // Get Full Bookmarks
    public ArrayList<HashMap<String, String>> getBookmarks() {
        // No ORDER BY, so SQLite does not promise any row order here.
        String sqlQuery = "SELECT * FROM " + TABLE_BOOKMARK;

        return getData(sqlQuery);
    }


    public ArrayList<HashMap<String, String>> getData(String sqlQuery) {
        return getData(sqlQuery, null);
    }

    /**
     * Reads every row into memory. For a history row the map might be {id="3", title="A",
     * url="...", date_history="170", fevicon_path=null}; numbers become strings and SQL NULL
     * becomes a null value.
     */
    private ArrayList<HashMap<String, String>> getData(String sqlQuery, String[] selectionArgs) {
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();

        Cursor cursor = db.rawQuery(sqlQuery, selectionArgs);

        // On an empty result moveToFirst fails, but getCount is 0, so the loop never reads a row
        // and an empty list is returned.
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            HashMap<String, String> hashMap = new HashMap<>();
            for (int j = 0; j < cursor.getColumnCount(); j++) {
                hashMap.put(cursor.getColumnName(j), cursor.getString(j));
            }
            arrayList.add(hashMap);
            cursor.moveToNext();
        }

        //If DB.close() is called, cursor can no longer return results
        cursor.close();
        db.close();
        return arrayList;
    }

    // Delete single row from History
    public void deleteHistoryRow(int historyId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_HISTORY, HISTORY_ID + "=" + historyId, null);
        db.close(); // Closing database connection
        Toast.makeText(mContext, mContext.getResources().getString(R.string.history_deleted), Toast.LENGTH_SHORT).show();
    }

    // Delete all History from table
    public void deleteAllHistory() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_HISTORY, null, null);
        Toast.makeText(mContext, mContext.getResources().getString(R.string.all_history_deleted), Toast.LENGTH_SHORT).show();
        db.close(); // Closing database connection
    }

    // Delete items from Bookmarks table
    public void deleteBookmarkRow(int bookmarkId) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(TABLE_BOOKMARK, BOOKMARKS_ID + "=" + bookmarkId, null);
        db.close(); // Closing database connection
        Toast.makeText(mContext, mContext.getResources().getString(R.string.bookmark_deleted), Toast.LENGTH_SHORT).show();
    }

    // Delete all Bookmarks from table
    public void deleteAllBookmark() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_BOOKMARK, null, null);
        Toast.makeText(mContext,
                mContext.getResources().getString(R.string.all_bookmark_deleted),
                Toast.LENGTH_SHORT).show();
        db.close();
    }

    // Get Downloads details
    public ArrayList<HashMap<String, String>> getDownloadsData() {
        String sqlQuery = "SELECT * FROM " + TABLE_DOWNLOADS;
        return getData(sqlQuery);
    }

    //Downloads item to Database
    public void addDownload(ContentValues cv) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert(TABLE_DOWNLOADS, null, cv);
        db.close();
    }

    // Delete downloaded file
    public void deleteFileUsingUrl(String url) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes only the matching database rows; no file in storage is touched. String.valueOf
        // turns a null url into the text "null", so the bound argument is never null.
        db.delete(TABLE_DOWNLOADS, DOWNLOADS_URL + " = ?", new String[]{String.valueOf(url)});
        db.close();
    }

    // Update Downloads status
    public void updateDownloadsUsingUrl(String url, int isDownloading) {

        ContentValues cv = new ContentValues();
        cv.put(DOWNLOADS_IS_DOWNLOADING, isDownloading);


        SQLiteDatabase db = this.getWritableDatabase();

        db.update(TABLE_DOWNLOADS, cv, DOWNLOADS_URL + " = ?", new String[]{String.valueOf(url)});

        db.close();
        cv.clear();
    }

    // Update Downloads Bytes
    public void updateDownloadBytesUrl(String url, double bytes) {
        ContentValues cv = new ContentValues();
        // The double goes into an INTEGER column; under SQLite's INTEGER affinity a whole value
        // such as 2048.0 is stored as the integer 2048.
        cv.put(DOWNLOADS_HOW_MUCH_DOWNLOADED, bytes);

        SQLiteDatabase db = this.getWritableDatabase();
        db.update(TABLE_DOWNLOADS, cv, DOWNLOADS_URL + " = ?", new String[]{String.valueOf(url)});


        db.close();
        cv.clear();
    }

    // Delete download entry
    public void deleteDownloadUsingUrl(String url) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_DOWNLOADS, DOWNLOADS_URL + " = ?", new String[]{String.valueOf(url)});
        db.close();
    }

    // Checks if data exists
    public int isDownloadExist(String url) {
        SQLiteDatabase db = this.getReadableDatabase();
        String sqlQuery = "select * from " + TABLE_DOWNLOADS + " where " + DOWNLOADS_URL + " = ?";
        Cursor cursor = db.rawQuery(sqlQuery, new String[]{String.valueOf(url)});

        int count = cursor.getCount();
        db.close();
        cursor.close();
        return count;
    }

    public ArrayList<HashMap<String, String>> getSuggestion(String userSearch) {

        this.getReadableDatabase();

        String sqlQuery = "SELECT * FROM " + TABLE_DOWNLOADS + " WHERE " + DOWNLOADS_TITLE + " LIKE ?";
        // The pattern gets no % wildcards added, so unless the caller includes them the whole
        // title has to match. SQLite's LIKE ignores case for ASCII letters.
        return getData(sqlQuery, new String[]{toLikePattern(userSearch)});
    }

    // Accepts either a plain pattern or a single-quoted SQL string literal
    private static String toLikePattern(String userSearch) {
        if (userSearch != null && userSearch.length() >= 2
                && userSearch.startsWith("'") && userSearch.endsWith("'")) {
            return userSearch.substring(1, userSearch.length() - 1).replace("''", "'");
        }
        return String.valueOf(userSearch);
    }
}

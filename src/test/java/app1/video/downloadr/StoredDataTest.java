/*
 * Drives DBHandler's download rows through add, update, search and delete by URL, then checks that
 * MainActivity's SizeOfFile task returns a served file's length as a string, and "0" once the
 * server stops.
 */
package app1.video.downloadr;

import android.content.ContentValues;

import app1.video.downloadr.activity.MainActivity;
import app1.video.downloadr.dbhandler.DBHandler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;

/** DBHandler's download calls, and the file size that MainActivity asks a server for. */
public class StoredDataTest extends AppTest {

    @Test
    public void downloadRowsUpdateExistAndMatchTitles() {
        DBHandler db = new DBHandler(RuntimeEnvironment.getApplication());
        // The title with an apostrophe puts a quote into the argument of each URL-keyed call
        // below.
        for (String title : new String[] {"cat.mp4", "it's.mp4"}) {
            ContentValues cv = new ContentValues();
            cv.put("title", title);
            cv.put("url", "http://v.example/" + title);
            cv.put("is_downloading", 0);
            cv.put("downloaded_size", 0);
            db.addDownload(cv);
        }
        db.updateDownloadsUsingUrl("http://v.example/cat.mp4", 1);
        db.updateDownloadBytesUrl("http://v.example/cat.mp4", 2048);
        // Rows are expected back in insertion order, so index 0 is cat.mp4 and index 1 keeps its
        // zeros.
        HashMap<String, String> cat = db.getDownloadsData().get(0);
        HashMap<String, String> other = db.getDownloadsData().get(1);
        assertEquals("1", cat.get("is_downloading"));
        assertEquals("2048", cat.get("downloaded_size"));
        assertEquals("0", other.get("is_downloading"));
        assertEquals("0", other.get("downloaded_size"));

        // Patterns are expected to be used as given: "cat" matches nothing, "c%" matches by
        // prefix, and a quoted pattern with a doubled apostrophe finds it's.mp4.
        assertEquals(0, db.getSuggestion("cat").size());
        assertEquals("cat.mp4", db.getSuggestion("c%").get(0).get("title"));
        assertEquals("it's.mp4", db.getSuggestion("'it''s%'").get(0).get("title"));

        assertEquals(1, db.isDownloadExist("http://v.example/cat.mp4"));
        db.deleteDownloadUsingUrl("http://v.example/cat.mp4");
        // deleteFileUsingUrl must also drop its row, since the table is expected to be empty
        // afterwards.
        db.deleteFileUsingUrl("http://v.example/it's.mp4");
        assertEquals(0, db.isDownloadExist("http://v.example/cat.mp4"));
        assertEquals(0, db.getDownloadsData().size());
    }

    @Test
    public void sizeOfFileAsksTheServerForTheLength() throws Exception {
        String url = serve() + "clip.mp4";
        MainActivity main = startMain();
        // 5242880 is 5 × 1024 × 1024 bytes.
        assertEquals("5242880", main.new SizeOfFile().execute(url).get());
        server.stop(0);
        assertEquals("0", main.new SizeOfFile().execute(url).get());
    }
}

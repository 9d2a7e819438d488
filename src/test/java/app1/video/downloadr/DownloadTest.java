/*
 * Checks the video path from end to end. onLoadResource sends a HEAD request to the local server;
 * a video Content-Type sets CustomWebViewClient.videoUrl and raises the download dialog; the
 * dialog's positive button queues a DownloadManager request and records a downloads row. The
 * second test adds downloads rows with real files, opens the Downloads screen from the menu and
 * answers each row's delete dialog with a different action.
 */
package app1.video.downloadr;

import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import app1.video.downloadr.UI.CustomWebViewClient;
import app1.video.downloadr.activity.Downloads;
import app1.video.downloadr.activity.MainActivity;
import app1.video.downloadr.dbhandler.DBHandler;

import com.rey.material.app.Dialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Videos spotted while a page loads, their download, and the Downloads screen. */
public class DownloadTest extends AppTest {

    @Test
    public void videoSeenWhileLoadingIsOfferedAndDownloaded() throws Exception {
        String base = serve();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = startMain();
        WebView webView = webView(main);
        // videoUrl is static and keeps its value between tests, so it is reset before checking
        // that a page leaves it unchanged.
        CustomWebViewClient.videoUrl = "";
        shadowOf(webView).getWebViewClient().onLoadResource(webView, base + "page.html");
        // finishLookups waits for each running task and then idles the main looper so that
        // onPostExecute runs; a text/html answer leaves videoUrl empty and opens no dialog.
        finishLookups();
        assertEquals("", CustomWebViewClient.videoUrl);
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(webView).getWebViewClient().onLoadResource(webView, base + "clip.mp4");
        finishLookups();
        assertEquals(base + "clip.mp4", CustomWebViewClient.videoUrl);
        // The dialog title is expected to be the last path segment of the video URL.
        TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvDownloadPopupVideoTitle);
        assertEquals("clip.mp4", title.getText().toString());

        clickInDialog(R.id.btnDownloadPopupPositive);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE));
        // One press queues exactly one request carrying the video URL and title; the downloads row
        // stores the same url and the request's destination path.
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals(base + "clip.mp4", request.getUri().toString());
        assertEquals("clip.mp4", request.getTitle());
        HashMap<String, String> row = new DBHandler(main).getDownloadsData().get(0);
        assertEquals(base + "clip.mp4", row.get("url"));
        assertEquals(request.getDestination().getPath(), row.get("download_location"));

        // With the private files directory chosen, the row still records where the file goes.
        settings().edit().putString("prefUserDownloadChoise", "2").commit();
        // The choice is read when the activity starts, so a new activity is started, and the
        // second lookup runs through its WebView client.
        main = startMain();
        webView = webView(main);
        shadowOf(webView).getWebViewClient().onLoadResource(webView, base + "other.mp4");
        finishLookups();
        clickInDialog(R.id.btnDownloadPopupPositive);
        downloads = shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE));
        request = shadowOf(downloads.getRequest(downloads.getRequestCount() - 1));
        // The second download is expected as row 1, after the first test's row.
        row = new DBHandler(main).getDownloadsData().get(1);
        assertEquals(base + "other.mp4", row.get("url"));
        assertEquals(request.getDestination().getPath(), row.get("download_location"));
    }

    @Test
    public void downloadsScreenRemovesDeletesOrCancels() throws Exception {
        MainActivity main = startMain();
        // The files are created on disk so the test can check which delete action also removes the
        // file.
        File one = new File(main.getFilesDir(), "one.mp4");
        File two = new File(main.getFilesDir(), "two.webm");
        for (File file : new File[] {one, two}) {
            assertTrue(file.createNewFile());
            ContentValues cv = new ContentValues();
            cv.put("url", "http://videos.example/" + file.getName());
            // Only one.mp4 is marked as downloading, so the list has one row of each kind.
            cv.put("is_downloading", file == one ? 1 : 0);
            cv.put("download_location", file.getPath());
            new DBHandler(main).addDownload(cv);
        }
        pickMenu("Downloads");
        // next checks that the menu started Downloads and builds that screen from the same intent;
        // content returns the ListView the screen sets as its content.
        Downloads screen = next(main, Downloads.class);
        ListView list = content(screen);
        assertEquals(2, list.getCount());
        TextView name = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tvVideoTitle);
        assertEquals("two.webm", name.getText().toString());
        // A downloading row bound to a view that showed a finished one shows its progress again.
        View row = list.getAdapter().getView(0, list.getAdapter().getView(1, null, list), list);
        // Binding row 0 into the view that was built for the finished row 1 checks that the
        // adapter turns views back to visible, not only hides them.
        assertEquals(View.VISIBLE, row.findViewById(R.id.pbIsDownloadingHorizontal).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvVideoSize).getVisibility());

        // The neutral action closes the dialog and changes nothing, so both rows stay.
        deleteFirstRow(list, Dialog.ACTION_NEUTRAL);
        assertEquals(2, list.getCount());
        // The positive action removes the downloading row from the list but leaves one.mp4 on
        // disk.
        deleteFirstRow(list, Dialog.ACTION_POSITIVE);
        assertEquals(1, list.getCount());
        assertTrue(one.exists());
        // The negative action removes the last row and deletes two.webm, which leaves the
        // downloads table empty.
        deleteFirstRow(list, Dialog.ACTION_NEGATIVE);
        assertEquals(0, list.getCount());
        assertFalse(two.exists());
        assertTrue(new DBHandler(main).getDownloadsData().isEmpty());
    }

    /** Taps the first row's delete button and answers the dialog with the given action. */
    private void deleteFirstRow(ListView list, int action) {
        // A fresh view is built for row 0 on each call, so the adapter's current first row is the
        // one deleted; idling the looper lets the dialog appear before clickInDialog looks for it.
        list.getAdapter().getView(0, null, list).findViewById(R.id.ivDeleteDownload).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        clickInDialog(action);
    }
}

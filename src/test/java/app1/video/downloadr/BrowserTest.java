/*
 * Drives MainActivity through Robolectric to check its start-up screen, address bar, page-load
 * callbacks, back handling and exit. Each test starts the activity with startMain and reads its
 * static widgets (edtUrl, ivGo, ivWeb, pbWebPageLoading, slidingMenu) directly, so the assertions
 * see whichever activity was set up last. The client callbacks are called by hand or through the
 * WebView shadow, and the history they write is read back through DBHandler.
 */
package app1.video.downloadr;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;

import app1.video.downloadr.UI.CustomWebViewClient;
import app1.video.downloadr.activity.MainActivity;
import app1.video.downloadr.dbhandler.DBHandler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The browser screen: start, browsing, page state and leaving the app. */
public class BrowserTest extends AppTest {

    @Test
    public void startShowsTheBrowserMenuAndFolders() {
        // With external storage reported as mounted, start-up is expected to create the
        // VideoDownloader folder there, with a fevicons folder inside it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = startMain();
        for (int id : new int[] {R.id.edtUrl, R.id.ivGo, R.id.pvWebPageLoading, R.id.webView, R.id.adView})
            assertNotNull(main.findViewById(id));
        List<Object> options = new ArrayList<>();
        for (int i = 0; i < menu().getCount(); i++)
            options.add(menu().getItemAtPosition(i));
        // The menu rows are compared as one ordered list, so adding, removing or reordering an
        // option fails this check.
        assertEquals(Arrays.asList("History", "Add to Bookmarks", "Bookmarks", "Downloads", "Settings",
                "Help", "Exit"), options);
        File folder = new File(Environment.getExternalStorageDirectory(), "VideoDownloader");
        assertEquals(folder, MainActivity.videoDownloaderDirectory);
        assertTrue(new File(folder, "fevicons").isDirectory());
        // With the default start-up choice, no page is loaded.
        assertNull(loaded(main));
    }

    @Test
    public void lastPageStartsWhenThereIsOne() {
        // Start-up choice "3" loads a page from history, but with the history still empty the
        // first start loads nothing.
        settings().edit().putString("prefUserStartUp", "3").commit();
        assertNull(loaded(startMain()));
        DBHandler db = new DBHandler(RuntimeEnvironment.getApplication());
        // The row added last is the one expected to load, so new.example is added after
        // old.example.
        for (String url : new String[] {"http://old.example/", "http://new.example/"}) {
            ContentValues cv = new ContentValues();
            cv.put("url", url);
            db.addHistory(cv);
        }
        assertEquals("http://new.example/", loaded(startMain()));
    }

    @Test
    public void goLoadsAnAddressOrASearch() {
        MainActivity main = startMain();
        EditText bar = MainActivity.edtUrl;
        bar.setText("example.com");
        MainActivity.ivGo.performClick();
        assertEquals("http://example.com", loaded(main));

        bar.setText("funny cats");
        // IME_ACTION_GO takes the same path as the go button; text containing a space becomes a
        // search, with the space encoded as %20.
        bar.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("https://www.google.com/search?q=funny%20cats", loaded(main));

        // An empty bar sets the please_enter error and leaves the previous search as the last
        // loaded URL.
        bar.setText("");
        MainActivity.ivGo.performClick();
        assertEquals(main.getString(R.string.please_enter), bar.getError());
        assertEquals("https://www.google.com/search?q=funny%20cats", loaded(main));
    }

    @Test
    public void pageStateStopAndRefresh() throws Exception {
        MainActivity main = startMain();
        WebView webView = webView(main);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        ImageView go = MainActivity.ivGo;
        ImageView web = MainActivity.ivWeb;
        View progress = MainActivity.pbWebPageLoading;

        // Calling onPageStarted straight on the client that MainActivity installed checks its
        // widget changes without a real page load.
        client.onPageStarted(webView, "http://example.com/", null);
        assertEquals("stop", go.getTag());
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.INVISIBLE, web.getVisibility());
        assertEquals("http://example.com/", MainActivity.edtUrl.getText().toString());

        // The .mp4 path makes the local server answer as video; onLoadResource appends its lookup
        // task to the end of the static tasks list, so that is where the test takes it from.
        client.onLoadResource(webView, serve() + "clip.mp4");
        AsyncTask<String, Void, String> lookup = CustomWebViewClient.tasks.get(CustomWebViewClient.tasks.size() - 1);
        // While the tag is "stop", pressing go is expected to cancel the pending lookups and
        // return the widgets to the go state without waiting for onPageFinished.
        go.performClick();
        assertTrue(lookup.isCancelled());
        assertEquals("go", go.getTag());
        assertEquals("web", web.getTag());
        assertEquals(View.INVISIBLE, progress.getVisibility());

        // Setting a favicon before the load callbacks run lets saveFavicon write a real PNG file,
        // which is checked through the history row's fevicon_path.
        shadowOf(webView).setFavicon(Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888));
        // After this call, later loads run the client's callbacks, so the go press below goes
        // through onPageFinished and writes a history row.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        MainActivity.edtUrl.setText("example.com");
        go.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("go", go.getTag());
        assertEquals("refresh", web.getTag());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.INVISIBLE, progress.getVisibility());
        HashMap<String, String> row = new DBHandler(main).getHistory().get(0);
        assertEquals("http://example.com", row.get("url"));
        assertTrue(new File(row.get("fevicon_path")).isFile());

        // With the tag set to "refresh", the web button reloads the page, which finishes again and
        // adds a second history row.
        web.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(2, new DBHandler(main).getHistory().size());
    }

    @Test
    public void backExitAndHome() {
        MainActivity main = startMain();
        // Back with no WebView history opens the exit dialog; its negative button closes the
        // dialog and the activity keeps running.
        main.onBackPressed();
        clickInDialog(R.id.btnDownloadPopupNegative);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(main.isFinishing());

        // With two history entries the WebView can go back, so Back calls goBack once and opens no
        // dialog.
        shadowOf(webView(main)).pushEntryToHistory("http://one.example/");
        shadowOf(webView(main)).pushEntryToHistory("http://two.example/");
        main.onBackPressed();
        assertEquals(1, shadowOf(webView(main)).getGoBackInvocations());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The home button toggles the sliding menu between VISIBLE and GONE.
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(View.VISIBLE, MainActivity.slidingMenu.getVisibility());
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(View.GONE, MainActivity.slidingMenu.getVisibility());

        // Exit in the side menu opens the same dialog, and its positive button finishes the
        // activity.
        pickMenu("Exit");
        clickInDialog(R.id.btnDownloadPopupPositive);
        assertTrue(main.isFinishing());
    }
}

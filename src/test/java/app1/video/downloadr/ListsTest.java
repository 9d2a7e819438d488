/*
 * Tests history and bookmarks, from recording them to picking one. History rows come from page
 * loads run through the WebView client's callbacks; bookmarks come from the Add to Bookmarks
 * dialog, which first refuses an empty title. checkScreen then runs the same steps on
 * HistoryActivity and on its BookmarksActivity subclass.
 */
package app1.video.downloadr;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app1.video.downloadr.activity.BookmarksActivity;
import app1.video.downloadr.activity.HistoryActivity;
import app1.video.downloadr.activity.MainActivity;
import app1.video.downloadr.dbhandler.DBHandler;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** History and bookmarks: recorded from the browser, listed, deleted, cleared and picked. */
public class ListsTest extends AppTest {

    @Test
    public void historyListsDeletesClearsAndPicks() {
        MainActivity main = startMain();
        // After this call each later loadUrl runs the client's page callbacks, so every load
        // writes a history row.
        shadowOf(webView(main)).performSuccessfulPageLoadClientCallbacks();
        for (String url : new String[] {"http://a.example/", "http://b.example/", "http://c.example/"})
            webView(main).loadUrl(url);
        shadowOf(getMainLooper()).idle();

        // History is expected newest first, the reverse of the order the pages were loaded.
        checkScreen(main, "History", HistoryActivity.class, "http://c.example/", "http://b.example/",
                "http://a.example/");
        // Clearing all on the screen is expected to show the all_history_deleted toast and to
        // empty the table.
        assertEquals(main.getString(R.string.all_history_deleted), ShadowToast.getTextOfLatestToast());
        assertTrue(new DBHandler(main).getHistory().isEmpty());
    }

    @Test
    public void addBookmarkThenListDeleteClearAndPick() {
        MainActivity main = startMain();
        for (String url : new String[] {"http://one.example/", "http://two.example/"}) {
            MainActivity.edtUrl.setText(url);
            pickMenu("Add to Bookmarks");
            // Add with no title sets the please_enter error and keeps the dialog open; once a
            // title is entered, the bookmark is saved with the url that is in the bar.
            clickInDialog(R.id.btnBookmarkAdd);
            EditText title = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edtBookmarkTitle);
            assertEquals(main.getString(R.string.please_enter), title.getError());
            title.setText("Page " + url);
            clickInDialog(R.id.btnBookmarkAdd);
            assertEquals(main.getString(R.string.bookmark_success), ShadowToast.getTextOfLatestToast());
        }
        // Bookmarks are stored in the order they were added, so the second one is at index 1.
        assertEquals("Page http://two.example/", new DBHandler(main).getBookmarks().get(1).get("title"));

        checkScreen(main, "Bookmarks", BookmarksActivity.class, "http://one.example/", "http://two.example/");
        assertEquals(main.getString(R.string.all_bookmark_deleted), ShadowToast.getTextOfLatestToast());
        assertTrue(new DBHandler(main).getBookmarks().isEmpty());
    }

    /**
     * On the screen that the menu option opens: the rows are the given urls in order; the first
     * row's delete button drops it, and a pick of the next returns its url to the browser, which
     * loads it. Opened again, the screen is cleared and left with Back.
     */
    private void checkScreen(MainActivity main, String option, Class<? extends HistoryActivity> type,
            String... urls) {
        pickMenu(option);
        HistoryActivity screen = next(main, type);
        assertEquals(Arrays.asList(urls), rows(screen));
        // Deleting the first row is expected to keep the remaining urls in the same order.
        row(screen, 0).findViewById(R.id.ivDelete).performClick();
        assertEquals(Arrays.asList(urls).subList(1, urls.length), rows(screen));

        ListView list = content(screen);
        list.performItemClick(row(screen, 0), 0, 0);
        assertTrue(screen.isFinishing());
        // The result is handed to MainActivity by hand with the SELECTED_LINK request code; after
        // the delete, the picked row is urls[1].
        shadowOf(main).callOnActivityResult(MainActivity.SELECTED_LINK, shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        assertEquals(urls[1], loaded(main));

        pickMenu(option);
        screen = next(main, type);
        // onOptionsItemSelected clears the list whatever item it gets, so an empty RoboMenuItem is
        // enough.
        screen.onOptionsItemSelected(new RoboMenuItem());
        assertEquals(0, ((ListView) content(screen)).getCount());
        // Back leaves without a URL result, so the browser must still show urls[1].
        screen.onBackPressed();
        shadowOf(main).callOnActivityResult(MainActivity.SELECTED_LINK, shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        assertEquals(urls[1], loaded(main));
    }

    private List<String> rows(Activity screen) {
        List<String> urls = new ArrayList<>();
        // Each row is built fresh from the adapter and its tvURL text is read, so the list does
        // not need to be laid out.
        for (int i = 0; i < ((ListView) content(screen)).getCount(); i++)
            urls.add(((TextView) row(screen, i).findViewById(R.id.tvURL)).getText().toString());
        return urls;
    }

    private android.view.View row(Activity screen, int position) {
        ListView list = content(screen);
        return list.getAdapter().getView(position, null, list);
    }
}

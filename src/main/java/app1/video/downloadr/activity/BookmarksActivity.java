package app1.video.downloadr.activity;

import android.widget.BaseAdapter;

import app1.video.downloadr.adapter.BookmarksAdapter;
import app1.video.downloadr.dbhandler.DBHandler;

/**
 * Lists the bookmarks the way HistoryActivity lists the history.
 */
public class BookmarksActivity extends HistoryActivity {

	@Override
	protected BaseAdapter createAdapter() {
		return new BookmarksAdapter(this);
	}

	@Override
	protected void deleteAll() {
		new DBHandler(this).deleteAllBookmark();
	}
}

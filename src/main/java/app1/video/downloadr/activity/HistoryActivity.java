package app1.video.downloadr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app1.video.downloadr.R;
import app1.video.downloadr.adapter.HistoryDetailsAdapter;
import app1.video.downloadr.dbhandler.DBHandler;

import com.splunk.mint.Mint;

/**
 * Lists the visited pages, newest first. A picked row returns its url to MainActivity under the
 * "URL" extra; "Clear all" in the options menu deletes every row.
 */
public class HistoryActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

	ListView lvLinks;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
		lvLinks = new ListView(this);
		lvLinks.setAdapter(createAdapter());
		lvLinks.setOnItemClickListener(this);
		setContentView(lvLinks);
	}

	protected BaseAdapter createAdapter() {
		return new HistoryDetailsAdapter(this);
	}

	protected void deleteAll() {
		new DBHandler(this).deleteAllHistory();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(R.string.clear_all);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		deleteAll();
		// The adapters load their rows once, so a new one shows the emptied table.
		lvLinks.setAdapter(createAdapter());
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String url = ((TextView) view.findViewById(R.id.tvURL)).getText().toString();
		setResult(RESULT_OK, new Intent().putExtra("URL", url));
		finish();
	}
}

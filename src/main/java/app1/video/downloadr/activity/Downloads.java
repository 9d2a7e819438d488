package app1.video.downloadr.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import app1.video.downloadr.adapter.DownloadsAdapter;
import app1.video.downloadr.dbhandler.DBHandler;

import com.splunk.mint.Mint;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the recorded downloads. DownloadsAdapter reads the rows from the static data and adds each
 * shown row's url to fileUri.
 */
public class Downloads extends AppCompatActivity {

	public static ArrayList<HashMap<String, String>> data;
	public static ArrayList<String> fileUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
		data = new DBHandler(this).getDownloadsData();
		fileUri = new ArrayList<>();
		ListView lvDownloads = new ListView(this);
		lvDownloads.setAdapter(new DownloadsAdapter(this, data, getSupportFragmentManager()));
		setContentView(lvDownloads);
	}
}

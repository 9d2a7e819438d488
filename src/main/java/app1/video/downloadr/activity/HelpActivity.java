/*
 * Builds the help screen in code, with no layout file: it starts the Mint session, then shows the
 * help string in a padded TextView inside a ScrollView.
 */
package app1.video.downloadr.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ScrollView;
import android.widget.TextView;

import app1.video.downloadr.R;

import com.splunk.mint.Mint;

/**
 * Shows the app's help text.
 */
public class HelpActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
		TextView tvHelp = new TextView(this);
		tvHelp.setPadding(32, 32, 32, 32);
		tvHelp.setText(R.string.help_text);
		// The ScrollView lets help text longer than the screen scroll, and the tests find the
		// TextView as its only child.
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(tvHelp);
		setContentView(scrollView);
	}
}

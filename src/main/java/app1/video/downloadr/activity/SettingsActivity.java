/*
 * Shows the app's settings screen, built from the general preferences resource and stored in the
 * default shared preferences, where MainActivity reads the startup page, startup URL and storage
 * choice.
 */
package app1.video.downloadr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuItem;

import app1.video.downloadr.R;

import com.splunk.mint.Mint;

/**
 * Description: Settings activity will display all the setting option for
 * App.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
	addPreferencesFromResource(R.xml.pref_general);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Every result code goes to the superclass.
	switch (resultCode) {

	default:
	    super.onActivityResult(requestCode, resultCode, data);
	    break;
	}

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
	boolean result;
	switch (item.getItemId()) {
	// The home button closes the screen and reports the item as handled.
	case android.R.id.home:
	    result = true;
	    finish();
	    break;
	default:
	    result = super.onOptionsItemSelected(item);
	    break;
	}
	return result;
    }

}

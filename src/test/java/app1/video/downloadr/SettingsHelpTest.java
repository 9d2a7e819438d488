/*
 * Opens Settings and Help from the side menu. The settings test checks the three preferences'
 * defaults, changes two of them through their preference objects and starts MainActivity again,
 * which reads them at start-up. The help test reads the text view inside the help ScrollView.
 */
package app1.video.downloadr;

import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.widget.ScrollView;
import android.widget.TextView;

import app1.video.downloadr.activity.HelpActivity;
import app1.video.downloadr.activity.MainActivity;
import app1.video.downloadr.activity.SettingsActivity;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;

/** The Settings and Help screens that the side menu opens. */
public class SettingsHelpTest extends AppTest {

    @Test
    public void settingsChosenAreReadByTheBrowser() {
        MainActivity main = startMain();
        pickMenu("Settings");
        SettingsActivity settings = next(main, SettingsActivity.class);
        assertEquals(3, settings.getPreferenceScreen().getPreferenceCount());
        ListPreference startUp = (ListPreference) settings.findPreference("prefUserStartUp");
        EditTextPreference homePage = (EditTextPreference) settings.findPreference("prefUserHomePage");
        ListPreference storage = (ListPreference) settings.findPreference("prefUserDownloadChoise");
        // Start-up "2" and storage "1" are the defaults that the other tests run with.
        assertEquals("2", startUp.getValue());
        assertEquals("1", storage.getValue());

        startUp.setValue("1");
        storage.setValue("2");
        main = startMain();
        assertEquals("http://" + homePage.getText(), loaded(main));
        assertEquals(new File(main.getFilesDir(), "VideoDownloader"), MainActivity.videoDownloaderDirectory);

        // Home page start-up with no home page stored opens the default one.
        settings().edit().remove("prefUserHomePage").commit();
        assertEquals("http://www.google.com", loaded(startMain()));
    }

    @Test
    public void helpShowsItsText() {
        MainActivity main = startMain();
        pickMenu("Help");
        ScrollView page = content(next(main, HelpActivity.class));
        // The help text is read from the ScrollView's first child, which is where HelpActivity
        // puts it.
        assertEquals(main.getString(R.string.help_text), ((TextView) page.getChildAt(0)).getText().toString());
    }
}

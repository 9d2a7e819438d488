package app1.video.downloadr;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import app1.video.downloadr.UI.CustomWebViewClient;
import app1.video.downloadr.activity.MainActivity;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the app started as its launcher starts it, its side menu and dialogs
 * driven as a user does, and a local server that answers the app's HEAD requests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    HttpServer server;

    @After
    public void stopServer() {
        if (server != null)
            server.stop(0);
    }

    MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    SharedPreferences settings() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    WebView webView(Activity main) {
        return (WebView) main.findViewById(R.id.webView);
    }

    String loaded(Activity main) {
        return shadowOf(webView(main)).getLastLoadedUrl();
    }

    /** The side menu's list, whose rows are its options. */
    ListView menu() {
        return (ListView) MainActivity.slidingMenu.getChildAt(0);
    }

    void pickMenu(String option) {
        for (int i = 0; i < menu().getCount(); i++)
            if (option.equals(menu().getItemAtPosition(i)))
                menu().performItemClick(null, i, i);
        shadowOf(getMainLooper()).idle();
    }

    /** Starts the activity that the given one asked for, with the intent it sent. */
    <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The view that a screen built in code shows. */
    <T> T content(Activity screen) {
        return (T) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Waits for the web client's Content-Type lookups and runs their results. */
    void finishLookups() throws Exception {
        for (AsyncTask<String, Void, String> task : new ArrayList<>(CustomWebViewClient.tasks))
            task.get();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Answers HEAD requests on 127.0.0.1: a path ending in .mp4 is a video, any other a page, each
     * 5 MB long. Returns the server's base URL.
     */
    String serve() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean video = exchange.getRequestURI().getPath().endsWith(".mp4");
            exchange.getResponseHeaders().set("Content-Type", video ? "video/mp4" : "text/html");
            exchange.getResponseHeaders().set("Content-Length", "5242880");
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }
}

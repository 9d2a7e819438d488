/*
 * Serves WebIconDatabase.getInstance() from a Robolectric shadow with an object that accepts every
 * icon call and does nothing.
 */
package app1.video.downloadr;

import android.content.ContentResolver;
import android.webkit.WebIconDatabase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part: Robolectric has no WebView provider, so WebIconDatabase.getInstance() gets an
 * icon database that keeps nothing.
 */
@Implements(WebIconDatabase.class)
public class ShadowWebIconDatabase {

    @Implementation
    protected static WebIconDatabase getInstance() {
        // Each call builds a new anonymous instance whose seven overrides have empty bodies, so
        // nothing is kept between calls.
        return new WebIconDatabase() {
            public void open(String path) {}
            public void close() {}
            public void removeAllIcons() {}
            // The listener is never called, so code waiting for a page icon receives none.
            public void requestIconForPageUrl(String url, IconListener listener) {}
            public void bulkRequestIconForPageUrl(ContentResolver cr, String where, IconListener listener) {}
            public void retainIconForPageUrl(String url) {}
            public void releaseIconForPageUrl(String url) {}
        };
    }
}

/*
 * Stand-in for Splunk Mint's crash reporting, a service that is not rebuilt here: it reports
 * nothing.
 */
package com.splunk.mint;

import android.content.Context;

public class Mint {

    public static void initAndStartSession(Context context, String apiKey) {
    }
}

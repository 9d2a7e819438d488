/*
 * Stand-in for Google's ad listener, a service that is not rebuilt here.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}

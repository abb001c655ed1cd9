/*
 * Stand-in for the Google Mobile Ads service's ad listener, which no registry here
 * serves.
 */
package com.google.android.gms.ads;

public interface AdListener {
    void onAdClosed();

    void onAdOpened();

    void onAdLeftApplication();
}

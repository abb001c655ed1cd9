/*
 * Stand-in for the Google Mobile Ads service's interstitial listener, which no registry here
 * serves.
 */
package unnamed;

public interface InterstitialListener {
    void onAdClosed();

    void onAdOpened();

    void onAdLeftApplication();
}

/*
 * Stand-in for the Google Mobile Ads service's interstitial ad, which no registry here serves. A
 * load is ready at once; showing it opens and closes it straight away and uses it up.
 */
package unnamed;

import android.content.Context;

public class Interstitial {

    private InterstitialListener listener;
    private boolean loaded;

    public Interstitial(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        // The stand-in serves every unit alike.
    }

    public void setAdListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequests request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}

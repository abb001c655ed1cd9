package appzone.videoringtonemaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;


/** What the tests share: the network, the preference file and a watch on a screen's interstitial. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Takes the active network away; Robolectric starts each test with one connected. */
    public static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("NAME_SHAREDPRE", Context.MODE_PRIVATE);
    }

    /** The screen's own interstitial. */
    public static InterstitialAd interstitial(Activity activity) throws Exception {
        Field field = activity.getClass().getDeclaredField("interstitial_admob");
        field.setAccessible(true);
        return (InterstitialAd) field.get(activity);
    }

    /** Counts how often the screen's interstitial is shown; it replaces the screen's listener. */
    public static int[] countShows(Activity activity) throws Exception {
        final int[] shows = new int[1];
        interstitial(activity).setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdOpened() {
                shows[0]++;
            }

            @Override
            public void onAdLeftApplication() {
            }
        });
        return shows;
    }
}

/*
 * Checks the splash screen's timing. Right after setup it shows the title and a loaded
 * interstitial, and nothing is started just before three seconds have passed since creation. At
 * exactly three seconds it moves to Main2Activity, the splash finishes and the interstitial has
 * been shown once.
 */
package appzone.videoringtonemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void showsTheTitleThenMain2ActivityAndTheInterstitialAfterThreeSeconds() throws Exception {
        long created = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals("Video Ringtone Maker", ((TextView) splash.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(TestSupport.interstitial(splash).isLoaded());
        // Replaces the screen's ad listener, so shows[0] counts each opening from here on.
        int[] shows = TestSupport.countShows(splash);

        // Idles to 2999 ms after the time taken before setup, so the one-millisecond step below
        // lands exactly on 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 2999 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertFalse(splash.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Main2Activity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(1, shows[0]);
    }
}

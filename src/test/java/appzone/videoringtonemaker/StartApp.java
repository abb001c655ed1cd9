/*
 * Runs the app as a launcher would, inside Robolectric. It resolves the package's launch intent to
 * its activity class, sets that activity up and prints its title. It then idles the main looper
 * for three seconds, sets up whichever activity was started next, and prints that activity's name
 * and whether the splash has finished.
 */
package appzone.videoringtonemaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The README's start command: launches the manifest's launcher activity, lets the splash delay
 * pass and prints the screen that is showing then. Kept out of the test run; run it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the manifest's launch intent, not a fixed name, so this follows
        // whichever activity the manifest marks as the launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started " + launcher.getSimpleName() + ": "
                + ((android.widget.TextView) splash.findViewById(R.id.tv_title)).getText());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // The next activity is read from the application's shadow rather than the splash's.
        Intent next = shadowOf(app).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class);
        Robolectric.buildActivity(screen, next).setup();
        System.out.println("Screen showing after the splash: " + screen.getSimpleName()
                + (splash.isFinishing() ? " (splash finished)" : ""));
    }
}

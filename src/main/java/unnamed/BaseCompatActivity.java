package unnamed;

import android.app.Activity;

/**
 * Base of the app's own screens. Nothing of AppCompat is called, so it is a plain Activity.
 */
public class BaseCompatActivity extends Activity {
}

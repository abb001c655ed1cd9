/*
 * Shows the message as a short toast over the given activity.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

public final class MessageUtil {

    private MessageUtil() {
    }

    public static void show(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}

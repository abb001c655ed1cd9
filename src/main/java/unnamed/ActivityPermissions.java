package unnamed;

import android.app.Activity;

/**
 * The runtime permission calls of Marshmallow and later. Callers check the API level first; the
 * answer comes back in the activity's onRequestPermissionsResult.
 */
public final class ActivityPermissions {

    private ActivityPermissions() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}

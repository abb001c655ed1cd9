package unnamed;

import android.content.Context;
import android.os.Process;

public final class ContextPermissions {

    private ContextPermissions() {
    }

    /** PERMISSION_GRANTED or PERMISSION_DENIED for this process, on every API level. */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}

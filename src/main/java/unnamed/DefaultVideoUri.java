package unnamed;

import android.content.ContentResolver;
import android.content.Context;

import appzone.videoringtonemaker.R;

/**
 * The video that ships in res/raw, used when the user has chosen none.
 */
public final class DefaultVideoUri {

    private DefaultVideoUri() {
    }

    public static String get(Context context) {
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/"
                + R.raw.default_video;
    }
}

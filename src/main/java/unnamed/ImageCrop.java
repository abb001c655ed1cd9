package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.soundcloud.android.crop.Crop;

/**
 * The background image's gallery pick (request 9162) and square crop (request 6709, error result
 * 404), handed on to android-crop.
 */
public final class ImageCrop {

    private final Crop crop;

    private ImageCrop(Crop crop) {
        this.crop = crop;
    }

    public static ImageCrop create(Uri source, Uri output) {
        return new ImageCrop(Crop.of(source, output));
    }

    public ImageCrop prepare() {
        crop.asSquare();
        return this;
    }

    public void start(Activity activity) {
        crop.start(activity);
    }

    public static void pickImage(Activity activity) {
        Crop.pickImage(activity);
    }

    public static Uri getOutput(Intent result) {
        return Crop.getOutput(result);
    }

    public static Throwable getError(Intent result) {
        return Crop.getError(result);
    }
}

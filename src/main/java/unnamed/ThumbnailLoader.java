package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Puts a frame of a video into an ImageView. The video is a file path or a content or
 * android.resource URI.
 */
public final class ThumbnailLoader {

    private ThumbnailLoader() {
    }

    public static void load(String uri, ImageView imageView, Context context) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (uri.contains("://")) {
                retriever.setDataSource(context, Uri.parse(uri));
            } else {
                retriever.setDataSource(uri);
            }
            Bitmap frame = retriever.getFrameAtTime();
            if (frame != null) {
                imageView.setImageBitmap(frame);
            }
        } catch (RuntimeException e) {
            // A file that can't be read keeps the view as it was.
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}

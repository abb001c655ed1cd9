package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * Lists the device's videos from the media store's external video table.
 */
public class VideoScanner {

    private final Context context;

    public VideoScanner(Context context) {
        this.context = context;
    }

    /** The file path of each video; empty when the media store gives no cursor. */
    public ArrayList<VideoItem> scanVideos() {
        ArrayList<VideoItem> videos = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        if (cursor == null) {
            return videos;
        }
        try {
            while (cursor.moveToNext()) {
                videos.add(new VideoItem(cursor.getString(0)));
            }
        } finally {
            cursor.close();
        }
        return videos;
    }
}

/*
 * Drives the video picker against MediaStoreProvider. The grid lists each path the store returns,
 * with a thumbnail from the frame retriever, and an empty or absent result shows the empty text
 * instead. Tapping a cell stores its path and opens a dialog with two buttons: one plays the video
 * in another app, the other hands over to VideoCutterActivity and finishes the picker.
 */
package appzone.videoringtonemaker.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import appzone.videoringtonemaker.MediaStoreProvider;
import appzone.videoringtonemaker.R;
import appzone.videoringtonemaker.TestSupport;
import appzone.videoringtonemaker.hasdfas.VideoCutterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
public class SelectVideoActivityTest {

    private static final String FIRST = "/sdcard/Movies/first.mp4";
    private static final String SECOND = "/sdcard/Movies/second.mp4";

    private SelectVideoActivity open(String... videos) {
        // The store is registered first, so the paths are already there when the activity reads
        // them during setup.
        MediaStoreProvider.register(videos);
        return Robolectric.setupActivity(SelectVideoActivity.class);
    }

    private Dialog tap(SelectVideoActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.gv_listvideo);
        // Uses the position as the id too; the dialog checked below is the most recent one
        // Robolectric recorded.
        grid.performItemClick(grid, position, position);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Select Video Will be .....",
                ((TextView) dialog.findViewById(R.id.txt_dia)).getText().toString());
        return dialog;
    }

    @Test
    public void gridShowsEachScannedVideoWithItsThumbnail() {
        Bitmap frame = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        // Only SECOND gets a frame, registered at time 1, so the cell at position 1 must show that
        // exact bitmap.
        ShadowMediaMetadataRetriever.addFrame(SECOND, 1, frame);
        SelectVideoActivity activity = open(FIRST, SECOND);
        GridView grid = activity.findViewById(R.id.gv_listvideo);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(2, grid.getAdapter().getCount());

        ImageView cell = grid.getAdapter().getView(1, null, grid).findViewById(R.id.iv_video_thumbnail);
        assertTrue(frame.sameAs(((BitmapDrawable) cell.getDrawable()).getBitmap()));
    }

    @Test
    public void anEmptyOrMissingMediaStoreShowsTheEmptyText() {
        // open() gives the store an empty array, so queries return a cursor with no rows. The cast
        // null leaves videoPaths null, so queries return no cursor at all. Both must end in the
        // empty text.
        for (SelectVideoActivity activity : new SelectVideoActivity[]{open(), open((String[]) null)}) {
            assertEquals(View.GONE, activity.findViewById(R.id.gv_listvideo).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty).getVisibility());
        }
    }

    @Test
    public void aTapStoresThePathAndSelectOpensTheCutter() {
        SelectVideoActivity activity = open(FIRST, SECOND);
        Dialog dialog = tap(activity, 1);
        assertEquals(SECOND, TestSupport.prefs().getString("URI_VIDEO_SELECT", null));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.adView).getVisibility());
        // AdView.loadAd paints the background, so a background here means the dialog's banner was
        // loaded.
        assertNotNull(dialog.findViewById(R.id.adView).getBackground());

        // The button with id btn_no is the one labelled Select, and btn_yes below is Play Video.
        TextView select = dialog.findViewById(R.id.btn_no);
        assertEquals("Select", select.getText().toString());
        select.performClick();
        assertEquals(VideoCutterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void playVideoViewsThePathAsMp4() {
        SelectVideoActivity activity = open(FIRST, SECOND);
        TextView play = tap(activity, 0).findViewById(R.id.btn_yes);
        assertEquals("Play Video", play.getText().toString());
        play.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(FIRST), intent.getData());
        assertEquals("video/mp4", intent.getType());
        assertFalse(activity.isFinishing());
    }
}

/*
 * Checks that CropVideoView covers a square frame like a centre crop. The video's short side fills
 * the 300-pixel frame and the long side overflows. Layout shifts the view by half the overflow, so
 * the middle of the video stays visible.
 */
package appzone.videoringtonemaker.call;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class CropVideoViewTest {

    /** Lays out a 300 x 300 view over a video of the given size, as the player would report it. */
    private static CropVideoView layOut(int videoWidth, int videoHeight) throws Exception {
        CropVideoView view = new CropVideoView(RuntimeEnvironment.getApplication());
        // The video size is set by reflection on VideoView's private fields, since no player runs
        // here to report one.
        for (String[] size : new String[][]{{"mVideoWidth", "" + videoWidth}, {"mVideoHeight", "" + videoHeight}}) {
            Field field = VideoView.class.getDeclaredField(size[0]);
            field.setAccessible(true);
            field.setInt(view, Integer.parseInt(size[1]));
        }
        int exactly = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        view.measure(exactly, exactly);
        view.layout(0, 0, 300, 300);
        return view;
    }

    @Test
    public void aWideVideoFillsTheHeightAndIsCentredAcross() throws Exception {
        CropVideoView view = layOut(1600, 900);
        assertEquals(300, view.getMeasuredHeight());
        assertEquals(535, view.getMeasuredWidth());
        // A width of 535 pixels in a 300-pixel frame overflows by 235; half of that, rounded
        // toward zero, gives the -117 offset.
        assertEquals(-117, view.getLeft());
        assertEquals(0, view.getTop());
    }

    @Test
    public void aTallVideoFillsTheWidthAndIsCentredDown() throws Exception {
        CropVideoView view = layOut(900, 1600);
        assertEquals(300, view.getMeasuredWidth());
        assertEquals(535, view.getMeasuredHeight());
        assertEquals(0, view.getLeft());
        assertEquals(-117, view.getTop());
    }
}

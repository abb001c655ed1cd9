/*
 * Pins down RangeSeekBar's rules on a 420 by 40 track with values 0 to 10,000 and a minimum gap of
 * 1,000. Setters clamp values into the track and keep the gap. A press near a thumb selects it (1
 * for left, 2 for right, 0 for none), and dragging moves only that thumb. Presses away from the
 * thumbs, or while the bar is blocked, are refused.
 */
package appzone.videoringtonemaker.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RangeSeekBarTest {

    private final List<String> told = new ArrayList<>();
    private RangeSeekBar seekBar;

    @Before
    public void setUp() {
        seekBar = new RangeSeekBar(RuntimeEnvironment.getApplication());
        seekBar.measure(View.MeasureSpec.makeMeasureSpec(420, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        seekBar.layout(0, 0, 420, 40);
        // Registered before the values are set, so the listener records every change from setup
        // onwards as "left..right".
        seekBar.setSeekBarChangeListener((left, right) -> told.add(left + ".." + right));
        seekBar.setMaxValue(10_000);
        seekBar.setLeftProgress(0);
        seekBar.setRightProgress(10_000);
        seekBar.setProgressMinDiff(1_000);
    }

    private boolean touch(int action, float x) {
        return seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 20, 0));
    }

    @Test
    public void boundsStayWithinTheTrackAndTheMinimumGap() {
        // Only the two progress setters report: the left one while the right was still 0, then the
        // right one.
        assertEquals(List.of("0..0", "0..10000"), told);
        seekBar.setRightProgress(12_000);
        assertEquals(10_000, seekBar.getRightProgress());
        seekBar.setLeftProgress(-5);
        assertEquals(0, seekBar.getLeftProgress());
        // 9,500 would leave less than the 1,000 gap below 10,000, so the left stops at 9,000.
        // Likewise the right cannot drop to 2,000, since it must stay at least 9,000 + 1,000.
        seekBar.setLeftProgress(9_500);
        assertEquals(9_000, seekBar.getLeftProgress());
        seekBar.setRightProgress(2_000);
        assertEquals(10_000, seekBar.getRightProgress());
        assertEquals("9000..10000", told.get(told.size() - 1));
    }

    @Test
    public void draggingAThumbMovesOnlyItAndKeepsTheGap() {
        assertTrue(touch(MotionEvent.ACTION_DOWN, 5));
        assertEquals(1, seekBar.getSelectedThumb());
        // x 420 is the track's right end, but the left thumb stops 1,000 short of the right one.
        touch(MotionEvent.ACTION_MOVE, 420);
        assertEquals(9_000, seekBar.getLeftProgress());
        assertEquals(10_000, seekBar.getRightProgress());
        touch(MotionEvent.ACTION_UP, 420);
        assertEquals(0, seekBar.getSelectedThumb());
        assertEquals("9000..10000", told.get(told.size() - 1));

        assertTrue(touch(MotionEvent.ACTION_DOWN, 418));
        assertEquals(2, seekBar.getSelectedThumb());
        touch(MotionEvent.ACTION_MOVE, 0);
        assertEquals(10_000, seekBar.getRightProgress());
        assertEquals(9_000, seekBar.getLeftProgress());
    }

    @Test
    public void touchesAwayFromTheThumbsOrWhileBlockedMoveNothing() {
        assertFalse(touch(MotionEvent.ACTION_DOWN, 210));
        seekBar.showPlayingProgress(5_000);
        // showPlayingProgress blocks the thumbs, and hiding the progress again does not lift that;
        // only setSliceBlocked(false) does.
        assertFalse(touch(MotionEvent.ACTION_DOWN, 5));
        seekBar.hidePlayingProgress();
        assertFalse(touch(MotionEvent.ACTION_DOWN, 5));
        seekBar.setSliceBlocked(false);
        assertTrue(touch(MotionEvent.ACTION_DOWN, 5));
        assertEquals(1, seekBar.getSelectedThumb());
    }
}

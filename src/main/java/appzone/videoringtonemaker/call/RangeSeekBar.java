/*
 * Lets the user pick a sub-range of 0..maxValue by dragging two thumbs, and can draw a playback
 * marker across it. Values map to x positions in a straight line, with thumbRadius of padding at
 * each end, and toValue turns a touch x back into a value. A touch down grabs the nearer thumb.
 * Each move sends the converted value through the public setters, which clamp it and tell the
 * listener. Up or cancel lets the thumb go. The clamps read the current max, gap and opposite
 * bound, so set maxValue and the gap before the bounds, and the right bound before the left: while
 * right is still 0, setLeftProgress always gives 0.
 */
package appzone.videoringtonemaker.call;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Two thumbs over a track from 0 to a maximum. The left bound stays at least the minimum gap
 * below the right one. Every change of a bound, set or dragged, is told to the listener.
 */
public class RangeSeekBar extends View {

    public interface OnRangeChangeListener {
        void onRangeChanged(int left, int right);
    }

    private static final int THUMB_NONE = 0;
    public static final int THUMB_LEFT = 1;
    private static final int THUMB_RIGHT = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Ten density-independent pixels in screen pixels; it is also the empty margin at each end of
     * the track and the base of the grab distance.
     */
    private final float thumbRadius;
    private OnRangeChangeListener listener;
    private int maxValue;
    private int leftProgress;
    private int rightProgress;
    private int progressMinDiff;
    /**
     * -1 means no marker; any value of 0 or more draws the red line.
     */
    private int playingProgress = -1;
    /**
     * While true, a touch down is refused, so no thumb can be grabbed; hidePlayingProgress leaves
     * it set, and only setSliceBlocked clears it.
     */
    private boolean sliceBlocked;
    private int selectedThumb = THUMB_NONE;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 10 * getResources().getDisplayMetrics().density;
    }

    public void setSeekBarChangeListener(OnRangeChangeListener listener) {
        this.listener = listener;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setLeftProgress(int progress) {
        // Clamps to 0..right minus the gap: with right 8000 and gap 1000, 7500 becomes 7000 and
        // -50 becomes 0.
        leftProgress = Math.max(0, Math.min(progress, rightProgress - progressMinDiff));
        notifyRangeChanged();
    }

    public void setRightProgress(int progress) {
        // The maxValue cap is applied last, so it wins over the gap: with max 10000, gap 1000 and
        // left 9500, a request of 9800 is raised to 10500 and then capped to 10000.
        rightProgress = Math.min(maxValue, Math.max(progress, leftProgress + progressMinDiff));
        notifyRangeChanged();
    }

    /**
     * Only stored; the bounds are not clamped again until the next set or drag.
     */
    public void setProgressMinDiff(int progressMinDiff) {
        this.progressMinDiff = progressMinDiff;
    }

    public int getLeftProgress() {
        return leftProgress;
    }

    public int getRightProgress() {
        return rightProgress;
    }

    /** 1 while the left thumb is held, 2 while the right one is, 0 otherwise. */
    public int getSelectedThumb() {
        return selectedThumb;
    }

    /** Draws the playing marker; the thumbs stay put until slicing is unblocked. */
    public void showPlayingProgress(int progress) {
        playingProgress = progress;
        sliceBlocked = true;
        invalidate();
    }

    public void hidePlayingProgress() {
        playingProgress = -1;
        invalidate();
    }

    public void setSliceBlocked(boolean sliceBlocked) {
        this.sliceBlocked = sliceBlocked;
    }

    private void notifyRangeChanged() {
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(leftProgress, rightProgress);
        }
    }

    /**
     * With a width of 220 px and a radius of 10 px the track is 200 px, so 2500 of 10000 lands at
     * 10 + 50 = 60; a max of 0 puts every value at the left end.
     */
    private float toX(int value) {
        float track = getWidth() - 2 * thumbRadius;
        return thumbRadius + (maxValue > 0 ? track * value / maxValue : 0);
    }

    /**
     * Touches past either end clamp to 0 or maxValue, and before layout, when the track has no
     * length, every x gives 0.
     */
    private int toValue(float x) {
        float track = getWidth() - 2 * thumbRadius;
        if (track <= 0) {
            return 0;
        }
        float fraction = Math.max(0f, Math.min(1f, (x - thumbRadius) / track));
        return Math.round(fraction * maxValue);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (sliceBlocked) {
                    return false;
                }
                float leftDistance = Math.abs(event.getX() - toX(leftProgress));
                float rightDistance = Math.abs(event.getX() - toX(rightProgress));
                // Where the thumbs meet, the side of the touch picks the one that can move there.
                boolean left = leftDistance < rightDistance
                        || (leftDistance == rightDistance && event.getX() < toX(leftProgress));
                // A touch farther than two radii from both thumbs is not consumed, so the view
                // gets none of that gesture's later events.
                if (Math.min(leftDistance, rightDistance) > 2 * thumbRadius) {
                    return false;
                }
                selectedThumb = left ? THUMB_LEFT : THUMB_RIGHT;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (selectedThumb == THUMB_LEFT) {
                    setLeftProgress(toValue(event.getX()));
                } else if (selectedThumb == THUMB_RIGHT) {
                    setRightProgress(toValue(event.getX()));
                }
                return selectedThumb != THUMB_NONE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Redraws on release so the held thumb shrinks back to its normal size.
                selectedThumb = THUMB_NONE;
                invalidate();
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float leftX = toX(leftProgress);
        float rightX = toX(rightProgress);

        // This half-radius stroke width also applies to the playing marker, which is drawn last.
        paint.setStrokeWidth(thumbRadius / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(thumbRadius, centerY, getWidth() - thumbRadius, centerY, paint);
        paint.setColor(Color.rgb(0, 150, 136));
        canvas.drawLine(leftX, centerY, rightX, centerY, paint);

        paint.setColor(Color.rgb(33, 150, 243));
        canvas.drawCircle(leftX, centerY, selectedThumb == THUMB_LEFT ? thumbRadius * 1.3f : thumbRadius, paint);
        canvas.drawCircle(rightX, centerY, selectedThumb == THUMB_RIGHT ? thumbRadius * 1.3f : thumbRadius, paint);

        if (playingProgress >= 0) {
            float playingX = toX(playingProgress);
            paint.setColor(Color.RED);
            canvas.drawLine(playingX, 0, playingX, getHeight(), paint);
        }
    }
}

/*
 * A VideoView that enlarges its measured size until the video covers both sides of the space it is
 * offered, then uses layout to shift its bounds by the offsets computed in onMeasure.
 */
package appzone.videoringtonemaker.call;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CropVideoView extends VideoView {

	/**
	 * Negative shifts set in onMeasure and added to every edge in layout; at most one of the two
	 * is non-zero after a measure pass.
	 */
	private int offsetWidth;
	private int offsetHeight;

	public CropVideoView(Context context) {
		super(context);
	}

	public CropVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CropVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// Stretches the video to fill the view and centres the overflowing side.
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int originalWidth = getMeasuredWidth();
		int originalHeight = getMeasuredHeight();

		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);

		offsetWidth = 0;
		offsetHeight = 0;

		if (originalWidth == width) {

			// For a 1080x1920 spec and a 16:9 video measured at 1080x608, the new width is
			// 1080/608*1920 = 3410 and offsetWidth is -(3410-1080)/2 = -1165.
			int newHeight = (int) (((float) originalWidth / (float) originalHeight)
					* (float) height);
			setMeasuredDimension(newHeight, height);
			offsetWidth = -(newHeight - width) / 2;
		} else {
			int newWidth = (int) (((float) originalHeight / (float) originalWidth)
					* (float) width);
			setMeasuredDimension(width, newWidth);
			offsetHeight = -(newWidth - height) / 2;
		}
	}

	@Override
	public void layout(int l, int t, int r, int b) {
		// Moving all four edges by the same offset keeps the enlarged size but centres it, so the
		// overflow lies equally beyond both edges.
		super.layout(l + offsetWidth, t + offsetHeight, r + offsetWidth, b
				+ offsetHeight);
	}
}

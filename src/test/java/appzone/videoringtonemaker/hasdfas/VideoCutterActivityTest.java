/*
 * Drives the cutter screen against Robolectric's media shadows. openPrepared stores a clip as the
 * selected video, sets the activity up, and feeds the VideoView's prepared listener a player that
 * reports 83 seconds. The tests then drag the range bar, play the range, touch the video, raise a
 * player error and convert. Conversion is judged by what lands in the preference file. Offline and
 * with no stored video, the cutter must fall back to the video from DefaultVideoUri and hide its
 * banner.
 */
package appzone.videoringtonemaker.hasdfas;

import static appzone.videoringtonemaker.TestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import appzone.videoringtonemaker.R;
import appzone.videoringtonemaker.TestSupport;
import appzone.videoringtonemaker.call.RangeSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import unnamed.DefaultVideoUri;

@RunWith(RobolectricTestRunner.class)
public class VideoCutterActivityTest {

    private static final String CLIP = "/sdcard/Movies/clip.mp4";
    /**
     * Clip length in milliseconds: 83 seconds, which the labels show as 01:23.
     */
    private static final int LENGTH = 83_000;

    private ActivityController<VideoCutterActivity> controller;
    private VideoCutterActivity activity;
    private VideoView videoView;
    private RangeSeekBar seekBar;

    /** Opens the cutter on the stored video and lets the player report it prepared. */
    private void openPrepared() throws Exception {
        prefs().edit().putString("URI_VIDEO_SELECT", CLIP).commit();
        // Gives the retriever a frame for the clip, so the thumbnail view has an image to show.
        ShadowMediaMetadataRetriever.addFrame(CLIP, 1, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        controller = Robolectric.buildActivity(VideoCutterActivity.class).setup();
        activity = controller.get();
        videoView = activity.findViewById(R.id.video_view);
        seekBar = activity.findViewById(R.id.view_seekbar);
        assertEquals(CLIP, shadowOf(videoView).getVideoPath());

        // No real player runs, so the shadow is told the clip lasts LENGTH ms with no preparation
        // delay. The prepared callback is then invoked by hand with a player prepared on that
        // clip.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CLIP), new ShadowMediaPlayer.MediaInfo(LENGTH, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(CLIP);
        player.prepare();
        shadowOf(videoView).getOnPreparedListener().onPrepared(player);
    }

    private String label(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Each event is placed halfway down the view; only x varies between calls.
        return view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0));
    }

    private void drag(float fromX, float toX) {
        // The press must be taken, which means it landed on a thumb and the bar was not blocked.
        assertTrue(touch(seekBar, MotionEvent.ACTION_DOWN, fromX));
        touch(seekBar, MotionEvent.ACTION_MOVE, toX);
        touch(seekBar, MotionEvent.ACTION_UP, toX);
    }

    private void convert() {
        activity.findViewById(R.id.btn_convert).performClick();
        // Converting marks the cut as set and stores the selected clip's path under URI_VIDEO.
        assertTrue(prefs().getBoolean("CHECK_DRUCATION", false));
        assertEquals(CLIP, prefs().getString("URI_VIDEO", null));
        assertEquals("Change Video Success!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPreparedVideoSpansItsWholeLengthAndConvertStoresIt() throws Exception {
        openPrepared();
        assertEquals("00:00", label(R.id.tv_left_pointer));
        assertEquals("01:23", label(R.id.tv_right_pointer));
        assertNotNull(((android.widget.ImageView) activity.findViewById(R.id.iv_thumbnail)).getDrawable());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        convert();
        // With no drag, the stored bounds are the full range: 0 and LENGTH.
        assertEquals(0, prefs().getInt("LEFT_DRUCATION", -1));
        assertEquals(LENGTH, prefs().getInt("RIGHT_DRUCATION", -1));
    }

    @Test
    public void draggingTheLeftThumbMovesItsLabelSeeksThePreviewAndIsConverted() throws Exception {
        openPrepared();
        drag(0, seekBar.getWidth() / 2f);
        int left = seekBar.getLeftProgress();
        // Half the track's width must land between a third and two thirds of 83,000 ms, that is
        // between 27,666 and 55,333, without depending on the bar's exact padding.
        assertTrue(left > LENGTH / 3 && left < LENGTH * 2 / 3);
        assertEquals(unnamed.TimeFormatter.format(left), label(R.id.tv_left_pointer));
        assertEquals("01:23", label(R.id.tv_right_pointer));
        assertEquals(left, videoView.getCurrentPosition());
        assertEquals(0, seekBar.getSelectedThumb());

        drag(seekBar.getWidth(), seekBar.getWidth() * 3 / 4f);
        int right = seekBar.getRightProgress();
        assertTrue(right > left && right < LENGTH);
        // Moving the right thumb leaves the preview where the left drag put it.
        assertEquals(left, videoView.getCurrentPosition());
        convert();
        assertEquals(left, prefs().getInt("LEFT_DRUCATION", -1));
        assertEquals(right, prefs().getInt("RIGHT_DRUCATION", -1));
    }

    @Test
    public void thePlayAreaPlaysTheRangeAndStopsAtItsRightBound() throws Exception {
        openPrepared();
        // Narrows the range to roughly a quarter through a half of the track before playing.
        drag(0, seekBar.getWidth() / 4f);
        drag(seekBar.getWidth(), seekBar.getWidth() / 2f);
        View play = activity.findViewById(R.id.view_play);
        play.performClick();
        assertTrue(videoView.isPlaying());
        assertEquals(seekBar.getLeftProgress(), videoView.getCurrentPosition());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_thumbnail).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_play).getVisibility());
        assertFalse("thumbs are held while playing", touch(seekBar, MotionEvent.ACTION_DOWN, 0));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(videoView.isPlaying());
        // Jumps just past the right bound. Within the next 60 ms of looper time playback must
        // stop, whereas after 200 ms inside the range it was still running.
        videoView.seekTo(seekBar.getRightProgress() + 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertFalse(videoView.isPlaying());
        // Once playback has stopped, the thumbs take touches again, so the replay starts from the
        // new left bound, 0.
        drag(seekBar.getWidth() / 4f, 0);
        assertEquals(0, seekBar.getLeftProgress());

        play.performClick();
        assertTrue(videoView.isPlaying());
        assertEquals(0, videoView.getCurrentPosition());
    }

    @Test
    public void aTouchOnTheVideoPausesIt() throws Exception {
        openPrepared();
        activity.findViewById(R.id.view_play).performClick();
        assertTrue(touch(videoView, MotionEvent.ACTION_DOWN, 1));
        assertFalse(videoView.isPlaying());
    }

    @Test
    public void playerErrorsAreToastedAndTheWakeLockFollowsResume() throws Exception {
        openPrepared();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // The listener is called with no player. It must report the error as handled and show a
        // toast.
        assertTrue(shadowOf(videoView).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
        assertEquals("Video Player Not Supporting", ShadowToast.getTextOfLatestToast());
        // The screen's wake lock is released on pause and taken again on resume.
        controller.pause();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        controller.resume();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void withoutAStoredVideoTheShippedOneIsCutOffline() {
        // Offline, and with nothing stored under URI_VIDEO_SELECT in this test's fresh
        // preferences, the cutter opens the video from DefaultVideoUri and its banner stays
        // hidden.
        TestSupport.goOffline();
        VideoCutterActivity cutter = Robolectric.setupActivity(VideoCutterActivity.class);
        VideoView view = cutter.findViewById(R.id.video_view);
        assertEquals(DefaultVideoUri.get(cutter), shadowOf(view).getVideoPath());
        assertEquals(View.GONE, cutter.findViewById(R.id.adView).getVisibility());
    }
}

/*
 * Lets the user mark a start and end point in the video chosen earlier and saves them to shared
 * preferences. The video path comes from the "URI_VIDEO_SELECT" preference, falling back to
 * DefaultVideoUri. Once the player is prepared the range seek bar spans the whole duration, and
 * every range report updates the time labels, RangeState and the saved bounds. Tapping the play
 * area plays from the left bound, while PlaybackHandler moves the progress marker every 50 ms and
 * pauses at the right bound. The convert button stores the path and bounds and closes the screen,
 * and a dim-screen wake lock is held between onResume and onPause.
 */
package appzone.videoringtonemaker.hasdfas;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import appzone.videoringtonemaker.R;
import appzone.videoringtonemaker.call.RangeSeekBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import unnamed.DefaultVideoUri;
import unnamed.MessageUtil;
import unnamed.RangeState;
import unnamed.ThumbnailLoader;
import unnamed.TimeFormatter;

public class VideoCutterActivity extends Activity implements
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener, View.OnClickListener,
        View.OnTouchListener, RangeSeekBar.OnRangeChangeListener {

    private ImageView playButton;
    private VideoView videoView;
    private Button trimButton;
    private RangeSeekBar rangeSeekBar;
    private TextView leftPointer;
    private TextView rightPointer;
    private PowerManager.WakeLock wakeLock;
    private PowerManager powerManager;
    private LinearLayout playLayout;
    private ImageView thumbnailsimageview;
    /**
     * Last bounds reported by onRangeChanged; they stay 0 until the first report, so converting
     * before any report saves 0 and 0.
     */
    private int leftTime = 0;
    private int rightTime = 0;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    /**
     * Replaced in onCreate by the retained object when the activity is recreated after a
     * configuration change.
     */
    private RangeState rangeState = new RangeState();
    private PlaybackHandler playbackHandler = new PlaybackHandler();
    /**
     * Tracks what the play controls show; togglePlayback itself decides by asking
     * videoView.isPlaying.
     */
    private Boolean playing = false;
    private String videoUri = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut_video);
        bindViews();
        prefs = getSharedPreferences("NAME_SHAREDPRE", MODE_PRIVATE);
        editor = prefs.edit();
        videoUri = prefs.getString("URI_VIDEO_SELECT", DefaultVideoUri.get(this));
        powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
        wakeLock = this.powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
        trimButton.setOnClickListener(this);
        // Non-null only when onRetainNonConfigurationInstance returned an object before a
        // configuration change recreated this activity.
        Object lastState = getLastNonConfigurationInstance();
        if (lastState != null) {
            rangeState = (RangeState) lastState;
        }
        setupVideo();
        loadAd();
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        return rangeState;
    }

    private void loadAd() {
        AdView adView = findViewById(R.id.adView);
        if (isNetworkAvailable()) {
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    private void bindViews() {
        leftPointer = findViewById(R.id.tv_left_pointer);
        rightPointer = findViewById(R.id.tv_right_pointer);
        playButton = findViewById(R.id.btn_play);
        thumbnailsimageview = findViewById(R.id.iv_thumbnail);
        rangeSeekBar = findViewById(R.id.view_seekbar);
        videoView = findViewById(R.id.video_view);
        playLayout = findViewById(R.id.view_play);
        trimButton = findViewById(R.id.btn_convert);
    }

    private void setupVideo() {
        this.videoView.setVideoPath(videoUri);
        try {
            // Requests position 200 ms before preparation finishes; any exception is printed and
            // setup carries on.
            this.videoView.seekTo(200);
        } catch (Exception e){
            e.printStackTrace();
        }
        trimButton.setOnClickListener(this);
        this.videoView.setOnErrorListener(this);
        this.videoView.setOnCompletionListener(this);
        this.videoView.setOnTouchListener(this);
        this.videoView.setOnPreparedListener(this);
    }

    /**
     * Playback always restarts at the left bound rather than resuming where it paused.
     */
    private void togglePlayback() {
        if (this.videoView.isPlaying()) {
            this.videoView.pause();
            this.rangeSeekBar.setSliceBlocked(false);
            this.rangeSeekBar.hidePlayingProgress();
        } else {
            this.videoView.seekTo(this.rangeSeekBar.getLeftProgress());
            this.videoView.start();
            this.rangeSeekBar.showPlayingProgress(this.rangeSeekBar.getLeftProgress());
            // Starts the polling loop that moves the marker and stops playback at the right bound.
            this.playbackHandler.scheduleUpdate();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Acquired here and released in onPause, so each acquire has a matching release.
        this.wakeLock.acquire();
    }

    @Override
    protected void onPause() {
        this.wakeLock.release();
        super.onPause();
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // The next PlaybackHandler tick sees the player stopped and hides the progress marker.
        this.videoView.pause();
        this.playing = false;
        this.playButton.setBackgroundResource(R.drawable.ic_play_video);
        this.playButton.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        Toast.makeText(this, "Video Player Not Supporting", Toast.LENGTH_SHORT).show();
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // Range reports only start once the duration is known, because the listener is attached
        // here rather than in onCreate.
        this.rangeSeekBar.setSeekBarChangeListener(this);
        this.rangeSeekBar.setMaxValue(player.getDuration());
        this.rangeSeekBar.setLeftProgress(0);
        this.rangeSeekBar.setRightProgress(player.getDuration());
        // A minimum gap of 0 lets both thumbs sit on the same position.
        this.rangeSeekBar.setProgressMinDiff(0);
        // Taps on the play area do nothing until the video is prepared, because the click listener
        // is attached here.
        this.playLayout.setOnClickListener(this);
        ThumbnailLoader.load(videoUri, this.thumbnailsimageview, this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Pauses on any touch while playing and consumes the event; the handler's next tick
        // notices the stop and hides the marker.
        if (this.playing) {
            this.videoView.pause();
            this.playing = false;
        }
        return true;
    }

    @Override
    public void onRangeChanged(int left, int right) {
        // The preview frame follows the left bound only while the left thumb is dragged.
        if (this.rangeSeekBar.getSelectedThumb() == RangeSeekBar.THUMB_LEFT) {
            this.videoView.seekTo(this.rangeSeekBar.getLeftProgress());
        }
        this.leftPointer.setText(TimeFormatter.format(left));
        // The same bounds go into RangeState so they can be handed to the recreated activity.
        this.rangeState.setLeft(left);
        this.rightPointer.setText(TimeFormatter.format(right));
        this.rangeState.setRight(right);
        leftTime = left;
        rightTime = right;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_play:
                // The flag is flipped before togglePlayback, which branches on the player state;
                // for example, tapping during playback shows the play button and then pauses.
                if (this.playing) {
                    this.playButton.setVisibility(View.VISIBLE);
                    this.playing = false;
                } else {
                    // The thumbnail is hidden on first play and is not shown again on this screen.
                    this.thumbnailsimageview.setVisibility(View.GONE);
                    this.playButton.setVisibility(View.GONE);
                    this.playing = true;
                }
                togglePlayback();
                break;
            case R.id.btn_convert:
                // commit is synchronous, so every value is written before finish closes the
                // screen.
                editor.putBoolean("CHECK_DRUCATION", true);
                editor.putString("URI_VIDEO", videoUri);
                editor.putInt("LEFT_DRUCATION", leftTime);
                editor.putInt("RIGHT_DRUCATION", rightTime);
                editor.commit();
                MessageUtil.show(this, "Change Video Success!");
                finish();
                break;
        }
    }

    // Moves the seek bar's playback marker while the video plays inside the selected range.
    class PlaybackHandler extends Handler {
        /**
         * Ensures at most one update message is queued at a time.
         */
        private boolean scheduled = false;
        /**
         * Re-enters scheduleUpdate after the 50 ms delay, so the loop keeps going only through
         * scheduleUpdate's guard.
         */
        private Runnable updateTask = new Runnable() {
            @Override
            public void run() {
                scheduleUpdate();
            }
        };

        private PlaybackHandler() {
        }

        private void scheduleUpdate() {
            if (!this.scheduled) {
                this.scheduled = true;
                sendEmptyMessage(0);
            }
        }

        @Override
        public void handleMessage(Message message) {
            // Cleared first so that updateTask can queue the next message.
            this.scheduled = false;
            rangeSeekBar.showPlayingProgress(videoView.getCurrentPosition());
            // Continues while playing and not past the right bound; with a right bound of 5000 and
            // a position of 5020, the else branch pauses playback.
            if ((videoView.isPlaying()) && (videoView.getCurrentPosition() <= rangeSeekBar.getRightProgress())) {
                postDelayed(this.updateTask, 50L);
            } else {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playing = false;
                }
                // Runs on both stop paths, so the marker is hidden whether the range end was
                // reached or playback had already stopped.
                rangeSeekBar.setSliceBlocked(false);
                rangeSeekBar.hidePlayingProgress();
            }
        }
    }
}

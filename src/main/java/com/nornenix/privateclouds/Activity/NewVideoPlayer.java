/*
 * Full-screen video player that lists videos, plays the chosen one in a VideoView, and maps touch
 * drags to seeking, volume and brightness. onCreate sets the window flags and then calls
 * initViews, which finds the views and binds the click listeners. It then calls initPlayer, which
 * builds the audio manager, the shared videoList with its adapter and the gesture detector, and
 * posts the loading task; initPlayer uses views found by initViews, so that order must hold.
 * Touches go to the GestureDetector first, and an ACTION_UP it does not consume runs
 * resetGestureState, which clears the drag locks and toggles the panels. The listener, handler and
 * task objects are each built with a reference to this activity, and many fields and methods are
 * package-private, so position, duration and the lock flags are shared with them.
 */
package com.nornenix.privateclouds.Activity;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.adapter.VideoListAdapter;
import com.nornenix.privateclouds.data.MediaLoader;
import com.nornenix.privateclouds.models.Image;
import com.nornenix.commonlib.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class NewVideoPlayer extends AppCompatActivity {

    private Context context;
    private AudioManager audioManager;
    private int maxVolume;
    private int currentVolume = -1;
    private float originalBrightness = -1;
    float downX = 0;
    float downY = 0;
    float moveX = 0;
    float moveY = 0;
    float totalDx = 0;
    float lastDragY = 0;
    int screenWidth;
    int screenHeight;
    /**
     * Incremented by every adjustVolume call; only even counts change the volume, so the volume
     * moves at half the rate of the calls.
     */
    private int gestureCount = 0;
    private boolean controlsShown = true;
    /**
     * Read by resetGestureState: if all three are false the touch is treated as a tap, and it
     * clears all three on each finger-up that the detector does not consume.
     */
    boolean lockDrag = false;
    boolean lockVolume = false;
    boolean lockBrightness = false;
    boolean started = false;
    VideoView videoView;
    private ImageView voiceButton;
    private RelativeLayout progressLayout;
    private TextView progressText;
    private ImageView speedIcon;
    RelativeLayout rightPanel;
    private RelativeLayout bottomPanel;
    private ImageView volumeBar;
    private ImageView backButton;
    private ImageView fullButton;
    private ImageView centerImage;
    private GestureDetector gestureDetector;
    private ListView videoListView;
    int pendingSeek = 0;
    ImageView progressFront;
    ImageView progressBackground;
    ImageView startButton;
    VideoListAdapter videoAdapter;
    private ArrayList<Image> videoList;
    TextView maxTimeText;
    TextView currentTimeText;
    private View centerFrame;
    private int playbackRate = 1;
    /**
     * Playback position in ms saved by onPause; 0 means nothing to restore, so onResume skips the
     * restore.
     */
    private int savedPosition = 0;

    /**
     * Both in milliseconds; seekByGesture steps position by fractions of duration and clamps it
     * against duration.
     */
    long position;
    long duration;

    /**
     * The argument is in milliseconds. Hours do not wrap, so 3,725,000 ms gives "01:02:05".
     */
    String formatTime(long millis) {
        long hh = millis / 1000 / 60 / 60;
        long mm = millis / 1000 / 60 % 60;
        long ss = millis / 1000 % 60;
        return String.format("%02d:%02d:%02d", hh, mm, ss);
    }

    /**
     * Reads the live music-stream volume on each call rather than the stored value, then moves it
     * one step in the direction of deltaY's sign, but only on every second call. Example: with
     * maxVolume 15 and a current volume of 7, a positive deltaY on an even call gives 8, and the
     * bar becomes dpToPx(100) * 8 / 15 px wide.
     */
    void adjustVolume(float deltaY) {
        gestureCount++;
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        if (currentVolume < 0)
            currentVolume = 0;

        // A deltaY of exactly 0, or an odd call count, leaves the volume unchanged.
        if ((deltaY < 0) && (gestureCount % 2 == 0)) {
            currentVolume -= 1;
        } else if ((deltaY > 0) && (gestureCount % 2 == 0)) {
            currentVolume += 1;
        }

        // Clamp to 0..maxVolume so the stream call gets a valid index and the bar never grows past
        // 100 dp.
        if (currentVolume > maxVolume) {
            currentVolume = maxVolume;
        } else if (currentVolume < 0) {
            currentVolume = 0;
        }
        centerImage.setImageResource(R.mipmap.video_voice_bg);
        centerImage.setVisibility(View.VISIBLE);
        centerFrame.setVisibility(View.VISIBLE);
        // Flags 0 set the volume without showing the system volume panel or playing a sound.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,currentVolume,0);

        ViewGroup.LayoutParams params = volumeBar.getLayoutParams();
        // Multiplying before dividing keeps integer precision; dividing first would give 0 for
        // every volume below the maximum.
        params.width = DensityUtil.dpToPx(context, 100) * currentVolume / maxVolume;

        volumeBar.setLayoutParams(params);

    }

    /**
     * Indexes outside 0..size-1 are ignored. After the path is set, the view's playing state picks
     * the branch: if it is playing it pauses and shows the start icon; otherwise playback starts,
     * started is set and the prepared listener is attached.
     */
    void playVideo(int index) {
        if ((videoList.size() > index) && (index > -1)) {
            videoView.setVideoPath(videoList.get(index).getPath());
            videoView.requestFocus();
            if (videoView.isPlaying()) {
                videoView.pause();
                startButton.setImageResource(R.mipmap.start_video_df);
            } else {
                started = true;
                videoView.start();
                startButton.setImageResource(R.mipmap.pause_video_df);
                videoView.setOnPreparedListener(new VideoPreparedListener(this));
            }
        }
    }

    /**
     * Field initializers run during construction, so these objects receive the activity before
     * onCreate has found any views.
     */
    private Runnable loadVideosTask = new VideoInitTask(this);

    Handler progressHandler = new VideoMessageHandler(this);
    /**
     * seekByGesture posts this with zero delay, so it runs on the handler's next pass after the
     * seek.
     */
    Runnable seekRunnable = new VideoProgressUpdater(this);

    /**
     * Steps backward by duration/150 when deltaX is positive and forward by duration/200 when it
     * is negative; for a 600,000 ms video that is 4,000 ms back or 3,000 ms forward. The forward
     * branch writes the text before the step, so it shows the position the step started from.
     */
    void seekByGesture(float deltaX) {
        position = videoView.getCurrentPosition();
        if (deltaX > 0) {
            progressLayout.setVisibility(View.VISIBLE);
            speedIcon.setImageResource(R.mipmap.retreat_video);
            position = position - duration / 150;
            progressText.setText(formatTime(position) + "/"
                    + formatTime(duration));
        } else if (deltaX < 0) {
            progressLayout.setVisibility(View.VISIBLE);
            speedIcon.setImageResource(R.mipmap.speed_video);
            progressText.setText(formatTime(position) + "/"
                    + formatTime(duration));
            position = position + duration / 200;
        }

        // A position at or past the end seeks to one second before the end, and a negative one
        // goes to 0. With deltaX 0 the current position is simply sought again.
        if (position >= duration) {
            position = duration - 1000;
        } else if (position <= 0) {
            position = 0;
        }
        videoView.seekTo((int) position);
        progressHandler.postDelayed(seekRunnable, 0);
    }

    /**
     * Adds deltaY to the window's current screenBrightness and clamps the result to 0.01..1, so
     * the value never reaches 0. The window default is -1 (no override), so a first call with
     * deltaY 0.1 gives -0.9, which clamps to 0.01. The volume bar is reused to show the level:
     * brightness 0.5 makes it half of 100 dp.
     */
    final void adjustBrightness(float deltaY) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        originalBrightness = params.screenBrightness;
        centerImage.setImageResource(R.mipmap.video_brightness_bg);
        centerImage.setVisibility(View.VISIBLE);
        centerFrame.setVisibility(View.VISIBLE);
        params.screenBrightness = originalBrightness + deltaY;

        if (params.screenBrightness > 1) {
            params.screenBrightness = 1;
        } else if (params.screenBrightness < 0.01) {
            params.screenBrightness = (float) 0.01;
        }

        getWindow().setAttributes(params);

        ViewGroup.LayoutParams volumeParams = volumeBar.getLayoutParams();
        float volumeWidth = DensityUtil.dpToPx(context, 100);
        volumeParams.width = (int) (params.screenBrightness * volumeWidth);

        volumeBar.setLayoutParams(volumeParams);

    }

    /**
     * Screen size is read once from the default display, and the right panel gets one third of the
     * width. bindListeners runs last because it needs every view found above.
     */
    private void initViews() {
        startButton = (ImageView) findViewById(R.id.video_img_start);
        fullButton = (ImageView) findViewById(R.id.video_img_full);
        voiceButton = (ImageView) findViewById(R.id.video_img_voice);
        centerImage = (ImageView) findViewById(R.id.video_img_center);
        volumeBar = (ImageView) findViewById(R.id.video_img_pres_front);
        currentTimeText = (TextView) findViewById(R.id.video_txt_current_time);
        maxTimeText = (TextView) findViewById(R.id.video_txt_max_time);
        progressFront = (ImageView) findViewById(R.id.video_videoview_pres_front);
        progressBackground = (ImageView) findViewById(R.id.video_videoview_pres_bg);
        speedIcon = (ImageView) findViewById(R.id.video_img_center_speed);
        progressText = (TextView) findViewById(R.id.tv_progress);
        progressLayout = (RelativeLayout) findViewById(R.id.rl_progress);
        videoView = (VideoView) findViewById(R.id.video_VideoView);
        centerFrame = findViewById(R.id.video_frame);
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        rightPanel = (RelativeLayout) findViewById(R.id.video_relative_right);
        bottomPanel = (RelativeLayout) findViewById(R.id.video_relative_buttom);
        rightPanel.getLayoutParams().width = screenWidth / 3;
        videoListView = (ListView) findViewById(R.id.video_listview);
        backButton = (ImageView) findViewById(R.id.img_browse_back);
        bindListeners();
    }

    private void bindListeners() {
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        videoListView.setOnItemClickListener(new VideoItemClickListener(this));
        startButton.setOnClickListener(new VideoPlayPauseListener(this));
        fullButton.setOnClickListener(new VideoOrientationListener(this));
        voiceButton.setOnClickListener(new VideoControlsToggleListener(this));
        rightPanel.setOnClickListener(new VideoControlsHideListener(this));
        backButton.setOnClickListener(new VideoCloseListener(this));
    }

    /**
     * Copies the loader's image list, then appends only the entries whose type equals "video" to
     * videoList, the same list the adapter shows. It does not clear videoList first, so a second
     * call adds the matches again.
     */
    final void loadVideos() {
        List<Image> tempList = new ArrayList<Image>();
        tempList.addAll(MediaLoader.getInstance(context).images);
        for (int i = 0; i < tempList.size(); i++) {
            if (tempList.get(i).getImagetype().equals("video")) {
                videoList.add(tempList.get(i));
            }
        }
    }

    /**
     * If no lock is set, the touch counts as a tap: the right panel is hidden, and the bottom
     * panel and back button toggle together. The locks, the drag accumulators and the centre
     * overlays are reset after every such finger-up.
     */
    private void resetGestureState() {
        if (!lockDrag && !lockVolume && !lockBrightness) {
            if (rightPanel.isShown()) {
                rightPanel.setVisibility(View.GONE);
            }

            if (bottomPanel.isShown()) {
                bottomPanel.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
            } else {
                bottomPanel.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
            }
        }
        lockDrag = false;
        lockVolume = false;
        lockBrightness = false;
        totalDx = 0;
        lastDragY = 0;
        centerImage.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        centerFrame.setVisibility(View.GONE);
    }

    /**
     * videoList is created before the adapter, and the adapter is given this same list. Loading
     * is posted to the main thread, the only one that changes the adapter's list.
     */
    protected void initPlayer() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // maxVolume is both the upper clamp in adjustVolume and the divisor for its bar width.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        videoList = new ArrayList<Image>();
        gestureDetector = new GestureDetector(this,
                new VideoGestureListener(this));

        videoAdapter = new VideoListAdapter(context, videoList);
        videoListView.setAdapter(videoAdapter);

        progressHandler.post(loadVideosTask);
    }


    /**
     * Between Honeycomb and KitKat (exclusive) a single visibility call is made. From KitKat on,
     * the status and navigation bars are hidden with immersive-sticky, so a swipe shows them
     * briefly and they hide again.
     */
    protected void setFullScreen() {

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            View decorView = this.getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            View decorView = getWindow().getDecorView();

            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

            decorView.setSystemUiVisibility(uiOptions);

        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is set first because initViews, initPlayer and the adjust methods pass it to
        // helpers; setContentView must come before the findViewById calls in initViews.
        context = this;
        setContentView(R.layout.activity_new_video_player);
        setFullScreen();
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getSupportActionBar().hide();
        initViews();
        initPlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing before reading makes the saved value the point where playback stopped.
        videoView.pause();
        savedPosition = videoView.getCurrentPosition();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A saved 0 looks the same as nothing saved, so a pause at the very start does not restart
        // playback. Any other saved position resumes playback, even if the user had paused before
        // the activity paused.
        if (savedPosition != 0) {
            videoView.seekTo(savedPosition);
            videoView.start();
            savedPosition = 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first; an event it consumes stops here and never reaches
        // the reset below.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        } else {
            // ACTION_MASK strips the pointer index so multi-touch actions compare correctly; only
            // ACTION_UP does any work.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    resetGestureState();
                    break;
                default:
                    break;
            }
            return super.onTouchEvent(event);
        }
    }
}

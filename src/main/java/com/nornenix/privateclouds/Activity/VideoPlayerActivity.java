/*
 * Player for the file path passed as the "path" extra, using a VideoView with a MediaController.
 * Playback stops on pause and resumes at the saved position when the activity returns or when a
 * configuration change is delivered.
 */
package com.nornenix.privateclouds.Activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.nornenix.privateclouds.R;

public class VideoPlayerActivity extends BaseActivity {
	VideoView videoView;
	private MediaController mediaController;
	private Context context;
	private RelativeLayout playerLayout;
	ImageView backButton;
	/**
	 * Milliseconds into the video saved at pause; 0 means there is nothing to restore, and the
	 * value is reset after use so the restore happens only once.
	 */
	private int resumePosition;
	
	private void initViews(){
		videoView=(VideoView)findViewById(R.id.video);
		playerLayout=(RelativeLayout)findViewById(R.id.fl_vido);
		backButton=(ImageView)findViewById(R.id.img_browse_back);
		mediaController = new MediaController(this);
		videoView.setMediaController(mediaController);
	}
	
	private void bindListeners(){
		videoView.setOnTouchListener(new VideoTouchListener(this));
		backButton.setOnClickListener(new VideoCloseClickListener(this));
	}
	public void playVideo(String path) {
		videoView.setVideoPath(path);
		videoView.start();
	
		videoView.setOnPreparedListener(new VideoPlayerStartListener(this));
		videoView.setOnCompletionListener(new VideoPlayerLoopListener(this));

	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Runs only when the system delivers the change to this activity instead of recreating it.
		if (resumePosition > 0) {
			videoView.start();
			videoView.seekTo(resumePosition);
			resumePosition = 0;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_player);
		context=this;
		initViews();
		bindListeners();
		getSupportActionBar().hide();
		playVideo(getIntent().getStringExtra("path"));
	}
	@Override
	protected void onPause() {
		// The position must be read before stopPlayback, which releases the player.
		resumePosition = videoView.getCurrentPosition();
		videoView.stopPlayback();
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (resumePosition > 0) {
			videoView.start();
			videoView.seekTo(resumePosition);
			resumePosition = 0;
		}
		super.onResume();
	}

	
	
}

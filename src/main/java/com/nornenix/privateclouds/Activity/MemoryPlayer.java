/*
 * Plays one group of photos full screen as a looping slideshow with looping music. The group is
 * chosen by the intent's position extra, and the activity finishes when that index is out of
 * range. Two stacked images take turns as the visible one: each round scales the visible image and
 * runs a random reveal effect, and the round's end callback updates the background, swaps and
 * reloads the images, advances photoIndex and starts the next round. The play button toggles the
 * music; onPause pauses it, onResume restarts the slideshow and, unless the user paused it, the
 * music.
 */
package com.nornenix.privateclouds.Activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nornenix.commonlib.bean.Photo;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.data.GroupStore;
import com.nornenix.privateclouds.anim.EnterAnimEffect;
import com.nornenix.privateclouds.effect.HorizontalBlindsEffect;
import com.nornenix.privateclouds.effect.WipeRightEffect;
import com.nornenix.privateclouds.effect.BoxExpandEffect;
import com.nornenix.privateclouds.effect.CheckerboardEffect;
import com.nornenix.privateclouds.effect.CircleExpandEffect;
import com.nornenix.privateclouds.effect.CrossExpandEffect;
import com.nornenix.privateclouds.effect.DiamondExpandEffect;
import com.nornenix.privateclouds.effect.WheelEffect;
import com.nornenix.privateclouds.effect.RandomBarsEffect;
import com.nornenix.privateclouds.effect.SplitEffect;
import com.nornenix.privateclouds.effect.StairsEffect;
import com.nornenix.privateclouds.effect.VerticalBlindsEffect;
import com.nornenix.privateclouds.effect.WipeDownEffect;
import com.nornenix.privateclouds.effect.WipeUpEffect;
import com.nornenix.privateclouds.enteranimation.EnterAnimLayout;
import com.nornenix.privateclouds.models.Group;
import com.nornenix.privateclouds.swipeback.SwipeBackActivity;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Random;

public class MemoryPlayer extends SwipeBackActivity implements Animator.AnimatorListener, View.OnClickListener {
    private ImageView frontImage;
    private ImageView backImage;
    private EnterAnimLayout animLayout;
    private ImageView bgImage;
    private ImageView playButton;

    private Animation spinAnimation;
    private AnimatorSet animatorSet;
    private Group<Photo> group;
    private MediaPlayer mediaPlayer;
    private int position;
    /**
     * Index of the next photo to load; it wraps to 0 past the last photo.
     */
    private int photoIndex = 0;
    private Random random = new Random();
    /**
     * Whether onResume restarts the music. Only the play button clears it, so a pause made by
     * onPause or onStop does not keep the music off.
     */
    private boolean shouldResume = true;
    /**
     * True after a round that scaled the front image up to 1.3, false after one that scaled the
     * back image down; onAnimationEnd copies that scale onto bgImage.
     */
    private boolean scaleUp = true;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_memory_player);
        bindViews();
        initData();
        initListeners();
    }

    private void bindViews() {
        bgImage = (ImageView) findViewById(R.id.iv_background);
        frontImage = (ImageView) findViewById(R.id.iv_image_front);
        backImage = (ImageView) findViewById(R.id.iv_image_back);
        animLayout = (EnterAnimLayout) findViewById(R.id.eal_layout);
        playButton = (ImageView) findViewById(R.id.btn_play);
        spinAnimation = AnimationUtils.loadAnimation(this, R.anim.memory_playback_btn);
    }

    private void initData() {
        position = getIntent().getIntExtra("position", 0);
        List<Group<Photo>> groups = GroupStore.getInstance().getGroups();
        // A position past the group count finishes the activity instead, leaving group and
        // mediaPlayer null.
        if (groups.size() > position) {
            group = groups.get(position);

            Glide.with(getApplicationContext()).load(new File(group.getPhotos().get(photoIndex).getPath())).centerCrop().into(frontImage);
            Glide.with(getApplicationContext()).load(new File(group.getPhotos().get(photoIndex).getPath())).centerCrop().into(bgImage);
            // The first photo is bound, so the slideshow goes on with the second.
            photoIndex = photoIndex + 1 < group.getPhotos().size() ? photoIndex + 1 : 0;
            // The track loops and is prepared synchronously, so start() can begin at once later.
            // If the asset cannot be opened, the exception is only printed and the player stays
            // unprepared.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setLooping(true);
            try {
                AssetFileDescriptor fileDescriptor = getAssets().openFd("huluwa.mp3");
                mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
                        fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                // The descriptor can be closed once setDataSource has taken its file descriptor,
                // offset and length.
                fileDescriptor.close();
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            finish();
        }
    }

    private void initListeners() {
        playButton.setOnClickListener(this);
    }

    /**
     * Called on every resume; playAnimation replaces the set built here with its own.
     */
    private void startAutoPlay() {
        // A chain still running from before a pause without a stop is detached, so only one loops.
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
        }
        animatorSet = new AnimatorSet();
        animatorSet.setDuration(3000);
        animatorSet.addListener(this);
        playAnimation();
    }

    /**
     * Starts the music when a player exists, and in every case switches the button to the pause
     * icon with the spin animation.
     */
    private void startPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
        playButton.setImageResource(R.drawable.pause);
        playButton.startAnimation(spinAnimation);
    }

    /**
     * Does nothing unless the music is playing, so the icon and spin stay as they are when the
     * player is already paused or missing.
     */
    private void pausePlayback() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playButton.setImageResource(R.drawable.play);
            playButton.clearAnimation();
        }
    }

    private ImageView getVisibleImage() {
        return frontImage.getVisibility() == View.VISIBLE ? frontImage : backImage;
    }

    private void advancePhoto() {
        ImageView targetImage = getVisibleImage();
        Glide.with(getApplicationContext()).load(new File(group.getPhotos().get(photoIndex).getPath())).centerCrop().into(targetImage);
        targetImage.clearAnimation();

        photoIndex = photoIndex + 1 < group.getPhotos().size() ? photoIndex + 1 : 0;
    }

    /**
     * One round: a new AnimatorSet with a 300 ms delay and 3000 ms child animators, plus a 2000 ms
     * random reveal effect. With i at 1, a visible front image scales from 1.0 to 1.3 and sets
     * scaleUp; otherwise the back image scales from 1.3 to 1.0 and clears it.
     */
    private void playAnimation() {
        int i = 1;
        animatorSet = new AnimatorSet();
        animatorSet.setStartDelay(300);
        animatorSet.setDuration(3000);
        animatorSet.addListener(this);
        final EnterAnimEffect effect = createRandomEffect();
        effect.setDuration(2000);
        final ObjectAnimator scaleXAnimator;
        final ObjectAnimator scaleYAnimator;
        if (frontImage.getVisibility() == View.VISIBLE) {
            switch (i) {
                case 0:
                    break;
                case 1:
                    scaleUp = true;
                    scaleXAnimator = ObjectAnimator.ofFloat(frontImage, "scaleX", 1.0f, 1.3f);
                    scaleYAnimator = ObjectAnimator.ofFloat(frontImage, "scaleY", 1.0f, 1.3f);
                    animatorSet.playTogether(scaleYAnimator, scaleXAnimator);
                    break;
                case 2:
                    break;
                case 3:

                    break;
            }
        } else {
            switch (i) {
                case 0:
                    break;
                case 1:
                    scaleUp = false;
                    scaleXAnimator = ObjectAnimator.ofFloat(backImage, "scaleX", 1.3f, 1.0f);
                    scaleYAnimator = ObjectAnimator.ofFloat(backImage, "scaleY", 1.3f, 1.0f);
                    animatorSet.playTogether(scaleYAnimator, scaleXAnimator);
                    break;
                case 2:

                    break;
                case 3:
                    break;
            }
        }
        effect.startAnimation();
        animatorSet.start();
    }

    public EnterAnimEffect createRandomEffect() {
        EnterAnimEffect anim;
        // nextInt(14) yields 0..13, so each of the cases 0 through 13 is equally likely.
        switch (random.nextInt(14)) {
            case 0:
                anim = new HorizontalBlindsEffect(animLayout);
                break;
            case 1:
                anim = new WipeRightEffect(animLayout);
                break;
            case 2:
                anim = new BoxExpandEffect(animLayout);
                break;
            case 3:
                anim = new CheckerboardEffect(animLayout);
                break;
            case 4:
                anim = new CircleExpandEffect(animLayout);
                break;
            case 5:
                anim = new CrossExpandEffect(animLayout);
                break;
            case 6:
                anim = new DiamondExpandEffect(animLayout);
                break;
            case 7:
                anim = new WheelEffect(animLayout);
                break;
            case 8:
                anim = new RandomBarsEffect(animLayout);
                break;
            case 9:
                anim = new SplitEffect(animLayout);
                break;
            case 10:
                anim = new StairsEffect(animLayout);
                break;
            case 11:
                anim = new VerticalBlindsEffect(animLayout);
                break;
            case 12:
                anim = new WipeDownEffect(animLayout);
                break;
            case 13:
                anim = new WipeUpEffect(animLayout);
                break;
            default:
                anim = new WipeDownEffect(animLayout);
                break;
        }
        return anim;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Once the activity is finishing, the callback does nothing, which ends the chain of
        // rounds.
        if (!isFinishing()) {
            if (scaleUp) {
                bgImage.setScaleX(1.3f);
                bgImage.setScaleY(1.3f);
            } else {
                bgImage.setScaleX(1.0f);
                bgImage.setScaleY(1.0f);
            }
            // The background shows the photo before photoIndex, clamped at 0: photoIndex 2 gives
            // 1, and photoIndex 0 also gives 0.
            int index = photoIndex - 1 < 0 ? 0 : photoIndex - 1;
            Glide.with(getApplicationContext()).load(new File(group.getPhotos().get(index).getPath())).centerCrop().into(bgImage);

            // Swaps visibility and preloads photoIndex + 1 into the hidden image; advancePhoto
            // then loads photoIndex into the newly visible image and moves the index on. With
            // three photos and photoIndex 1 at the end of a front-visible round, front gets photo
            // 2 while hidden, back shows photo 1, and photoIndex becomes 2.
            loadPhotoInto(getVisibleImage());

            advancePhoto();

            playAnimation();
        }
    }

    /**
     * Hides the given image and shows the other. The hidden image shrinks to scale 0 with full
     * alpha and receives the photo after photoIndex, wrapping to 0 past the last.
     */
    private void loadPhotoInto(ImageView imgviewChange) {
        if (imgviewChange == frontImage) {
            frontImage.setVisibility(View.INVISIBLE);
            backImage.setVisibility(View.VISIBLE);
        } else {
            frontImage.setVisibility(View.VISIBLE);
            backImage.setVisibility(View.INVISIBLE);
        }
        imgviewChange.setScaleX(0);
        imgviewChange.setScaleY(0);
        imgviewChange.setAlpha(1.0f);

        // 加载下一张图片到该控件
        Glide.with(getApplicationContext())
                .load(new File(group.getPhotos().get(photoIndex + 1 < group.getPhotos().size() ? photoIndex + 1 : 0).getPath()))
                .skipMemoryCache(false)
                .centerCrop()
                .into(imgviewChange);
        imgviewChange.clearAnimation();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_play:
                // isPlaying() decides the direction of the toggle, and shouldResume records the
                // choice so onResume follows it.
                if (mediaPlayer.isPlaying()) {
                    pausePlayback();
                    shouldResume = false;
                } else {
                    startPlayback();
                    shouldResume = true;
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pausePlayback();
        // Glide's memory cache is dropped while the screen is in the background; later rounds load
        // the photos again from their files.
        Glide.get(this).clearMemory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume builds a new chain of rounds; the music restarts only while shouldResume is
        // true.
        startAutoPlay();
        if (shouldResume) {
            startPlayback();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        pausePlayback();
        if (animatorSet != null) {
            // Removing the listener stops onAnimationEnd from starting another round after the
            // current set finishes.
            animatorSet.removeAllListeners();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            // Nulling the field after release makes the null checks in startPlayback and
            // pausePlayback skip the player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onSwipeBackFinished() {

    }
}

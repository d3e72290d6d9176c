/*
 * Shows one group of photos, chosen by the intent's position extra, with a date heading, a
 * three-column thumbnail grid and a slideshow that starts once the preview button hides the
 * heading block. The slideshow stacks two images, front and back, with one visible at a time. Each
 * round scales the visible image and plays a random reveal effect on the EnterAnimLayout; the
 * round's end callback swaps the images, loads the next photos and starts another round.
 * photoIndex is shared by these steps and wraps to 0 past the last photo, and onStop ends the loop
 * by removing the listener.
 */
package com.nornenix.privateclouds.Activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nornenix.commonlib.bean.Photo;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.data.GroupStore;
import com.nornenix.privateclouds.dialogs.PhotoInfoUtils;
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
import com.nornenix.privateclouds.view.RoundImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MemoryBrowseActivity extends Activity implements Animator.AnimatorListener, View.OnClickListener {
    private ImageView backButton;
    private RoundImageView frontImage;
    private RoundImageView backImage;
    private RecyclerView thumbnailList;
    private TextView selectButton;
    private EnterAnimLayout animLayout;
    private RoundImageView bgImage;
    private RelativeLayout overlayLayout;
    private TextView titleText;
    private TextView locationText;
    private TextView dateText;
    // adapter
    private PhotoGridAdapter adapter;
    private GridLayoutManager layoutManager;
    // variables

    Context context;
    /**
     * Index into GroupStore's group list, read from the intent; 0 when the extra is absent.
     */
    int position;
    Group<Photo> group;
    List<Group<Photo>> groups;
    /**
     * The current slideshow round, replaced by playAnimation on every round.
     */
    AnimatorSet animatorSet;

    private Random random = new Random();

    /**
     * Index of the next photo to load into a slideshow image. After initData it is 1, or 0 for a
     * one-photo group, because photo 0 is already showing.
     */
    int photoIndex = 0;
    /**
     * True after a round that scaled the front image up to 1.3, false after one that scaled the
     * back image down to 1.0; onAnimationEnd copies that final scale onto bgImage.
     */
    private boolean scaleUp;

    boolean selectionMode = false;
    List<Photo> selectedPhotos = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_memory_browse);
        bindViews();
        initData();
        initListeners();
    }

    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.btn_back);
        frontImage = (RoundImageView) findViewById(R.id.iv_image_front);
        backImage = (RoundImageView) findViewById(R.id.iv_image_back);
        thumbnailList = (RecyclerView) findViewById(R.id.rv_thumbnails);
        selectButton = (TextView) findViewById(R.id.btn_select);

        animLayout = (EnterAnimLayout) findViewById(R.id.eal_layout);
        bgImage = (RoundImageView) findViewById(R.id.iv_background);
        overlayLayout = (RelativeLayout) findViewById(R.id.rl_info_layout);
        titleText = (TextView) findViewById(R.id.tv_memory_name);
        locationText = (TextView) findViewById(R.id.tv_memory_subhead);
        dateText = (TextView) findViewById(R.id.tv_date);
    }

    private void initData() {
        // groups.get(position) below throws if the extra is past the store's group count, and the
        // later get(photoIndex) throws for a group with no photos.
        position = getIntent().getIntExtra("position", 0);
        groups = GroupStore.getInstance().getGroups();
        group = groups.get(position);

        showGroupInfo(group);

        // Front and background both start on photo 0; the back image stays empty until the first
        // round ends.
        Glide.with(getApplicationContext()).load(new File(group.getPhotos().get(photoIndex).getPath())).asBitmap().diskCacheStrategy(DiskCacheStrategy.RESULT).into(frontImage);
        Glide.with(getApplicationContext()).load(new File(group.getPhotos().get(photoIndex).getPath())).asBitmap().diskCacheStrategy(DiskCacheStrategy.RESULT).into(bgImage);

        adapter = new PhotoGridAdapter(this, group);
        layoutManager = new GridLayoutManager(context, 3);
        layoutManager.setSpanSizeLookup(new HeaderSpanLookup(this));
        thumbnailList.addItemDecoration(new PhotoItemDecoration(this));
        thumbnailList.setLayoutManager(layoutManager);
        thumbnailList.setAdapter(adapter);

        // With one photo, 0 + 1 is not below size 1, so the index stays 0 and the same photo
        // repeats.
        photoIndex = photoIndex + 1 < group.getPhotos().size() ? photoIndex + 1 : 0;
    }

    private void showGroupInfo(Group<Photo> group) {
        // The first photo's date is split on '-', and only a value with at least three parts fills
        // the texts, its first part joined with the memory_name_post string as the title. With
        // fewer parts the three text views keep their layout values.
        String[] dateParts = group.getPhotos().get(0).getDate().split("-");
        if (dateParts.length > 2) {
            String year = dateParts[0];

            titleText.setText(year + context.getString(R.string.memory_name_post));
            locationText.setText(PhotoInfoUtils.formatSubhead(context, group.getPhotos().get(0).getDate()));
            dateText.setText(PhotoInfoUtils.formatDate(context, group.getPhotos().get(0).getDate()));
        }
    }

    private void initListeners() {
        backButton.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        findViewById(R.id.btn_preview).setOnClickListener(this);
        animLayout.setOnClickListener(new PreviewClickListener(this));
    }

    /**
     * Runs only while the info overlay is GONE, so onResume starts nothing until the preview
     * button has hidden it.
     */
    private void startAutoPlay() {
        if (overlayLayout.getVisibility() == View.GONE) {
            // A chain still running from before a pause without a stop is detached, so only one
            // loops.
            if (animatorSet != null) {
                animatorSet.removeAllListeners();
            }
            // playAnimation replaces this set straight away with its own set, which has the same
            // delay, duration and listener.
            animatorSet = new AnimatorSet();
            animatorSet.setStartDelay(300);
            animatorSet.setDuration(3000);
            animatorSet.addListener(this);

            playAnimation();
        }
    }

    /**
     * Loads photo photoIndex into whichever image is visible at call time, then moves the index
     * on, wrapping to 0 after the last. In onAnimationEnd it runs after loadPhotoInto has swapped
     * visibility, so it fills the image that has just been shown.
     */
    private void advancePhoto() {
        ImageView targetImage = getVisibleImage();
        Glide.with(getApplicationContext()).load(new File(group.getPhotos().get(photoIndex).getPath())).centerCrop().into(targetImage);
        targetImage.clearAnimation();

        photoIndex = photoIndex + 1 < group.getPhotos().size() ? photoIndex + 1 : 0;
    }

    final void stopAnimation() {
        if (animatorSet != null && animatorSet.isStarted()) {
            animatorSet.end();
        }
    }

    private ImageView getVisibleImage() {
        return frontImage.getVisibility() == View.VISIBLE ? frontImage : backImage;
    }

    /**
     * Builds and starts one round: a new AnimatorSet that waits 300 ms and runs each child
     * animator for 3000 ms, plus a random reveal effect of 2000 ms. With i at 1, a visible front
     * image scales from 1.0 to 1.3 and scaleUp is set; otherwise the back image scales from 1.3 to
     * 1.0 and scaleUp is cleared. Rounds alternate between the two because onAnimationEnd swaps
     * visibility before calling here.
     */
    private void playAnimation() {
        int i = 1;
        random.nextInt(4);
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

    /**
     * A new effect object bound to animLayout is built on every call.
     */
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
        // Gives bgImage the scale the finished round ended on, so the background matches the
        // foreground before its photo changes.
        if (scaleUp) {
            bgImage.setScaleX(1.3f);
            bgImage.setScaleY(1.3f);
        } else {
            bgImage.setScaleX(1.0f);
            bgImage.setScaleY(1.0f);
        }
        if (photoIndex > -1 && photoIndex < group.getPhotos().size()) {
            Glide.with(getApplicationContext()).load(new File(group.getPhotos().get(photoIndex).getPath())).centerCrop().into(bgImage);
        }
        // Order matters. loadPhotoInto swaps visibility and puts photoIndex + 1 into the image
        // just hidden; advancePhoto then fills the newly visible image with photoIndex and
        // increments it. With three photos and photoIndex 1 at the end of a front-visible round,
        // front gets photo 2 while hidden, back shows photo 1, and photoIndex becomes 2.
        loadPhotoInto(getVisibleImage());
        advancePhoto();
        // Starting the next round here is what makes the slideshow loop; once the listeners are
        // removed this callback no longer fires.
        playAnimation();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * Hides the given image and shows the other. It resets the hidden image's translation, shrinks
     * it to scale 0 and preloads into it the photo after photoIndex, wrapping to 0, ready for a
     * later round.
     */
    private void loadPhotoInto(ImageView imgviewChange) {
        if (imgviewChange == frontImage) {
            frontImage.setVisibility(View.INVISIBLE);
            backImage.setVisibility(View.VISIBLE);
        } else {
            frontImage.setVisibility(View.VISIBLE);
            backImage.setVisibility(View.INVISIBLE);
        }
        imgviewChange.setTranslationX(0);
        imgviewChange.setTranslationY(0);
        imgviewChange.setScaleX(0);
        imgviewChange.setScaleY(0);

        // 加载下一张图片到该控件
        Glide.with(getApplicationContext()).load(new File(group.getPhotos().get(photoIndex + 1 < group.getPhotos().size() ? photoIndex + 1 : 0).getPath()))
                .skipMemoryCache(false).centerCrop().into(imgviewChange);
        imgviewChange.clearAnimation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_select:
                // Flipping the mode swaps the button label between cancel and select. Leaving the
                // mode drops every selection, and notifyDataSetChanged rebinds all grid items.
                selectionMode = !selectionMode;
                selectButton.setText(getString(selectionMode ? R.string.cancel : R.string.select));
                if (!selectionMode) {
                    selectedPhotos.clear();
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.btn_preview:
                // The overlay must be GONE before startAutoPlay is called, or its check skips
                // starting.
                overlayLayout.setVisibility(View.GONE);
                startAutoPlay();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Without the listener the current round's end no longer calls onAnimationEnd, so no
        // further round starts; onResume builds a new chain.
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
        }
    }
}

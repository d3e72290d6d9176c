/*
 * Displays one photo and sends it through editors, keeping track of which file holds the latest
 * edit. The base onCreate drives setup, and loadData copies the incoming photo path into both
 * originalPath and currentPath before showing it. launchFeather and startCrop start the editors.
 * onActivityResult handles their results and the two other request codes: it points currentPath at
 * the returned file, reloads it without caching and shows the changed hint. On back, saveAndExit
 * compares the two paths to decide whether to delete the helper's output file for the original
 * before finishing.
 */
package com.nornenix.photoedit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aviary.android.feather.FeatherActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nornenix.photoedit.common.BaseMvpActivity;
import com.nornenix.photoedit.common.PhotoPresenter;
import com.nornenix.photoedit.common.util.PhotoFileHelper;
import com.nornenix.photoedit.common.view.ItemMenuView;
import com.nornenix.photoedit.crop.ImageCropBuilder;
import com.nornenix.photoedit.crop.ImageCropOptions;
import com.nornenix.privateclouds.R;

import java.io.File;

public class PhotoEditActivity extends BaseMvpActivity {

    /**
     * onActivityResult checks this request code first, before the 0x18, 0x19 and crop branches, to
     * recognise the Feather result.
     */
    private static final int REQUEST_FEATHER = 101;

    private ImageView backButton;
    private TextView changedHint;
    private ImageView photoView;
    private ItemMenuView menuCrop;
    private ItemMenuView menuEdit;
    private ItemMenuView menuRotate;
    private ItemMenuView menuSticker;
    private ItemMenuView menuText;

    /**
     * originalPath keeps the path from the launching intent, while currentPath follows each
     * accepted edit result; saveAndExit treats the photo as edited when the two differ.
     */
    String originalPath = "";
    String currentPath = "";

    /**
     * Picks the output format from the extension of currentPath. "/x/a.PNG" gives "png" and so
     * PNG. Any other extension falls back to JPEG, as does a path with no dot, where lastIndexOf
     * gives -1 and the whole path is compared. Quality 90, a rectangular dimmed layer and a
     * visible crop frame are then merged into the given options.
     */
    private ImageCropOptions configureCrop(ImageCropOptions imageCropOptions) {
        final ImageCropBuilder options = new ImageCropBuilder();
        String ext = currentPath.substring(currentPath.lastIndexOf(".") + 1).toLowerCase();
        if ("png".equals(ext)) {
            options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        } else {
            options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        }
        options.setCompressionQuality(90);
        options.setCircleDimmedLayer(false);
        options.setShowCropFrame(true);
        return imageCropOptions.withOptions(options);
    }

    /**
     * Builds crop options from source to destination, applies configureCrop and starts the crop
     * screen from the given activity; onActivityResult expects its result under
     * ImageCropOptions.REQUEST_CROP.
     */
    final void startCrop(final Activity activity, final Uri source, final Uri destination) {
        configureCrop(ImageCropOptions.of(source, destination)).start(activity);
    }

    /**
     * Opens FeatherActivity on the file at currentPath and asks for a JPEG at quality 90, written
     * to the output file that PhotoFileHelper derives from currentPath; type is passed through as
     * extra_type.
     */
    void launchFeather(String type) {
        //启动Feather
        Uri oldPath = Uri.fromFile(new File(currentPath));
        String key = "XXXXX";
        final Intent newIntent = new Intent(this, FeatherActivity.class);
        newIntent.setData(oldPath);
        newIntent.putExtra("extra-api-key-secret", key);
        newIntent.putExtra("output", Uri.parse("file://" + PhotoFileHelper.getOutputFile(currentPath)));
        newIntent.putExtra("output-format", Bitmap.CompressFormat.JPEG.name());
        newIntent.putExtra("output-quality", 90);
        newIntent.putExtra("extra_type", type);
        newIntent.putExtra("white-label", true);
        final DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Caps the image at the larger screen side divided by 1.2: on a 1080x1920 display that is
        // 1920 / 1.2 = 1600 pixels, truncated to int.
        int maxImageSize = (int)(Math.max(displaymetrics.widthPixels, displaymetrics.heightPixels) / 1.2f);
        newIntent.putExtra("max-image-size", maxImageSize);
        newIntent.putExtra("save-on-no-changes", true);
        startActivityForResult(newIntent, REQUEST_FEATHER);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_photo_edit);
    }

    @Override
    public void bindViews() {
        backButton = findViewById(R.id.back);
        changedHint = findViewById(R.id.changed_hint);
        photoView = findViewById(R.id.photo_view);
        menuCrop = findViewById(R.id.menu_crop);
        menuEdit = findViewById(R.id.menu_edit);
        menuRotate = findViewById(R.id.menu_rotate);
        menuSticker = findViewById(R.id.menu_sticker);
        menuText = findViewById(R.id.menu_text);
    }

    @Override
    public void setupHints() {
        changedHint.setVisibility(View.GONE);
    }

    /**
     * Runs from the base onCreate after bindViews; both paths start equal, so saveAndExit deletes
     * nothing until an edit result changes currentPath.
     */
    @Override
    public void loadData() {
        currentPath = getIntent().getStringExtra("extra_photo_path");
        originalPath = currentPath;
        Glide.with(context).load(currentPath).into(photoView);
    }

    @Override
    public void bindListeners() {
        backButton.setOnClickListener(new PhotoEditBackClickListener(this));
        changedHint.setOnClickListener(new PhotoEditHintClickListener(this));
        menuCrop.setOnClickListener(new MenuCropClickListener(this));
        menuEdit.setOnClickListener(new MenuEditClickListener(this));
        menuRotate.setOnClickListener(new MenuRotateClickListener(this));
        menuSticker.setOnClickListener(new MenuStickerClickListener(this));
        menuText.setOnClickListener(new MenuTextClickListener(this));
    }

    @Override
    public Object createView() {
        return null;
    }

    @Override
    public PhotoPresenter createPresenter() {
        return null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call only forwards to the presenter, which is null here since createPresenter
        // returns null.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FEATHER) {
            //是否更改成功
            boolean isImageChanged = false;
            if (data != null) {
                final Bundle extras = data.getExtras();
                if (extras != null) {
                    isImageChanged = extras.getBoolean("bitmap-changed");
                }
            }
            if (isImageChanged) {
                changedHint.setVisibility(View.VISIBLE);
                currentPath = PhotoFileHelper.getOutputFile(currentPath).getAbsolutePath();
                // A new result may sit at a path Glide has already loaded, so the memory and disk
                // caches are skipped to force a fresh decode; the other branches reload the same
                // way.
                Glide.with(context).load(currentPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(photoView);
            }

        }
        else if (requestCode == 0x18 && data != null) {
            changedHint.setVisibility(View.VISIBLE);
            // Request code 0x18 returns the new path under key_image_path, and 0x19 returns it
            // under path.
            currentPath = data.getStringExtra("key_image_path");
            Glide.with(context).load(currentPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(photoView);
        }
        else if (requestCode == 0x19 && data != null) {
            changedHint.setVisibility(View.VISIBLE);
            currentPath = data.getStringExtra("path");
            Glide.with(context).load(currentPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(photoView);
        }
        else if (requestCode == ImageCropOptions.REQUEST_CROP && resultCode == RESULT_OK && data != null) {
            // A crop result needs RESULT_OK and a non-null output Uri; currentPath then takes that
            // Uri's file path.
            final Uri resultUri = ImageCropOptions.getOutput(data);
            if (resultUri != null) {
                changedHint.setVisibility(View.VISIBLE);
                currentPath = resultUri.getPath();
                Glide.with(context).load(currentPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(photoView);
            }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        // The event is consumed so the default back handling does not run; saveAndExit finishes
        // the activity itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveAndExit();
            return true;
        }
        else {
            return super.onKeyDown(keyCode, keyEvent);
        }
    }

    /**
     * Deletes the output file derived from originalPath only when an edit has moved currentPath
     * away from it, then finishes in either case.
     */
    final void saveAndExit() {
        if (!currentPath.equals(originalPath)) {
            PhotoFileHelper.delete(PhotoFileHelper.getOutputFile(originalPath));
        }
        finish();
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(R.anim.no_animation, R.anim.close_exit);
    }
}

/*
 * Runs a full-screen pager over one list of images chosen from intent extras, and offers upload,
 * delete and lock actions on the current page. onCreate fills images from ImageManager or
 * MediaLoader, picks the starting page and only then builds the pager around that list. Every
 * action reads photoPager.getCurrentItem() as an index into images. Delete and lock also change
 * shared static collections and AppState flags. Upload hands the current image to ConnectManage
 * with sendFilesListener, which is built with this activity. startUpdateAnimation and
 * stopUpdateAnimation are public and drive the upload button's animation.
 */
package com.nornenix.privateclouds.Activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nornenix.pc.network.ConnectManage;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.adapter.ImagePagerAdapter;
import com.nornenix.privateclouds.common.AppState;
import com.nornenix.privateclouds.data.ImageManager;
import com.nornenix.privateclouds.data.ImageRepository;
import com.nornenix.privateclouds.data.MediaLoader;
import com.nornenix.privateclouds.models.Image;
import com.nornenix.privateclouds.util.StorageUtil;
import com.nornenix.privateclouds.util.ToastUtil;
import com.nornenix.privateclouds.view.BigPhotoViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageBrowseActivity extends BaseActivity implements View.OnClickListener {

    Context context;
    TextView lockText, deleteText;
    RelativeLayout titleLayout;
    private LinearLayout lockLayout, deleteLayout;
    ImageView lockIcon, deleteIcon;
    BigPhotoViewPager photoPager;
    ImageView backButton;
    /**
     * The adapter receives this same list, so a pager position is always an index into it; the
     * list itself is final and is cleared and refilled in onCreate.
     */
    final List<Image> images = new ArrayList<>();
    /**
     * Stays 0 unless the gif case reads the "position" extra or a path match in onCreate
     * overwrites it.
     */
    private int startPosition;
    ImagePagerAdapter photoAdapter;
    private String path;
    /**
     * A new dialog is created each time deletion needs confirmation; confirmText and cancelText
     * are taken from its window.
     */
    AlertDialog dialog;
    private TextView confirmText;
    private TextView cancelText;
    /**
     * "gif" sends deletion to MediaLoader and skips the MediaStore row. The other labels decide which
     * AppState flags change.
     */
    String type = "";

    /**
     * Locked images only get a toast, and nothing happens if the file is missing on disk. The
     * image is removed at once only when a PC is connected and its device id is in the image's PC
     * ids. Otherwise a dialog opens, and its confirm listener receives the image.
     */
    private void deleteImage(final Image image, int position) {
        if (image.isLocked()) {
            ToastUtil.showToastWithDuration(context, "该照片已锁定，请解锁后再删除", 500);
        } else {
            if (fileExists(image.getPath())) {
                // deletes directly only when the connected PC already holds a copy; otherwise asks first
                if (ConnectManage.getInstance(getApplicationContext()).isConnecting() && image.getPcIds() != null && image.getPcIds().contains(ConnectManage.getInstance(getApplicationContext()).getConnDev().mDeviceID)) {
                    // The File is built before the list changes, so the path still comes from the
                    // removed image.
                    File file = new File(image.getPath());
                    images.remove(image);
                    photoAdapter.setImages(images);
                    // refreshes the pages
                    photoAdapter.notifyDataSetChanged();
                    // Moves back one page, so deleting index 3 shows index 2. Deleting index 0
                    // stays at 0, which now shows the former index 1.
                    if (position > 0) {
                        photoPager.setCurrentItem(position - 1);
                    } else {
                        photoPager.setCurrentItem(0);
                    }
                    if (type.equals("gif")) {
                        MediaLoader.getInstance(context).gifs.remove(image);
                        MediaLoader.getInstance(context).images.remove(image);
                    } else {
                        // Removes every ImageManager entry with the same path, along with its
                        // address-group entry. i-- offsets the shift after a removal: if matches
                        // sit at 4 and 5, removing 4 moves the second to 4, and i returns to 4 so
                        // it is still checked.
                        for (int i = 0; i < ImageManager.images.size(); i++) {
                            if (ImageManager.images.get(i).getPath().equals(image.getPath())) {
                                if (ImageManager.imagesByAddress.containsKey(image.getAddr())) {
                                    ImageManager.imagesByAddress.get(image.getAddr()).remove(ImageManager.images.get(i));
                                }
                                ImageManager.images.remove(i);
                                i--;
                            }
                        }
                        // Also removes the passed object itself from its address group, since the
                        // loop above only removes the matching ImageManager entries.
                        if (ImageManager.imagesByAddress.containsKey(image.getAddr())) {
                            ImageManager.imagesByAddress.get(image.getAddr()).remove(image);
                        }
                    }
                    // The file is deleted only after all in-memory lists have dropped the image.
                    StorageUtil.deleteRecursively(file);
                    if (!type.equals("gif")) {
                        ContentResolver resolver = getContentResolver();
                        String[] selectionArgs = {image.getPath()};
                        // Removes the MediaStore row whose DATA column equals the deleted path.
                        resolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + " = ?", selectionArgs);
                    }
                    AppState.needReload = true;
                    AppState.needRefreshCounts = true;
                    // With no images left there is no page to show, so the activity closes.
                    if (images.size() <= 0) {
                        finish();
                    }
                } else {
                    dialog = new AlertDialog.Builder(this, R.style.dialog).create();
                    dialog.show();
                    // The dialog's content is replaced through its window after show().
                    dialog.getWindow().setContentView(R.layout.dialog_bj);
                    confirmText = (TextView) dialog.getWindow().findViewById(R.id.dialog_tv_confirm);
                    cancelText = (TextView) dialog.getWindow().findViewById(R.id.dialog_tv_cancel);
                    confirmText.setOnClickListener(new DeleteImageClickListener(this, image));
                    cancelText.setOnClickListener(new DismissDialogClickListener(this));
                }
            }
        }
    }

    /**
     * Returns false for a null or empty path instead of building a File from it.
     */
    private boolean fileExists(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            return file.exists();
        }
        return false;
    }

    public ConnectManage.OnSendFilesListener sendFilesListener = new ImageBrowseUploadListener(this);
    ImageView uploadButton;

    private void initViews() {
        uploadButton = (ImageView) findViewById(R.id.iv_update);
        deleteLayout = (LinearLayout) findViewById(R.id.ll_delete);
        backButton = (ImageView) findViewById(R.id.img_browse_back);
        // The back button is hidden; onBack still finishes the activity if it is called from the
        // layout.
        backButton.setVisibility(View.INVISIBLE);
        titleLayout = (RelativeLayout) findViewById(R.id.linear_t);
        deleteText = (TextView) findViewById(R.id.tv_delete);
        deleteIcon = (ImageView) findViewById(R.id.iv_delete);
        deleteText = (TextView) findViewById(R.id.tv_delete);
        lockIcon = (ImageView) findViewById(R.id.iv_lock);
        lockText = (TextView) findViewById(R.id.tv_lock);
        lockLayout = (LinearLayout) findViewById(R.id.ll_lock);
        photoPager = (BigPhotoViewPager) findViewById(R.id.imgs_viewpager);
        // Keeps two pages on each side of the current one alive while swiping.
        photoPager.setOffscreenPageLimit(2);
        photoAdapter = new ImagePagerAdapter(this, images, new ToolbarToggler(this));
        photoPager.setAdapter(photoAdapter);
        // Relies on onCreate having set startPosition before initViews runs.
        photoPager.setCurrentItem(startPosition);
        photoPager.setOnPageChangeListener(new ImagePageChangeListener(this));
    }

    private void setClickListeners() {
        deleteText.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        lockLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
    }

    public void startUpdateAnimation() {
        // The upload button's background must be an AnimationDrawable, or this cast throws.
        AnimationDrawable animationDrawable = (AnimationDrawable) uploadButton.getBackground();
        animationDrawable.start();
    }

    public void stopUpdateAnimation() {
        AnimationDrawable animationDrawable = (AnimationDrawable) uploadButton.getBackground();
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }

    public void onBack(View view) {
        this.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_update:
                // While ConnectManage reports a send in progress, the tap only shows a toast.
                if (ConnectManage.getInstance(getApplicationContext()).isSendFile()) {
                    ToastUtil.showToastWithDuration(context, "相册飞船正在执行备份操作,请稍后再试", 500);
                } else {
                    if (ConnectManage.getInstance(getApplicationContext()).isConnecting()) {
                        List<Image> uploadImages = new ArrayList<>();
                        // Only the image on the current page is sent, wrapped in a one-element
                        // list.
                        uploadImages.add(images.get(photoPager.getCurrentItem()));
                        startUpdateAnimation();
                        AppState.needRefreshPhotos = true;
                        // In the 未备份 view, needReload is set as well as needRefreshPhotos.
                        if (type.equals("未备份")) {
                            AppState.needReload = true;
                        }
                        ConnectManage.getInstance(getApplicationContext()).sendFile(uploadImages, sendFilesListener);
                        // Keeps the screen on while the upload runs; this flag is not cleared in
                        // this file.
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    } else {
                        ToastUtil.showToastWithDuration(context, "未连接电脑，无法上传", 500);
                    }
                }
                break;
            case R.id.ll_delete:
                deleteImage(images.get(photoPager.getCurrentItem()), photoPager.getCurrentItem());
                break;
            case R.id.ll_lock:
                // Flips the current image's lock flag and swaps the lock label and icons; delete
                // is shown gray while the image is locked. In the 已锁定 view, unlocking sets
                // needReload and locking again resets it to false.
                if (images.get(photoPager.getCurrentItem()).isLocked()) {
                    images.get(photoPager.getCurrentItem()).setLocked(false);
                    lockText.setText("锁定");
                    lockIcon.setImageResource(R.mipmap.icon_big_unlock);
                    deleteIcon.setImageResource(R.mipmap.icon_delete_black);
                    deleteText.setTextColor(Color.parseColor("#000000"));
                    if (type.equals("已锁定")) {
                        AppState.needReload = true;
                    }
                } else {
                    images.get(photoPager.getCurrentItem()).setLocked(true);
                    lockText.setText("解除锁定");
                    lockIcon.setImageResource(R.mipmap.icon_big_unlocked);
                    deleteIcon.setImageResource(R.mipmap.icon_delete_gray);
                    deleteText.setTextColor(Color.parseColor("#999999"));
                    if (type.equals("已锁定")) {
                        AppState.needReload = false;
                    }
                }
                AppState.needRefreshPhotos = true;
                // Either way, the changed image is saved through ImageRepository.
                ImageRepository.getInstance(context).save(images.get(photoPager.getCurrentItem()));
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browse);
        context = this;
        ImageLoader.getInstance().clearMemoryCache();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Clears the list first, because the same final list may still hold images from before.
        images.clear();
        String city = getIntent().getStringExtra("city");
        type = getIntent().getStringExtra("type");
        // A city wins over type. A missing type becomes "", and with neither all folder-filtered
        // images are shown.
        if (type == null) {
            type = "";
        }
        // A non-empty city takes priority, and type then only affects delete, lock and upload.
        if (city != null && city.length() > 0) {
            images.addAll(ImageManager.filterByFolder(ImageManager.imagesByAddress.get(city)));
        } else if (type != null && type.length() > 0) {
            // Each label maps to a filterByType code: 已备份 to 0, 未备份 to 2 and 已锁定 to 1, and each
            // result is then passed through filterByFolder. gif takes the MediaLoader gifs
            // unfiltered and reads the starting position. Any other label leaves the list empty.
            switch (type) {
                case "已备份":
                    images.addAll(ImageManager.filterByFolder(ImageManager.filterByType(ImageManager.images, 0)));
                    break;
                case "未备份":
                    images.addAll(ImageManager.filterByFolder(ImageManager.filterByType(ImageManager.images, 2)));

                    break;
                case "已锁定":
                    images.addAll(ImageManager.filterByFolder(ImageManager.filterByType(ImageManager.images, 1)));

                    break;
                case "gif":
                    images.addAll(MediaLoader.getInstance(context).gifs);
                    startPosition = getIntent().getIntExtra("position", 0);
                    break;
            }
        } else {
            // Reached only when type is empty, so type stays "" and all folder-filtered images are
            // shown.
            type = "";
            images.addAll(ImageManager.filterByFolder(ImageManager.images));

        }
        path = getIntent().getStringExtra("path");
        // There is no break, so the last image whose path matches decides the start page. With no
        // match, the earlier startPosition is kept.
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).getPath().equals(path)) {
                startPosition = i;
            }
        }
        // The views are built only now, once images and startPosition are final.
        initViews();
        setClickListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Memory is cleared on the main thread.
        Glide.get(this).clearMemory();
        // Glide allows clearDiskCache only off the main thread.
        new Thread(() -> Glide.get(getApplicationContext()).clearDiskCache()).start();
    }
}

/*
 * Groups similar photos, lets the user select photos by hand or with an auto-pick rule, and
 * deletes the selected ones after a confirmation dialog. initData hands loading to
 * LoadImagesOnSubscribe on an io thread and delivers the result to LoadImagesAction on the main
 * thread. updateSelection recomputes the count and total size from the selected flags on the
 * grouped Image objects. deleteImage removes a photo from ImageManager's lists, from storage, from
 * MediaStore and from the repository. onDestroy clears every selection flag, because the Image
 * objects are shared through ImageManager.
 */
package com.nornenix.privateclouds.Activity;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.adapter.GroupAdapter;
import com.nornenix.privateclouds.data.ImageManager;
import com.nornenix.privateclouds.data.ImageRepository;
import com.nornenix.privateclouds.util.StorageUtil;
import com.nornenix.privateclouds.util.ToastUtil;
import com.nornenix.privateclouds.models.Group;
import com.nornenix.privateclouds.models.Image;
import com.nornenix.privateclouds.view.DialogHelper;
import com.nornenix.privateclouds.view.LoadingDialog;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SimilarImgActivity extends BaseActivity implements View.OnClickListener {
	List<Image> images = new ArrayList<>();
	/**
	 * Groups of similar photos; stays empty until the background load fills it.
	 */
	List<Group<Image>> groups = new ArrayList<>();
	private TextView autoPickTextView;

	RecyclerView recyclerView;
	GroupAdapter groupAdapter;

	Context context;
	LoadingDialog progressDialog = null;

	/**
	 * Stays null when ImageManager.images was null, since initData never subscribes in that case.
	 */
	private Subscription subscription;
	private LinearLayout autoPickLayout;
	private ImageView autoPickIcon;
	private TextView clearButton;
	RelativeLayout emptyLayout;
	/**
	 * Starts true, but onClick flips it before applying it, so the first tap turns auto-pick off.
	 */
	private boolean autoPickEnabled = true;
	/**
	 * Recomputed by updateSelection and shown in the delete dialog.
	 */
	private int selectedCount;
    private ImageView backIcon;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_similar_img);
		context = this;
		progressDialog = new LoadingDialog(context);
		initViews();
		initData();
		bindListeners();
	}

	private void initViews() {
		recyclerView = (RecyclerView) findViewById(R.id.list);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		clearButton = ((TextView) findViewById(R.id.tv_clear));
		autoPickTextView = ((TextView) findViewById(R.id.tv_auto_pick));
		autoPickLayout = ((LinearLayout) findViewById(R.id.ll_auto_pick));
		autoPickIcon = ((ImageView) findViewById(R.id.iv_auto_pick));
        backIcon = ((ImageView) findViewById(R.id.iv_back));
		emptyLayout = ((RelativeLayout) findViewById(R.id.rl_nopic));
	}

	private void initData() {
		images = ImageManager.images;
		if (images == null) {
			ToastUtil.show(context, "加载数据错误", 500);
		} else {
			subscription = Observable.create(new LoadImagesOnSubscribe(this))
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new LoadImagesAction(this));
		}
	}

	private void bindListeners() {
		clearButton.setOnClickListener(this);
		autoPickTextView.setOnClickListener(this);
        autoPickLayout.setOnClickListener(this);
        backIcon.setOnClickListener(this);
	}

	/**
	 * Sums size and count over selected photos in every group; for example, two selected photos of
	 * 2 MB and 3 MB give a count of 2 and 5 MB shown on the button.
	 */
	public final void updateSelection() {
		long size = 0;
		selectedCount = 0;
		for (Group<Image> group : groups)
		for (Image image : group.getPhotos()) {
			if (image.isSelected()) {
				size += image.getSizeOfmemory();
				selectedCount++;
			}
		}
		// The prompt text for an empty selection is compared word for word in onClick, so the two
		// strings must match.
		clearButton.setText(selectedCount == 0 ? "请选择照片" : "删除相似照片" + selectedCount + "张(共" + StorageUtil.formatFileSize(size) + ")");
		// The empty-state layout is shown only when no groups exist.
		emptyLayout.setVisibility(groups.size() > 0 ? View.GONE : View.VISIBLE);
	}

	/**
	 * Does nothing if the file is gone; otherwise it removes the image from the shared list and
	 * its address bucket, deletes the file, removes the MediaStore row whose DATA column equals
	 * the path, and removes the image from the repository.
	 */
	public void deleteImage(Image image) {
		if (StorageUtil.fileExists(image.getPath())) {
			File imageFile = new File(image.getPath());
			ImageManager.images.remove(image);
			if (ImageManager.imagesByAddress.containsKey(image.getAddr())) {
				ImageManager.imagesByAddress.get(image.getAddr()).remove(image);
			}
			StorageUtil.deleteRecursively(imageFile);
			ContentResolver cr = context.getContentResolver();
			String where = MediaStore.Images.Media.DATA + " = ?";
			String[] param = new String[] { image.getPath() };
			cr.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where, param);
			ImageRepository.getInstance(context).delete(image);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_auto_pick:
                // Flipped first, so the rest of this case applies the new state.
                autoPickEnabled = !autoPickEnabled;
                ToastUtil.show(context, autoPickEnabled ?
                        "已开启智能筛选,如一组中有多个优字代表此照片重复" : "已关闭智能筛选", 500);
                autoPickIcon.setImageResource(autoPickEnabled ? R.mipmap.icon_auto_pick_s : R.mipmap.icon_auto_pick_n);
                // select every photo of a group except the largest one
                List<Long> sizeList = new ArrayList<>();
                for (Group<Image> group : groups) {
                    sizeList.clear();
                    for (int i = 0; i < group.getPhotos().size(); i++) sizeList.add(group.getPhotos().get(i).getSizeOfmemory());
                    // The largest size in the group stays unselected; with sizes 3, 5 and 5, only
                    // the 3 is selected, since every photo tied at the maximum is kept.
                    long max = Collections.max(sizeList);
                    for (int i = 0; i < group.getPhotos().size(); i++) {
                        if (autoPickEnabled) {
                            group.getPhotos().get(i).setSelected(group.getPhotos().get(i).getSizeOfmemory() != max);
                        } else {
                            // With auto-pick off, every photo in every group is deselected,
                            // including manual picks.
                            group.getPhotos().get(i).setSelected(false);
                        }
                    }
                }
                // groupAdapter is assigned once the background load has grouped the photos.
                if (groupAdapter != null) {
                    groupAdapter.refresh();
                }
                updateSelection();
                break;
            case R.id.tv_clear:
                // The button text tells whether anything is selected, so no count is checked here.
                if (clearButton.getText().equals("请选择照片")) {
                    ToastUtil.show(context, "没有选择照片", 500);
                } else {
                    // The confirm and cancel listeners receive the activity.
                    new DialogHelper().showDialog(context, "是否删除" + selectedCount + "张照片", "温馨提示", new DeleteConfirmListener(this), new DeleteCancelListener(this));
                }
                break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null when the shared list was missing, because no load was started.
		if (subscription != null) {
			subscription.unsubscribe();
		}
		// Clears the flags on the shared Image objects so selections do not remain after this
		// screen closes.
		for (Group<Image> group : groups) {
			for (Image image : group.getPhotos()) {
				image.setSelected(false);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws and recounts when returning, picking up selection changes made to the shared
		// Image objects meanwhile.
		if (groupAdapter != null) {
			groupAdapter.refresh();
			updateSelection();
		}
	}
}

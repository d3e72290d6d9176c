/*
 * Shows the photos of one folder, named by the intent extra "dirpath", in a three-column grid
 * grouped under time headers, and encrypts the ones the user selects. loadImages builds
 * displayItems by placing a header copy before each image flagged as a time point and then filling
 * in each header's photo count. The encrypt button sends the selected paths to
 * EncryptManager.importFiles with an EncryptProgressCallback, while a dialog with a cancel
 * listener is shown. deleteOriginals runs DeleteImagesOnSubscribe on the io scheduler and delivers
 * results to SyncSubscriber on the main thread. displayItems is handed to the adapter once and is
 * cleared and refilled in place, never reassigned.
 */
package com.nornenix.privateclouds.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.adapter.ImageListAdapter;
import com.nornenix.privateclouds.common.AppState;
import com.nornenix.privateclouds.data.ImageManager;
import com.nornenix.privateclouds.encryptor.EncryptManager;
import com.nornenix.privateclouds.models.Folder;
import com.nornenix.privateclouds.models.Image;
import com.nornenix.privateclouds.util.ToastUtil;
import com.nornenix.privateclouds.view.ProgressDialogHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AlbumAddSecretActivity extends com.nornenix.privateclouds.Activity.SecretActivity.SecretBaseActivity implements
		View.OnClickListener {

	private RecyclerView recyclerView;

	private ImageView backButton;
	private TextView allPickButton;
	TextView cancelButton;
	TextView titleText;

	private TextView encryptButton;

	Context context;

	/**
	 * Row type tags; loadImages sets one on every display item.
	 */
	static int TYPE_PHOTO = 1;

	static int TYPE_HEADER = 3;

	private List<Folder> folders = new ArrayList<Folder>();

	/**
	 * Positions in images, not in displayItems, of the images whose getTimePoint is true.
	 */
	private List<Integer> timePointIndexes = new ArrayList<Integer>();

	private List<Image> images = new ArrayList<Image>();
	ImageListAdapter adapter;
	List<Image> displayItems = new ArrayList<Image>();
	/**
	 * Read by the select-all, cancel, back and encrypt handlers; select-all fills it with photos
	 * only.
	 */
	public List<Image> selectedImages = new ArrayList<Image>();

	private GridLayoutManager layoutManager;
	private Intent intent;
	ProgressDialogHelper loadingDialog;

	static void deleteOriginals(AlbumAddSecretActivity activity, List<String> list) {
		Observable.create(new DeleteImagesOnSubscribe(activity, list))
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SyncSubscriber(activity));
	}

	private void initViews() {
		recyclerView = (RecyclerView) findViewById(R.id.rv_recycler);
		encryptButton = (TextView) findViewById(R.id.tv_encrypted);
		backButton = (ImageView) findViewById(R.id.iv_back);
		titleText = (TextView) findViewById(R.id.tv_title);
		cancelButton = (TextView) findViewById(R.id.tv_cancle);
		allPickButton = (TextView) findViewById(R.id.tv_allPick);

		// Three columns.
		layoutManager = new GridLayoutManager(context, 3);

		layoutManager.setSpanSizeLookup(new AlbumSpanSizeLookup(this));

		recyclerView.setLayoutManager(layoutManager);

		adapter = new ImageListAdapter(displayItems, context);
		recyclerView.setAdapter(adapter);

		loadingDialog = new ProgressDialogHelper();
	}

	private void setListeners() {
		encryptButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		allPickButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	final void loadImages() {
		// Every list is cleared first, so calling this again rebuilds the grid without duplicate
		// rows.
		selectedImages.clear();

		images.clear();
		timePointIndexes.clear();
		displayItems.clear();

		intent = getIntent();
		images = ImageManager.getImagesByFolder(intent.getStringExtra("dirpath"));
		findTimePoints(images);
		List<Image> newList = new ArrayList<Image>();
		// sordid starts at 1 and goes up after each header, so each photo shares its header's
		// number, and photos before the first header get 1.
		int sordid = 1;
		for (int i = 0; i < images.size(); i++) {
			if (timePointIndexes.contains(i)) {
				// The header is a new Image built from the photo, so setting its type leaves the
				// photo's own type unchanged.
				Image timeItem = new Image(images.get(i));
				timeItem.setType(TYPE_HEADER);
				timeItem.setSordid(sordid);
				// 添加时间栏
				newList.add(timeItem);
				sordid++;
			}
			images.get(i).setType(TYPE_PHOTO);
			images.get(i).setSordid(sordid);
			// 添加图片
			newList.add(images.get(i));
		}
		displayItems.addAll(newList);
		// 设置数量
		int lastIndex = 0;
		for (int i = displayItems.size() - 1; i >= 0; i--) {
			if (displayItems.get(i).getType() == TYPE_HEADER) {
				displayItems.get(i).setCount(displayItems.size() - i - lastIndex - 1);
				lastIndex = displayItems.size() - i;
			}
		}

		adapter.notifyDataSetChanged();
	}

	private void initAdapter() {
		adapter.setOnItemClickListener(new AlbumSelectionListener(this));

	}

	/**
	 * Fills timePointIndexes from scratch with the indexes of flagged images.
	 */
	public void findTimePoints(List<Image> images) {
		timePointIndexes.clear();
		for (int i = 0; i < images.size(); i++) {
			if (images.get(i).getTimePoint()) {
				timePointIndexes.add(i);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_of_add_secret);

		context = this;
		initViews();
		setListeners();
		initAdapter();
		// Runs last, because it fills the adapter created in initViews.
		loadImages();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			// A visible cancel button marks selection mode, so back first clears the selection and
			// only a second press closes the screen.
			if (cancelButton.getVisibility() == View.VISIBLE) {
				selectedImages.clear();
				adapter.deselectAll();
				adapter.clearSelected();
				adapter.notifyDataSetChanged();
				titleText.setText("选择要加密照片");
				cancelButton.setVisibility(View.GONE);
			} else {
				finish();
			}
			break;
		case R.id.tv_cancle:
			selectedImages.clear();
			adapter.deselectAll();
			adapter.clearSelected();
			adapter.notifyDataSetChanged();
			titleText.setText("选择要加密照片");
			cancelButton.setVisibility(View.GONE);
			break;
		case R.id.tv_allPick:
			selectedImages.clear();
			// Takes images, not displayItems, so headers are never selected.
			selectedImages.addAll(images);
			adapter.selectAll();
			adapter.notifyDataSetChanged();
			titleText.setText("已选" + selectedImages.size() + "张");
			cancelButton.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_encrypted:
			// With nothing selected, only a toast is shown.
			if (selectedImages.size() > 0) {
				final List<String> imagePaths = new ArrayList<String>();

				// Starts empty and is passed to the progress callback.
				List<String> encryptedPaths = new ArrayList<String>();
				ToastUtil.showToastWithDuration(context,
					"正在加密" + selectedImages.size() + "张照片", 500);
				// The new folder name is today's date in year-month-day form.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				final String newfolder = sdf.format(new Date());
				for (int i = 0; i < selectedImages.size(); i++) {
					imagePaths.add(selectedImages.get(i).getPath());
				}
				// Set before the import starts.
				AppState.needRefresh = true;

				loadingDialog.show(context, "正在加密" + imagePaths.size() + "张",
					new EncryptCancelClickListener(this));

				EncryptManager.getInstance().importFiles(imagePaths,
					new EncryptProgressCallback(this, imagePaths,
						newfolder, encryptedPaths));
			} else {
				ToastUtil.showToastWithDuration(context, "至少选择一张照片才能加密", 500);
			}
			break;
		}
	}

	
}

/*
 * Shows a three-column photo grid built from ImageManager.images and deletes the selected photos
 * on a background thread. onCreate reads the stored filter choice. onCreateView then runs
 * initViews, reloadImages and setupRecycler in that order, because setupRecycler reads the
 * displayImages list that reloadImages builds. reloadImages picks images through
 * ImageManager.filterOldImages or filterSynced and puts a header row before each section.
 * setLastThreeMonths repeats the last two steps with a new filter. The deleting flag,
 * progressLayout and handler are shared with helper objects that receive this fragment.
 */
package com.nornenix.privateclouds.cleanpic;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nornenix.privateclouds.Activity.CleanPicActivity;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.adapter.CleanPicGridAdapter;
import com.nornenix.privateclouds.listener.ResultCallback;
import com.nornenix.privateclouds.data.ImageManager;
import com.nornenix.privateclouds.models.Image;
import com.nornenix.privateclouds.util.PrefsHelper;
import com.nornenix.privateclouds.util.ToastUtil;
import com.nornenix.privateclouds.view.ActionCallback;
import com.nornenix.privateclouds.view.ProgressRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class CleanPicFragment extends Fragment {
	Context context;
	private View rootView;
	@SuppressWarnings("unused")
	private LayoutInflater inflater;
	private GridLayoutManager layoutManager;
	private RecyclerView recyclerView;
	/**
	 * Indices into allImages, not into displayImages, at which a new section starts;
	 * findHeaderPositions fills it.
	 */
	private List<Integer> headerPositions=new ArrayList<Integer>();
	private List<Image> allImages = new ArrayList<Image>();
	/**
	 * reloadImages fills this with every image in allImages. deleteSelected uses its size both for
	 * the empty check and as the progress maximum.
	 */
	public  List<Image> selectedImages = new ArrayList<Image>();
	 ProgressRelativeLayout progressLayout;
	 private ActionCallback cancelListener;
	 /**
	  * allImages with a header copy in front of each section. Its indices are the adapter
	  * positions, so reloadImages replaces it with a new list each time.
	  */
	 List<Image> displayImages;
	 static int ITEM_TYPE_IMAGE = 1;
	 static int ITEM_TYPE_HEADER = 3;
	 CleanPicGridAdapter imageAdapter;
	 boolean showAllPhotos = false;
	 boolean deleting=false;
	  private ResultCallback activity = null;
	public boolean lastThreeMonths=true;
	/**
	 * The Handler binds to the looper of the thread that constructs the fragment, so messages
	 * posted from the delete thread are handled on that thread by DeleteProgressHandler.
	 */
	Handler handler=new Handler(new DeleteProgressHandler(this));

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Attaching to any activity other than CleanPicActivity throws ClassCastException here.
		this.activity = (CleanPicActivity) activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=getActivity();
		// Defaults to true when the preference is absent; the cast expects the stored value to be
		// a Boolean.
		lastThreeMonths=(Boolean) PrefsHelper.getSharedPreference(context,"isShowLastThreeMonth", true);
		
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_clenapic, null);

		this.inflater = inflater;
		initViews(rootView);
		reloadImages();
		setupRecycler();
		return rootView;
	}
	
	private void initViews(View rootView) {
		recyclerView = (RecyclerView) rootView.findViewById(R.id.recy_pinned);
		progressLayout=(ProgressRelativeLayout) rootView.findViewById(R.id.rl_deleteProgress);
		cancelListener=new NoOpCancelCallback(this);
		progressLayout.setOnClickcancle(cancelListener);
	}

	final void setupRecycler(){

		layoutManager = new GridLayoutManager(context, 3);
		layoutManager.setSpanSizeLookup(new GridSpanLookup(this));
		recyclerView.setLayoutManager(layoutManager);
		// Marks every entry, headers included, as selected, so the grid opens fully selected to
		// match selectedImages.
		for(int i=0;i<displayImages.size();i++){
			displayImages.get(i).setSelected(true);
		}
		imageAdapter = new CleanPicGridAdapter(displayImages, context);
		imageAdapter.addSelectedImages(displayImages);
		recyclerView.setAdapter(imageAdapter);
		imageAdapter.setListener(new AdapterClickListener(this));
		
	}
	/** 根据条件加载照片 */
	protected void reloadImages() {
		selectedImages.clear();
		allImages.clear();
		headerPositions.clear();
		if(lastThreeMonths){
			allImages.addAll(ImageManager.filterOldImages(ImageManager.images));
		}else{
			allImages.addAll(ImageManager.filterSynced(ImageManager.images));
		}
	
		// Runs on allImages before any headers are added, so the positions stay valid while the
		// loop below walks allImages.
		findHeaderPositions(allImages);
		selectedImages.addAll(allImages);



		displayImages = new ArrayList<Image>();
		// Each header takes the current sordid and then increments it, and the images after it
		// take the new value. Images before the first header get 1; the first header gets 1 and
		// its images 2; the second header gets 2 and its images 3.
		int sordid = 1;
		int sectionLength = 0;
		for (int p = 0; p < allImages.size(); p++) {
			// insert a header
			if (headerPositions.contains(p)) {
				// The header is a new Image copied from the section's first image, so its own type
				// and sordid do not change that image.
				Image header = new Image(allImages.get(p));
				header.setType(ITEM_TYPE_HEADER);
				header.setSordid(sordid++);
				displayImages.add(header);
				sectionLength = 0;
			}

			allImages.get(p).setType(ITEM_TYPE_IMAGE);
			allImages.get(p).setSordid(sordid);
			displayImages.add(allImages.get(p));
			sectionLength++;
		}
		// Walks backward and gives each header the number of entries between it and the next
		// header. For [H, a, b, H, c] (size 5), the header at 3 gets 5-3-0-1=1 and lastsl becomes
		// 2; the header at 0 gets 5-0-2-1=2.
		int count = displayImages.size() - 1;
		int lastsl = 0;
		while (count >= 0) {
			if (displayImages.get(count).getType() == ITEM_TYPE_HEADER) {
				displayImages.get(count).setCount(
						displayImages.size() - count - lastsl - 1);
				lastsl = displayImages.size() - count;
			}
			count--;
		}
	}
	
	public void findHeaderPositions(List<Image> images) {
		headerPositions.clear();
		for (int i = 0; i < images.size(); i++) {
			// A true time point marks the first image of a section.
			if (images.get(i).getTimePoint()) {
				headerPositions.add(i);
			}
		}
	}
	/**
	 * Only changes the field and rebuilds the grid; the stored preference is left as it was.
	 */
	public void setLastThreeMonths(boolean isLastThreeMonths) {
		this.lastThreeMonths=isLastThreeMonths;
		reloadImages();
		setupRecycler();
       }
	/** 删除选中的照片 */
	public void deleteSelected(){
		if(deleting){
			ToastUtil.showToastWithDuration(context, "正在删除照片，请稍后再试", 500);
			return;
		}
		if(selectedImages.size()<=0){
			ToastUtil.showToastWithDuration(context, "暂无照片可删除", 500);
			return;
		}
		ToastUtil.showToastWithDuration(context, "正在删除"+selectedImages.size()+"张照片", 500);
		progressLayout.setVisibility(View.VISIBLE);
		// The progress maximum is set to the selection count before the thread starts.
		progressLayout.setTv_uploadProgressMax(selectedImages.size());
		new Thread(new DeleteLocalRunnable(this)).start();
		
	}
	public void setSelectAll(boolean flag){
		showAllPhotos=flag;
		
	}
	public boolean isDeleting() {
		return deleting;
	}
}

/*
 * Builds a photo picker from ImageManager's scanned images and folders once the view exists, and
 * reports every outcome through the host's Callback. Grid taps go through ImageItemClickListener,
 * which is given the mode, to selectImageFromGrid. Tapping the category text goes to
 * FolderPopupClickListener, while createFolderPopup builds a modal folder list anchored to the
 * footer. resultList holds the multi-mode choices, and cameraFile carries one camera shot from
 * showCameraAction to onActivityResult.
 */
package com.nornenix.privateclouds.cleanpic;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.ListPopupWindow;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.adapter.FolderAdapter;
import com.nornenix.privateclouds.adapter.ImagePickerAdapter;
import com.nornenix.privateclouds.data.ImageManager;
import com.nornenix.privateclouds.models.Image;
import com.nornenix.privateclouds.util.StorageUtil;
import com.nornenix.privateclouds.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Photo picker: a grid of the scanned photos (with a camera cell first when "show_camera" is set),
 * a folder list in a popup, and single ("select_count_mode" 0) or multiple (1, at most
 * "max_select_count") selection, all told to the host activity's Callback.
 */
public class FolderBrowseFragment extends Fragment {

    /**
     * The host activity must implement this, since onAttach casts to it and throws
     * ClassCastException otherwise.
     */
    public interface Callback {
        void onSingleImageSelected(String path);

        void onImageSelected(String path);

        void onImageUnselected(String path);

        void onCameraShot(File imageFile);
    }

    /**
     * These match the values read from "select_count_mode".
     */
    static final int MODE_SINGLE = 0;
    static final int MODE_MULTI = 1;
    /**
     * Lets onActivityResult tell the camera result apart from other requests.
     */
    private static final int REQUEST_CAMERA = 100;

    ImagePickerAdapter imageAdapter;
    FolderAdapter folderAdapter;
    ListPopupWindow folderPopup;
    TextView categoryText;
    GridView imageGrid;
    boolean showCamera;
    /**
     * Paths chosen in multi mode, in tap order; its size is what maxCount limits.
     */
    ArrayList<String> resultList = new ArrayList<>();
    private View popupAnchorView;
    private Callback callback;
    private int maxCount;
    /**
     * Kept across the camera round trip so the result handler knows which file to pass on or
     * remove.
     */
    private File cameraFile;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callback = (Callback) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_folder_browse, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments the defaults apply: camera cell shown, at most 9 photos, multi mode.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        showCamera = args.getBoolean("show_camera", true);
        maxCount = args.getInt("max_select_count", 9);
        int mode = args.getInt("select_count_mode", MODE_MULTI);

        imageAdapter = new ImagePickerAdapter(getActivity(), showCamera, 3);
        // Cells can be checked only in multi mode.
        imageAdapter.setSelectionEnabled(mode == MODE_MULTI);
        // The adapter gets its own copy, so later changes to ImageManager.images do not reach the
        // grid.
        imageAdapter.setImages(new ArrayList<Image>(ImageManager.images));
        folderAdapter = new FolderAdapter(getActivity());
        folderAdapter.setFolders(ImageManager.folders);

        popupAnchorView = view.findViewById(R.id.footer);
        popupAnchorView.setOnClickListener(new NoOpClickListener(this));
        categoryText = (TextView) view.findViewById(R.id.category_btn);
        categoryText.setText("所有照片");
        categoryText.setOnClickListener(new FolderPopupClickListener(this));

        imageGrid = (GridView) view.findViewById(R.id.grid);
        imageGrid.setAdapter(imageAdapter);
        imageGrid.setOnItemClickListener(new ImageItemClickListener(this, mode));
        imageGrid.setOnScrollListener(new ScrollPauseListener(this));
    }

    final void createFolderPopup() {
        folderPopup = new ListPopupWindow(getActivity());
        folderPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        folderPopup.setAdapter(folderAdapter);
        folderPopup.setWidth(ListPopupWindow.MATCH_PARENT);
        // Multiplying before dividing keeps integer precision: a 1920-pixel-high screen gives 1920
        // * 5 / 8 = 1200.
        folderPopup.setHeight(getResources().getDisplayMetrics().heightPixels * 5 / 8);
        folderPopup.setAnchorView(popupAnchorView);
        folderPopup.setModal(true);
        folderPopup.setOnItemClickListener(new FolderItemClickListener(this));
    }

    /**
     * Takes a photo into a new file of the camera folder; onActivityResult hands it on.
     */
    final void showCameraAction() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no camera app the user gets a toast and no file is created.
        if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
            ToastUtil.show(getActivity(), "没有系统相机", 500);
            return;
        }
        // If the file cannot be created, no camera is started.
        try {
            cameraFile = StorageUtil.createImageFile(getActivity());
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored here.
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                callback.onCameraShot(cameraFile);
            } else if (cameraFile != null && cameraFile.exists()) {
                cameraFile.delete();
            }
        }
    }

    /**
     * Single mode hands the photo over at once; multi mode toggles it, up to maxCount photos.
     */
    final void selectImageFromGrid(Image image, int mode) {
        if (image == null) {
            return;
        }
        if (mode == MODE_MULTI) {
            // Matching is by path, so tapping a chosen photo again unselects it, even when the
            // limit is reached.
            if (resultList.contains(image.getPath())) {
                resultList.remove(image.getPath());
                callback.onImageUnselected(image.getPath());
            } else {
                // With maxCount 9 and 9 chosen, a tenth tap shows the toast and returns before the
                // toggle, so the list and the adapter stay unchanged.
                if (resultList.size() == maxCount) {
                    ToastUtil.show(getActivity(), "已经达到最高选择数量", 500);
                    return;
                }
                resultList.add(image.getPath());
                callback.onImageSelected(image.getPath());
            }
            // The adapter is toggled only after resultList and the host are updated, so all three
            // agree.
            imageAdapter.toggleSelection(image);
        } else if (mode == MODE_SINGLE) {
            // Single mode touches neither resultList nor the adapter's selection.
            callback.onSingleImageSelected(image.getPath());
        }
    }
}

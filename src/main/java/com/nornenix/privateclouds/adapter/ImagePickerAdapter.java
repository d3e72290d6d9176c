/*
 * Backs an image picker grid in which an optional camera tile at position 0 shifts every image
 * index by one. The selection is a list of Image objects that toggleSelection flips and
 * selectByPaths fills from file paths; setImages resets it. getView inflates the camera layout or
 * an image cell, and image cells are bound by ImagePickerHolder.bindImage. thumbnailSize is the
 * screen width divided by the constructor's columnWidth argument.
 */
package com.nornenix.privateclouds.adapter;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;

import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.models.Image;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerAdapter extends BaseAdapter {
    Context context;
    boolean selectionEnabled = true;
    /**
     * Membership is tested with contains and remove, so it depends on Image equality.
     */
    List<Image> selectedImages = new ArrayList<Image>();
    /**
     * Fixed at construction; columnWidth acts as a divisor, e.g. a 1080 px screen with 3 gives
     * 360, and 0 would throw ArithmeticException.
     */
    final int thumbnailSize;
    private boolean showCamera = true;
    private List<Image> images = new ArrayList<Image>();
    private LayoutInflater inflater;

    public ImagePickerAdapter(Context context, boolean showCamera, int columnWidth) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.showCamera = showCamera;
        WindowManager windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Display.getSize needs API 13; older devices use the deprecated getWidth.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            windowManager.getDefaultDisplay().getSize(size);
            thumbnailSize = size.x / columnWidth;
        } else {
            Display d = windowManager.getDefaultDisplay();
            thumbnailSize = d.getWidth() / columnWidth;
        }
    }

    private Image findImageByPath(String path) {
        if (images != null && images.size() > 0) {
            for (Image image : images) {
                // Case-insensitive; the first match wins and null means no image has that path.
                if (image.getPath().equalsIgnoreCase(path)) {
                    return image;
                }
            }
        }
        return null;
    }

    public Image getImage(int position) {
        if (this.showCamera) {
            // Position 0 is the camera tile and returns null; others shift down, e.g. position 3
            // returns images.get(2).
            return position == 0 ? null : this.images.get(position - 1);
        }
        return this.images.get(position);
    }

    /**
     * notify data set changed after toggle image selection
     */
    public void toggleSelection(Image image) {
        // Adds or removes one entry, then refreshes the grid.
        if (selectedImages.contains(image)) {
            selectedImages.remove(image);
        } else {
            selectedImages.add(image);
        }
        notifyDataSetChanged();
    }

    /**
     * notify data set changed after select images by the given paths
     */
    public void selectByPaths(ArrayList<String> paths) {
        // paths must not be null; unknown paths are skipped and found images are appended with no
        // duplicate check.
        for (String path : paths) {
            Image image = findImageByPath(path);
            if (image != null) {
                selectedImages.add(image);
            }
        }
        // Refreshes whenever the selection is non-empty afterwards, even if no path matched.
        if (selectedImages.size() > 0) {
            notifyDataSetChanged();
        }
    }

    public void setImages(List<Image> list) {
        // A new image list always starts with an empty selection.
        selectedImages.clear();
        if (list != null && list.size() > 0) {
            // A non-empty list is kept by reference; null or empty clears the current list in
            // place.
            this.images = list;
        } else {
            this.images.clear();
        }
        notifyDataSetChanged();
    }

    public void setSelectionEnabled(boolean enabled) {
        this.selectionEnabled = enabled;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean b) {
        // Skips the refresh when the flag is unchanged.
        if (showCamera == b) return;

        showCamera = b;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra cell for the camera tile, e.g. 20 images give 21 cells.
        return this.showCamera ? (this.images.size() + 1)
                : this.images.size();
    }

    @Override
    public Object getItem(int position) {
        return getImage(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the camera tile and 1 an image, matching the two types getViewTypeCount
        // reports.
        return (this.showCamera && position == 0) ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = null;
        // The camera tile is inflated fresh every time and convertView is ignored for it.
        if (isShowCamera() && position == 0) {
            itemView = inflater.inflate(R.layout.list_item_camera,
                    parent, false);
        } else {
            ImagePickerHolder holder = null;
            if (convertView == null) {
                itemView = inflater.inflate(R.layout.list_item_image,
                        parent, false);
                holder = new ImagePickerHolder(this, itemView);
            } else {
                // Relies on the recycled view's tag holding its ImagePickerHolder.
                holder = (ImagePickerHolder) convertView.getTag();
                itemView = convertView;
            }

            if (holder != null) {
                holder.bindImage(getImage(position));
            }
        }

        return itemView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}

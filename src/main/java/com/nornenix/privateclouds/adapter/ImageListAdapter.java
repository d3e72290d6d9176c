/*
 * Adapts a list of Image entries to a photo list with date headers, or, when built with an
 * ImageSelectListener, to a strip where every entry is drawn as a photo. Photo tags follow the
 * selectedImages list rather than each Image's flag, while header icons follow the flag. Photo
 * taps go to an AlbumItemClickListener when an OnSelectionChangedListener is set and to an
 * ImageStripClickListener when a select listener is set; the second wins if both are present.
 */
package com.nornenix.privateclouds.adapter;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.models.Image;
import com.nornenix.privateclouds.util.DateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<Image> images;
    private LayoutInflater inflater;
    List<Image> selectedImages = new ArrayList<>();
    OnSelectionChangedListener listener;
    private int itemWidth;
    private Context context;
    private ImageAware imageAware;
    private List<Image> imageCache = new ArrayList<Image>();
    ImageSelectListener selectListener;
    public ImageListAdapter(List<Image> images, Context context) {
        this.images = images;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * A strip of plain photos: every row is a photo, and a tap hands it to selectListener.
     */
    public ImageListAdapter(Context context, List<Image> images, ImageSelectListener selectListener) {
        this(images, context);
        this.selectListener = selectListener;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With a select listener even header entries are forced to type 1, so they are bound as
        // photos.
        return selectListener != null ? 1 : images.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Type 1 inflates the photo item layout; any other type gets the date header layout.
        if (viewType == 1) {
            View itemView = inflater.inflate(
                    R.layout.activity_secret_item, parent, false);
            holder = new AlbumItemHolder(this, itemView);

        } else {
            View headerView = inflater.inflate(
                    R.layout.activity_pinned_titleitem, parent, false);
            holder = new DateGroupHolder(this, headerView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case 1:
                final AlbumItemHolder albumItemHolder = (AlbumItemHolder) holder;
                albumItemHolder.selectTagView.setVisibility(View.VISIBLE);
                // Membership in selectedImages, not the Image flag, picks the tag icon; contains
                // relies on Image equality.
                if (selectedImages.contains(images.get(position))) {
                    albumItemHolder.selectTagView.setImageResource(R.mipmap.icon_selectde_pic_s);
                } else {
                    albumItemHolder.selectTagView.setImageResource(R.mipmap.icon_select_white);
                }
                //异步显示图像
                File file = new File(images.get(position).getPath());
                if (file.exists()) {
                    WindowManager windowManager = (WindowManager) context
                            .getSystemService(Context.WINDOW_SERVICE);
                    int width;
                    // Display.getSize exists from API 13 (HONEYCOMB_MR2); older devices fall back
                    // to the deprecated getWidth.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                        Point size = new Point();
                        windowManager.getDefaultDisplay().getSize(size);
                        width = size.x;
                    } else {
                        width = windowManager.getDefaultDisplay().getWidth();
                    }
                    // A third of the screen width, e.g. 1080 px gives 360; it is recomputed on
                    // every bind of an existing file.
                    itemWidth = width / 3;
                    // The false argument tells Universal Image Loader not to check the view's
                    // actual size when reporting the target size.
                    imageAware = new ImageViewAware(albumItemHolder.coverView, false);
                    ImageLoader.getInstance().displayImage("file://" + file.getPath(), imageAware);
                } else {
                    albumItemHolder.coverView.setImageResource(R.mipmap.default_error);
                }

                // 处理图像点击事件
                if (listener != null) {
                    albumItemHolder.coverView.setOnClickListener(new AlbumItemClickListener(this,position, albumItemHolder));
                }
                // Runs after the listener branch, so its click handler replaces
                // AlbumItemClickListener and the tag shown above is hidden again.
                if (selectListener != null) {
                    albumItemHolder.selectTagView.setVisibility(View.GONE);
                    albumItemHolder.coverView.setOnClickListener(new ImageStripClickListener(this, position));
                }
                break;

            case 3:
                final DateGroupHolder itemHolder = (DateGroupHolder) holder;
                // Unlike ImageGridAdapter, the date line shows the raw time string; DateUtil only
                // supplies the weekday.
                itemHolder.dateText.setText(images.get(position).getTime());
                itemHolder.countText.setText(images.get(position).getCount() + "张");
                if (images.get(position).isSelected()) {
                    itemHolder.allPickView.setImageResource(R.mipmap.icon_selected_s);
                } else {
                    itemHolder.allPickView.setImageResource(R.mipmap.icon_allselect_gray);
                }
                itemHolder.weekDayText.setText(DateUtil.getChineseWeekday(images.get(position).getTime()));
                // Set on every bind so the handler holds the current position and holder.
                itemHolder.allPickView.setOnClickListener(
                        new DateGroupSelectClickListener(this, position, itemHolder));
                if (listener != null) {
                    itemHolder.container.setOnClickListener(
                            new NoOpDateGroupClickListener(this));
                }
                break;
        }
    }

    public void setOnItemClickListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 取消全选
     */
    public void deselectAll() {
        // Clears flags only; selectedImages, which drives the photo tags here, is left untouched
        // until clearSelected.
        for (int i = 0; i < images.size(); i++) {
            images.get(i).setSelected(false);
        }
    }

    /**
     * Unlike ImageGridAdapter, this sets every flag and refills selectedImages in one call,
     * headers included.
     */
    public void selectAll() {
        for (int i = 0; i < images.size(); i++) {
            images.get(i).setSelected(true);
        }
        selectedImages.clear();
        selectedImages.addAll(images);
    }

    public void clearSelected() {
        selectedImages.clear();
    }

}

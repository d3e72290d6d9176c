/*
 * Feeds a RecyclerView from one flat list of Image entries in which type 1 entries become image
 * cells and other types become date header rows, each header followed by the getCount() images of
 * its group. Binding shows each image's selection mark, loads the local file through Universal
 * Image Loader, and shows uploaded and locked icons. The click listeners attached during binding
 * (ImageClickListener, DateSelectClickListener) change the package-private images and
 * selectedImages fields directly, then refresh the adapter and report through listener. The Image
 * selected flags and the selectedImages list are both read and written, so they have to be kept in
 * step.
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
import com.nornenix.pc.network.ConnectManage;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.models.Image;
import com.nornenix.privateclouds.util.DateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CleanPicGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared with the click listeners in this package, which add and remove entries;
     * addSelectedImages appends with no duplicate check.
     */
    List<Image> selectedImages = new ArrayList<Image>();
    /**
     * Held by reference, not copied; the date listeners index a header's images as the next
     * getCount() entries, so that layout must hold.
     */
    List<Image> images;
    /**
     * May be null; binding then attaches no image click listener and no header container listener.
     */
    OnImageActionListener listener;
    private int columnWidth;
    private LayoutInflater inflater;
    /**
     * Replaced with a new wrapper on each image bind.
     */
    private ImageAware imageAware;
    private List<Image> pendingImages = new ArrayList<Image>();
    private Context context;

    public CleanPicGridAdapter(List<Image> images, Context context) {
        this.images = images;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public int getItemViewType(int position) {
        return images.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // create a new view
        if (viewType == 1) {// imageItem
            View v = inflater.inflate(R.layout.activity_pinned_griditem, parent,
                    false);
            holder = new ImageItemHolder(this, v);
        } else{
            View v = inflater.inflate(R.layout.activity_pinned_titleitem,
                    parent, false);
            holder = new DateHeaderHolder(this, v);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (getItemViewType(position)) {
            case 1:
                final ImageItemHolder holder = (ImageItemHolder) viewHolder;
                // Set visible on every bind, and its icon then follows the image's selected flag.
                holder.selectTagView.setVisibility(View.VISIBLE);
                if (images.get(position).isSelected()) {
                    holder.selectTagView
                            .setImageResource(R.mipmap.icon_selectde_pic_s);
                } else {
                    holder.selectTagView
                            .setImageResource(R.mipmap.icon_select_white);
                }
                // getPath() must not be null, since new File(null) throws NullPointerException.
                File imageFile = new File(images.get(position).getPath());
                if (imageFile.exists()) {
                    // display image
                    WindowManager wm = (WindowManager) this.context
                            .getSystemService(Context.WINDOW_SERVICE);
                    int width = 0;
                    // Display.getSize needs API 13; older devices fall back to the deprecated
                    // getWidth.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                        Point size = new Point();
                        wm.getDefaultDisplay().getSize(size);
                        width = size.x;
                    } else {
                        width = wm.getDefaultDisplay().getWidth(); // 表示屏幕宽度

                    }
                    // Three columns across the screen width, e.g. a 1080 px display gives 360 px;
                    // integer division drops any remainder.
                    columnWidth = width / 3;
                    imageAware = new ImageViewAware(holder.coverView,
                            false);
                    ImageLoader.getInstance().displayImage(
                            "file://" + imageFile.getPath(), imageAware);

                } else {
                    // A load still pending for a recycled cell would overwrite the error image.
                    ImageLoader.getInstance().cancelDisplayTask(holder.coverView);
                    holder.coverView.setImageResource(R.mipmap.default_error);
                }

                // The uploaded icon shows only while a device is connected and the image's pcIds
                // include that device's ID; the && short-circuit means getConnDev() is reached
                // only after isConnecting() returns true.
                if (ConnectManage.getInstance(context.getApplicationContext())
                        .isConnecting()
                        && images.get(position)
                        .getPcIds()
                        .contains(
                                ConnectManage
                                        .getInstance(
                                                context.getApplicationContext())
                                        .getConnDev().mDeviceID)) {
                    holder.uploadedIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.uploadedIcon.setVisibility(View.INVISIBLE);
                }

                if (images.get(position).isLocked()) {
                    holder.lockedIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.lockedIcon.setVisibility(View.INVISIBLE);
                }
                // Each bind creates a new listener that holds the current position.
                if (listener != null) {
                    holder.coverView.setOnClickListener(new ImageClickListener(this, position, holder));
                }

                break;
            case 3:
                DateHeaderHolder headerHolder = (DateHeaderHolder) viewHolder;
                // Weekday, date and count all come from the header entry itself, not from its
                // images.
                headerHolder.weekDayText.setText(DateUtil
                        .getChineseWeekday(images.get(position).getTime()));

                headerHolder.dateText.setText(DateUtil
                        .formatChineseDate(images.get(position).getTime()));
                headerHolder.countText.setText(images.get(position).getCount()
                        + "张");
                // The header's own selected flag picks the select-all icon; the date and image
                // listeners set it.
                if (images.get(position).isSelected()) {
                    headerHolder.allPickView
                            .setImageResource(R.mipmap.icon_selected_s);
                } else {
                    headerHolder.allPickView
                            .setImageResource(R.mipmap.icon_allselect_gray);
                }
                // Attached whether or not listener is set.
                headerHolder.allPickView.setOnClickListener(new DateSelectClickListener(this, position, headerHolder));
                if (listener != null) {
                    headerHolder.container.setOnClickListener(new NoOpHeaderClickListener(this));
                }
                break;
            default:
                break;
        }
    }

    public void setListener(OnImageActionListener listener) {
        this.listener = listener;
    }

    /**
     * Only appends to the list; the Image selected flags are left as they are.
     */
    public void addSelectedImages(List<Image> selectedImages) {
        this.selectedImages.addAll(selectedImages);
    }
}

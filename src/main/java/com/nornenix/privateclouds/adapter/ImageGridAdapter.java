/*
 * Adapts one flat list of Image entries to a sectioned photo grid: type 1 entries are photo cells
 * and type 3 entries are date headers, each followed directly by its getCount() photos. Selection
 * lives in two places that the click listeners keep in step, the selected flag on each Image and
 * the selectedImages list, and each change is reported to an ImageItemListener with an action
 * code. setSelectMode chooses whether a tap selects or opens a photo, and refreshItems redraws
 * afterwards; getSectionName feeds the fast-scroll bubble.
 */
package com.nornenix.privateclouds.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.nornenix.pc.network.ConnectManage;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.models.Image;
import com.nornenix.privateclouds.util.DateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FastScrollRecyclerView.SectionedAdapter {
    List<Image> images;
    private LayoutInflater inflater;
    /**
     * Shared with the click listeners in this package, which add and remove entries in step with
     * each Image's flag; it is handed to the listener on every change.
     */
    List<Image> selectedImages = new ArrayList<>();
    /**
     * Also gates binding: without it, cells get no tap handlers except the group select-all icon.
     */
    ImageItemListener listener;
    /**
     * When true, photo cells show a selection tag and taps toggle selection instead of opening the
     * photo.
     */
    private boolean selectMode = false;
    private Context context;
    private ImageAware imageAware;
    private List<Image> imageCache = new ArrayList<Image>();
    public ImageGridAdapter(List<Image> images, Context context) {
        this.images = images;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The model's type picks the layout: 1 for a photo, 3 for a date header.
        return images.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 1) {
            View itemView = inflater.inflate(
                    R.layout.activity_pinned_griditem, parent, false);
            holder = new ImageViewHolder(this, itemView);

        } else {
            View headerView = inflater.inflate(
                    R.layout.activity_pinned_titleitem, parent, false);
            holder = new GroupViewHolder(this, headerView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case 1:
                final ImageViewHolder imageHolder = (ImageViewHolder) holder;
                if (selectMode) {
                    imageHolder.selectTag.setVisibility(View.VISIBLE);
                    if (images.get(position).isSelected()) {
                        imageHolder.selectTag.setImageResource(R.mipmap.icon_selectde_pic_s);
                        // Selected photos are inset by 25 px on each side; every branch sets
                        // padding explicitly because a recycled cell keeps the padding of its last
                        // bind.
                        imageHolder.image.setPadding(25, 25, 25, 25);

                    } else {
                        imageHolder.image.setPadding(0, 0, 0, 0);
                        imageHolder.selectTag.setImageResource(R.mipmap.icon_select_white);
                    }
                } else {
                    imageHolder.image.setPadding(0, 0, 0, 0);
                    imageHolder.selectTag.setVisibility(View.GONE);
                }
                //异步显示图像
                File file = new File(images.get(position).getPath());
                if (file.exists()) {
                    imageAware = new ImageViewAware(imageHolder.image, true);
                    ImageLoader.getInstance().displayImage("file://" + file.getPath(), imageAware);
                } else {
                    // A load still pending for a recycled cell would overwrite the error image.
                    ImageLoader.getInstance().cancelDisplayTask(imageHolder.image);
                    imageHolder.image.setImageResource(R.mipmap.default_error);
                }

                // 已上传到当前连接的电脑时显示上传标记
                if(ConnectManage.getInstance(context.getApplicationContext()).isConnecting()) {
                    // A null pcIds counts as not uploaded, so the mark stays hidden.
                    if ((images.get(position).getPcIds()) == null || !images.get(position).getPcIds().contains(ConnectManage.getInstance(context.getApplicationContext())
                            .getConnDev().mDeviceID)) {
                        imageHolder.uploadIcon.setVisibility(View.INVISIBLE);
                    } else {
                        imageHolder.uploadIcon.setVisibility(View.VISIBLE);
                    }
                }else{
                    imageHolder.uploadIcon.setVisibility(View.INVISIBLE);
                }

                // Lock and upload marks use INVISIBLE rather than GONE, so the cell keeps their
                // space.
                if (images.get(position).isLocked()) {
                    imageHolder.lockIcon.setVisibility(View.VISIBLE);
                } else {
                    imageHolder.lockIcon.setVisibility(View.INVISIBLE);
                }

                // 处理图像点击事件
                if (listener != null) {
                    // The select and open handlers exclude each other by selectMode, while the
                    // long-press handler is set in both modes.
                    if (selectMode) {
                        imageHolder.image.setOnClickListener(
                                new ImageSelectClickListener(this,position, imageHolder));
                    }
                    imageHolder.image.setOnLongClickListener(
                            new ImageLongClickListener(this,imageHolder, position));
                    if (!selectMode) {
                        imageHolder.image.setOnClickListener(
                                new ImageOpenClickListener(this, imageHolder, position));
                    }
                }
                break;

            case 3:
                final GroupViewHolder itemHolder = (GroupViewHolder) holder;
                // The header's time string is formatted twice by DateUtil, once as a weekday and
                // once as a date.
                itemHolder.weekDay.setText(DateUtil.getChineseWeekday(images.get(position).getTime()));
                itemHolder.dateText.setText(DateUtil.formatChineseDate(images.get(position).getTime()));
                itemHolder.imageCountText.setText(images.get(position).getCount() + "张");
                if (images.get(position).isSelected()) {
                    itemHolder.selectAllIcon.setImageResource(R.mipmap.icon_selected_s);
                } else {
                    itemHolder.selectAllIcon.setImageResource(R.mipmap.icon_allselect_gray);
                }
                // Set on every bind, since the handler stores this position and holder.
                itemHolder.selectAllIcon.setOnClickListener(
                        new GroupSelectClickListener(this, position, itemHolder));
                if (listener != null) {
                    itemHolder.headerLayout.setOnClickListener(
                            new NoOpClickListener(this));
                }
                break;
        }
    }

    public void setOnItemClickListener(ImageItemListener listener) {
        this.listener = listener;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * 取消全选
     */
    public void deselectAll() {
        // Clears only the per-Image flags, headers included; selectedImages is left as is, so
        // clearSelected is needed to empty it.
        if (images != null) {
            for (int i = 0; i < images.size(); i++) {
                images.get(i).setSelected(false);
            }
        }
    }

    /**
     * Fills the list with every entry, headers included, without touching flags; pair with
     * selectAll to make both agree.
     */
    public void resetSelectedToAll() {
        selectedImages.clear();
        selectedImages.addAll(images);
    }

    /**
     * Sets only the flags; the list changes only through resetSelectedToAll.
     */
    public void selectAll() {
        for (int i = 0; i < images.size(); i++) {
            images.get(i).setSelected(true);
        }
    }

    public void clearSelected() {
        selectedImages.clear();
    }

    public void refreshItems() {
        // Needed after setSelectMode or bulk flag changes, which do not notify the view
        // themselves.
        notifyDataSetChanged();
    }

    @Override
    public String getSectionName(int position) {
        // The fast-scroll bubble shows the entry's raw time string, for headers and photos alike.
        return  images.get(position).getTime();
    }

}

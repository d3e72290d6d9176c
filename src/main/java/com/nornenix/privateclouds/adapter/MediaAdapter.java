/*
 * Shows media items (videos and animated images) in a RecyclerView, one MediaHolder row per Image,
 * and keeps a multi-select state. Each bind attaches a MediaClickListener and a
 * MediaLongClickListener. Both capture the row's position and read and change the adapter's
 * package-visible images, selectMode, selectedImages and selectionListener fields directly.
 * Selection is held twice, as each Image's selected flag and as the selectedImages list. The
 * listeners and setAllSelected update both together.
 */
package com.nornenix.privateclouds.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.nornenix.pc.network.ConnectManage;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.models.Image;
import com.nornenix.privateclouds.util.DateUtil;
import com.nornenix.privateclouds.util.StorageUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this with the caller's list without copying it, so outside changes
     * to that list show here once refresh redraws.
     */
    List<Image> images = new ArrayList<>();
    /**
     * MediaClickListener reads this to choose between opening the item and toggling its selection.
     */
    boolean selectMode = false;
    /**
     * Must be set before any long press, and before a tap in select mode, because both listeners
     * call it without a null check.
     */
    MediaSelectionListener selectionListener;
    /**
     * Holds the same Image objects as images, in the order they were selected, and is kept in step
     * with each Image's selected flag.
     */
    List<Image> selectedImages = new ArrayList<>();


    public MediaAdapter(Context context, List<Image> images) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.images = images;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        View view = inflater.inflate(R.layout.item_video, parent, false);
        return new MediaHolder(this,view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MediaHolder videoHolder = (MediaHolder) holder;
        // Each visual property is set in both branches because holders are recycled and would
        // otherwise keep the previous item's state.
        if (images.get(position).getIsLocked()) {
            videoHolder.lockView.setVisibility(View.VISIBLE);
        } else {
            videoHolder.lockView.setVisibility(View.GONE);
        }

        // The update badge shows only while a device connection is active and the item's pcIds
        // contains that device's ID. A null pcIds hides it.
        if (ConnectManage.getInstance(context.getApplicationContext())
                .isConnecting()) {
            if (images.get(position).getPcIds() != null && images.get(position).getPcIds().
                    contains(ConnectManage.getInstance(context.getApplicationContext())
                            .getConnDev().mDeviceID)) {
                videoHolder.updateView.setVisibility(View.VISIBLE);
            } else {
                videoHolder.updateView.setVisibility(View.INVISIBLE);
            }
        } else {
            videoHolder.updateView.setVisibility(View.INVISIBLE);
        }


        // Type "video" gets a video icon, a duration and a Glide thumbnail. Any other type is
        // shown as a GIF.
        if (images.get(position).getImagetype().equals("video")) {
            videoHolder.typeView.setImageResource(R.mipmap.icon_is_video);
            // Length must parse as an int. A null length clears the recycled row's previous text.
            if (images.get(position).getLength() != null) {

                videoHolder.durationView.setText(DateUtil
                        .formatDuration(Integer.parseInt(images
                                .get(position).getLength())));
            } else {
                videoHolder.durationView.setText("");
            }
            Glide.with(context).load(new File(images.get(position).getPath()))
                    .placeholder(R.mipmap.default_error).centerCrop().into(videoHolder.thumbnailView);
        }else{
            videoHolder.typeView.setImageResource(R.mipmap.icon_is_gif);
            try {
                // Decoded on the calling thread. On failure the view shows the error image.
                GifDrawable gifFromFile = new GifDrawable( new File(images.get(position).getPath()));
                videoHolder.thumbnailView.setImageDrawable(gifFromFile);
            }catch (IOException e){
                e.printStackTrace();
                videoHolder.thumbnailView.setImageResource(R.mipmap.default_error);
            }
            // GIFs have no duration, so the text left by a recycled row is cleared.
            videoHolder.durationView.setText("");
        }

        // The size text comes from StorageUtil's formatting of the item's stored size value.
        videoHolder.sizeView.setText(StorageUtil.formatFileSize(images
                .get(position).getSizeOfmemory()));

        videoHolder.nameView
                .setText(images.get(position).getName());

        // In select mode a selected row shows the checked tag and a thumbnail inset 25 pixels on
        // each side. Unselected rows, and all rows outside select mode, reset the padding to zero.
        if (selectMode) {
            videoHolder.selectTagView.setVisibility(View.VISIBLE);
            if (images.get(position).isSelected()) {
                videoHolder.selectTagView
                        .setImageResource(R.mipmap.icon_selectde_pic_s);
                videoHolder.thumbnailView.setPadding(25, 25, 25, 25);
            } else {
                videoHolder.thumbnailView.setPadding(0, 0, 0, 0);
                videoHolder.selectTagView
                        .setImageResource(R.mipmap.icon_select_white);

            }
        } else {
            videoHolder.thumbnailView.setPadding(0, 0, 0, 0);
            videoHolder.selectTagView.setVisibility(View.GONE);

        }
        // Fresh listeners are made on every bind so each one captures the row's current position.
        // After the list changes, refresh must rebind the rows so the positions match again.
        videoHolder.thumbnailView.setOnClickListener(new MediaClickListener(this,position));

        videoHolder.thumbnailView
                .setOnLongClickListener(new MediaLongClickListener(this,position));
    }

    public void setSelectionListener(MediaSelectionListener listener) {

        this.selectionListener = listener;
    }

    /**
     * Clears the list first so repeated calls never duplicate entries, then sets every flag. With
     * true the list becomes all items; with false it stays empty. It does not redraw, so call
     * refresh. allSelected must be non-null because the if unboxes it.
     */
    public void setAllSelected(Boolean allSelected) {
        selectedImages.clear();
        for (int i = 0; i < this.images.size(); i++) {

            this.images.get(i).setSelected(allSelected);
        }
        if (allSelected) {
            selectedImages.addAll(this.images);
        }
    }

    /**
     * Only stores the flag. Rows show the change after refresh.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so later selection changes show through it.
     */
    public List<Image> getSelectedImages() {
        return selectedImages;
    }
}

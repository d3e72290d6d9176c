/*
 * Each bind rebuilds the row's strip: old cells are dropped, then one cell per photo is inflated,
 * sized to a third of the screen width, loaded with Universal Image Loader, and given one
 * GroupPhotoClickListener shared by cover and tick. Selection is kept on the Image objects
 * themselves, so the tick drawn here simply follows isSelected, and refresh rebinds every row
 * after a change. The groups list is held by reference and read on each bind.
 */
package com.nornenix.privateclouds.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nornenix.privateclouds.Activity.SimilarImgActivity;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.models.Group;
import com.nornenix.privateclouds.models.Image;

import java.util.List;

/**
 * One row per group of similar photos. A tap on a photo's tick selects or unselects it and makes
 * the screen count again; a tap on the photo opens it in SimilarBrowseActivity.
 */
public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.GroupHolder> {
    final SimilarImgActivity activity;
    private final List<Group<Image>> groups;
    private final LayoutInflater inflater;

    public GroupAdapter(SimilarImgActivity activity, List<Group<Image>> groups) {
        this.activity = activity;
        this.groups = groups;
        inflater = LayoutInflater.from(activity);
    }

    static class GroupHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        LinearLayout photoLayout;

        GroupHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.tv_group_title);
            photoLayout = (LinearLayout) view.findViewById(R.id.ll_group_photos);
        }
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupHolder(inflater.inflate(R.layout.item_similar_group, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupHolder holder, int position) {
        List<Image> photos = groups.get(position).getPhotos();
        holder.titleText.setText(photos.size() + "张相似照片");
        // Recycled holders still hold the previous group's cells; without this the new photos
        // would be appended after them.
        holder.photoLayout.removeAllViews();
        // Each cell is a third of the screen width: on a screen 1080 px wide a cell is 360 px, so
        // three photos fill one screen width.
        int size = activity.getResources().getDisplayMetrics().widthPixels / 3;
        for (Image image : photos) {
            View cell = inflater.inflate(R.layout.activity_secret_item, holder.photoLayout, false);
            ImageView cover = (ImageView) cell.findViewById(R.id.txt_pGName);
            ImageView tick = (ImageView) cell.findViewById(R.id.item_album_select_tag_iv1);
            ImageLoader.getInstance().displayImage("file://" + image.getPath(), new ImageViewAware(cover, false));
            tick.setImageResource(image.isSelected() ? R.mipmap.icon_selectde_pic_s : R.mipmap.icon_select_white);
            // One listener serves both views; it tells a tick tap from a cover tap by the id of
            // the clicked view.
            GroupPhotoClickListener listener = new GroupPhotoClickListener(this, image);
            cover.setOnClickListener(listener);
            tick.setOnClickListener(listener);
            holder.photoLayout.addView(cell, new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Rebinds every row, since a tick change does not record which row holds the tapped image.
     */
    public void refresh() {
        notifyDataSetChanged();
    }
}

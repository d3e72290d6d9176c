/*
 * Position 0 is a header TextView showing the first photo's date, and later positions map to
 * photos at position minus one. Photo cells are FrameLayouts holding the thumbnail as child 0 and
 * the check mark as child 1, and binding relies on that order. Taps toggle membership in
 * activity.selectedPhotos only while activity.selectionMode is on, then redraw the whole list.
 */
package com.nornenix.privateclouds.Activity;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nornenix.commonlib.bean.Photo;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.models.Group;

import java.io.File;

/**
 * The memory's thumbnails under a header with its date. In selection mode each thumbnail shows a
 * check mark and a tap adds it to or removes it from the activity's selectedPhotos.
 */
class PhotoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PHOTO = 1;
    final MemoryBrowseActivity activity;
    final Group<Photo> group;

    PhotoGridAdapter(MemoryBrowseActivity activity, Group<Photo> group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public int getItemCount() {
        // One more than the photo count for the header, so an empty group still shows an empty
        // header row.
        return group.getPhotos().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_PHOTO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            TextView header = new TextView(activity);
            header.setPadding(24, 24, 24, 24);
            return new RecyclerView.ViewHolder(header) {
            };
        }
        FrameLayout cell = new FrameLayout(activity);
        // The side is a third of the parent's width, matching a three-column cell. If the parent
        // is not laid out yet, 240 px is used instead.
        int side = parent.getWidth() / 3;
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side > 0 ? side : 240));
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView check = new ImageView(activity);
        // The check mark is added after the thumbnail, so it is child 1 and is drawn on top, in
        // the top right corner.
        cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            ((TextView) holder.itemView).setText(group.getPhotos().isEmpty() ? "" : group.getPhotos().get(0).getDate());
            return;
        }
        // Offset by one for the header, so position 1 is the first photo.
        final Photo photo = group.getPhotos().get(position - 1);
        FrameLayout cell = (FrameLayout) holder.itemView;
        Glide.with(activity).load(new File(photo.getPath())).centerCrop().into((ImageView) cell.getChildAt(0));
        ImageView check = (ImageView) cell.getChildAt(1);
        // Visibility and icon are both set on every bind, since a recycled cell still shows its
        // previous photo's state.
        check.setVisibility(activity.selectionMode ? View.VISIBLE : View.GONE);
        check.setImageResource(activity.selectedPhotos.contains(photo) ? R.mipmap.icon_selectde_pic_s : R.mipmap.icon_selectde_pic_n);
        // A new listener on each bind captures the current photo, so a recycled cell never toggles
        // its old one.
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.selectionMode) {
                    // remove returns false when the photo was not selected, so this one call both
                    // deselects and decides whether to add. One tap selects, the next deselects.
                    if (!activity.selectedPhotos.remove(photo)) {
                        activity.selectedPhotos.add(photo);
                    }
                    // Redraws every item, header included, even though only one check mark
                    // changed.
                    notifyDataSetChanged();
                }
            }
        });
    }
}

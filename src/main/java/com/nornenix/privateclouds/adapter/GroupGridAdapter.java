/*
 * Shows one tile per Group, loading the first entry of its photo list through Glide with a
 * placeholder and center crop. The shared cell layout also carries a selection tick, which is
 * hidden here because tiles only open a group. Each bind gives the cover a GroupTileClickListener
 * holding the tile's adapter position. A group with an empty photo list gets no load call.
 */
package com.nornenix.privateclouds.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nornenix.commonlib.bean.Photo;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.models.Group;

import java.io.File;
import java.util.List;

/**
 * One tile per face group, showing its first photo; a tap opens the group in PersonalFaceActivity
 * ("position").
 */
public class GroupGridAdapter extends RecyclerView.Adapter<GroupGridAdapter.TileHolder> {
    final Context context;
    private final List<Group> groups;

    public GroupGridAdapter(Context context, List<Group> groups) {
        this.context = context;
        this.groups = groups;
    }

    static class TileHolder extends RecyclerView.ViewHolder {
        ImageView cover;

        TileHolder(View view) {
            super(view);
            cover = (ImageView) view.findViewById(R.id.txt_pGName);
            // The tick is hidden once per holder, since no bind here ever shows it.
            view.findViewById(R.id.item_album_select_tag_iv1).setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TileHolder(LayoutInflater.from(context).inflate(R.layout.activity_secret_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TileHolder holder, int position) {
        List photos = groups.get(position).getPhotos();
        if (!photos.isEmpty()) {
            // The list is raw, so its first entry is cast to Photo to read the path.
            Glide.with(context).load(new File(((Photo) photos.get(0)).getPath()))
                    .placeholder(R.mipmap.default_error).centerCrop().into(holder.cover);
        }
        // The listener keeps the position of this bind, which is what it sends on.
        holder.cover.setOnClickListener(new GroupTileClickListener(this, position));
    }
}

/*
 * RecyclerView adapter over ChoiceSecretDirActivity.folders. Each row binds the folder name and
 * loads its cover file with Glide, and a tap starts AlbumAddSecretActivity with the folder path in
 * the "dirpath" extra. Count and binding read the list directly, so changes to it need a notify
 * call to appear.
 */
package com.nornenix.privateclouds.Activity.SecretActivity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nornenix.privateclouds.Activity.AlbumAddSecretActivity;
import com.nornenix.privateclouds.R;

import java.io.File;

/**
 * One row per cached folder (cover and name); a tap opens the folder's photos for encryption.
 */
class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.Holder> {
    final ChoiceSecretDirActivity activity;

    FolderAdapter(ChoiceSecretDirActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return activity.folders.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(activity.inflater.inflate(R.layout.item_secret_dir, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        holder.nameText.setText(activity.folders.get(position).name);
        // The cover is loaded from its file path and center-cropped, with default_error as the
        // placeholder.
        Glide.with(activity.context).load(new File(activity.folders.get(position).cover.getPath())).placeholder(R.mipmap.default_error).centerCrop().into(holder.coverImage);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent is stored in the activity's intent field rather than in a local
                // variable.
                activity.intent = new Intent(activity.context, AlbumAddSecretActivity.class);
                // The target screen reads the folder to list from this extra.
                activity.intent.putExtra("dirpath", activity.folders.get(position).path);
                activity.startActivity(activity.intent);
            }
        });
    }

    /**
     * Looks up the cover and name views once per row, so binding does not search for them again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView coverImage;
        final TextView nameText;

        Holder(View view) {
            super(view);
            coverImage = (ImageView) view.findViewById(R.id.iv_dir_cover);
            nameText = (TextView) view.findViewById(R.id.tv_dir_name);
        }
    }
}

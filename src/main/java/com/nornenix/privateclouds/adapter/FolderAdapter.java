/*
 * Backs a folder list with an extra "all images" row at position 0 followed by one row per Folder,
 * so list positions are folder indices plus one. Row 0 shows the total image count and the first
 * folder's cover; other rows are bound by FolderHolder.bind. selectedIndex decides which row shows
 * its indicator. Cover loads are skipped when the cover view's tag already holds the same file
 * URI, a tag the load listeners set on success.
 */
package com.nornenix.privateclouds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.models.Folder;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends BaseAdapter {
    /**
     * Rebuilt for every cover load, here and in FolderHolder.bind.
     */
    ImageAware imageAware;
    private Context context;
    private LayoutInflater inflater;
    private List<Folder> folders = new ArrayList<Folder>();
    private int coverSize;
    /**
     * Counts the all-images row, so 0 selects it and n selects folders.get(n - 1).
     */
    int selectedIndex = 0;

    public FolderAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // getDimensionPixelOffset truncates the dimension to whole pixels.
        this.coverSize = this.context.getResources().getDimensionPixelOffset(
                R.dimen.folder_cover_size);
    }

    /**
     * get the total size of all images
     */
    private int totalImageCount() {
        int total = 0;
        if (folders != null && folders.size() > 0) {
            total = 0;
            for (Folder f : folders) {
                // Every folder's images list must be non-null here, unlike in FolderHolder.bind,
                // which allows null.
                total += f.images.size();
            }
        }
        return total;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public Folder getFolder(int position) {
        // Shifts past the all-images row, e.g. position 3 returns folders.get(2) and position 0
        // returns null.
        return position == 0 ? null : folders.get(position - 1);
    }

    public void setFolders(List<Folder> list) {
        // A non-empty list is kept by reference; null or empty clears the list currently held in
        // place, which may be one a caller passed earlier.
        if (list != null && list.size() > 0) {
            this.folders = list;
        } else {
            this.folders.clear();
        }
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int index) {
        // Skips the refresh when the index is unchanged.
        if (selectedIndex == index)
            return;
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra row for all images, e.g. 4 folders give 5 rows.
        return folders.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return getFolder(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_folder, parent,
                    false);
            holder = new FolderHolder(this, convertView);

        } else {
            // Reads back the holder that FolderHolder's constructor stored as the row's tag.
            holder = (FolderHolder) convertView.getTag();
        }
        if (holder != null) {
            if (position == 0) {
                holder.nameText.setText("所有图片");
                holder.pathText.setText("/sdcard");
                // The count is recomputed from every folder on each bind of this row.
                holder.sizeText.setText(String.format("%d%s",
                        totalImageCount(), "张"));
                // Uses the first folder's cover, which must be non-null here.
                if (folders.size() > 0) {
                    Folder f = folders.get(0);
                    imageAware = new ImageViewAware(holder.coverView, false);

                    String oldTag = (String) holder.coverView.getTag();
                    // Loads only if the view has no tag or a different URI, so rebinding the same
                    // cover doesn't reload it.
                    if (oldTag == null
                            || !oldTag.equals("file://" + f.cover.getPath())) {
                        ImageLoader.getInstance().displayImage(
                                "file://" + f.cover.getPath(), imageAware,
                                new FolderAdapterCoverListener(this, holder, f));
                    }
                }

            } else {
                holder.bind(getFolder(position));
            }

            if (selectedIndex == position) {
                holder.indicatorView.setVisibility(View.VISIBLE);
            } else {
                holder.indicatorView.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }
}

/*
 * Draws one square cell for each entry of the fragment's cityNames, showing the place name, its
 * filtered image count and the first image as the cover. Cells are reused through a CityHolder
 * kept in the view tag. Each bind attaches a CityClickListener for that position.
 */
package com.nornenix.privateclouds.cleanpic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.data.ImageManager;
import com.nornenix.privateclouds.util.ScreenUtil;

import java.io.File;

class CityGridAdapter extends BaseAdapter {
    final CityChoiceFragment fragment;

    CityGridAdapter(CityChoiceFragment cityChoiceFragment) {
        fragment=cityChoiceFragment;
    }

    @Override
    public int getCount() {
        return fragment.cityNames.size();
    }

    @Override
    public Object getItem(int i) {
        // getView reads cityNames directly, so items are not exposed here and every id is 0.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        CityHolder holder = null;
        int w = ScreenUtil.getScreenSize(fragment.context).x;
        // The cell side is a third of the screen width after 4 pixels of spacing. A width of 1080
        // gives (1080-4)/3 = 358, and a width of 0 leaves the side at 0.
        int h = 0;
        if (w != 0) {
            h = (w - 4) / 3;
        }

        //view复用
        if (view == null) {
            view = LayoutInflater.from(fragment.context).inflate(R.layout.item_choiccity, null);
            holder = new CityHolder(this);
            // Size is set only when a cell is first inflated; reused cells keep theirs.
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(h, h);
            holder.nameText = (TextView) view.findViewById(R.id.tv_item_city);
            holder.countText = (TextView) view.findViewById(R.id.tv_photo_count);
            holder.cover = (ImageView) view.findViewById(R.id.iv_dir_cover);
            view.setLayoutParams(param);
            view.setTag(holder);
        } else {
            holder = (CityHolder) view.getTag();
        }
        holder.nameText.setText(fragment.cityNames.get(i) + "");
        holder.countText.setText(ImageManager.filterByFolder(ImageManager.imagesByAddress.get(fragment.cityNames.get(i))).size() + "张");
        // The cover is the first filtered image. loadCities kept only places whose filtered list
        // was non-empty when it ran.
        Glide.with(fragment.context)
                .load(new File(ImageManager.filterByFolder(ImageManager.imagesByAddress.get(fragment.cityNames.get(i))).get(0).getPath()))
                .placeholder(R.mipmap.default_error).centerCrop().into(holder.cover);
        holder.cover.setOnClickListener(new CityClickListener(this, i));
        return view;
    }
}

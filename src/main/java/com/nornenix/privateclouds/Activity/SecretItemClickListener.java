/*
 * Turns secret-grid events into selection state. A long click enters select mode. Each selection
 * change rebuilds activity.selectedImages from the given images, keeping normalType items only,
 * and type 5 opens SecretBrowseActivity for the tapped item. The resulting count decides whether
 * the bottom action bar or the tab bar shows and whether selection mode is on.
 */
package com.nornenix.privateclouds.Activity;

import android.content.Intent;
import android.view.View;

import com.nornenix.privateclouds.adapter.SecretSelectionListener;
import com.nornenix.privateclouds.models.SecretImage;

import java.util.List;

class SecretItemClickListener
        implements SecretSelectionListener
{
    final AlbumSecretActivity activity ;

    SecretItemClickListener(AlbumSecretActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemLongClick(View view, int position)
    {
        this.activity.adapter.setSelectMode(true);
        this.activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onSelectionChanged(View view, int position, int type, List<SecretImage> images)
    {
        // The selection is rebuilt from scratch each time. Only normal items are counted, so
        // header and other rows are never selected.
        this.activity.selectedImages.clear();
        if (type == AlbumSecretActivity.normalType)
        {
            for (int i = 0; i < images.size(); i++)
            {
                if (images.get(i).getType() == AlbumSecretActivity.normalType)
                    this.activity.selectedImages.add(images.get(i));
            }
        }
        else if (type == AlbumSecretActivity.headerType)
        {
            for (int i = 0; i < images.size(); i++)
            {
                if (images.get(i).getType() == AlbumSecretActivity.normalType)
                    this.activity.selectedImages.add(images.get(i));
            }
            // For a header event, select mode follows whether the passed list is non-empty.
            if (images.size() > 0)
                this.activity.adapter.setSelectMode(true);
            else
                this.activity.adapter.setSelectMode(false);

            this.activity.adapter.notifyDataSetChanged();
        }
        else if (type == 5)
        {
            // open the tapped item in the browser
            Intent intent = new Intent(this.activity.context, com.nornenix.privateclouds.Activity.SecretActivity.SecretBrowseActivity.class);
            // The path comes from displayImages at the tapped position, not from the images
            // argument.
            intent.putExtra("old_path", this.activity.displayImages.get(position).getOld_path());
            this.activity.startActivity(intent);
        }
        // For type 5 the selection was cleared and nothing added, so the else branch runs and
        // leaves select mode.
        if (this.activity.selectedImages.size() > 0)
        {
            this.activity.bottomBar.setVisibility(View.VISIBLE);
            this.activity.bottomTab.setVisibility(View.INVISIBLE);
            this.activity.setSelectionMode(Boolean.valueOf(true));
        }
        else
        {
            // An empty selection restores the tab bar and turns off select mode in both the
            // adapter and the activity.
            this.activity.bottomBar.setVisibility(View.INVISIBLE);
            this.activity.bottomTab.setVisibility(View.VISIBLE);
            this.activity.adapter.setSelectMode(false);
            this.activity.adapter.notifyDataSetChanged();
            this.activity.setSelectionMode(Boolean.valueOf(false));
        }
    }
}

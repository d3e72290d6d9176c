/*
 * Keeps the tile's adapter position from bind time and sends it as the position extra when
 * PersonalFaceActivity is started from the adapter's context.
 */
package com.nornenix.privateclouds.adapter;

import android.content.Intent;
import android.view.View;

import com.nornenix.privateclouds.Activity.PersonalFaceActivity;

/**
 * Tap on a face group tile: opens that group's photos.
 */
class GroupTileClickListener implements View.OnClickListener {
    final GroupGridAdapter adapter;
    final int position;

    GroupTileClickListener(GroupGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, PersonalFaceActivity.class);
        intent.putExtra("position", position);
        adapter.context.startActivity(intent);
    }
}

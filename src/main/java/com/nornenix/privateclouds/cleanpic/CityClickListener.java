/*
 * Passes the place name at this grid position to the fragment's callback. The name is read when
 * the click happens, so it comes from the current cityNames.
 */
package com.nornenix.privateclouds.cleanpic;

import android.view.View;

class CityClickListener implements View.OnClickListener {
    final CityGridAdapter adapter;
    final int position;

    CityClickListener(CityGridAdapter cityGridAdapter, int position) {
        adapter=cityGridAdapter;
        this.position=position;
    }

    @Override
    public void onClick(View view) {
        adapter.fragment.activity.onPlaceChosen(adapter.fragment.cityNames.get(position));
    }
}

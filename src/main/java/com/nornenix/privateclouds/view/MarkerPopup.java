/*
 * Builds a white popup in code, with the current marker's address above a list of recorded
 * locations. records and recordAdapter are kept parallel, since each new entry goes to index 0 of
 * both, so a list position picks the matching LocationBean. Tapping a row closes the popup and
 * hands that LocationBean to MapTouchListener.onLocationSelected.
 */
package com.nornenix.privateclouds.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.nornenix.privateclouds.adapter.MapTouchListener;
import com.nornenix.privateclouds.models.LocationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图标题下的弹窗：当前标记的地址和已修改过的位置记录；点一条记录即定位到该位置
 */
public class MarkerPopup extends PopupWindow implements AdapterView.OnItemClickListener {
    private final MapTouchListener listener;
    private final TextView addressView;
    private final List<LocationBean> records = new ArrayList<>();
    private final ArrayAdapter<String> recordAdapter;

    public MarkerPopup(Context context, MapTouchListener listener) {
        super(context);
        this.listener = listener;
        // Converts 12 dp to pixels; for example, density 2 gives 24 px.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        addressView = new TextView(context);
        addressView.setTextColor(Color.BLACK);
        addressView.setPadding(padding, padding, padding, padding);
        content.addView(addressView);
        ListView recordList = new ListView(context);
        recordAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        recordList.setAdapter(recordAdapter);
        recordList.setOnItemClickListener(this);
        content.addView(recordList);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with setOutsideTouchable lets a touch outside the popup
        // dismiss it. setFocusable lets the popup take key input.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * Address of the current marker.
     */
    public void showAddress(LatLng latLng, String address) {
        addressView.setText(address);
    }

    /**
     * A location the photos were moved to; the newest is listed first.
     */
    public void addRecord(LatLng latLng, String address) {
        LocationBean bean = new LocationBean();
        bean.latLng = latLng;
        bean.location = address;
        // Inserting at index 0 in both lists keeps their positions aligned. Duplicate addresses
        // stay as separate rows.
        records.add(0, bean);
        recordAdapter.insert(address, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup is dismissed before the listener runs, so the listener sees it already closed.
        dismiss();
        listener.onLocationSelected(records.get(position));
    }
}

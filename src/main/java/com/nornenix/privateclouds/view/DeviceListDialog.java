/*
 * Shows an AlertDialog holding a ListView of the given devices, backed by a DeviceChoiceAdapter.
 * The dialog registers itself as the adapter's selection listener, so choosing a device closes it.
 */
package com.nornenix.privateclouds.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.ListView;

import com.nornenix.pc.network.DeviceInfo;
import com.nornenix.privateclouds.adapter.DeviceChoiceAdapter;
import com.nornenix.privateclouds.adapter.DeviceSelectListener;

import java.util.List;

/**
 * 选择默认备份电脑：点选一台后（DeviceChoiceAdapter 保存并广播）关闭
 */
public class DeviceListDialog implements DeviceSelectListener {
    /**
     * Set by show; onDeviceSelected relies on show having run first.
     */
    Dialog dialog;

    public void show(Activity activity, String title, List<DeviceInfo> devices) {
        DeviceChoiceAdapter adapter = new DeviceChoiceAdapter(devices, activity);
        adapter.setSelectListener(this);
        ListView listView = new ListView(activity);
        listView.setAdapter(adapter);
        dialog = new AlertDialog.Builder(activity).setTitle(title).setView(listView).create();
        dialog.show();
    }

    @Override
    public void onDeviceSelected(DeviceInfo device) {
        // If show ran more than once, only the most recently shown dialog is closed.
        dialog.dismiss();
    }
}

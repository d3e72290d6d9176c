/*
 * Shows bound computers in a RecyclerView, one row each with the device name, and lets the user
 * unbind one. Rows are bound with per-position listeners: the delete icon starts a confirmation
 * flow that ends in unbindDevice, and, when a DeviceSelectListener is set before binding, a row
 * tap goes to a DeviceItemClickListener. The devices list is kept as the same object the caller
 * passed in, so removals here change the caller's list too.
 */
package com.nornenix.privateclouds.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nornenix.pc.network.ConnectManage;
import com.nornenix.pc.network.DeviceInfo;
import com.nornenix.privateclouds.Activity.BindPcActivity;
import com.nornenix.privateclouds.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<DeviceInfo> devices;
    private List<DeviceInfo> cachedDevices = new ArrayList<DeviceInfo>();
    Context context;
    private LayoutInflater inflater;
    DeviceSelectListener listener;
    public DeviceListAdapter(List<DeviceInfo> devices, Context context) {
        this.devices = devices;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * The live device list of a transfer session; a tap on a row goes to the listener.
     */
    public DeviceListAdapter(Context context, List<DeviceInfo> devices) {
        this(devices, context);
    }

    public void setListener(DeviceSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Marks the device disconnected and saves it through ConnectManage first, keeping that boolean
     * result, then releases the binding by device ID, deletes the stored record and drops it from
     * the list; the caller calls notifyDataSetChanged afterwards.
     */
    void unbindDevice(DeviceInfo deviceInfo) {
        deviceInfo.mConnStatus = "0";
        boolean isDel = ConnectManage.getInstance(context.getApplicationContext()).setConnDeviceInfo(deviceInfo);
        Log.e("test", deviceInfo.mDeviceName);
        ConnectManage.getInstance(context.getApplicationContext()).relieveBind(deviceInfo.mDeviceID);
        ConnectManage.getInstance(context.getApplicationContext()).deleteConnDeviceInfo(deviceInfo);
        devices.remove(deviceInfo);
        // 没有可连接的设备时关闭当前页面并跳转到绑定页面
        if (!isDel) {
            // The FINISH broadcast is sent before BindPcActivity is started, so receivers
            // registered for that action get it first.
            Intent finishActivity = new Intent();
            finishActivity.setAction("FINISH");
            context.sendBroadcast(finishActivity);

            Intent intent = new Intent();
            intent.setClass(context, BindPcActivity.class);
            context.startActivity(intent);

        }
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(
                    R.layout.activity_relieve_pc_item, parent, false);
            return new DeviceViewHolder(this, itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
                final DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
                deviceViewHolder.pcName.setText(devices.get(position).mDeviceName);
                // Listeners capture the position at bind time; a removal is followed by
                // notifyDataSetChanged, which rebinds every row with its new position.
                deviceViewHolder.switchIcon.setOnClickListener(new DeleteDeviceClickListener(this, position));
                if (listener != null) {
                    holder.itemView.setOnClickListener(new DeviceItemClickListener(this, position));
                }
    }

}

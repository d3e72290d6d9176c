/*
 * Fills a popup list with one row per DeviceInfo, showing the device name and marking the device
 * whose id matches the one ConnectManage reports as connected. Rows are recycled through a
 * DeviceChoiceHolder kept in the row view's tag, and each bind gives the row container a new
 * DeviceClickListener for that position. The select listener is not a constructor argument; it is
 * stored by setSelectListener after construction. A null device list gives zero rows and a null
 * item.
 */
package com.nornenix.privateclouds.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.pc.network.ConnectManage;
import com.nornenix.pc.network.DeviceInfo;
import com.nornenix.privateclouds.R;

import java.util.List;

public class DeviceChoiceAdapter extends BaseAdapter {
    List<DeviceInfo>devices;
    Context context;
    DeviceSelectListener listener;
    public DeviceChoiceAdapter(List<DeviceInfo>devices,Context context){
        this.devices=devices;
        this.context=context;
    }

    public void setSelectListener(DeviceSelectListener listener){
        this.listener=listener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list draws nothing instead of failing on size().
        return devices==null?0:devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices==null?null:devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DeviceChoiceHolder holder;
        // Only a newly inflated row looks up its three views; the holder goes into the tag so a
        // recycled row skips findViewById.
        if(convertView==null){
            holder=new DeviceChoiceHolder(this);
            convertView= LayoutInflater.from(context).inflate(R.layout.popwindow_item,null,false);
            holder.nameView=(TextView)convertView.findViewById(R.id.tv_item_secret_dir);
            holder.checkIcon=(ImageView)convertView.findViewById(R.id.iv_device_choice);
            holder.container=(RelativeLayout) convertView.findViewById(R.id.rl_device_choice);
            convertView.setTag(holder);
        }else{
            holder=(DeviceChoiceHolder) convertView.getTag();
        }

        if(devices!=null){
            String mDeviceName = devices.get(position).mDeviceName;
            if(holder.nameView!=null){
                holder.nameView.setText(mDeviceName);
            }
            // The match is by mDeviceID, not by name, so two devices with the same name are still
            // told apart; with no connected device every row takes the else branch.
            if(ConnectManage.getInstance(context).getConnDev()!=null&&ConnectManage.getInstance(context).getConnDev().mDeviceID.equals(devices.get(position).mDeviceID)){
                holder.nameView.setTextColor(Color.parseColor("#24f038"));
                holder.checkIcon.setVisibility(View.VISIBLE);
            }else{
                // Both branches set the color and the icon visibility, because a recycled row
                // still carries the marking of the device it showed before.
                holder.nameView.setTextColor(Color.parseColor("#FFFFFF"));
                holder.checkIcon.setVisibility(View.INVISIBLE);
            }
            // A new listener is made on each bind, so the position it holds is always the row's
            // current one.
            holder.container.setOnClickListener(new DeviceClickListener(this,position));
        }
        return convertView;
    }
}

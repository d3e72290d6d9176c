package com.nornenix.privateclouds.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nornenix.commonlib.bean.Photo;
import com.nornenix.pc.network.ConnectManage;
import com.nornenix.pc.network.DeviceInfo;
import com.nornenix.privateclouds.contract.TransmissionView;
import com.nornenix.privateclouds.models.Image;
import com.nornenix.privateclouds.util.DeviceInfoUtil;
import com.nornenix.privateclouds.util.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives one phone-to-phone session over ConnectManage: "key_send" searches the devices nearby,
 * connects to the one picked and sends the waiting photos; "key_receive" waits for a sender and
 * counts what arrives. States: 1 search, 2 connected, 3 waiting.
 */
public class TransmissionPresenter {
    static final long SEARCH_INTERVAL = 3000L;
    final Context context;
    final TransmissionView view;
    final boolean sending;
    final Handler handler = new Handler(Looper.getMainLooper());
    final List<DeviceInfo> deviceList = new ArrayList<>();
    private List<Photo> waitSendList = new ArrayList<>();
    private final TransmissionStatusListener statusListener = new TransmissionStatusListener(this);
    private final DeviceSearchTask searchTask = new DeviceSearchTask(this);
    DeviceInfo connectedDevice;
    int state = -1;
    int sendCount;
    int receiveCount;
    private boolean autoDisconnect = true;
    boolean destroyed;

    public TransmissionPresenter(Context context, TransmissionView view, String transferType) {
        this.context = context;
        this.view = view;
        this.sending = "key_send".equals(transferType);
    }

    final ConnectManage connectManage() {
        return ConnectManage.getInstance(context.getApplicationContext());
    }

    public void init() {
        connectManage().addConnectionStatusListener(statusListener);
        view.showTitle(sending ? "发送文件" : "接收文件");
        view.setControlButton("帮助", "control_help");
        view.showTransferCount(sendCount, receiveCount);
        if (sending) {
            view.showSelectedCount(waitSendList.size());
        }
    }

    public void setState(int state) {
        this.state = state;
        if (state == 1 && sending) {
            handler.removeCallbacks(searchTask);
            handler.post(searchTask);
        }
    }

    /**
     * Counters back to zero and the control button of the state: help while searching, cancel
     * while connected.
     */
    public void resetStatus() {
        sendCount = 0;
        receiveCount = 0;
        view.showTransferCount(sendCount, receiveCount);
        if (state == 2) {
            view.setControlButton("取消", sending ? "control_cancel_send" : "control_cancel_receive");
        } else {
            view.setControlButton("帮助", "control_help");
        }
    }

    public void setConnectedDevice(DeviceInfo device) {
        connectedDevice = device;
        view.showPcName(device == null ? null : DeviceInfoUtil.getName(device));
    }

    public void setWaitSendList(List<Photo> photos) {
        waitSendList = photos == null ? new ArrayList<Photo>() : photos;
    }

    /**
     * The live list the device row shows.
     */
    public List<DeviceInfo> getDeviceList() {
        return deviceList;
    }

    /**
     * The device this session is connected to, handed back so the next session can go on with it.
     */
    public String getRegisterUser() {
        return connectedDevice == null ? null : connectedDevice.mDeviceID;
    }

    public void searchDevices() {
        view.onSearchRestart();
        setState(1);
    }

    /**
     * One search round: shows the devices that answered the last round, then asks the LAN again
     * (a round drops the devices that answered before it).
     */
    final void refreshDevices() {
        deviceList.clear();
        deviceList.addAll(connectManage().getDevices());
        view.refreshDeviceList();
        connectManage().sendBroadcas();
    }

    public void connectDevice(DeviceInfo device) {
        connectedDevice = device;
        view.showPcName(DeviceInfoUtil.getName(device));
        connectManage().connectPC(device.mDeviceID);
    }

    /**
     * Reported by ConnectManage once a device is connected: the sender starts sending, the
     * receiver waits for the files.
     */
    final void onConnected() {
        DeviceInfo device = connectManage().getConnDev();
        if (device == null) {
            return;
        }
        setConnectedDevice(device);
        if (sending) {
            view.onDeviceConnected(null, DeviceInfoUtil.getName(device), DeviceInfoUtil.getIconRes(device));
            startSend();
        } else {
            view.showWaitingUser(null, DeviceInfoUtil.getName(device), DeviceInfoUtil.getIconRes(device));
            startReceive();
        }
    }

    public void startSend() {
        List<Image> images = new ArrayList<>();
        for (Photo photo : waitSendList) {
            File file = new File(photo.getPath());
            Image image = new Image(null, file.getPath(), file.getName(), photo.getDate(), null, null,
                    file.length(), null, false, "image");
            image.setMd5(StorageUtil.getFileMd5(file.getPath()));
            images.add(image);
        }
        connectManage().sendFile(images, new TransmissionSendListener(this));
    }

    public void startReceive() {
        connectManage().setOnRecvFilesListener(new TransmissionRecvListener(this));
    }

    public void cancelSend() {
        connectManage().cancelSendTheFile();
    }

    public void cancelReceive() {
        if (connectedDevice != null) {
            connectManage().cancelAllRecvFile(connectedDevice.mDeviceID);
        }
    }

    public void setAutoDisconnect(boolean autoDisconnect) {
        this.autoDisconnect = autoDisconnect;
    }

    public void onResume() {
        if (state == 1 && sending) {
            refreshDevices();
        }
    }

    /**
     * Stops searching and listening; the connection stays only when the screen asked for it.
     */
    public void destroy() {
        destroyed = true;
        handler.removeCallbacks(searchTask);
        connectManage().removeConnectionStatusListener(statusListener);
        connectManage().setOnRecvFilesListener(null);
        if (autoDisconnect) {
            connectManage().disconnectAll();
        }
    }
}

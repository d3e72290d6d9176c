/*
 * Delayed task that onGetRecvCount posts. It accepts the PC's count request by sending
 * SyncFileCountAck with result 0, using the request's device id and count.
 */
package com.nornenix.pc.network;

import com.nornenix.privateclouds.models.GetReqCountJson;

class SyncFileCountAckTask implements Runnable {
    final ConnectManageEventListener eventListener;
    final GetReqCountJson getReqCountJson;

    SyncFileCountAckTask(ConnectManageEventListener eventListener, GetReqCountJson getReqCountJson) {
        this.eventListener = eventListener;
        this.getReqCountJson = getReqCountJson;
    }

    @Override
    public void run() {
        eventListener.connectManage.mNetWork.SyncFileCountAck(getReqCountJson.getUser().getDeviceid(), getReqCountJson.getCount(), "", 0);
    }
}

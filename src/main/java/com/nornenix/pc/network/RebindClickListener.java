/*
 * Click handler for the rebind button of the unbinding dialog. It broadcasts the "FINISH" action
 * through the manager's Context, then opens BindPcActivity with isfromUnRegister set to true.
 * FLAG_ACTIVITY_NEW_TASK is needed because that Context is not necessarily an activity.
 */
package com.nornenix.pc.network;

import android.content.Intent;
import android.view.View;

import com.nornenix.privateclouds.Activity.BindPcActivity;

class RebindClickListener implements View.OnClickListener {
    final ConnectManageEventListener eventListener;

    RebindClickListener(ConnectManageEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void onClick(View v) {

        Intent intentFinish = new Intent();
        intentFinish.setAction("FINISH");
        eventListener.connectManage.mContext.sendBroadcast(intentFinish);
        //绑定或解除绑定
        Intent intent = new Intent();
        intent.setClass(eventListener.connectManage.mContext, BindPcActivity.class);
        intent.putExtra("isfromUnRegister", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        eventListener.connectManage.mContext.startActivity(intent);
    }
}

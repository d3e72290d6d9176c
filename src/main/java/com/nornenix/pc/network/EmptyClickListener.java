/*
 * Click handler whose onClick does nothing; onUnRegisterAck gives it to the dialog's second
 * button.
 */
package com.nornenix.pc.network;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final ConnectManageEventListener eventListener;

    EmptyClickListener(ConnectManageEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public void onClick(View v) {

    }
}

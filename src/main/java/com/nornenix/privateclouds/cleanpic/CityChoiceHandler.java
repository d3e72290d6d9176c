/*
 * Handler callback for CityChoiceFragment. On code 24, which CityQueryListener posts when loading
 * finishes, it hides the spinner, toasts and rebuilds the place list. Other codes, including 23,
 * are ignored.
 */
package com.nornenix.privateclouds.cleanpic;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nornenix.privateclouds.util.ToastUtil;

class CityChoiceHandler implements Handler.Callback {
    final CityChoiceFragment fragment;

    CityChoiceHandler(CityChoiceFragment cityChoiceFragment) {
        fragment=cityChoiceFragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 24) {
            fragment.loadingBar.setVisibility(View.GONE);
            ToastUtil.showToastWithDuration(fragment.context, "查询完成", 500);
            fragment.loadCities();
        }
        return false;
    }
}

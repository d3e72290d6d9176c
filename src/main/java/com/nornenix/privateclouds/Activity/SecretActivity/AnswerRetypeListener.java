package com.nornenix.privateclouds.Activity.SecretActivity;

import android.view.View;

import com.nornenix.privateclouds.util.ToastUtil;

/**
 * "重写答案": the answer stays in the field to be typed again.
 */
class AnswerRetypeListener implements View.OnClickListener {
    final PasswordProtectionActivity activity;

    AnswerRetypeListener(PasswordProtectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ToastUtil.show(activity.context, "请重新设置", 500);
    }
}

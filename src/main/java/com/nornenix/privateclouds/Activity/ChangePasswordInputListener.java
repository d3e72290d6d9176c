/*
 * Drives the gesture-password change screen in two stages. While activity.password is non-empty,
 * each gesture is checked against the old password, and a match clears password to start the
 * new-password stage. In that stage, block positions collect in inputBuffer. The first finished
 * gesture becomes the lock view's answer, and a matching second one is saved under
 * "secretloginpassword" before the activity closes.
 */
package com.nornenix.privateclouds.Activity;

import com.nornenix.privateclouds.util.PrefsHelper;
import com.nornenix.privateclouds.util.ToastUtil;
import com.nornenix.privateclouds.view.OnGestureLockViewListener;

class ChangePasswordInputListener implements OnGestureLockViewListener {
    final SetSecretPasswordActivity activity;

    ChangePasswordInputListener(SetSecretPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnmatchedExceedBoundary() {
    }

    @Override
    public void onBlockSelected(int position) {
        // Positions are recorded only in the new-password stage. During the old-password check,
        // matched comes from the lock view itself.
        if (activity.password.equals("")) {
            this.activity.inputBuffer.append(position);
        }
    }

    @Override
    public void onGestureEvent(boolean matched, int triesLeft) {
        if (activity.password.equals("")) {
            // An empty answer marks the first entry. For example, blocks 1, 4 and 7 become the
            // answer "147", and the next gesture must match it.
            if (activity.gestureLockView.getAnswer().length <= 0) {
                this.activity.gestureLockView.setAnswer(activity.inputBuffer.toString().toCharArray());
                this.activity.tipText.setText("请再次输入新密码");
                this.activity.gestureLockView.reset();
            } else {
                if (matched) {
                    PrefsHelper.putSharedPreference(this.activity.context, "secretloginpassword", activity.inputBuffer.toString());
                    this.activity.gestureLockView.setAnswer(activity.inputBuffer.toString().toCharArray());
                    ToastUtil.showToast(this.activity.context, "密码修改成功", 500);
                    this.activity.finish();
                } else {
                    this.activity.tipText.setText("请设置新密码");
                    ToastUtil.showToast(this.activity.context, "两次手势不一致，请重新设置", 500);
                    // Emptying the buffer before setAnswer leaves an empty answer, which sends the
                    // next gesture back to the first-entry branch.
                    this.activity.inputBuffer.setLength(0);
                    this.activity.gestureLockView.setAnswer(activity.inputBuffer.toString().toCharArray());
                    this.activity.gestureLockView.reset();
                }
            }
        } else {
            if (matched) {
                this.activity.password = "";
                this.activity.inputBuffer.setLength(0);
                this.activity.gestureLockView.setAnswer(activity.inputBuffer.toString().toCharArray());
                this.activity.tipText.setText("请设置新密码");
                this.activity.gestureLockView.reset();
            } else {
                ToastUtil.showToast(this.activity.context, "原密码不正确", 500);
                this.activity.gestureLockView.reset();
            }
        }

        // This runs after every branch, so positions from one gesture never carry into the next.
        this.activity.inputBuffer.setLength(0);
    }
}

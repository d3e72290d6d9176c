/*
 * Drives the gesture lock that guards the secret album. With no password (activity.password
 * empty), block positions collect in inputBuffer; the first gesture becomes the lock view's
 * answer, and a matching second one is saved and opens AlbumSecretActivity. With a password, a
 * match opens the album and a miss reports the tries left. When the lock view reports too many
 * misses, the current time is saved under "locktime" and the screen closes.
 */
package com.nornenix.privateclouds.Activity;

import android.content.Intent;

import com.nornenix.privateclouds.util.PrefsHelper;
import com.nornenix.privateclouds.util.ToastUtil;
import com.nornenix.privateclouds.view.OnGestureLockViewListener;

class SetPasswordInputListener implements OnGestureLockViewListener {
    final SetSecretPasswordActivity activity;

    SetPasswordInputListener(SetSecretPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnmatchedExceedBoundary() {
        ToastUtil.showToast(this.activity.context, "输入错误10次，隐私相册锁定30分钟", 500);
        // Only the lock's start time is stored; how long the lock lasts is left to whatever code
        // reads locktime.
        PrefsHelper.putSharedPreference(this.activity.context, "locktime", System.currentTimeMillis());
        this.activity.finish();
    }

    @Override
    public void onBlockSelected(int position) {
        if (activity.password.equals("")) {
            this.activity.inputBuffer.append(position);
        }
    }

    @Override
    public void onGestureEvent(boolean matched, int triesLeft) {
        if (activity.password.equals("")) {
            // An empty answer marks the first entry. For example, positions 2, 5 and 8 give the
            // answer "258", and the next gesture must report matched against it.
            if (activity.gestureLockView.getAnswer().length <= 0) {
                this.activity.gestureLockView.setAnswer(activity.inputBuffer.toString().toCharArray());
                this.activity.tipText.setText("请再次输入密码");
                this.activity.gestureLockView.reset();
            } else {
                if (matched) {
                    // Second entry with matched true: the password is stored under
                    // "secretloginpassword" and the album opens.
                    PrefsHelper.putSharedPreference(this.activity.context, "secretloginpassword", activity.inputBuffer.toString());
                    this.activity.gestureLockView.setAnswer(activity.inputBuffer.toString().toCharArray());
                    Intent intent = new Intent(this.activity.context, com.nornenix.privateclouds.Activity.SecretActivity.AlbumSecretActivity.class);
                    this.activity.startActivity(intent);
                    this.activity.finish();
                } else {
                    this.activity.tipText.setText("请设置密码");
                    ToastUtil.showToast(this.activity.context, "两次手势不一致，请重新设置", 500);
                    // Emptying the buffer before setAnswer leaves an empty answer, so the next
                    // gesture starts over as a first entry.
                    this.activity.inputBuffer.setLength(0);
                    this.activity.gestureLockView.setAnswer(activity.inputBuffer.toString().toCharArray());
                    this.activity.gestureLockView.reset();
                }
            }
        } else {
            if (matched) {
                Intent intent = new Intent(this.activity.context, com.nornenix.privateclouds.Activity.SecretActivity.AlbumSecretActivity.class);
                this.activity.startActivity(intent);
                this.activity.finish();
            } else {
                // triesLeft is shown to the user as the number of attempts left.
                ToastUtil.showToast(this.activity.context, "不正确，剩余" + triesLeft + "次", 500);
                this.activity.gestureLockView.reset();
            }
        }

        // This runs after every branch, so positions from one gesture never leak into the next.
        this.activity.inputBuffer.setLength(0);
    }
}

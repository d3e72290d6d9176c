/*
 * Runs the change-password flow as three states decided in onGestureEvent. While savedPassword is
 * non-empty the gesture checks the old password; after a match it is cleared and the next gesture
 * becomes the lock view's answer. The gesture after that must match the answer and is then saved.
 */
package com.nornenix.privateclouds.Activity.SecretActivity;

import com.nornenix.privateclouds.util.PrefsHelper;
import com.nornenix.privateclouds.util.ToastUtil;
import com.nornenix.privateclouds.view.OnGestureLockViewListener;

/**
 * Changing the password: the old gesture first, then the new one twice.
 */
class GestureChangeListener implements OnGestureLockViewListener {
    final SetSecretPasswordActivity activity;

    GestureChangeListener(SetSecretPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnmatchedExceedBoundary() {
    }

    @Override
    public void onBlockSelected(int selected) {
        // Blocks are only recorded once savedPassword has been cleared, so the old-password
        // attempt never fills the buffer.
        if (activity.savedPassword.equals("")) {
            activity.inputBuffer.append(selected);
        }
    }

    @Override
    public void onGestureEvent(boolean matched, int triesLeft) {
        if (!activity.savedPassword.equals("")) {
            if (matched) {
                activity.savedPassword = "";
                activity.inputBuffer.setLength(0);
                // An empty answer marks the next gesture as the first entry of the new password.
                activity.gestureLockView.setAnswer(activity.inputBuffer.toString().toCharArray());
                activity.tipView.setText("请设置新密码");
            } else {
                ToastUtil.show(activity.context, "原密码不正确", 500);
            }
            activity.gestureLockView.reset();
        } else if (activity.gestureLockView.getAnswer().length <= 0) {
            activity.gestureLockView.setAnswer(activity.inputBuffer.toString().toCharArray());
            activity.tipView.setText("请再次输入新密码");
            activity.gestureLockView.reset();
        } else if (matched) {
            // The stored value is the selected block numbers appended as decimal digits, so blocks
            // 0, 4 and 8 store "048".
            PrefsHelper.putSharedPreference(activity.context, "secretloginpassword", activity.inputBuffer.toString());
            ToastUtil.show(activity.context, "密码修改成功", 500);
            activity.finish();
        } else {
            activity.tipView.setText("请设置新密码");
            ToastUtil.show(activity.context, "两次手势不一致，请重新设置", 500);
            activity.inputBuffer.setLength(0);
            activity.gestureLockView.setAnswer(activity.inputBuffer.toString().toCharArray());
            activity.gestureLockView.reset();
        }
        // Cleared after every gesture so each attempt collects only its own blocks.
        activity.inputBuffer.setLength(0);
    }
}

/*
 * Handles gesture-lock input for SetSecretPasswordActivity in two modes, chosen by whether
 * savedPassword is empty. In setup mode, picked blocks collect in the activity's inputBuffer. The
 * first finished gesture becomes the view's answer, and a second gesture that matches it is saved
 * and opens the album. In check mode, the view's own match result decides between opening the
 * album and recording a miss.
 */
package com.nornenix.privateclouds.Activity.SecretActivity;

import android.content.Intent;

import com.nornenix.privateclouds.util.PrefsHelper;
import com.nornenix.privateclouds.util.ToastUtil;
import com.nornenix.privateclouds.view.OnGestureLockViewListener;

/**
 * Gesture input while setting a first password (two entries) or while checking the saved one. The
 * tries left are kept in "restcount"; running out stores "locktime". The screen stays below the
 * album, so its onResume can close it once the album is locked again.
 */
class GestureSetListener implements OnGestureLockViewListener {
    final SetSecretPasswordActivity activity;

    GestureSetListener(SetSecretPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnmatchedExceedBoundary() {
        // The time is saved as "locktime" and the count is put back to 10, so the stored count is
        // full again once the lock is over.
        ToastUtil.show(activity.context, "输入错误10次，隐私相册锁定30分钟", 500);
        PrefsHelper.putSharedPreference(activity.context, "locktime", System.currentTimeMillis());
        PrefsHelper.putSharedPreference(activity.context, "restcount", 10);
        activity.finish();
    }

    @Override
    public void onBlockSelected(int selected) {
        // Blocks are collected only during setup; in check mode the view compares the gesture
        // itself and only its match flag is used.
        if (activity.savedPassword.equals("")) {
            activity.inputBuffer.append(selected);
        }
    }

    @Override
    public void onGestureEvent(boolean matched, int triesLeft) {
        if (activity.savedPassword.equals("")) {
            // An empty answer means this is the first of the two setup entries. Its blocks, for
            // example 1, 5 and 9 giving "159", become the answer that the second entry is matched
            // against.
            if (activity.gestureLockView.getAnswer().length <= 0) {
                activity.gestureLockView.setAnswer(activity.inputBuffer.toString().toCharArray());
                activity.tipView.setText("请再次输入密码");
                activity.gestureLockView.reset();
            } else if (matched) {
                // Here matched means the second entry equals the first one, so the buffer still
                // holds the same sequence.
                activity.savedPassword = activity.inputBuffer.toString();
                PrefsHelper.putSharedPreference(activity.context, "secretloginpassword", activity.savedPassword);
                activity.tipView.setText("请输入密码");
                openAlbum();
            } else {
                activity.tipView.setText("请设置密码");
                ToastUtil.show(activity.context, "两次手势不一致，请重新设置", 500);
                // Emptying the buffer and the answer sends the next gesture back into the
                // first-entry branch.
                activity.inputBuffer.setLength(0);
                activity.gestureLockView.setAnswer(activity.inputBuffer.toString().toCharArray());
                activity.gestureLockView.reset();
            }
        } else if (matched) {
            openAlbum();
        } else {
            // The remaining count is persisted so it survives leaving and reopening this screen.
            PrefsHelper.putSharedPreference(activity.context, "restcount", triesLeft);
            ToastUtil.show(activity.context, "不正确，剩余" + triesLeft + "次", 500);
            activity.gestureLockView.reset();
        }
        // Cleared in every branch; in the first-entry branch the sequence has already been copied
        // into the answer.
        activity.inputBuffer.setLength(0);
    }

    private void openAlbum() {
        // Resets the stored count and the view's limit to 10 before the album starts; this screen
        // is not finished here.
        PrefsHelper.putSharedPreference(activity.context, "restcount", 10);
        activity.gestureLockView.setUnMatchExceedBoundary(10);
        activity.gestureLockView.reset();
        activity.startActivity(new Intent(activity.context, AlbumSecretActivity.class));
    }
}

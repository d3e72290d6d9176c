/*
 * Handles the confirm button on the password-protection screen. It reads the question text and the
 * typed answer, writes them under two fixed preference keys, and then leaves the screen.
 */
package com.nornenix.privateclouds.Activity.SecretActivity;

import android.view.View;

import com.nornenix.privateclouds.util.PrefsHelper;
import com.nornenix.privateclouds.util.ToastUtil;

/**
 * "已记住": stores the question and the answer when both are filled in and closes the screen.
 */
class AnswerConfirmListener implements View.OnClickListener {
    final PasswordProtectionActivity activity;

    AnswerConfirmListener(PasswordProtectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String question = activity.questionView.getText().toString();
        String answer = activity.answerInput.getText().toString();
        // If either field is empty nothing is written, yet the screen still closes below, so any
        // earlier question and answer stay stored.
        if (question.length() > 0 && answer.length() > 0) {
            PrefsHelper.putSharedPreference(activity.context, "passwordprotectionquestion", question);
            PrefsHelper.putSharedPreference(activity.context, "passwordprotectionanswer", answer);
            ToastUtil.show(activity.context, "答案已保存", 500);
        }
        activity.finish();
    }
}

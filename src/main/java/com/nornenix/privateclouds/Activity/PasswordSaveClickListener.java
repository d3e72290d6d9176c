package com.nornenix.privateclouds.Activity;

import android.view.View;

import com.nornenix.privateclouds.util.PrefsHelper;
import com.nornenix.privateclouds.util.ToastUtil;

/**
 * Click handler that stores the displayed security question and the typed answer in shared
 * preferences, then closes the password-protection screen.
 */
class PasswordSaveClickListener implements android.view.View.OnClickListener
{
    final PasswordProtectionActivity activity;

    PasswordSaveClickListener(PasswordProtectionActivity passwordProtectionActivity)
    {
        activity = passwordProtectionActivity;
    }

    @Override
    public void onClick(View view)
    {
        // The toast is shown first, before either value is read or checked.
        ToastUtil.showToastWithDuration(activity.context, "\u7B54\u6848\u5DF2\u4FDD\u5B58", 500);
        String question = activity.questionText.getText().toString();
        String answer = activity.answerEdit.getText().toString();
        // Both values must be non-empty to save. If either is empty, nothing is written, any pair
        // stored earlier stays, and the screen still closes below.
        if (question != null && !"".equals(question) && answer != null && !"".equals(answer))
        {
            PrefsHelper.putSharedPreference(activity.context, "passwordprotectionquestion", question);
            PrefsHelper.putSharedPreference(activity.context, "passwordprotectionanswer", answer);
        }
        activity.finish();
    }
}

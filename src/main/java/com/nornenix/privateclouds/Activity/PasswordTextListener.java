/*
 * Text callback that copies each received text into the question label, which
 * PasswordSaveClickListener later reads and stores.
 */
package com.nornenix.privateclouds.Activity;

import com.nornenix.privateclouds.view.TextCallback;

class PasswordTextListener implements TextCallback
{
    final PasswordProtectionActivity activity;

    PasswordTextListener(PasswordProtectionActivity passwordProtectionActivity)
    {
        activity = passwordProtectionActivity;
    }

    @Override
    public void onText(String text)
    {
        activity.questionText.setText(text);
    }
}

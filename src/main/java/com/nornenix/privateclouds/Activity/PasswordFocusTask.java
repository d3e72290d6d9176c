/*
 * Runnable that focuses the answer field, moves the cursor past its existing text and asks the
 * activity to show the keyboard for that field.
 */
package com.nornenix.privateclouds.Activity;

class PasswordFocusTask implements java.lang.Runnable
{
    final PasswordProtectionActivity activity;

    PasswordFocusTask(PasswordProtectionActivity passwordProtectionActivity)
    {
        activity = passwordProtectionActivity;
    }

    @Override
    public void run()
    {
        activity.answerEdit.requestFocus();
        activity.answerEdit.setSelection(activity.answerEdit.getText().length());
        PasswordProtectionActivity.ShowKeyboard(activity.answerEdit);
    }
}

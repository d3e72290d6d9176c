package com.nornenix.privateclouds.Activity.SecretActivity;

/**
 * Focuses the answer field with the cursor at the end and opens the keyboard.
 */
class DelayedFocusRunnable implements Runnable {
    final PasswordProtectionActivity activity;

    DelayedFocusRunnable(PasswordProtectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.answerInput.requestFocus();
        activity.answerInput.setSelection(activity.answerInput.getText().length());
        PasswordProtectionActivity.ShowKeyboard(activity.answerInput);
    }
}

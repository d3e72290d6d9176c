/*
 * Copies each text the picker reports into questionView of PasswordProtectionActivity.
 */
package com.nornenix.privateclouds.Activity.SecretActivity;

import com.nornenix.privateclouds.view.TextCallback;

/**
 * Shows the question chosen in the picker.
 */
class PickerSelectListener implements TextCallback {
    final PasswordProtectionActivity activity;

    PickerSelectListener(PasswordProtectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onText(String text) {
        activity.questionView.setText(text);
    }
}

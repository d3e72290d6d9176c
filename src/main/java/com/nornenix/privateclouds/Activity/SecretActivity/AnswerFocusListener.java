/*
 * Hides the bottom question picker when the answer field gains focus. Losing focus does not show
 * the picker again.
 */
package com.nornenix.privateclouds.Activity.SecretActivity;

import android.view.View;

/**
 * The question picker closes while the answer is typed.
 */
class AnswerFocusListener implements View.OnFocusChangeListener {
    final PasswordProtectionActivity activity;

    AnswerFocusListener(PasswordProtectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.bottomLayout.setVisibility(View.GONE);
        }
    }
}

/*
 * Attached to a date header's layout when a selection listener exists. Its click handler has an
 * empty body, so a tap does nothing here.
 */
package com.nornenix.privateclouds.adapter;

import android.view.View;

class SecretHeaderClickListener implements View.OnClickListener {
    final	SecretImageAdapter adapter;

    SecretHeaderClickListener(SecretImageAdapter adapter){

        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {

    }
}

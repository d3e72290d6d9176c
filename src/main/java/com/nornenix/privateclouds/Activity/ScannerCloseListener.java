/*
 * Click handler that closes the scanner screen by finishing its activity, with no other cleanup.
 */
package com.nornenix.privateclouds.Activity;

import android.view.View;

class ScannerCloseListener implements View.OnClickListener
{
    final ScannerActivity activity;

    ScannerCloseListener(ScannerActivity scannerActivity)
    {
        activity = scannerActivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}

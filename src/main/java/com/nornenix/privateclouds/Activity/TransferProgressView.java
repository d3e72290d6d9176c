/*
 * Builds a vertical layout holding a count line and a horizontal bar with a maximum of 100, and
 * keeps running totals of files and bytes. The presenter passes increments rather than totals.
 * Without reset the sums of one session would carry into the next.
 */
package com.nornenix.privateclouds.Activity;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The progress block of a connected transfer: file counts and a percentage bar. The deltas the
 * presenter reports are summed here; reset() starts a new session.
 */
class TransferProgressView {
    final TransmissionActivity activity;
    private final LinearLayout view;
    private final TextView countText;
    private final ProgressBar progressBar;
    private int sendCount;
    private int receiveCount;
    private long totalBytes;
    private long transferredBytes;

    TransferProgressView(TransmissionActivity activity, Context context) {
        this.activity = activity;
        view = new LinearLayout(context);
        view.setId(View.generateViewId());
        view.setOrientation(LinearLayout.VERTICAL);
        countText = new TextView(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        view.addView(countText);
        view.addView(progressBar);
    }

    View getView() {
        return view;
    }

    void reset() {
        sendCount = 0;
        receiveCount = 0;
        totalBytes = 0;
        transferredBytes = 0;
        countText.setText("");
        progressBar.setProgress(0);
    }

    void showFileCount(int deltaSend, int deltaReceive) {
        sendCount += deltaSend;
        receiveCount += deltaReceive;
        // For example, after reset, two calls of showFileCount(1, 0) show "↑ 2   ↓ 0".
        countText.setText("↑ " + sendCount + "   ↓ " + receiveCount);
    }

    void showProgress(long deltaTotalBytes, long deltaTransferredBytes) {
        totalBytes += deltaTotalBytes;
        transferredBytes += deltaTransferredBytes;
        // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives 51200 /
        // 2048 = 25. A zero total shows 0 instead of dividing by zero.
        progressBar.setProgress(totalBytes > 0 ? (int) (transferredBytes * 100 / totalBytes) : 0);
    }
}

/*
 * Shows a modal spinner with no title bar; setCancelable(false) stops Back from closing it, so it
 * only closes when code dismisses it.
 */
package com.nornenix.privateclouds.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 加载中对话框：无标题的转圈进度，返回键不关闭
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}

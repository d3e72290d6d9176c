/*
 * Builds a progress panel in code: a label at the left, a "取消" (Cancel) text at the right, and a
 * horizontal ProgressBar across the width below the label. The setters pass values straight to the
 * bar or the label. A tap on the cancel text calls cancelCallback when one is set. Only the
 * attribute-set constructor exists, so the panel is built by inflating it from a layout.
 */
package com.nornenix.privateclouds.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 进度条面板：进度文字、取消按钮和横向进度条
 */
public class ProgressRelativeLayout extends RelativeLayout {
    private ProgressBar progressBar;
    private TextView tv_uploadProgress;
    private TextView tv_cancel;
    ActionCallback cancelCallback;

    public ProgressRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp in pixels is used as the padding for both texts.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        tv_uploadProgress = new TextView(context);
        // A generated id is needed so the bar's BELOW rule can point at the label.
        tv_uploadProgress.setId(View.generateViewId());
        tv_uploadProgress.setPadding(padding, padding, padding, padding);
        LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelParams.addRule(ALIGN_PARENT_LEFT);
        addView(tv_uploadProgress, labelParams);

        tv_cancel = new TextView(context);
        tv_cancel.setText("取消");
        tv_cancel.setPadding(padding, padding, padding, padding);
        LayoutParams cancelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cancelParams.addRule(ALIGN_PARENT_RIGHT);
        addView(tv_cancel, cancelParams);
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before setOnClickcancle has been called does nothing.
                if (cancelCallback != null) {
                    cancelCallback.onAction();
                }
            }
        });

        // Passing progressBarStyleHorizontal as the style attribute gives a bar in place of the
        // default spinner.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(BELOW, tv_uploadProgress.getId());
        addView(progressBar, barParams);
    }

    public void setOnClickcancle(ActionCallback callback) {
        this.cancelCallback = callback;
    }

    /**
     * The bar fills in proportion to progress over max; for example, max 200 and progress 50 fill
     * a quarter.
     */
    public void setTv_uploadProgressMax(int max) {
        progressBar.setMax(max);
    }

    public void setTv_uploadProgressProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setTv_uploadProgress(String text) {
        tv_uploadProgress.setText(text);
    }
}

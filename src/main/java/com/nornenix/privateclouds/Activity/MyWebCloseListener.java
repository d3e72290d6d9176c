/*
 * Click handler that stops the web view's current load and then finishes the web activity.
 */
package com.nornenix.privateclouds.Activity;

import android.view.View;

class MyWebCloseListener implements View.OnClickListener
{
    final MyWeb web;

    MyWebCloseListener(MyWeb myWeb)
    {
        web = myWeb;
    }

    @Override
    public void onClick(View view)
    {
        web.webView.stopLoading();
        web.finish();
    }
}

package com.nornenix.privateclouds.Activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.stats.agent.PageTracker;

public class BaseActivity  extends AppCompatActivity{
    private BroadcastReceiver actionReceiver = new PcChangeReceiver(this);
    private boolean receiverRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        onCreateContent(savedInstanceState);
    }

    /**
     * Content hook of the screens that set their layout here instead of overriding onCreate.
     */
    public void onCreateContent(Bundle savedInstanceState) {
    }

    @Override
    protected void onPause()
    {
        PageTracker.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ImageLoader.getInstance().clearMemoryCache();
        // When an activity finishes inside onCreate, onResume never runs and the receiver is never
        // registered. BindPcActivity does this when a device is already bound.
        try
        {
            this.unregisterReceiver(actionReceiver);
        }
        catch (Exception e)
        {
            // receiver may not be registered
        }

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        PageTracker.onResume(this);
        // The receiver gets only the "FINISH" and "CHANGEPC" actions. It is registered on the
        // first resume and kept while paused, so that "FINISH" closes the screens behind its sender.
        IntentFilter filter = new IntentFilter();
        filter.addAction("FINISH");
        filter.addAction("CHANGEPC");
        if (!receiverRegistered)
            registerReceiver(actionReceiver, filter);
        receiverRegistered = true;

    }

    @Override
    protected void onStop() {
        super.onStop();

    }
}

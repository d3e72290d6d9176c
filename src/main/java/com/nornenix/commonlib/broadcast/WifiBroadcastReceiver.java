/*
 * Listens for Wi-Fi network-state broadcasts and reduces each one to a connected or not-connected
 * flag passed to the WifiStateListener. register and unregister check a registered flag under the
 * instance lock, so repeated calls do nothing. Both use the Context given at construction.
 */
package com.nornenix.commonlib.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * WiFi状态变动广播接收器
 * 
 * 
 */
public class WifiBroadcastReceiver extends BroadcastReceiver {

	// 上下文对象
	private Context context;

	// WiFi状态监听器
	private WifiStateListener listener;

	// 状态
	private boolean registered = false;

	/**
	 * 构造方法
	 * 
	 * @param context Context对象
	 * @param listener 监听器
	 */	
	public WifiBroadcastReceiver(Context context, WifiStateListener listener) {
		this.context = context;
		this.listener = listener;
	}
	
	/**
	 * 注册广播
	 */
	public void register() {
		// Locking on this prevents two threads from both seeing registered as false and
		// registering the receiver twice.
		synchronized (this) {
			if (!registered) {
				IntentFilter iFilter = new IntentFilter(
						WifiManager.NETWORK_STATE_CHANGED_ACTION);
				context.registerReceiver(this, iFilter);
				registered = true;
			}
		}
	}

	/** 
	 * 取消注册广播
	 */
	public void unregister() {
		synchronized (this) {
			if (registered) {
				// This unregisters from the constructor's context, not from the context handed to
				// onReceive.
				context.unregisterReceiver(this);
				registered = false;
			}
		}
	}

    /** 
     * 广播接收者回调 
     * 
     * @param context Context对象
     * @param intent 
     */
	@Override
	public void onReceive(Context context, Intent intent) {
		if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			// Only DetailedState.CONNECTED yields true. Missing info, a null state, or any other
			// state reports false, and the listener is called in every case.
			boolean isOpen = false;
            if (info != null) {
                if (info.getDetailedState() != null) {
                	NetworkInfo.DetailedState state = info.getDetailedState();

                	if (NetworkInfo.DetailedState.CONNECTED.equals(state)) {
                		isOpen = true;
                	}                	
                }
            }
            // 触发监听器
			listener.onWifiStateChanged(isOpen);
		}
	}

}

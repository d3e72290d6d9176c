/*
 * Entry screen for pairing with a PC. onCreate initializes ConnectManage and starts
 * BindPcBroadcastTask on its own thread. It then goes straight to IndexActivity when a paired
 * device id is saved, and shows the pairing layout when none is saved or when it is opened with
 * "isfromUnRegister" true. From that layout the bind action opens ScannerActivity only on Wi-Fi,
 * and onActivityResult hands the scanned text to ConnectManage.registerPC.
 */
package com.nornenix.privateclouds.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenix.commonlib.util.wifiUtils.WifiStateHelper;
import com.nornenix.pc.network.ConnectManage;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.util.LogUtil;
import com.nornenix.privateclouds.util.NetworkUtil;
import com.nornenix.privateclouds.util.PrefsHelper;
import com.nornenix.privateclouds.util.ToastUtil;

public class BindPcActivity extends BaseActivity implements View.OnClickListener{

	private ImageView settingButton;
	private ImageView enterAlbumButton;
	private TextView bindPcText;
	private TextView enterAlbumText;
	Context context;
	private boolean isFromUnregister;

	private void initViews(){
		settingButton=(ImageView)findViewById(R.id.iv_setting);
		enterAlbumButton=(ImageView)findViewById(R.id.iv_enterAlbum);
		bindPcText=(TextView)findViewById(R.id.tv_bingPc);
		enterAlbumText=(TextView)findViewById(R.id.tv_enteralbum);
	}
	private void initData(){

	}
	private void bindListeners(){
		settingButton.setOnClickListener(this);
		enterAlbumButton.setOnClickListener(this);
		bindPcText.setOnClickListener(this);
		enterAlbumText.setOnClickListener(this);
	}
	/**
	 * 打开二维码扫描
	 */
	public  void  startScanner(){
		Intent intent = new Intent(this, ScannerActivity.class);
		startActivityForResult(intent, 1);
	}

	@Override
	protected  void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only one activity is started for a result here, so resultCode alone is checked. The
		// scanned text comes from the "text" extra, and BindPcResultListener receives the outcome.
		if (resultCode == RESULT_OK) {
			String recBarInfo = data.getStringExtra("text").toString();
			Log.e("test", "info:===========" + recBarInfo);
			LogUtil.log("nimei","绑定信息："+recBarInfo);
			ConnectManage.getInstance(getApplicationContext()).registerPC(recBarInfo,new BindPcResultListener(this));
			LogUtil.log(data.getStringExtra("text"));
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.iv_setting:
				Intent intent=new Intent(context,SettingActivity.class);
				startActivity(intent);
				break;
			case R.id.tv_bingPc:
				int type= NetworkUtil.getNetworkType(context);
				// The scanner opens only on Wi-Fi (STATE_WIFI). Any other network type shows the
				// connect-to-wifi toast.
				if(type==WifiStateHelper.STATE_WIFI){
					startScanner();
				}else{
					ToastUtil.showToastWithDuration(context,"当前未连接wifi，请切换到wifi后重试",500);
				}

				break;
			case R.id.tv_enteralbum:
				Intent indexIntent=new Intent(context,IndexActivity.class);
				startActivity(indexIntent);
				// Finishing keeps this screen off the back stack once the album is entered.
				finish();
				break;
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		ConnectManage.getInstance(getApplicationContext()).init();
		// The broadcast task starts before the layout decision, so it runs on both paths.
		new Thread(new BindPcBroadcastTask(this)).start();

		String deviceid = (String) PrefsHelper.getSharedPreference(context, "ConnDeviceId", "");
		// Coming from unregistering forces the pairing screen even when a device id is still
		// saved.
		isFromUnregister = getIntent().getBooleanExtra("isfromUnRegister", false);
		if(isFromUnregister){
			setContentView(R.layout.activity_bind_pc);
			initViews();
			initData();
			bindListeners();
		}else{
			LogUtil.log("获取绑定设备！deviceID="+deviceid);
			// A null or empty id means no device is paired yet; otherwise this screen forwards to
			// IndexActivity and finishes without setting a layout.
			if (deviceid != null && !"".equals(deviceid)) {
				Intent intent=new Intent(context,IndexActivity.class);
				startActivity(intent);
				finish();
			} else {
				setContentView(R.layout.activity_bind_pc);
				initViews();
				initData();
				bindListeners();
			}
		}

	}
}

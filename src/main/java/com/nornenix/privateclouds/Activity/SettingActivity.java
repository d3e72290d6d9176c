/*
 * Settings screen showing the user's name, avatar, bound PC count, a photo count and an
 * auto-upload switch, with rows that open binding, unbinding, folder choice, cleanup, profile,
 * about and the secret album. onCreate looks up the views, makes this activity the click handler
 * for all of them, loads saved settings and starts an upgrade check; onResume refreshes the
 * displayed values each time the screen returns. A scan result from ScannerActivity comes back
 * through onActivityResult, registers the PC with ConnectManage and moves on to IndexActivity.
 */
package com.nornenix.privateclouds.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nornenix.pc.network.ConnectManage;
import com.nornenix.pc.network.ConnectManage.OnRegisterPCListener;
import com.nornenix.pc.network.DeviceInfo;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.data.ImageManager;
import com.nornenix.privateclouds.data.UpgradeChecker;
import com.nornenix.privateclouds.util.LogUtil;
import com.nornenix.privateclouds.util.NetworkUtil;
import com.nornenix.privateclouds.util.PrefsHelper;
import com.nornenix.privateclouds.util.StorageUtil;
import com.nornenix.privateclouds.util.ToastUtil;
import com.nornenix.privateclouds.view.CircleImageView;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Set to this in onCreate and used for preferences, toasts and intents.
	 */
	Context context;
	private RelativeLayout bindPcLayout;// 绑定新的电脑
	private RelativeLayout cancelBindLayout;
	private RelativeLayout choiceDirLayout;// 选择文件夹

	private RelativeLayout personMessageLayout;// 个人设置
	private RelativeLayout cleanPicLayout;
	private RelativeLayout secretAlbumLayout;//隐私相册
	private RelativeLayout checkUpdateLayout;
	private TextView picCountText;
	private TextView usernameText;
	TextView pcCountText;
	private ImageView backButton;
	private ImageView autoUploadSwitch;
	/**
	 * In-memory copy of the "isautoload" preference; it is read in initSettings and written on
	 * each toggle and on back.
	 */
	private boolean autoUpload;
	private UpgradeChecker upgradeChecker;
	ImageView needUpdateIcon;
	/**
	 * Shared by the click branches; each branch overwrites it before starting its screen.
	 */
	private Intent intent;
	private CircleImageView headerIcon;
	/**
	 * RGB_565 uses two bytes per pixel instead of four for the avatar, and the default_error image
	 * stands in while loading, for an empty URI and on failure.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
	.bitmapConfig(Bitmap.Config.RGB_565)
	.showImageOnLoading(R.mipmap.default_error)
	.showImageForEmptyUri(R.mipmap.default_error)
	.showImageOnFail(R.mipmap.default_error)
	.showImageForEmptyUri(R.mipmap.default_error)
	.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
	.build();
	/**
	 * The showDialog flag is handed to UpgradeCheckSubscriber, which is set as the checker's
	 * callback.
	 */
	private void checkUpgrade(boolean showDialog) {
		upgradeChecker = UpgradeChecker.getInstance(context);
		upgradeChecker.checkUpdate(true);
		upgradeChecker.setCallback(new UpgradeCheckSubscriber(this,showDialog));
	}

	private void initViews() {
		secretAlbumLayout=(RelativeLayout)findViewById(R.id.rl_secretAlbum);
		pcCountText = (TextView) findViewById(R.id.tv_pcCount);
		usernameText = (TextView) findViewById(R.id.tv_username);
		bindPcLayout = (RelativeLayout) findViewById(R.id.rl_bindNewPC);
		choiceDirLayout = (RelativeLayout) findViewById(R.id.rl_choiceDir);
		cancelBindLayout = (RelativeLayout) findViewById(R.id.rl_cancelBindPC);
		personMessageLayout = (RelativeLayout) findViewById(R.id.rl_personMessage);
		headerIcon = (CircleImageView) findViewById(R.id.iv_header_user_icon);
		backButton = (ImageView) findViewById(R.id.iv_back);
		picCountText = (TextView) findViewById(R.id.tv_picCount);
		cleanPicLayout = (RelativeLayout) findViewById(R.id.rl_cleanPic);
		autoUploadSwitch = (ImageView) findViewById(R.id.iv_autoUploadswitch);
		checkUpdateLayout = (RelativeLayout) findViewById(R.id.rl_checkupdate);
		needUpdateIcon = (ImageView) findViewById(R.id.iv_needupdate);
	}

	private void bindClickListeners() {
		bindPcLayout.setOnClickListener(this);
		choiceDirLayout.setOnClickListener(this);
		personMessageLayout.setOnClickListener(this);
		cleanPicLayout.setOnClickListener(this);
		cancelBindLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		autoUploadSwitch.setOnClickListener(this);
		secretAlbumLayout.setOnClickListener(this);
		checkUpdateLayout.setOnClickListener(this);
	}

	private void initSettings() {
		// Shown as the number of devices ConnectManage holds, followed by the unit 台.
		pcCountText.setText(ConnectManage
				.getInstance(getApplicationContext()).getConnDeviceInfo().size()
				+ "台");
		
       		// Defaults to false when nothing is saved; the cast requires the stored value to be a
       		// boolean.
       		autoUpload = (Boolean)PrefsHelper.getSharedPreference(context, "isautoload", false);
		
		if (autoUpload) {
			autoUploadSwitch.setImageResource(R.mipmap.icon_switch_open);
		} else {
			autoUploadSwitch.setImageResource(R.mipmap.icon_switch_close);
		}
		checkUpgrade(false);
	}

	ProgressDialog progressDialog;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only ScannerActivity is started for a result here, so RESULT_OK is read as its scan
		// result and the scanned "text" extra is used to register the PC; other result codes are
		// ignored.
		switch (resultCode) {
		case RESULT_OK:
			String text = data.getStringExtra("text").toString();
			ConnectManage.getInstance(getApplicationContext()).registerPC(text,
					new OnRegisterPCListener() {
						@Override
						public void success(DeviceInfo connDeviceInfo) {
							LogUtil.log(
									"绑定设备成功！deviceID="
											+ connDeviceInfo.mDeviceID);
							// This follows the same path as the bind screen: the device is stored
							// with status "1", IndexActivity opens, and settings is finished.
							connDeviceInfo.mConnStatus = "1";
							ConnectManage
									.getInstance(getApplicationContext())
									.setConnDeviceInfo(connDeviceInfo);

							Intent intent = new Intent(context,
									IndexActivity.class);
							startActivity(intent);
							finish();
						}
					});
			LogUtil.log(data.getStringExtra("text"));
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			// Saves the switch state before leaving.
			PrefsHelper.putSharedPreference(context, "isautoload", autoUpload);
			finish();
			break;
		case R.id.rl_checkupdate:
			startActivity(new Intent(context, AboutActivity.class));
			break;
		case R.id.rl_personMessage:
			intent = new Intent(SettingActivity.this,
					PersonMessageActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_bindNewPC:
			// Binding requires Wi-Fi; on any other network type a short toast is shown and no scan
			// starts.
			if (NetworkUtil.getNetworkType(context) != ConnectivityManager.TYPE_WIFI) {
				ToastUtil.showToastWithDuration(context,
						"当前未连接wifi，请切换到wifi后重试", 500);
			} else {
				// Request code 1; the scan result returns to onActivityResult.
				startActivityForResult(new Intent(SettingActivity.this,
						ScannerActivity.class), 1);
			}
			break;
		case R.id.rl_cancelBindPC:
			intent = new Intent(context, RelieveBindActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_choiceDir:
			intent = new Intent(SettingActivity.this, ChoiceDirActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_cleanPic:
			intent = new Intent(SettingActivity.this, CleanPicActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_autoUploadswitch:
				// Flips the icon and the flag together, then persists the value at once, so the
				// setting survives even without pressing back.
				if (autoUpload) {
					autoUploadSwitch.setImageResource(R.mipmap.icon_switch_close);
					autoUpload = false;
				} else {
					autoUploadSwitch.setImageResource(R.mipmap.icon_switch_open);
					autoUpload = true;
				}
				PrefsHelper.putSharedPreference(context, "isautoload", autoUpload);
	
			break;
		case R.id.rl_secretAlbum:
			// "locktime" holds the lock start in epoch milliseconds, with 0 meaning no lock; the
			// album stays closed for 30 minutes after that start.
			Long lockTime = (Long)PrefsHelper.getSharedPreference(context, "locktime", Long.parseLong("0"));
			if(lockTime!=0){
				// Elapsed time in whole minutes, rounded down: a lock 12.5 minutes old gives min =
				// 12, and the toast says 18 minutes remain.
				Long min=(System.currentTimeMillis()-lockTime)/(1000*60);
				LogUtil.log("nimei", "min="+min);
				if(min<30)
				{
					ToastUtil.showToastWithDuration(context, "距离解锁还剩"+(30-min)+"分钟", 500);
					return;
				}
			}
			
			// The lock is absent or has expired, so the password screen for the secret album
			// opens.
			intent = new Intent(context, com.nornenix.privateclouds.Activity.SecretActivity.SetSecretPasswordActivity.class);
			startActivity(intent);
			
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		context = this;
		// Views must be found before listeners are attached and settings are loaded, since both
		// steps dereference the view fields.
		initViews();
		bindClickListeners();
		initSettings();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every return to this screen; the nickname falls back to the device model
		// name.
		usernameText.setText((String)PrefsHelper.getSharedPreference(context, "usernickname", Build.MODEL));
		// The device count is recomputed on each resume, not only in onCreate.
		this.pcCountText.setText(ConnectManage
				.getInstance(getApplicationContext()).getConnDeviceInfo().size()
				+ "台");
		String headerurl = (String) PrefsHelper.getSharedPreference(context, "userheaderurl", "");
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		headerIcon.measure(w, h);

		// Photo count from ImageManager.filterSynced applied to ImageManager.images, followed by
		// the unit 张.
		picCountText.setText(ImageManager.filterSynced(ImageManager.images).size() + "张");

		// The avatar is loaded only when the stored path points to an existing file; otherwise the
		// current image stays.
		if (StorageUtil.fileExists(headerurl)) {
			ImageLoader.getInstance().displayImage("file://" + headerurl, headerIcon, displayOptions);
		}
	}
}

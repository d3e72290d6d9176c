/*
 * Splash screen that makes sure the DCIM/xcfc folder exists, calls StorageUtil.getAvailableSpace,
 * and after 2.5 seconds runs SplashNavigator.
 */
package com.nornenix.privateclouds.Activity;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.util.StorageUtil;

import java.io.File;

public class SplashActivity extends BaseActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getAbsolutePath() + "/xcfc/");
        if (!file.exists()) { // 判断文件夹是否存在
              Log.e("test",file.getAbsolutePath());
            // mkdirs also creates any missing parent folders.
            file.mkdirs(); // 如果不存在则创建
        }
		StorageUtil.getAvailableSpace();
		// The Handler is created on the main thread here, so the navigator runs on the UI thread
		// 2500 ms later.
		new Handler().postDelayed(new SplashNavigator(this), 2500); 
	}
	
	
}

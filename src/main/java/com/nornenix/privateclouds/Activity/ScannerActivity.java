/*
 * Runs a ZXing camera preview and returns the first decoded QR text to the caller as the "text"
 * extra with RESULT_OK. The camera opens in onStart and closes in onStop. The view is torn down in
 * onDestroy before super, and spot detection starts 300 ms after creation. The back and network
 * buttons use listener objects built from this activity.
 */
package com.nornenix.privateclouds.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.nornenix.ap.ConnectActivity;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.util.LogUtil;
import com.nornenix.privateclouds.util.ToastUtil;

public class ScannerActivity extends BaseActivity implements QRCodeView.Delegate {

    private QRCodeView qrCodeView;

    private ImageView backButton;

    private TextView networkButton;

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    // Scan succeeded: hand the decoded text back to the caller
    @Override
    public void onScanQRCodeSuccess(String result) {
        Intent intent = new Intent();
        intent.putExtra("text", result);
        // A transfer screen's scan reads the other phone's invite: ConnectActivity joins its network
        // and answers the transfer screen in this screen's place.
        if ("scanner_intercept_pc".equals(getIntent().getStringExtra("key_scanner_intercept_by_who"))) {
            // FLAG_ACTIVITY_FORWARD_RESULT moves this screen's result target to ConnectActivity.
            // The caller then receives ConnectActivity's result rather than the one set below.
            startActivity(new Intent(this, ConnectActivity.class).putExtra("extra_qrcode_url", result)
                    .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
        }
        this.setResult(RESULT_OK, intent);
        finish();
        // finish() only queues the close, so the vibration and the delayed spot restart still run
        // after the result is set.
        vibrate();
        qrCodeView.startSpotDelay(300);
    }

    // Camera could not be opened
    @Override
    public void onScanQRCodeOpenCameraError() {
        LogUtil.error("打开相机出错");
        ToastUtil.showToastWithDuration(this, " 打开相机失败,请检查相机权限!",500);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
        qrCodeView = (ZXingView) findViewById(R.id.zxingview);
        qrCodeView.setDelegate(this);

        backButton = (ImageView) findViewById(R.id.img_back);
        backButton.setOnClickListener(new ScannerCloseListener(this));


        networkButton = (TextView) findViewById(R.id.tv_getnet);
        networkButton.setOnClickListener(new ScannerCopyUrlListener(this));

        qrCodeView.startSpotDelay(300);
    }

    @Override
    protected void onDestroy() {
        qrCodeView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        qrCodeView.startCamera();
        qrCodeView.showScanRect();
    }


    @Override
    protected void onStop() {
        qrCodeView.stopCamera();
        super.onStop();
    }

}

/*
 * Shows progress while files arrive from a PC. onCreate checks that ConnectManage is still
 * receiving, fills the title, progress bar and counter from the launching intent's extras, then
 * registers a ReceiveFileListener built from this activity as the receive callback. That listener
 * and the stop button's ReceiveActionClickListener both take this activity, so they can reach its
 * package-visible views and fields. The back key is blocked for the whole stay.
 */
package com.nornenix.privateclouds.Activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nornenix.pc.network.ConnectManage;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.util.ToastUtil;

public class ReceiveFromPcActivity extends BaseActivity{
    Context context;

    ImageView imageView;

    ProgressBar progressBar;

    TextView stopRecvText,progressText,contentText;

    int fileCount;

    String deviceId;

    boolean stopEnabled = true;
    private TextView titleText;
    private String deviceName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        setContentView(R.layout.activity_receive_from_pc);
        // When no receive is running, a toast tells the user to pull down on the home page to see
        // the received files. finish() only queues the close, so the rest of onCreate still runs.
        if (!ConnectManage.getInstance(context).isRecving()){
            ToastUtil.showToastWithDuration(context,"在首页下拉刷新,即可查看刚接收的文件",500);
            finish();
        }
        initViews();

        initData();
        Log.e("test","time:"+System.currentTimeMillis());

        ConnectManage.getInstance(context).setOnRecvFilesListener(recvFilesListener);
    }

    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.pb_uploadProgress);
        progressText = (TextView) findViewById(R.id.progress);
        stopRecvText = (TextView) findViewById(R.id.tv_stopRecv);
        stopRecvText.setTag("stop");
        imageView = (ImageView) findViewById(R.id.iv_bg);
        contentText = (TextView) findViewById(R.id.text);
        titleText = (TextView) findViewById(R.id.tv_title);

        stopRecvText.setOnClickListener(new ReceiveActionClickListener(this));

    }

    private void initData() {
        fileCount = getIntent().getIntExtra("count",0);
        deviceId = getIntent().getStringExtra("deviceId");
        deviceName = getIntent().getStringExtra("deviceNane");
        titleText.setText("正在接收来自"+deviceName+"的文件");
        // The bar's maximum is the file count from the "count" extra, with 0 as the default. With
        // 2 files the bar runs 0 to 2 and the counter starts at "0/2".
        progressBar.setMax(fileCount);
        progressText.setText(0+"/"+fileCount);
        if (stopEnabled)stopRecvText.setText("取消接收");
    }

    boolean isStopping = false;

    // The back key is swallowed while files are being received
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public ConnectManage.OnRecvFilesListener recvFilesListener = new ReceiveFileListener(this);


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override protected void onResume() {
        super.onResume();
    }

}

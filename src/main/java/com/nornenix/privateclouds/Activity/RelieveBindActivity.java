/*
 * Lists the devices that ConnectManage reports as connected, and lets the user bind another PC by
 * scanning its QR code. The add button opens ScannerActivity only over wifi. The scanned text
 * comes back through onActivityResult and is passed to registerPC with a RelieveRegisterListener.
 * An unregister listener built from this activity is installed on the shared ConnectManage in
 * onCreate and replaced with null in onDestroy.
 */
package com.nornenix.privateclouds.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.nornenix.pc.network.ConnectManage;
import com.nornenix.pc.network.DeviceInfo;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.adapter.DeviceListAdapter;
import com.nornenix.privateclouds.util.LogUtil;
import com.nornenix.privateclouds.util.NetworkUtil;
import com.nornenix.privateclouds.util.ToastUtil;
import com.nornenix.privateclouds.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class RelieveBindActivity extends BaseActivity implements View.OnClickListener{

    private ImageView backButton, addButton;
    private RecyclerView recyclerView;
    private List<DeviceInfo> devices = new ArrayList<>();
    private DeviceListAdapter adapter;
    Context context;

    /**
     * Holds this activity, so onDestroy detaches it and the shared ConnectManage no longer keeps a
     * finished screen.
     */
    private ConnectManage.OnUnRegisterPCListener unRegisterListener=new RelieveUnregisterListener(this);

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.myRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        backButton = (ImageView) findViewById(R.id.iv_back);
        addButton = (ImageView) findViewById(R.id.iv_add);
    }

    private void initListeners() {
        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    /**
     * Takes the list ConnectManage returns and builds a fresh adapter on each call, so a later
     * call redraws from the current connection state. It needs context and recyclerView already
     * set, which is why onCreate calls it last.
     */
    final void loadDevices() {
        devices.clear();
        devices = ConnectManage.getInstance(getApplicationContext()).getConnDeviceInfo();
        adapter = new DeviceListAdapter(devices, context);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked. The only screen started for a result here is the
        // scanner, with code 1, and its "text" extra holds the decoded QR content.
        if (resultCode == RESULT_OK) {
            String text = data.getStringExtra("text").toString();
            ConnectManage.getInstance(getApplicationContext()).registerPC(text,new RelieveRegisterListener(this));
            LogUtil.info(data.getStringExtra("text"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                // Scanning to bind a PC is only possible over wifi
                if(NetworkUtil.getNetworkType(context)==ConnectivityManager.TYPE_WIFI){
                    Intent intent = new Intent(this, ScannerActivity.class);
                    startActivityForResult(intent, 1);
                }else{
                    ToastUtil.showToastWithDuration(context,"当前未连接wifi，请切换到wifi后重试",500);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relieve_bind);
        context = this;
        ConnectManage.getInstance(getApplicationContext()).setOnUnRegisterPCListener(unRegisterListener);
        // initViews must run before loadDevices, because loadDevices sets the adapter on
        // recyclerView.
        initViews();
        initListeners();
        loadDevices();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ConnectManage.getInstance(getApplicationContext()).setOnUnRegisterPCListener(null);
    }
}

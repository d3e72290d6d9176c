/*
 * Runs one side of a device-to-device transfer, as sender or receiver according to the "type_key"
 * extra, and draws its progress. The screen has three arrangements, each built in contentLayout
 * from the same shared child views: search (state 1), connected (state 2) and waiting (state 3).
 * Each show method checks the state field, so a repeated call for the current state does nothing.
 * TransmissionPresenter does the connection and transfer work; it reports back through the
 * TransmissionView callbacks, and the activity tells it each state change. Setup runs through the
 * BaseActivity hooks initViews, initData, initTheme, bindListeners and initRequests, and each
 * later hook uses fields that an earlier one assigns.
 */
package com.nornenix.privateclouds.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nornenix.ap.TransferActivity;
import com.nornenix.commonlib.bean.Photo;
import com.nornenix.commonlib.ui.BaseActivity;
import com.nornenix.commonlib.util.DensityUtil;
import com.nornenix.privateclouds.util.PrefsHelper;
import com.nornenix.commonlib.util.StatUtil;
import com.nornenix.pc.network.ConnectManage;
import com.nornenix.pc.network.DeviceInfo;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.adapter.DeviceListAdapter;
import com.nornenix.privateclouds.adapter.DeviceSelectListener;
import com.nornenix.privateclouds.config.AppConfig;
import com.nornenix.privateclouds.contract.TransmissionView;
import com.nornenix.privateclouds.presenter.TransmissionPresenter;
import com.nornenix.privateclouds.util.ClickUtil;
import com.nornenix.privateclouds.util.DeviceInfoUtil;
import com.nornenix.privateclouds.util.GuideHelper;
import com.nornenix.privateclouds.util.ToastUtil;
import com.nornenix.privateclouds.view.DialogHelper;
import com.nornenix.privateclouds.view.SeismicWaveView;

import java.util.List;

public class TransmissionActivity extends BaseActivity implements View.OnClickListener,
        DeviceSelectListener, TransmissionView {

    private TextView titleText;
    private TextView hintText;
    private TextView sendCountText;
    private TextView receiveCountText;
    private TextView waitingText;
    TextView stateText;
    private TextView controlButton;
    private TextView backButton;
    ImageView sendImage;
    ImageView radarImage;
    RelativeLayout connectLayout;
    private LinearLayout listContainer;
    private RecyclerView deviceList;

    RelativeLayout contentLayout;
    DeviceUserView localUserView;
    DeviceUserView remoteUserView;
    private TransferProgressView progressView;
    SeismicWaveView waveView;
    private DeviceListAdapter deviceAdapter;
    TransmissionPresenter presenter;
    /**
     * Overwritten in initTheme from the intent. Every comparison is written as
     * "key_send".equals(transferType), so a missing extra (null) is treated as not sending.
     */
    private String transferType = "key_send";
    /**
     * Starts at -1, which matches none of the values 1, 2 or 3, so the first show method always
     * builds its layout.
     */
    private int state = -1;

    /**
     * Message 1 is posted in initViews and removed in onDestroy.
     */
    Handler handler = new Handler(new SearchTimeoutCallback(this));

    /**
     * A null intent sets only the result code, so the caller receives no extras.
     */
    void finishWithResult(int resultCode, Intent intent) {
        if (null != intent) {
            setResult(resultCode, intent);
        } else {
            setResult(resultCode);
        }
        finish();
    }

    /**
     * Encodes this side as 1 for sending and 2 otherwise. For example, "key_receive" gives 2.
     * onActivityResult compares a returned value against the same encoding.
     */
    final void startTransferActivity(String openWifiType) {
        Intent intent = new Intent();
        intent.putExtra("key_open_wifi_type", openWifiType);
        intent.putExtra("key_qrcode_user_tm_state", "key_send".equals(transferType) ? 1 : 2);
        intent.setClass(context, TransferActivity.class);
        startActivity(intent);
    }

    /**
     * Enters state 2. The peer is shown at the top centre with a short name, the local user sits
     * just above the progress view, and the device list, back button and search animation are
     * removed.
     */
    private void showConnectedState(String photoUrl, String nickName, int avatarRes) {
        if (state != 2) {
            state = 2;
            presenter.setState(state);
            presenter.resetStatus();
            // Detaching every child first lets the shared views be re-added below without still
            // belonging to the previous arrangement.
            contentLayout.removeAllViews();
            sendImage.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
            listContainer.setVisibility(View.GONE);
            findViewById(R.id.user_list_title).setVisibility(View.GONE);
            deviceList.setVisibility(View.GONE);
            waveView.stop();

            stateText.setVisibility(View.INVISIBLE);

            remoteUserView.showShortName(photoUrl, nickName, avatarRes);
            connectLayout.setVisibility(View.VISIBLE);
            contentLayout.addView(connectLayout);

            RelativeLayout.LayoutParams remoteUserParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            remoteUserParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            remoteUserParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            contentLayout.addView(remoteUserView, remoteUserParam);

            // waitingText is added for both roles but is visible only to a sender. It is hidden
            // again once updateFileCount runs.
            contentLayout.addView(waitingText);
            waitingText.setVisibility("key_send".equals(transferType) ? View.VISIBLE : View.INVISIBLE);

            // The progress view starts reset and invisible. updateFileCount or updateProgress
            // reveals it when data arrives.
            progressView.reset();
            contentLayout.addView(progressView.getView());
            progressView.getView().setVisibility(View.INVISIBLE);

            RelativeLayout.LayoutParams localUserParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The local user is anchored by the progress view's id, so that view must be added
            // before this rule can resolve. The -20dp bottom margin pulls the avatar down so it
            // overlaps the progress view.
            localUserParam.addRule(RelativeLayout.ABOVE, progressView.getView().getId());
            localUserParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            localUserParam.bottomMargin = DensityUtil.dpToPx(context, -20f);
            contentLayout.addView(localUserView, localUserParam);

            // Added last, so RelativeLayout draws it above the other children.
            contentLayout.addView(stateText);

            // Registered after all children are added. It uses the activity reference to react to
            // the layout of this arrangement.
            contentLayout.addOnLayoutChangeListener(new SendLayoutListener(this));
        }
    }

    /**
     * Enters state 3. Local and peer users sit in the bottom-left and bottom-right corners, 40dp
     * in from the sides and 35dp up, with the peer under its long name and stateText showing the
     * waiting message.
     */
    private void showWaitingState(String photoUrl, String nickName, int avatarRes) {
        if (state != 3) {
            state = 3;
            presenter.setState(state);
            radarImage.clearAnimation();
            connectLayout.setVisibility(View.GONE);
            contentLayout.removeAllViews();
            listContainer.setVisibility(View.GONE);
            waitingText.setVisibility(View.GONE);
            progressView.getView().setVisibility(View.GONE);
            findViewById(R.id.user_list_title).setVisibility(View.GONE);
            sendImage.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
            stateText.setVisibility(View.VISIBLE);
            stateText.setText(getString(R.string.connecting_waiting));
            waveView.stop();

            // The dp values are converted to pixels for the current screen density before being
            // used as margins.
            int margin = DensityUtil.dpToPx(TransmissionActivity.this.context, 40f);
            int bottomMargin = DensityUtil.dpToPx(TransmissionActivity.this.context, 35f);

            RelativeLayout.LayoutParams localUserParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            localUserParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            localUserParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            localUserParam.leftMargin = margin;
            localUserParam.bottomMargin = bottomMargin;
            contentLayout.addView(localUserView, localUserParam);

            RelativeLayout.LayoutParams remoteUserParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            remoteUserParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            remoteUserParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            remoteUserParam.rightMargin = margin;
            remoteUserParam.bottomMargin = bottomMargin;
            contentLayout.addView(remoteUserView, remoteUserParam);
            remoteUserView.showLongName(photoUrl, nickName, avatarRes);

            contentLayout.addView(stateText);
            // sendImage is added after stateText, so it is drawn on top.
            contentLayout.addView(sendImage);
            contentLayout.addOnLayoutChangeListener(new WaitLayoutListener(this));
        }
    }

    /**
     * Resumes a connection only if the intent's "key_register_user" equals the id of the device
     * ConnectManage is already connected to. It then jumps straight to the connected layout and
     * starts sending or receiving. Otherwise only a sender starts a device search, and a receiver
     * just shows the search layout to wait.
     */
    private void checkConnection() {
        String registerUser = getIntent().getStringExtra("key_register_user");
        DeviceInfo connectedDevice = ConnectManage.getInstance(context).getConnDev();
        if (!TextUtils.isEmpty(registerUser) && null != connectedDevice && registerUser.equals(connectedDevice.mDeviceID)) {
            // Hands the presenter the live connected device before the transfer starts, so
            // startSend or startReceive has a target.
            presenter.setConnectedDevice(ConnectManage.getInstance(context).getConnDev());
            showConnectedUser(null, DeviceInfoUtil.getName(connectedDevice), DeviceInfoUtil.getIconRes(connectedDevice));
            if ("key_send".equals(transferType)) {
                presenter.startSend();
            } else if ("key_receive".equals(transferType)) {
                presenter.startReceive();
            }
            StatUtil.onEvent(context, "1020");
        } else {
            if ("key_send".equals(transferType)) {
                presenter.searchDevices();
            }
            showSearchState();
        }
    }

    /**
     * Enters state 1. The wave animation is centred at the top, the device list comes next, and
     * the local user is placed above waitingText. The device list title and container are shown.
     */
    private void showSearchState() {
        if (state != 1) {
            state = 1;
            presenter.setState(state);
            presenter.resetStatus();
            radarImage.clearAnimation();
            connectLayout.setVisibility(View.GONE);
            contentLayout.removeAllViews();
            sendImage.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
            stateText.setVisibility(View.GONE);
            listContainer.setVisibility(View.VISIBLE);
            progressView.getView().setVisibility(View.GONE);
            findViewById(R.id.user_list_title).setVisibility(View.VISIBLE);
            waveView.stop();

            RelativeLayout.LayoutParams waveViewParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            waveViewParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            contentLayout.addView(waveView, waveViewParam);

            contentLayout.addView(deviceList);
            deviceList.setVisibility(View.VISIBLE);

            contentLayout.addView(waitingText);
            waitingText.setVisibility("key_send".equals(transferType) ? View.VISIBLE : View.INVISIBLE);

            RelativeLayout.LayoutParams localUserParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Anchoring to waitingText's id requires waitingText to be added before the local
            // user, which is why it is added first.
            localUserParam.addRule(RelativeLayout.ABOVE, waitingText.getId());
            localUserParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            localUserParam.bottomMargin = DensityUtil.dpToPx(context, -20f);
            contentLayout.addView(localUserView, localUserParam);
            // This listener goes on localUserView rather than on contentLayout, unlike the other
            // two states.
            localUserView.addOnLayoutChangeListener(new SearchLayoutListener(this));
        }
    }

    private void showHelp() {
        GuideHelper.showHelp(context, new HelpCallback(this));
    }

    /**
     * On API 25 (N_MR1) and later, it opens TransferActivity directly in "open_direct_wifi" mode.
     * Older versions show a guide first, and its callback decides what follows.
     */
    final void openWifiSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            startTransferActivity("open_direct_wifi");
            StatUtil.onEvent(context, "1039");
        } else {
            GuideHelper.showWifiSetting(context, new WifiSettingsCallback(this));
        }
    }

    /**
     * While a file is being sent, exiting is refused with a short toast. With a connected device,
     * a confirmation dialog is shown. With neither, it goes straight to the Wi-Fi settings flow.
     */
    final void handleExit() {
        if (ConnectManage.getInstance(getApplicationContext()).isSendFile()) {
            ToastUtil.show(context, getString(R.string.sending_file_tip), 500);
        } else if (null != ConnectManage.getInstance(getApplicationContext()).getConnDev()) {
            new DialogHelper().showDialogWithButtons(context, getString(R.string.scanner_pc), getString(R.string.toSetting_wifi),
                    new ExitConfirmListener(this), new CancelDialogListener(this),getString(R.string.connect_cancle),getString(R.string.Experiencing_Wifi));
        } else {
            openWifiSettings();
        }
    }

    @Override
    public void initViews() {
        // The layout must be set here because initData looks up its views next.
        setContentView(R.layout.activity_transfer);
        // Sends message 1 after 10 seconds; SearchTimeoutCallback handles it.
        handler.sendEmptyMessageDelayed(1, 10000);
    }

    @Override
    public void showSelectedCount(int availableCount) {
        // Makes the label visible on every update. In state 2 a receiver's waitingText starts
        // invisible, and this overrides that.
        if (waitingText.getVisibility() != View.VISIBLE) {
            waitingText.setVisibility(View.VISIBLE);
        }
        // The count is formatted as a string into the resource template.
        waitingText.setText(String.format(getString(R.string.slect_number_photo), String.valueOf(availableCount)));
    }

    @Override
    public void updateFileCount(int deltaSend, int deltaReceive) {
        // The first file count switches the connected layout from the waiting label to the
        // progress view. The deltas are forwarded unchanged.
        if (progressView.getView().getVisibility() != View.VISIBLE) {
            progressView.getView().setVisibility(View.VISIBLE);
        }
        if (waitingText.getVisibility() != View.INVISIBLE) {
            waitingText.setVisibility(View.INVISIBLE);
        }
        progressView.showFileCount(deltaSend, deltaReceive);
    }

    @Override
    public void updateProgress(long deltaTotalBytes, long deltaTransferredBytes) {
        if (progressView.getView().getVisibility() != View.VISIBLE) {
            progressView.getView().setVisibility(View.VISIBLE);
        }
        progressView.showProgress(deltaTotalBytes, deltaTransferredBytes);
    }

    @Override
    public void onDeviceSelected(DeviceInfo deviceInfo) {
        showConnectedUser(null, DeviceInfoUtil.getName(deviceInfo), DeviceInfoUtil.getIconRes(deviceInfo));
        presenter.connectDevice(deviceInfo);
    }

    @Override
    public void showTitle(String titleContent) {
        titleText.setText(titleContent);
    }

    @Override
    public void setControlButton(String controlContent, String controlTag) {
        controlButton.setText(controlContent);
        controlButton.setTag(controlTag);
    }

    @Override
    public void onDeviceConnected(String photoUrl, String nickName, int avatarRes) {
        showConnectedUser(photoUrl, nickName, avatarRes);
    }

    @Override
    public void initData() {
        titleText = (TextView) findViewById(R.id.transmission_status_title);
        hintText = (TextView) findViewById(R.id.transmission_hint);
        sendCountText = (TextView) findViewById(R.id.send_count);
        receiveCountText = (TextView) findViewById(R.id.receive_count);
        waitingText = (TextView) findViewById(R.id.transmission_tip);
        stateText = (TextView) findViewById(R.id.transmission_state);
        deviceList = (RecyclerView) findViewById(R.id.user_list);
        contentLayout = (RelativeLayout) findViewById(R.id.transfer_content_layout);
        controlButton = (TextView) findViewById(R.id.transfer_control_button);
        backButton = (TextView) findViewById(R.id.transmission_back_button);
        sendImage = (ImageView) findViewById(R.id.img_send);
        radarImage = (ImageView) findViewById(R.id.img_search);
        connectLayout = (RelativeLayout) findViewById(R.id.layout_connect_sucess);
        listContainer = (LinearLayout) findViewById(R.id.layout_list);
        localUserView = new DeviceUserView(context);
        remoteUserView = new DeviceUserView(context);
        waveView = new SeismicWaveView(context);
        // TransferProgressView receives the activity as well as the context.
        progressView = new TransferProgressView(this, context);
    }


    @Override
    public void showTransferCount(int sendCount, int receiveCount) {
        sendCountText.setText(String.valueOf(sendCount));
        receiveCountText.setText(String.valueOf(receiveCount));
    }

    @Override
    public void showPcName(String pcName) {
        // An empty name hides the hint but keeps its space (INVISIBLE). Otherwise the formatted
        // hint is set and made visible.
        if (TextUtils.isEmpty(pcName)) {
            hintText.setVisibility(View.INVISIBLE);
        } else {
            if (!pcName.equals(hintText.getText())) {
                hintText.setText(String.format(getString(R.string.connectiong_wait), pcName));
            }
            if (hintText.getVisibility() != View.VISIBLE) {
                hintText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showWaitingUser(String userHead, String userName, int userIcon) {
        // For a sender, the device list is made visible before the waiting layout is built.
        if ("key_send".equals(transferType)) {
            deviceList.setVisibility(View.VISIBLE);
        }
        showWaitingState(userHead, userName, userIcon);
    }

    @Override
    public void bindListeners() {
        // The local user defaults to the device model when no nickname is stored, and to no photo
        // (the phone icon) when no header URL is stored.
        String username = (String) PrefsHelper.getSharedPreference(context, "usernickname", Build.MODEL);
        String photoUrl = (String) PrefsHelper.getSharedPreference(context, "userheaderurl", "");
        localUserView.showLongName(photoUrl, username, R.drawable.send_by_wifi_ic_phone);
        // The wave's centre is half the screen width in pixels, matching the CENTER_HORIZONTAL
        // placement used in showSearchState.
        waveView.setCenterX(DensityUtil.getScreenWidth(context) / 2);
        waveView.setSpeed(50L);
    }

    @Override
    public void backToSearch(int currentCount, int maxCount) {
        // Both counts are ignored; the screen just returns to the search layout.
        showSearchState();
    }

    @Override
    public void onError(String errorContent) {
        // An empty message falls back to a default string. Every error ends the screen with result
        // 2001.
        if (TextUtils.isEmpty(errorContent)) {
            ToastUtil.show(context, getString(R.string.mother_from_not_send_data), Toast.LENGTH_SHORT);
        } else {
            ToastUtil.show(context, errorContent, Toast.LENGTH_SHORT);
        }
        finishWithResult(2001, null);
    }

    @Override
    public void showConnectedUser(String photoUrl, String nickName, int avatarRes) {
        showConnectedState(photoUrl, nickName, avatarRes);
    }

    @Override
    public void initRequests() {
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.activity_scanner).setOnClickListener(this);
        findViewById(R.id.activity_wifi_setting).setOnClickListener(this);
        backButton.setOnClickListener(this);
        controlButton.setOnClickListener(this);
        if ("key_send".equals(transferType)) {
            deviceAdapter.setListener(this);
        }
        presenter.init();
        checkConnection();
    }

    @Override
    public void initTheme() {
        AppConfig.isMother = false;
        transferType = getIntent().getStringExtra("type_key");
        presenter = new TransmissionPresenter(context, this, transferType);
        if ("key_send".equals(transferType)) {
            // The photos to send come from ConnectManage's pending list. The adapter shares the
            // presenter's device list, so refreshDeviceList only needs notifyDataSetChanged.
            List<Photo> selectList = ConnectManage.getInstance(context).getWaitSendList();
            presenter.setWaitSendList(selectList);
            deviceAdapter = new DeviceListAdapter(context, presenter.getDeviceList());
            DeviceLayoutManager linearLayoutManager = new DeviceLayoutManager(this, context, LinearLayoutManager.HORIZONTAL, false);
            deviceList.addItemDecoration(new DeviceItemDecoration(this));
            deviceList.setLayoutManager(linearLayoutManager);
            deviceList.setAdapter(deviceAdapter);
        } else {
            // A receiver never picks a device, so the list, its arrow and the send and receive
            // counters are hidden.
            findViewById(R.id.img_device_list_arrow).setVisibility(View.INVISIBLE);
            findViewById(R.id.transfer_count_layout).setVisibility(View.INVISIBLE);
            deviceList.setVisibility(View.GONE);
            waitingText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onSearchRestart() {
        showSearchState();
    }

    @Override
    public void onConnectionBroken() {
        ToastUtil.show(context, getString(R.string.self_broken), Toast.LENGTH_SHORT);
        // A broken link ends a sender's screen with 2001, while a receiver goes back to searching.
        if ("key_send".equals(transferType)) {
            finishWithResult(2001, null);
        } else {
            showSearchState();
        }
    }

    @Override
    public void refreshDeviceList() {
        // Guarded because deviceAdapter is only created for a sender.
        if ("key_send".equals(transferType)) {
            deviceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 is the request code used when starting the scanner. With RESULT_OK, data is read
        // without a null check, so a successful result must carry an intent.
        if (10001 == requestCode
                && RESULT_OK == resultCode) {
            // The result is passed through only when the scanned side matches this side's 1 or 2
            // encoding. Auto-disconnect is turned off first so that finishing does not drop the
            // link.
            if (data.getIntExtra("key_qrcode_user_tm_state", 0)
                    == ("key_send".equals(transferType) ? 1 : 2)) {
                presenter.setAutoDisconnect(false);
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                // When connected (state 2), leaving requires confirmation. In any other state,
                // back closes the screen at once.
                if (state == 2) {
                    new DialogHelper().showDialogWithButtons(context, getString(R.string.safe_exit), getString(R.string.exit_confirm_content),
                            new ExitDialogPositive(this), new ExitDialogNegative(this), getString(R.string.slide_cancle), getString(R.string.select_btn_cancel));
                } else {
                    finish();
                }
                break;
            case R.id.activity_wifi_setting:
                handleExit();
                StatUtil.onEvent(context, "1025");
                break;
            case R.id.activity_scanner:
                Intent intent = new Intent(context, ScannerActivity.class);
                intent.putExtra("key_scanner_intercept_by_who", "scanner_intercept_pc");
                startActivityForResult(intent, 10001);
                StatUtil.onEvent(context, "1026");
                break;
            case R.id.transmission_back_button:
                finishWithResult(2002, null);
                break;
            case R.id.transfer_control_button:
                // Rapid repeat taps on the control button are dropped before the tag is read.
                if (ClickUtil.isFastClick(view.getId())) {
                    return;
                }
                // The tag is whatever setControlButton last stored. With no tag yet, or the help
                // tag, the help guide is shown.
                String controlTag = (String) view.getTag();
				if (TextUtils.isEmpty(controlTag) || "control_help".equals(controlTag)) {
					showHelp();
                    StatUtil.onEvent(context, "1027");
				} else if ("control_cancel_send".equals(controlTag)) {
					presenter.cancelSend();
                    finishWithResult(2001, null);
                    StatUtil.onEvent(context, "1028");
                } else if ("control_carry_send".equals(controlTag)) {
                    // Auto-disconnect is turned off so the connection survives finishing. The
                    // register user is returned under the same extra key that checkConnection
                    // reads, so a later launch can resume with this device.
                    presenter.setAutoDisconnect(false);
                    Intent sendData = new Intent();
                    String registerUser = presenter.getRegisterUser();
                    if (!TextUtils.isEmpty(registerUser)) {
                        sendData.putExtra("key_register_user", registerUser);
                    }
                    finishWithResult(2003, sendData);
                    StatUtil.onEvent(context, "1029");
                } else if ("control_cancel_receive".equals(controlTag)) {
                    presenter.cancelReceive();
                    finishWithResult(2001, null);
                    StatUtil.onEvent(context, "1030");
                } else if ("control_carry_receive".equals(controlTag)) {
                    // For a receiver, continuing means returning to the search layout rather than
                    // finishing.
                    showSearchState();
                    StatUtil.onEvent(context, "1031");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending message 1 is removed before the handler reference is cleared, so it cannot
        // fire after destruction. The wave view and presenter release their resources here too.
        handler.removeMessages(1);
        handler = null;
        waveView.release();
        presenter.destroy();
        radarImage.clearAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the resume to the presenter so it can refresh its own state each time the
        // screen returns.
        presenter.onResume();
    }
}

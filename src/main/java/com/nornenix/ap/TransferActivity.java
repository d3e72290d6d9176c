/*
 * Starts either a Wi-Fi access point or a Wi-Fi Direct group, chosen by the "key_open_wifi_type"
 * extra, and shows progress or a QR code on a shared layout. loadData builds the ConnectController
 * with the user TM state from the intent, attaches the TransferHandler and TransferCallback, then
 * calls startByType and reportOpenType. A QR URL from "extra_qrcode_url", when present, seeds the
 * start and sets fromIos. While alive, the activity is a ConnectManage connection status listener,
 * and its connect and disconnect callbacks post messages to the handler. onDestroy clears the
 * handler, unregisters the listener and releases the controller.
 */
package com.nornenix.ap;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.ap.view.TransferingView;
import com.nornenix.commonlib.util.StatUtil;
import com.nornenix.commonlib.util.wifiUtils.QrCodeCreator;
import com.nornenix.pc.network.ConnectManage;
import com.nornenix.pc.network.ConnectManage.ConnectionStatusChangeListener;
import com.nornenix.pc.network.DeviceInfo;
import com.nornenix.photoedit.common.BaseMvpActivity;
import com.nornenix.photoedit.common.PhotoPresenter;
import com.nornenix.privateclouds.config.AppConfig;
import com.nornenix.commonlib.util.DensityUtil;

import java.util.List;

public class TransferActivity extends BaseMvpActivity
    implements ConnectionStatusChangeListener {
  /**
   * 120000 ms, that is two minutes.
   */
  final long timeoutMillis = 120000L;
  ImageView qrImage;
  TextView statusText;
  Handler handler;
  ConnectController connectController;
  boolean pending = false;
  int retryCount;
  private TransferingView transferingView;
  private RelativeLayout waitLayout;
  private RelativeLayout rootLayout;
  private TextView backButton;
  private ImageView refreshButton;
  private TextView subtitleText;
  private TextView tipText;
  private TextView detailText;
  DeviceInfo deviceInfo;
  ConnectInfo connectInfo;
  String openWifiType;
  String qrUrl = "";
  /**
   * Set to true by startApWifi and startDirectWifi whenever a QR URL was supplied.
   */
  boolean fromIos = false;

  private boolean closed;

  public TransferActivity() {
    this.retryCount = 0;
    this.closed = false;

  }

  @Override
  public void onFinishSyncDeleteRecord(List<String> failedList, String compareType) {

  }

  /**
   * Draws inviteUrl as a 240 dp square QR bitmap with 18 dp margins and shows the given status
   * text. Refresh is shown and back is hidden. The width and height in the layout params are left
   * as they are.
   */
  final void showQrCode(String inviteUrl, String status) {
    this.transferingView.setVisibility(View.GONE);
    this.waitLayout.setVisibility(View.GONE);
    this.rootLayout.setVisibility(View.VISIBLE);
    this.refreshButton.setVisibility(View.VISIBLE);
    int qrviewWidth = DensityUtil.dpToPx(this.context, 240.0F);
    int qrviewMarginV = DensityUtil.dpToPx(this.context, 18.0F);

    Bitmap qrCode = QrCodeCreator.create(inviteUrl, qrviewWidth, qrviewWidth,
            BitmapFactory.decodeResource(this.getResources(), R.mipmap.ap_qr_logo));
    this.backButton.setVisibility(View.GONE);
    this.qrImage.setVisibility(View.VISIBLE);
    RelativeLayout.LayoutParams params =
            (RelativeLayout.LayoutParams) this.qrImage.getLayoutParams();
    params.topMargin = qrviewMarginV;
    params.bottomMargin = qrviewMarginV;
    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
    this.qrImage.setLayoutParams(params);


    this.qrImage.setImageBitmap(qrCode);

    this.rootLayout.setBackgroundResource(R.drawable.ap_bg_qr);
    this.statusText.setTextColor(this.getResources().getColor(R.color.ap_status_qr));
    this.statusText.setText(status);
  }

  /**
   * Sends event id "1034" only for "open_ap_wifi" and "1033" for any other type. Because loadData
   * defaults an empty type to "open_direct_wifi", a missing extra gives "1033".
   */
  private void reportOpenType() {
    String usId = "1034";
    if (!"open_ap_wifi".equals(this.openWifiType)) {
      usId = "1033";
    }

    StatUtil.onEvent(this.context, usId);
  }

  /**
   * Only the exact string "open_ap_wifi" starts an access point; every other value, unknown ones
   * included, takes the Wi-Fi Direct path.
   */
  final void startByType() {
    if ("open_ap_wifi".equals(this.openWifiType)) {
      this.startApWifi();
    } else {
      this.startDirectWifi();
    }
  }

  /**
   * With a URL, it parses it with parseUrl rather than the type-one parser and starts the AP from
   * that info. Without one, the controller starts an AP with three null arguments.
   */
  private void startApWifi() {
    if (!TextUtils.isEmpty(this.qrUrl)) {
      Log.e("test", "isFromIOS = true  ------------" + this.qrUrl);
      this.fromIos = true;
      ConnectInfo info = this.connectController.parseUrl(this.qrUrl);
      this.showLoading();
      this.statusText.setText(this.getString(R.string.ap_start_ap_url));
      this.connectController.startApWithInfo(info);
    } else {
      this.showLoading();
      this.statusText.setText(this.getString(R.string.ap_start_wifi));
      this.connectController.startAp(null, null, null);
    }
  }

  /**
   * Shows the busy state before either branch, so the status text is the same start-Wi-Fi string
   * whether or not a URL is present.
   */
  private void startDirectWifi() {
    this.showLoading();
    this.statusText.setText(this.getString(R.string.ap_start_wifi));
    if (!TextUtils.isEmpty(this.qrUrl)) {
      Log.e("test", "isFromIOS = true  ------------  createP2pAndQrcode" + this.qrUrl);
      this.fromIos = true;
      this.connectController.createP2pAndQrcode(this.qrUrl);
    } else {
      this.connectController.createP2p(null);
    }

  }

  /**
   * Busy look: back shown, refresh hidden, and qrImage reset to wrap content with 40 dp margins.
   * The layout params object is edited in place, so each state method sets its own size and
   * margins.
   */
  final void showLoading() {
    this.rootLayout.setVisibility(View.VISIBLE);
    this.waitLayout.setVisibility(View.GONE);
    this.refreshButton.setVisibility(View.GONE);
    this.backButton.setVisibility(View.VISIBLE);
    this.transferingView.setVisibility(View.VISIBLE);

    int margin = DensityUtil.dpToPx(this.context, 40.0F);
    RelativeLayout.LayoutParams r =
            (RelativeLayout.LayoutParams) this.qrImage.getLayoutParams();
    r.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
    r.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
    r.addRule(RelativeLayout.CENTER_HORIZONTAL);
    r.topMargin = margin;
    r.bottomMargin = margin;
    this.qrImage.setLayoutParams(r);
    this.qrImage.setImageResource(R.drawable.ap_loading);
    this.statusText.setTextColor(this.getResources().getColor(R.color.ap_status_busy));
    this.rootLayout.setBackgroundResource(R.drawable.ap_bg_loading);
  }

  @Override
  public void setContentLayout() {
    this.setContentView(R.layout.activity_ap_transfer);
  }

  @Override
  public void bindViews() {
    this.rootLayout = this.findViewById(R.id.root_layout);
    this.backButton = this.findViewById(R.id.scanner_back);
    this.qrImage = this.findViewById(R.id.qrcode_image);
    this.transferingView = this.findViewById(R.id.transfering_image);
    this.statusText = this.findViewById(R.id.scanner_title);
    this.refreshButton = this.findViewById(R.id.scanner_refresh);
    this.waitLayout = this.findViewById(R.id.wait_hints_layout);
    this.subtitleText = this.findViewById(R.id.wait_hints_subtitle);
    this.tipText = this.findViewById(R.id.wait_hints_tip);
    this.detailText = this.findViewById(R.id.wait_hints_content);
  }

  @Override
  public void setupHints() {
    this.waitLayout.setVisibility(View.GONE);
  }

  /**
   * Stores the device ConnectManage reports as connected, cancels pending messages 5 and 4, and
   * posts 4 after one second. Repeated calls within that second therefore collapse into one
   * message 4, sent one second after the last call.
   */
  @Override
  public void connect() {
    this.deviceInfo = ConnectManage.getInstance(this.context).getConnDev();
    if (this.handler != null) {
      this.handler.removeMessages(5);
      this.handler.removeMessages(4);
      this.handler.sendEmptyMessageDelayed(4, 1000L);
    }
  }

  @Override
  public void loadData() {
    this.connectController = new ConnectController(this.context);
    // Defaults to 0 when the extra is missing; this is the key ConnectActivity.returnResult also
    // writes.
    int state = this.getIntent().getIntExtra("key_qrcode_user_tm_state", 0);
    this.connectController.setUserTmState(state);
    this.handler = new TransferHandler(this);
    DensityUtil.init(this.context);
    this.connectController.setCallback(new TransferCallback(this));

    Intent intent = this.getIntent();
    this.qrUrl = intent.getStringExtra("extra_qrcode_url");
    this.openWifiType = intent.getStringExtra("key_open_wifi_type");
    // An empty or missing type falls back to Wi-Fi Direct.
    if (TextUtils.isEmpty(this.openWifiType)) {
      this.openWifiType = "open_direct_wifi";
    }

    this.startByType();
    this.reportOpenType();
  }

  @Override
  public void disconnect() {
    // Acts only when a QR URL was given and the handler still exists: it re-parses the URL into
    // connectInfo and posts message 1.
    if (!TextUtils.isEmpty(this.qrUrl) && this.handler != null) {
      this.connectInfo = this.connectController.parseUrl(this.qrUrl);
      this.handler.sendEmptyMessage(1);
    }

  }

  @Override
  public void bindListeners() {
    this.backButton.setOnClickListener(new TransferBackClick(this));
    this.refreshButton.setOnClickListener(new TransferRefreshClick(this));

    // Removed again in onDestroy, so the two calls stay paired.
    ConnectManage.getInstance(this.context).addConnectionStatusListener(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Set after super.onDestroy. Clearing the handler next means connect and disconnect post
    // nothing from then on.
    AppConfig.transferActivityDestroyed = true;
    if (this.handler != null) {
      this.handler.removeMessages(5);
      this.handler = null;
    }

    ConnectManage.getInstance(this.context).removeConnectionStatusListener(this);
    this.connectController.release();
  }

  @Override
  public Object createView() {
    return null;
  }

  @Override
  public PhotoPresenter createPresenter() {
    return null;
  }


}

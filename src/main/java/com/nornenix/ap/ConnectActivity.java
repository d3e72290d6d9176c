/*
 * Turns a scanned QR URL into a connection attempt and shows its progress on one shared layout.
 * loadData builds the ConnectController, the ConnectHandler and the ConnectCallback, reads the URL
 * from the "extra_qrcode_url" extra, and calls connectFromUrl. connectFromUrl parses the URL into
 * a ConnectInfo and hands it to the controller. showQrCode, showConnecting and showWaiting switch
 * the same views between a QR look, a busy look and a waiting look. The screen closes through
 * returnResult with RESULT_OK or through cancelAndFinish, which the back key uses so the
 * controller is released first.
 */
package com.nornenix.ap;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.ap.view.TransferingView;
import com.nornenix.commonlib.util.wifiUtils.QrCodeCreator;
import com.nornenix.commonlib.util.wifiUtils.SsidDecoder;
import com.nornenix.commonlib.util.wifiUtils.WifiStateHelper;
import com.nornenix.pc.network.ConnectManage;
import com.nornenix.photoedit.common.BaseMvpActivity;
import com.nornenix.photoedit.common.PhotoPresenter;
import com.nornenix.commonlib.util.DensityUtil;
import com.nornenix.privateclouds.util.NetworkUtil;

public class ConnectActivity extends BaseMvpActivity {
  private TransferingView transferingView;
  private RelativeLayout rootLayout;
  private RelativeLayout waitLayout;
  ImageView qrImage;
  TextView statusText;
  private TextView tipText;
  private TextView subtitleText;
  private TextView detailText;
  private TextView backButton;
  private ImageView refreshButton;
  private ConnectController controller;
  Handler handler;
  /**
   * Replaced by the "extra_qrcode_url" extra in loadData; that extra may be absent, so this can
   * become null even though it starts as an empty string.
   */
  String qrUrl = "";

  /**
   * Draws inviteUrl as a 240 dp square QR bitmap, passing the logo resource to QrCodeCreator.
   * Unlike showConnecting, it leaves the width and height in qrImage's layout params as they are
   * and only sets 18 dp margins. It shows refresh instead of back.
   */
  private void showQrCode(String inviteUrl) {
    this.transferingView.setVisibility(View.GONE);
    this.waitLayout.setVisibility(View.GONE);
    this.rootLayout.setVisibility(View.VISIBLE);
    this.backButton.setVisibility(View.GONE);
    this.refreshButton.setVisibility(View.VISIBLE);

    int qrviewWidth = DensityUtil.dpToPx(this.context, 240.0F);
    int qrviewMarginV = DensityUtil.dpToPx(this.context, 18.0F);

    Bitmap qrCode = QrCodeCreator.create(inviteUrl, qrviewWidth, qrviewWidth,
            BitmapFactory.decodeResource(this.getResources(), R.mipmap.ap_qr_logo));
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
    this.statusText.setText(this.getString(R.string.ap_scan_qr));
  }

  /**
   * True only when the AP name, the host and the host list are all empty, with a null host list
   * counted as empty; any one of them being set makes the info count as usable.
   */
  private boolean isInvalid(ConnectInfo info) {
    return TextUtils.isEmpty(info.apName) && TextUtils.isEmpty(info.host) &&
            (info.hostList == null || info.hostList.size() == 0);
  }

  /**
   * Puts the controller's user TM state under "key_qrcode_user_tm_state", the same key
   * TransferActivity.loadData reads from its intent, then closes with RESULT_OK.
   */
  final void returnResult() {
    Intent i = new Intent();
    i.putExtra("key_qrcode_user_tm_state", this.controller.getUserTmState());
    this.setResult(Activity.RESULT_OK, i);
    this.finish();
  }

  /**
   * Tries two paths. The fast path needs a non-empty URL, a Wi-Fi connection and an SSID from the
   * "s" parameter equal to the current SSID; it connects on the current network without changing
   * the view. Otherwise the URL is parsed by type, the busy state is shown and the info goes to
   * connect.
   */
  final void connectFromUrl() {
    boolean isLoadUrl = false;

    if (!TextUtils.isEmpty(this.qrUrl)
            && WifiStateHelper.getNetworkState(this.context) == WifiStateHelper.STATE_WIFI) {
      // The "s" query parameter carries the encoded name of the expected access point
      String expectWifiAp = SsidDecoder.decode(Uri.parse(this.qrUrl).getQueryParameter("s"));
      if (!TextUtils.isEmpty(expectWifiAp) && expectWifiAp.equals(WifiStateHelper.getCurrentSsid(this.context))) {
        isLoadUrl = true;
        ConnectInfo info;
        // A URL with a type parameter other than 1 goes to parseUrl, and one with no "type=" or
        // with "type=1" goes to the type-one parser. For example, "...?type=2&s=..." uses parseUrl
        // and "...?s=..." uses parseTypeOneUrl.
        if (this.qrUrl.contains("type=") && !this.qrUrl.contains("type=1")) {
          info = this.controller.parseUrl(this.qrUrl);
        } else {
          info = this.controller.parseTypeOneUrl(this.qrUrl);
        }

        this.controller.connectCurrentNetwork(info);
      }
    }

    if (!isLoadUrl) {
      ConnectInfo info;
      // Same type split as above, reached when the URL is empty, the device is not on Wi-Fi, or
      // the SSID does not match.
      if (this.qrUrl != null && (!this.qrUrl.contains("type=") || this.qrUrl.contains("type=1"))) {
        info = this.controller.parseTypeOneUrl(this.qrUrl);
        // A type-1 result with no AP name, host or host list still connects on the current network
        // when that is Wi-Fi, and connect() is never reached.
        if (this.isInvalid(info) && NetworkUtil.getNetworkType(this) == WifiStateHelper.STATE_WIFI) {
          this.showConnecting();
          this.controller.connectCurrentNetwork(info);
          return;
        }
      } else {
        info = this.controller.parseUrl(this.qrUrl);
      }

      // A null result changes nothing on screen here; message 3 goes to the handler instead, and
      // nothing is sent once cancelAndFinish has cleared the handler.
      if (info == null) {
        if (this.handler != null) {
          this.handler.sendEmptyMessage(3);
        }
      } else {
        // Transfer mode 2 sets receive status 1 and mode 1 sets status 2, so the numbers are
        // swapped; any other mode leaves the status as it was.
        if (info.transferMode == 2) {
          ConnectManage.getInstance(this.context).setRecvStatus(1);
        } else if (info.transferMode == 1) {
          ConnectManage.getInstance(this.context).setRecvStatus(2);
        }

        this.showConnecting();
        // The host text is used when there is no AP name or when connect type is 1; only an AP
        // name with another connect type gets the AP text. showConnecting sets only the colour, so
        // the text comes from here.
        if (TextUtils.isEmpty(info.apName) || 1 == info.connectType) {
          this.statusText.setText(this.getString(R.string.ap_connecting_host));
        } else {
          this.statusText.setText(this.getString(R.string.ap_connecting_ap));
        }

        this.controller.connect(info);
      }
    }
  }

  /**
   * Shows the progress state, with back visible and refresh hidden. The qrImage layout params are
   * edited in place, so each state method sets the size and margins it needs.
   */
  final void showConnecting() {
    this.rootLayout.setVisibility(View.VISIBLE);
    this.waitLayout.setVisibility(View.GONE);
    this.backButton.setVisibility(View.VISIBLE);
    this.refreshButton.setVisibility(View.GONE);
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

  /**
   * Waiting look: refresh instead of back, a 60 dp margin above and below the wrap-content image,
   * the waiting drawable, and the QR background.
   */
  final void showWaiting() {
    this.rootLayout.setVisibility(View.VISIBLE);
    this.waitLayout.setVisibility(View.GONE);
    this.backButton.setVisibility(View.GONE);
    this.refreshButton.setVisibility(View.VISIBLE);
    this.transferingView.setVisibility(View.GONE);

    int margin = DensityUtil.dpToPx(this.context, 60.0F);
    RelativeLayout.LayoutParams r =
            (RelativeLayout.LayoutParams) this.qrImage.getLayoutParams();
    r.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
    r.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
    r.addRule(RelativeLayout.CENTER_HORIZONTAL);
    r.topMargin = margin;
    r.bottomMargin = margin;
    this.qrImage.setImageResource(R.drawable.ap_waiting);
    this.statusText.setTextColor(this.getResources().getColor(R.color.ap_status_busy));
    this.rootLayout.setBackgroundResource(R.drawable.ap_bg_qr);
  }

  /**
   * Clears the handler before releasing the controller, so later code that checks the handler for
   * null, such as the failure branch of connectFromUrl, posts nothing. The result is
   * RESULT_CANCELED.
   */
  final void cancelAndFinish() {
    this.handler = null;
    this.controller.release();
    this.setResult(Activity.RESULT_CANCELED);
    this.finish();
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

  @Override
  public void loadData() {
    // The controller must exist before its callback is set. DensityUtil.init runs before
    // connectFromUrl because the state methods convert dp through it.
    this.controller = new ConnectController(this.context);
    this.handler = new ConnectHandler(this);
    this.controller.setCallback(new ConnectCallback(this));
    DensityUtil.init(this.context);
    Intent intent = this.getIntent();
    this.qrUrl = intent.getStringExtra("extra_qrcode_url");
    this.connectFromUrl();
  }

  @Override
  public void bindListeners() {
    this.backButton.setOnClickListener(new ConnectBackClick(this));
    this.refreshButton.setOnClickListener(new ConnectRefreshClick(this));
  }

  @Override
  public Object createView() {
    return null;
  }

  @Override
  public PhotoPresenter createPresenter() {
    return null;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back goes through cancelAndFinish so the controller is released and the result is
    // RESULT_CANCELED.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      this.cancelAndFinish();
      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }
}

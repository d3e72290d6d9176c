/*
 * Runs the home screen of a phone-to-PC photo backup app. onCreate binds views and click handlers,
 * hands the chosen photo folders to ImageManager, then starts loader 1 with that manager's
 * callbacks; refreshCounts later reads ImageManager.images to show the phone and PC counts and the
 * pending badge. The busy flag gates every click: onCreate and onRefresh set it to true before a
 * load, and onClick does nothing until it is false again. ConnectManage is the shared connection
 * state, and onResume re-registers this screen's listeners and syncs the upload animation with
 * ConnectManage's sending state. initViews must run before bindListeners and loadSelectedDirs,
 * because both use the views it looks up.
 */
package com.nornenix.privateclouds.Activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nornenix.pc.network.ConnectManage;
import com.nornenix.pc.network.DeviceInfo;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.common.AppState;
import com.nornenix.privateclouds.models.Image;
import com.nornenix.privateclouds.util.LogUtil;
import com.nornenix.privateclouds.util.PrefsHelper;
import com.nornenix.privateclouds.util.ToastUtil;
import com.nornenix.privateclouds.view.VerticalSwipeRefreshLayout;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IndexActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    List<Image> images = new ArrayList<>();
    /**
     * Holds this activity itself, assigned in onCreate, and is used as the Context for
     * preferences, toasts, intents and the popup.
     */
    static Context appContext;

    ProgressDialog progressDialog;
    TextView pcCountView, loadingView, tipUpdateView;
    private ImageView computerView;
    com.nornenix.privateclouds.data.ImageManager imageDataManager;
    /**
     * Filled by refreshCounts; their difference drives the tipUpdateView badge.
     */
    int phoneImageCount, pcFileCount;

    private ImageView tipPhotoView;
    private ImageView firstPhotoView;

    private ImageView firstCenterView;
    private ImageView tipCenterView;
    private ImageView settingBgView;
    private ImageView settingTipView;

    private RelativeLayout totalLayout;
    private RelativeLayout pcLayout;
    private RelativeLayout allTwoLayout;
    private RelativeLayout allLayout;
    private TextView phoneCountView;
    VerticalSwipeRefreshLayout swipeRefresh;

    private ImageView scanView;
    private ImageView settingView, allUploadView;
    private RelativeLayout buttonPanelLayout;
    private ScrollView scrollView;

    /**
     * While true, onClick ignores every tap; onCreate and onRefresh set it before loading images.
     */
    boolean busy = false;
    /**
     * Indexed by backgroundIndex, which comes from the "spindexid" preference, so the stored value
     * must stay within 0..3 for initViews to work.
     */
    int[] backgroundIds = {   R.mipmap.bg_index_big, R.mipmap.bg_index_two,  R.mipmap.bg_index_five ,R.mipmap.bg_index_seven};
    int backgroundIndex = 0;
    private ImageView updateAnimView;
    private TextView lastUploadView;
    private ImageView upAnimView;
    private Animation syncAnimation;
    private LinearInterpolator linearInterpolator;
    private ObjectAnimator translateAnimator;
    private ObjectAnimator alphaAnimator;
    private ObjectAnimator scaleAnimator;
    AnimatorSet upAnimSet;
    private com.nornenix.privateclouds.data.UpgradeChecker upgradeChecker;
    ProgressBar progressBar;
    /**
     * Both listener objects receive this activity and are registered with ConnectManage in
     * onCreate and again in onResume.
     */
    public ConnectManage.ConnectionStatusChangeListener connectionListener = new IndexConnectionStatusListener(this);
    public ConnectManage.OnSendFilesListener sendFilesListener = new IndexUploadListener(this);

    Handler handler = new IndexMessageHandler(this);
    /**
     * Reused by layoutsForIndex, which clears and refills it on every call.
     */
    private List<RelativeLayout> indexLayouts = new ArrayList<RelativeLayout>();

    ListPopupWindow devicePopup;
    boolean bannerFading = false;

    /**
     * Makes the picked device ConnectManage's current device, then recomputes the counts and
     * connection colours for it.
     */
    private com.nornenix.privateclouds.adapter.DeviceSelectListener deviceSelectListener = new com.nornenix.privateclouds.adapter.DeviceSelectListener() {
        @Override
        public void onDeviceSelected(DeviceInfo dev) {
            ConnectManage.getInstance(getApplicationContext()).setConnDev(dev);
            refreshCounts();
        }
    };

    /**
     * Returns the two banner layouts in an order set by index: 0 or 2 gives [allTwoLayout,
     * allLayout], and any other value, such as 1 or 3, gives [allLayout, allTwoLayout]. The result
     * is the shared indexLayouts list, so a caller holding an earlier result sees it change on the
     * next call.
     */
    List<RelativeLayout> layoutsForIndex(int index) {
        indexLayouts.clear();
        if (index == 0 || index == 2){
            indexLayouts.add(allTwoLayout);
            indexLayouts.add(allLayout);

        }else {
            indexLayouts.add(allLayout);
            indexLayouts.add(allTwoLayout);

        }
        return indexLayouts;
    }

    /**
     * Looks up the guide views on every call, but allTwoLayout must already be bound by initViews.
     * Hiding the guide also stores isNeedGuide=false, so initViews will not show it on later
     * launches. A tap on totalLayout reaches onClick as rl_total, which hides the guide only while
     * busy is false.
     */
    private void setGuideVisible(boolean visible) {
        totalLayout = (RelativeLayout) findViewById(R.id.rl_total);
        settingBgView =(ImageView) findViewById(R.id.bg_setting);
        settingTipView= (ImageView) findViewById(R.id.bg_setting_tip);
        tipPhotoView = (ImageView) findViewById(R.id.bg_tip_photo);
        firstPhotoView= (ImageView) findViewById(R.id.bg_first_photo);
        firstCenterView = (ImageView) findViewById(R.id.bg_first_center);
        tipCenterView = (ImageView) findViewById(R.id.bg_tip_center);
        if (visible == true) {
            totalLayout.setVisibility(View.VISIBLE);
            allTwoLayout.setVisibility(View.VISIBLE);
            settingBgView.setVisibility(View.VISIBLE);
            settingTipView.setVisibility(View.VISIBLE);
            tipPhotoView.setVisibility(View.VISIBLE);
            firstPhotoView.setVisibility(View.VISIBLE);
            firstCenterView.setVisibility(View.VISIBLE);
            tipCenterView.setVisibility(View.VISIBLE);
            totalLayout.setOnClickListener(this);
        } else {
            totalLayout.setVisibility(View.GONE);
            allTwoLayout.setVisibility(View.GONE);
            settingBgView.setVisibility(View.GONE);
            settingTipView.setVisibility(View.GONE);
            tipPhotoView.setVisibility(View.GONE);
            firstPhotoView.setVisibility(View.GONE);
            firstCenterView.setVisibility(View.GONE);
            tipCenterView.setVisibility(View.GONE);
            totalLayout.setOnClickListener(null);
            PrefsHelper.putSharedPreference(appContext, "isNeedGuide", false);
        }
    }

    /**
     * 设置备份动画的状态
     *
     * @param enabled
     */
    final void setUploadAnimating(boolean enabled) {
        // Every call reloads the rotation animation and rebuilds all three arrow animators, and it
        // makes updateAnimView visible even when disabling; the disable branch hides it again at
        // its end.
        syncAnimation = AnimationUtils.loadAnimation(appContext, R.anim.sync);
        updateAnimView.setVisibility(View.VISIBLE);

        linearInterpolator = new LinearInterpolator();//匀速变化,
        syncAnimation.setInterpolator(linearInterpolator);
        updateAnimView.startAnimation(syncAnimation);

        translateAnimator = ObjectAnimator.ofFloat(upAnimView, "translationY", 0, -30);
        translateAnimator.setRepeatCount(ValueAnimator.INFINITE);// 动画重复次数
        translateAnimator.setRepeatMode(ObjectAnimator.RESTART);// 动画重复模式
        alphaAnimator = ObjectAnimator.ofFloat(upAnimView, "alpha", 1, 0);
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);// 动画重复次数
        alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);// 动画重复模式
        scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(upAnimView, PropertyValuesHolder.ofFloat("scaleX", 1, 0.1f), PropertyValuesHolder.ofFloat("scaleY", 1, 0.1f));
        scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);// 动画重复次数
        scaleAnimator.setRepeatMode(ObjectAnimator.RESTART);// 动画重复模式
        // The set is built only once and then reused, so its 2000 ms duration and linear
        // interpolator carry over to the animators it plays.
        if (upAnimSet == null) {
            upAnimSet = new AnimatorSet();
            //时间间隔
            upAnimSet.setDuration(2 * 1000);
            //设置匀速插值器
            upAnimSet.setInterpolator(new LinearInterpolator());
        }
        if (enabled == true) {
            // Starting only when the set is not running keeps a repeated enable call from
            // restarting the animation.
            if (upAnimSet.isRunning() == false) {
                upAnimSet.play(translateAnimator).with(alphaAnimator).with(scaleAnimator);
                upAnimSet.start();
            }
        } else {
            // Stopping resets translation, alpha and scale, so the arrow is back at rest the next
            // time it is shown.
            upAnimSet.end();
            upAnimSet.cancel();
            updateAnimView.clearAnimation();
            upAnimView.setTranslationY(0);
            upAnimView.setAlpha(1);
            upAnimView.setScaleX(1);
            upAnimView.setScaleY(1);
            updateAnimView.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        allLayout = (RelativeLayout) findViewById(R.id.rl_all);
        allTwoLayout = (RelativeLayout) findViewById(R.id.rl_alltwo);
        scrollView = (ScrollView) findViewById(R.id.ScrollView);
        swipeRefresh = (VerticalSwipeRefreshLayout) findViewById(R.id.id_swipe_ly);


        // The guide defaults to shown until setGuideVisible(false) stores the preference as false.
        if ((boolean) PrefsHelper.getSharedPreference(appContext, "isNeedGuide", true)) {
            setGuideVisible(true);
        }
        buttonPanelLayout = (RelativeLayout) findViewById(R.id.buttonPanel);
        lastUploadView = (TextView) findViewById(R.id.tv_lastUpload);
        progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        settingView = (ImageView) findViewById(R.id.tv_setting);
        scanView = (ImageView) findViewById(R.id.iv_enterScan);
        phoneCountView = (TextView) findViewById(R.id.image_phone_count);
        pcCountView = (TextView) findViewById(R.id.image_pc_count);
        allUploadView = (ImageView) findViewById(R.id.all_upload);

        // Defaults to 0 when the preference is unset; it is used directly as an index into
        // backgroundIds.
        backgroundIndex= (Integer) PrefsHelper.getSharedPreference(appContext,"spindexid",0);

        allLayout.setBackgroundResource(backgroundIds[backgroundIndex]);


        computerView = (ImageView) findViewById(R.id.iv_computer);
        pcLayout = (RelativeLayout) findViewById(R.id.rl_pc);
        loadingView = (TextView) findViewById(R.id.tv_loading);
        tipUpdateView = (TextView) findViewById(R.id.tv_tipUpdate);
        tipUpdateView.setVisibility(View.GONE);
        swipeRefresh.setOnRefreshListener(this);

        swipeRefresh.setColorSchemeResources(android.R.color.holo_green_dark,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // 备份动画相关
        updateAnimView = (ImageView) findViewById(R.id.iv_anim_update);
        upAnimView = (ImageView) findViewById(R.id.iv_up_anim);
// Built once here; showDevicePopup fills it with an adapter and an anchor each time it is shown.
devicePopup=new ListPopupWindow(appContext,null,android.R.attr.listPopupWindowStyle);
    }

    /**
     * Reads the "userchoiceddir" preference as a Gson JSON string list. An empty value falls back
     * to six default camera and screenshot folders under the external storage root. The list goes
     * to ImageManager.setFolderPaths, and then the last-upload label is refreshed, which needs
     * lastUploadView bound by initViews first.
     */
    private void loadSelectedDirs() {
        List<String> dirPaths = new ArrayList<>();
        String dirJson = (String) PrefsHelper.getSharedPreference(appContext, "userchoiceddir", "");
        if (dirJson.length() > 0) {
            Type listType = new IndexStringListType(this).getType();
            List<String> dirs = new com.google.gson.Gson().fromJson(dirJson, listType);
            dirPaths.clear();
            dirPaths.addAll(dirs);
        } else {
            // 没有保存用户选择的目录时, 默认加入一批目录
            dirPaths.clear();
            dirPaths.add(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera");
            dirPaths.add(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/Screenshots");
            dirPaths.add(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/100MEDIA");
            dirPaths.add(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/xcfc");
            dirPaths.add(Environment.getExternalStorageDirectory().getAbsolutePath() + "/相机");
            dirPaths.add(Environment.getExternalStorageDirectory().getAbsolutePath() + "/截屏");
        }
        com.nornenix.privateclouds.data.ImageManager.setFolderPaths(dirPaths);
        updateLastUploadText();
    }

    private void bindListeners() {
        pcLayout.setOnClickListener(this);
        buttonPanelLayout.setOnClickListener(this);
        allUploadView.setOnClickListener(this);
        settingView.setOnClickListener(this);
        scanView.setOnClickListener(this);
        // Touches on the scroll view are handled by IndexBannerSwitcher, which receives this
        // activity.
        scrollView.setOnTouchListener(new IndexBannerSwitcher(this, this));
    }

    /**
     * phoneImageCount counts all images in the selected folders, and pcFileCount counts only the
     * type 0 ones in those folders. The badge shows only while connected and when the phone count
     * is higher. A difference under 999 is shown as a number, and anything else as "999+". For
     * example, 40 and 35 give "5", while 1200 and 150 give 1050, which shows "999+"; a difference
     * of exactly 999 also shows "999+".
     */
    final void refreshCounts() {
        List<Image> imageGroupByType = com.nornenix.privateclouds.data.ImageManager.filterByType(com.nornenix.privateclouds.data.ImageManager.images, 0);
        List<Image> computerImages = com.nornenix.privateclouds.data.ImageManager.filterByFolder(imageGroupByType);
        pcFileCount = computerImages.size();
        phoneImageCount = com.nornenix.privateclouds.data.ImageManager.filterByFolder(com.nornenix.privateclouds.data.ImageManager.images).size();
        phoneCountView.setText("" + phoneImageCount);
        pcCountView.setText("" + pcFileCount);
        // The connection state picks the PC icon and the count's text colour: blue when online,
        // grey when offline.
        boolean isConn = ConnectManage.getInstance(getApplicationContext()).isConnecting();
        if (isConn == true) {
            computerView.setImageResource(R.mipmap.icon_pc_index_online);
            pcCountView.setTextColor(Color.parseColor("#2591F4"));
        } else {
            pcCountView.setTextColor(Color.parseColor("#C3D1DD"));
            computerView.setImageResource(R.mipmap.icon_pc_index_offline);
        }

        if (pcFileCount < phoneImageCount && isConn == true) {
            tipUpdateView.setVisibility(View.VISIBLE);
            String number = (phoneImageCount - pcFileCount) < 999 ? (phoneImageCount - pcFileCount) + "" : "999+";
            tipUpdateView.setText("" + number);
        } else {
            tipUpdateView.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the check and then sets IndexUpgradeCheckCallback to receive its result.
     */
    final void checkUpgrade() {
        upgradeChecker = com.nornenix.privateclouds.data.UpgradeChecker.getInstance(appContext);
        upgradeChecker.checkUpdate(true);
        upgradeChecker.setCallback(new IndexUpgradeCheckCallback(this));
    }

    /**
     * Expects "lastoneclickupload" in yyyy-MM-dd form. An empty value hides the label; otherwise
     * it shows the day count from ImageManager.daysBetween up to now. If parsing fails, only the
     * stack trace is printed and the label keeps its previous state.
     */
    final void updateLastUploadText() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String lastUpload = (String) PrefsHelper.getSharedPreference(appContext, "lastoneclickupload", "");
        if (lastUpload.equals("")) {
            lastUploadView.setVisibility(View.GONE);
        } else {
            try {
                Date lastDate = format.parse(lastUpload);
                int days = com.nornenix.privateclouds.data.ImageManager.daysBetween(lastDate, new Date());
                lastUploadView.setVisibility(View.VISIBLE);
                lastUploadView.setText("上次同步" + days + "天前");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Restarts loader 1, the same id that onCreate initialises, so the image data is read again
     * with the same callbacks; busy blocks clicks meanwhile.
     */
    @Override
    public void onRefresh() {
        busy = true;
        getSupportLoaderManager().restartLoader(1, null, imageDataManager.loaderCallbacks);
        ToastUtil.showToastWithDuration(appContext, "正在读取系统数据库..", 500);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        // Must be set before initViews, which reads preferences through appContext.
        appContext = IndexActivity.this;
        initViews();
        bindListeners();
        // The first launch keeps AppState.isFirstInstall true for this run while storing false, so
        // later launches read false.
        AppState.isFirstInstall = (boolean) PrefsHelper.getSharedPreference(appContext,"isfirstinstall",true);
        if (AppState.isFirstInstall==true) {
            PrefsHelper.putSharedPreference(appContext,"isfirstinstall",false);
        }
        ConnectManage.getInstance(getApplicationContext()).setOnSendFilesListener(sendFilesListener);
        imageDataManager = com.nornenix.privateclouds.data.ImageManager.getInstance(appContext);
        // From here on, clicks are ignored until busy is set back to false.
        busy = true;
        loadSelectedDirs();
        // initLoader reuses an existing loader 1 if there is one, whereas onRefresh forces a new
        // load.
        getSupportLoaderManager().initLoader(1, null, imageDataManager.loaderCallbacks);
        imageDataManager.setImageListener(new IndexSyncStateListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked: any OK result is read as a scan whose "text" extra is
        // passed to registerPC, and data must be non-null with that extra present.
        if (resultCode == RESULT_OK) {
            String scannedText = data.getStringExtra("text").toString();
            ConnectManage.getInstance(getApplicationContext()).registerPC(scannedText, new RegisterPCListener(this));
            LogUtil.log(data.getStringExtra("text"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ConnectManage.getInstance(getApplicationContext()).setOnSendFilesListener(sendFilesListener);
        ConnectManage.getInstance(getApplicationContext()).setConnectionStatusChangeListener(connectionListener);
        // Keeps the animation in step with ConnectManage: it runs while files are being sent and
        // stops if it is still running after sending has ended.
        if (ConnectManage.getInstance(getApplicationContext()).isSendFile() == true) {
            setUploadAnimating(true);//让备份按钮的动画生效
        } else if (upAnimSet != null && upAnimSet.isRunning() == true) {
            setUploadAnimating(false);
        }
        // Counts refresh while sending or when another screen has set AppState.needRefreshCounts,
        // and the flag is then cleared so the refresh happens once.
        if (ConnectManage.getInstance(getApplicationContext()).isSendFile() == true || AppState.needRefreshCounts == true) {
            refreshCounts();
            AppState.needRefreshCounts = false;
        }
    }

    @Override
    public void onClick(View v) {
        if (busy == false) {
            switch (v.getId()) {
                case R.id.buttonPanel:
                    Intent intent = new Intent(appContext,AlbumMainActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_setting:
                    startActivity(new Intent(appContext, SettingActivity.class));
                    break;
                case R.id.iv_enterScan:
                    //二维码扫描
                    Intent scanIntent=new Intent(this, ScannerActivity.class);
                    startActivityForResult(scanIntent, 1);
                    break;
                case R.id.rl_pc:
                    //提示默认备份电脑, 并可选择已连接的电脑
                    if (ConnectManage.getInstance(appContext).getConnDev() != null && ConnectManage.getInstance(appContext).isConnecting()) {
                        String text = "默认备份电脑为"+ ConnectManage.getInstance(appContext).getConnDev().mDeviceName;
                        ToastUtil.showToastWithDuration(appContext,text,500);
                    } else {
                        String text = "当前未连接电脑";
                        ToastUtil.showToastWithDuration(appContext,text,500);
                    }
                        // Offers the device list only when nothing is being sent and at least one
                        // device is known; showDevicePopup additionally skips a list of exactly
                        // one.
                        if (!ConnectManage.getInstance(getApplicationContext()).isSendFile() && ConnectManage.getInstance(appContext).getConnDevList().size() > 0) {
                            showDevicePopup();
                        }

                    break;
                case R.id.all_upload:
                    //一键备份
                    ObjectAnimator animator = ObjectAnimator.ofFloat(allUploadView, "rotationY", 0.0f, 180.0f).setDuration(700);
                    animator.setInterpolator(new AnticipateOvershootInterpolator(1.0f, 5.5f));
                    animator.start();
                    boolean isConnecting = ConnectManage.getInstance(appContext.getApplicationContext()).isConnecting();
                    if (!isConnecting) {
                        String text = "当前未连接电脑，请连接后重试";
                        ToastUtil.showToastWithDuration(appContext,text,500);
                        return;
                    } else {
                        boolean isSending = ConnectManage.getInstance(getApplicationContext()).isSendFile();
                        if (!isSending) {
                            setUploadAnimating(true);
                            // Type 2 images in the selected folders are sent, and the screen is
                            // kept on from the moment sending starts.
                            List<Image> imagesByType=com.nornenix.privateclouds.data.ImageManager.filterByType(com.nornenix.privateclouds.data.ImageManager.images, 2);
                            List<Image> tobeBackup = com.nornenix.privateclouds.data.ImageManager.filterByFolder(imagesByType);
                            ConnectManage.getInstance(getApplicationContext()).sendFile(tobeBackup, sendFilesListener);
                            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }else {
                            String text = "正在一键备份中..";
                            ToastUtil.showToastWithDuration(appContext,text,500);
                            return;
                        }

                    }
                    break;
                case R.id.rl_total:
                    setGuideVisible(false);
                    break;
            }
        }
    }

    /**
     * Shows the popup only for a device count other than 1; given the caller's check, that means
     * two or more. A selection goes through deviceSelectListener, and the modal popup is anchored
     * below pcLayout.
     */
    private void showDevicePopup() {
         ConnectManage.getInstance(appContext).getConnDev();
         List<DeviceInfo> devs = ConnectManage.getInstance(appContext).getConnDevList();
        if (devs.size() != 1) {
            com.nornenix.privateclouds.adapter.DeviceChoiceAdapter adapter=new com.nornenix.privateclouds.adapter.DeviceChoiceAdapter(devs,appContext);
            adapter.setSelectListener(deviceSelectListener);
            devicePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.popwindow_bg));
            devicePopup.setAdapter(adapter);
            devicePopup.setAnchorView(pcLayout);
            devicePopup.setModal(true);
            devicePopup.show();
        }
    }
}

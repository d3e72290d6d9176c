/*
 * Runs the album screen. A bottom tab bar swaps photo, place, category and video fragments inside
 * content_layout, and a banner offers a one-click send of ImageManager's filtered image list to a
 * connected PC. Clicks arrive in onClick, while the overridden callbacks onPhotoSelectionChanged,
 * onChecked, onPlaceChosen and onCategoryChosen rewrite the title bar when a selection or a filter
 * changes. Navigation state lives in backView: its tag ("back", "didian" or "fenlei") says where
 * Back leads, and the text "取消选择" marks selection mode. onClick and onKeyDown read both. Uploads
 * go through the ConnectManage singleton, and onResume reloads the fragments when the stored PC
 * folder or the AppState flags say the data changed.
 */
package com.nornenix.privateclouds.Activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornenix.pc.network.ConnectManage;
import com.nornenix.pc.network.ConnectManage.ConnectionStatusChangeListener;
import com.nornenix.pc.network.ConnectManage.OnSendFilesListener;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.listener.BooleanCallback;
import com.nornenix.privateclouds.listener.ResultCallback;
import com.nornenix.privateclouds.cleanpic.AlbumFragment;
import com.nornenix.privateclouds.cleanpic.ClassifyFragment;
import com.nornenix.privateclouds.cleanpic.CityChoiceFragment;
import com.nornenix.privateclouds.cleanpic.VideoListFragment;
import com.nornenix.privateclouds.common.AppState;
import com.nornenix.privateclouds.data.ImageManager;
import com.nornenix.privateclouds.data.MediaLoader;
import com.nornenix.privateclouds.util.PrefsHelper;
import com.nornenix.privateclouds.util.StorageUtil;
import com.nornenix.privateclouds.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AlbumMainActivity extends BaseActivity implements View.OnClickListener, ResultCallback, BooleanCallback {

    //分类分页面
    public ClassifyFragment classifyFragment;
    //地点分页面
    public CityChoiceFragment addrFragment;
    //查看照片分页面
    public AlbumFragment photoFragment;
    //视频分页面
    public VideoListFragment videoFragment;
    //页面切换控制
    private FragmentManager fragmentManager = getFragmentManager();
    /**
     * Begun once, when the activity object is built. Only showPhotoFragment commits it. A
     * transaction can be committed only once, so every later tab change starts a fresh transaction
     * inside switchFragment.
     */
    private FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    /**
     * Static, so it is shared by every instance of the class. switchFragment, onPlaceChosen,
     * onCategoryChosen and onKeyDown compare it by identity against the fragment fields to decide
     * between replace, hide/show or no change.
     */
    public static Fragment currentFragment;
    private RelativeLayout photoLayout, addrLayout, classifyLayout;
    private RelativeLayout videoLayout;
    /**
     * backView's tag and text together hold the navigation state. Every read does
     * getTag().toString(), so the tag must be set before any click or key event arrives.
     */
    private TextView photoTabView, placeTabView, classifyTabView, backView, oneClickUploadView, cancelUploadView, ignoreView;
    private TextView videoSizeView;
    private ImageView settingIcon, photoIcon, addrIcon, videoIcon, classifyIcon;
    ImageView pcOnlineIcon;
    //标题和全选
    private TextView titleView, allPickView;
    //一键备份时未备份照片数量
    TextView unUploadCountView;
    //底部
    private LinearLayout bottomTab;
    //一键备份条
    RelativeLayout oneClickUploadLayout;
    private LinearLayout backLayout;
    //缓存上次所选的PC文件夹
    private String chosenDir;
    //当前所选的地点或分类
    private String selectedFilter = "";
    //上传进度展示
    RelativeLayout uploadProgressLayout;
    TextView uploadProgressText;
    ProgressBar uploadProgressBar;
    /**
     * Assigned in onCreate before initViews runs, because initViews ends in updateUploadBanner,
     * which reads preferences through this context.
     */
    Context activityContext;
    //连接状态监听
    public ConnectionStatusChangeListener connectionListener = new ConnectionStatusListener(this);
    //文件传输监听
    public OnSendFilesListener sendFilesListener = new AlbumMainSendListener(this);

    /**
     * Must run after setContentView, since every findViewById here resolves against
     * activity_albummain. The banner update at the end needs all the layouts found above to be
     * non-null.
     */
    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.ll_back);
        backView = (TextView) findViewById(R.id.tv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        videoSizeView = (TextView) findViewById(R.id.tv_video_size);
        // Starting at "back" marks the top-level state, so the first Back press either leaves
        // selection mode or finishes the activity.
        backView.setTag("back");
        allPickView = (TextView) findViewById(R.id.tv_allPick);
        //是否连接pc图标和警示
        pcOnlineIcon = (ImageView) findViewById(R.id.iv_isPcOnline);
        oneClickUploadLayout = (RelativeLayout) findViewById(R.id.rl_oneClickUpload);
        unUploadCountView = (TextView) findViewById(R.id.tv_coutOfUnUpload);
        ignoreView = (TextView) findViewById(R.id.tv_ignore);
        //底部 相片 地点 分类
        photoTabView = (TextView) findViewById(R.id.tv_photo);
        placeTabView = (TextView) findViewById(R.id.tv_place);
        classifyTabView = (TextView) findViewById(R.id.tv_classify);
        settingIcon = (ImageView) findViewById(R.id.iv_setting);
        photoIcon = (ImageView) findViewById(R.id.iv_icon_photo);
        addrIcon = (ImageView) findViewById(R.id.iv_icon_addr);
        videoIcon = (ImageView) findViewById(R.id.iv_icon_video);
        classifyIcon = (ImageView) findViewById(R.id.iv_icon_classify);
        oneClickUploadView = (TextView) findViewById(R.id.tv_oneClickUpload);
        bottomTab = (LinearLayout) findViewById(R.id.ll_bottom_tab);
        oneClickUploadView.setOnClickListener(this);

        //相片 地点 分类 视频tab
        photoLayout = (RelativeLayout) findViewById(R.id.rlt_photo);
        addrLayout = (RelativeLayout) findViewById(R.id.rlt_addr);
        classifyLayout = (RelativeLayout) findViewById(R.id.rlt_classify);
        videoLayout = (RelativeLayout) findViewById(R.id.rlt_video);

        uploadProgressLayout = (RelativeLayout) findViewById(R.id.rl_uploadProgress);
        uploadProgressText = (TextView) findViewById(R.id.tv_uploadProgress);
        cancelUploadView = (TextView) findViewById(R.id.tv_cancle_uploadProgress);
        uploadProgressBar = (ProgressBar) findViewById(R.id.pb_SingleuploadProgress);

        // Decides the banner's first visibility as soon as its views exist, before any listener is
        // bound.
        updateUploadBanner();
    }

    //更新是否连接PC图标和警示
    private void updatePcOnlineIcon() {
        // This is the only place chosenDir is assigned. onResume calls equals on it, so onCreate
        // must reach this method before the first resume, or that comparison would meet a null.
        chosenDir = (String) PrefsHelper.getSharedPreference(activityContext, "userchoiceddir", "");
        //判断是否连接PC来显示不同的图标
        if (ConnectManage.getInstance(getApplicationContext()).isConnecting()) {
            pcOnlineIcon.setVisibility(View.VISIBLE);
        } else {
            pcOnlineIcon.setVisibility(View.GONE);
        }
    }


    /**
     * Registers this activity as the click handler for every tab, the back area, the banner
     * buttons and the cancel button, then attaches the connection and media-loading listeners.
     */
    private void bindListeners() {
        photoTabView.setOnClickListener(this);
        placeTabView.setOnClickListener(this);
        classifyTabView.setOnClickListener(this);
        ignoreView.setOnClickListener(this);
        backView.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        oneClickUploadView.setOnClickListener(this);
        settingIcon.setOnClickListener(this);
        allPickView.setOnClickListener(this);
        photoLayout.setOnClickListener(this);
        addrLayout.setOnClickListener(this);
        classifyLayout.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        cancelUploadView.setOnClickListener(this);
        // ConnectManage is a singleton, so this replaces whatever connection listener was set
        // before with the one bound to this activity.
        ConnectManage.getInstance(getApplicationContext()).setConnectionStatusChangeListener(connectionListener);

        MediaLoader.getInstance(activityContext).setListener(new AlbumMainLoadListener(this));
        // initLoader reuses an existing loader with the same id instead of starting a new one, so
        // a recreated activity attaches to the loader already running.
        getSupportLoaderManager().initLoader(12, null, MediaLoader.getInstance(activityContext).thumbnailLoaderCallbacks);
    }

    //初始化fragment页
    private void showPhotoFragment() {
        if (photoFragment == null) {
            photoFragment = new AlbumFragment();
        }
        // Puts the fragment in only the first time. Later tab changes go through switchFragment.
        // replace also drops the fragments that the manager restored into a recreated activity.
        if (!photoFragment.isAdded()) {
            fragmentTransaction.replace(R.id.content_layout, photoFragment).commit();
            currentFragment = photoFragment;
            // The icon pattern repeats in every show method: the active tab gets its selected
            // resource and the other three get their plain ones.
            photoIcon.setImageResource(R.mipmap.icon_bottom_photo_s);
            addrIcon.setImageResource(R.mipmap.icon_bottom_addr);
            videoIcon.setImageResource(R.mipmap.icon_album_video_n);
            classifyIcon.setImageResource(R.mipmap.icon_bottom_classify);
        }
    }

    /**
     * Builds the place list on first use, then swaps it in through switchFragment. The title and
     * icons are rewritten even when the list is already showing.
     */
    private void showAddrFragment() {
        if (addrFragment == null) {
            addrFragment = new CityChoiceFragment();
        }
        switchFragment(fragmentTransaction, addrFragment);
        titleView.setText("地点");
        videoSizeView.setVisibility(View.GONE);

        photoIcon.setImageResource(R.mipmap.icon_bottom_photo);
        addrIcon.setImageResource(R.mipmap.icon_bottom_addr_s);
        videoIcon.setImageResource(R.mipmap.icon_album_video_n);
        classifyIcon.setImageResource(R.mipmap.icon_bottom_classify);
    }

    /**
     * Same steps as showAddrFragment, but for the category list. Here the title is set before the
     * fragment switch.
     */
    private void showClassifyFragment() {
        if (classifyFragment == null) {
            classifyFragment = new ClassifyFragment();
        }
        titleView.setText("分类");
        videoSizeView.setVisibility(View.GONE);
        switchFragment(fragmentTransaction, classifyFragment);
        photoIcon.setImageResource(R.mipmap.icon_bottom_photo);
        addrIcon.setImageResource(R.mipmap.icon_bottom_addr);
        videoIcon.setImageResource(R.mipmap.icon_album_video_n);
        classifyIcon.setImageResource(R.mipmap.icon_bottom_classify_s);

    }

    //显示视频页
    private void showVideoFragment() {
        // Unlike the place and category tabs, videoSizeView is left as it is here. onChecked, the
        // select-all action and the cancel paths show or hide it.
        titleView.setText("视频");
        photoIcon.setImageResource(R.mipmap.icon_bottom_photo);
        addrIcon.setImageResource(R.mipmap.icon_bottom_addr);
        classifyIcon.setImageResource(R.mipmap.icon_bottom_classify);
        videoIcon.setImageResource(R.mipmap.icon_album_video_s);
        if (videoFragment == null) {
            videoFragment = new VideoListFragment();
        }
        switchFragment(fragmentTransaction, videoFragment);
    }

    /**
     * Nothing happens when fragment is already current. Otherwise a fresh transaction commits
     * either a replace or a hide/show, and currentFragment moves to fragment either way.
     */
    public void switchFragment(FragmentTransaction fragmentTransaction, Fragment fragment) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (currentFragment != fragment) {
            // A fragment not yet in the manager is put in with replace, which drops whatever view
            // content_layout held. An added fragment is only unhidden, so its state and list
            // position survive.
            if (!fragment.isAdded()) {
                ft.replace(R.id.content_layout, fragment).commit();
            } else {
                ft.hide(currentFragment).show(fragment).commit();
            }
            currentFragment = fragment;
        }
    }

    //按下确定或者取消确认标题
    @Override
    public void onPhotoSelectionChanged(Boolean isChecked) {
        // The tag is read before anything changes, so leaving selection can restore the label that
        // matches the screen Back will return to.
        String backTag = backView.getTag().toString();
        // Entering selection hides the tab bar and settings and shows select-all. The title counts
        // photoFragment.selectedImages, so five chosen photos give "已选5张".
        if (isChecked) {
            titleView.setText("已选" + photoFragment.selectedImages.size() + "张");
            bottomTab.setVisibility(View.GONE);
            backView.setText("取消选择");
            settingIcon.setVisibility(View.GONE);
            allPickView.setVisibility(View.VISIBLE);
        } else {
            // An empty selectedFilter means no place or category filter is active, so the generic
            // photo title is shown instead of the filter name.
            if (selectedFilter.equals("")) {
                titleView.setText("照片");
            } else {
                titleView.setText(selectedFilter);
            }
            bottomTab.setVisibility(View.VISIBLE);
            backView.setText(backTag);
            String title = "";
            // Maps the tag to the back label: "back" gives an empty label, while "didian" and
            // "fenlei" give the place and category labels. Any other tag leaves the label empty.
            switch (backTag) {
                case "back":
                    title = "";
                    break;
                case "didian":
                    title = "地点";
                    break;
                case "fenlei":
                    title = "分类";
                    break;
            }
            allPickView.setVisibility(View.GONE);
            settingIcon.setVisibility(View.VISIBLE);
            backView.setText(title);
        }
    }

    //AddrFragment有选择
    @Override
    public void onPlaceChosen(String addr) {
        // Creates the photo fragment if needed and hands it the place as an argument.
        // selectedFilter keeps the place so that the selection callbacks and Back can restore it
        // as the title.
        if (photoFragment == null) {
            photoFragment = new AlbumFragment();
        }
        Bundle bundle = new Bundle();
        selectedFilter = addr;
        // The key "addr" is the place filter. onCategoryChosen uses "classify" for the category
        // filter.
        bundle.putString("addr", selectedFilter);
        photoFragment.setArguments(bundle);
        // Called on every choice, even when no fragment switch follows.
        photoFragment.setSelectMode(false);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // The title, back label and "didian" tag change only when the photo fragment was not
        // already current. Choosing again while it is showing only updates its arguments and
        // selectedFilter.
        if (currentFragment != photoFragment) {
            if (!photoFragment.isAdded()) {
                ft.replace(R.id.content_layout, photoFragment).commit();
            } else {
                ft.hide(currentFragment).show(photoFragment).commit();
            }
            currentFragment = photoFragment;
            titleView.setText(addr);
            backView.setText("地点");
            backView.setTag("didian");
        }

    }

    /**
     * The video tab's counterpart to onPhotoSelectionChanged. It reads
     * videoFragment.displayedImages, so the video fragment must exist before this runs with true.
     */
    @Override
    public void onChecked(Boolean isChecked) {
        String backTag = backView.getTag().toString();
        if (isChecked) {
            // Sums the memory sizes of every displayed video. For example, videos of 1000 and 2500
            // give 3500, which is passed to StorageUtil.formatFileSize, and the title reads
            // "已选2部".
            long totalSize = 0;
            for (int i = 0; i < videoFragment.displayedImages.size(); i++) {
                totalSize = videoFragment.displayedImages.get(i).getSizeOfmemory() + totalSize;
            }
            String formatVideoSize = StorageUtil.formatFileSize(totalSize);
            titleView.setText("已选" + videoFragment.displayedImages.size() + "部");
            videoSizeView.setVisibility(View.VISIBLE);
            videoSizeView.setText("共" + formatVideoSize);
            bottomTab.setVisibility(View.GONE);
            backView.setText("取消选择");
            settingIcon.setVisibility(View.GONE);
            allPickView.setVisibility(View.VISIBLE);
        } else {
            // On leaving selection, the size line and select-all are hidden and the back label is
            // cleared whatever the tag holds.
            if (selectedFilter.equals("")) {
                titleView.setText("视频");
            } else {
                titleView.setText(selectedFilter);
            }
            videoSizeView.setVisibility(View.GONE);
            bottomTab.setVisibility(View.VISIBLE);
            backView.setText(backTag);
            allPickView.setVisibility(View.GONE);
            settingIcon.setVisibility(View.VISIBLE);
            backView.setText("");
        }

    }

    //ClassifyFragment有选择所选
    @Override
    public void onCategoryChosen(String classifyText) {
        // Same flow as onPlaceChosen, but it filters by category and sets the "fenlei" tag, so
        // Back returns to the classify list.
        if (photoFragment == null) {
            // Same rule as onPlaceChosen: the title, the "分类" label and the tag change only when
            // the photo fragment was not already current.
            photoFragment = new AlbumFragment();
        }
        Bundle bundle = new Bundle();
        selectedFilter = classifyText;
        bundle.putString("classify", selectedFilter);
        photoFragment.setArguments(bundle);
        photoFragment.setSelectMode(false);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (currentFragment != photoFragment) {
            if (!photoFragment.isAdded()) {
                ft.replace(R.id.content_layout, photoFragment).commit();
            } else {
                ft.hide(currentFragment).show(photoFragment).commit();
            }
            currentFragment = photoFragment;
            titleView.setText(classifyText);
            backView.setText("分类");
            backView.setTag("fenlei");
        }
    }

    //更新一键备份条：有未备份照片、已连接PC且今天没有忽略时显示
    public void updateUploadBanner() {
        // The banner count is the size of the list after filterByType and then filterByFolder. The
        // tv_oneClickUpload handler sends the same filtered list, so the banner's number matches
        // what gets sent.
        int unUploadedCount = ImageManager.filterByFolder(ImageManager.filterByType(ImageManager.images, 2)).size();
        // Dates are compared as "yyyy-MM-dd" strings. When the stored value equals today's string
        // the banner stays hidden, and on any later day the strings differ and it can show again.
        String dateTime = (new SimpleDateFormat("yyyy-MM-dd")).format(new Date());
        String ignoreStr = (String) PrefsHelper.getSharedPreference(activityContext,
                "ignoreOneClickUpload", "");
        // All three conditions must hold: at least one image in the count, a live PC connection,
        // and no ignore stored for today. Failing any one hides both the banner and the progress
        // bar.
        if (unUploadedCount > 0 && ConnectManage.getInstance(getApplicationContext()).isConnecting() && !dateTime.equals(ignoreStr)) {
            // INVISIBLE, unlike GONE, keeps the progress bar's space in the layout while the
            // banner is shown.
            uploadProgressLayout.setVisibility(View.INVISIBLE);
            oneClickUploadLayout.setVisibility(View.VISIBLE);
            unUploadCountView.setText("发现" + unUploadedCount + "张照片未备份");

        } else {
            oneClickUploadLayout.setVisibility(View.GONE);
            uploadProgressLayout.setVisibility(View.GONE);
        }
    }


    //显示照片选择页
    public void showPhotoTab() {
        // An existing photo fragment gets setSelectMode(true) before the switch. A newly created
        // one does not.
        if (photoFragment == null) {
            photoFragment = new AlbumFragment();
        } else {
            photoFragment.setSelectMode(true);
        }
        switchFragment(fragmentTransaction, photoFragment);
        photoIcon.setImageResource(R.mipmap.icon_bottom_photo_s);
        addrIcon.setImageResource(R.mipmap.icon_bottom_addr);
        videoIcon.setImageResource(R.mipmap.icon_album_video_n);
        classifyIcon.setImageResource(R.mipmap.icon_bottom_classify);
        titleView.setText("照片");
        videoSizeView.setVisibility(View.GONE);
        // Resets the navigation state to the top level, so the next Back press either leaves
        // selection mode or finishes the activity.
        backView.setText("");
        backView.setTag("back");
    }

    /**
     * All view clicks land here and are routed by view id. Ids not listed are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回显示，tag记录返回到哪一页
            case R.id.ll_back:
                // The back area dispatches on the tag, then on whether the label reads "取消选择".
                // That label means selection mode is on and only needs leaving, without any
                // navigation.
                switch (backView.getTag().toString()) {
                    case "back":
                        // In selection mode, the video list is also reset when it exists, because
                        // the cancel label is shared by both the photo and video tabs.
                        if (backView.getText().equals("取消选择")) {
                            if (videoFragment != null) {
                                videoFragment.resetList();
                                videoSizeView.setVisibility(View.GONE);
                            }
                            photoFragment.exitSelectMode();
                            bottomTab.setVisibility(View.VISIBLE);
                            backView.setText("");
                            settingIcon.setVisibility(View.VISIBLE);
                            allPickView.setVisibility(View.GONE);
                            if (selectedFilter.equals("")) {
                                titleView.setText("照片");
                            } else {
                                titleView.setText(selectedFilter);
                            }
                        } else {
                            // Selection mode is cleared before finish, so the photo fragment is
                            // not left in it.
                            photoFragment.exitSelectMode();
                            finish();
                        }
                        break;
                    case "didian":
                        if (backView.getText().equals("取消选择")) {
                            photoFragment.exitSelectMode();
                            bottomTab.setVisibility(View.VISIBLE);
                            settingIcon.setVisibility(View.VISIBLE);
                            allPickView.setVisibility(View.GONE);
                            backView.setText("地点");
                            if (selectedFilter.equals("")) {
                                titleView.setText("照片");
                            } else {
                                titleView.setText(selectedFilter);
                            }
                        } else {
                            // Returns to the place list and resets the tag to "back", so the Back
                            // press after that reaches the top-level case.
                            showAddrFragment();
                            backView.setTag("back");
                            backView.setText("");
                        }
                        break;
                    case "fenlei":
                        if (backView.getText().equals("取消选择")) {
                            settingIcon.setVisibility(View.VISIBLE);
                            allPickView.setVisibility(View.GONE);
                            photoFragment.exitSelectMode();
                            bottomTab.setVisibility(View.VISIBLE);
                            backView.setText("分类");
                            if (selectedFilter.equals("")) {
                                titleView.setText("照片");
                            } else {
                                titleView.setText(selectedFilter);
                            }
                        } else {
                            // Mirrors the "didian" branch: it returns to the category list and
                            // resets the tag to "back".
                            showClassifyFragment();
                            backView.setTag("back");
                            backView.setText("");
                        }
                        break;

                }
                break;
            //全选
            case R.id.tv_allPick:
                // Each check runs on its own, so only the visible fragment is selected in full.
                // isVisible is false for a hidden fragment, which keeps the two branches from both
                // running after tab switches.
                if (photoFragment.isVisible()) {
                    photoFragment.enterSelectMode();
                    titleView.setText("已选" + photoFragment.selectedImages.size() + "张");
                    ToastUtil.showToastWithDuration(activityContext,"照片已全选",500);
                    bottomTab.setVisibility(View.GONE);
                }
                // Select-all on videos recomputes the total size over displayedImages, the same
                // way onChecked does, and shows it in videoSizeView.
                if (videoFragment != null && videoFragment.isVisible()) {
                    videoFragment.showAllImages();
                    long totalSize = 0;
                    for (int i = 0; i < videoFragment.displayedImages.size(); i++) {
                        totalSize = videoFragment.displayedImages.get(i).getSizeOfmemory() + totalSize;
                    }
                    String formatVideoSize = StorageUtil.formatFileSize(totalSize);
                    titleView.setText("已选" + videoFragment.displayedImages.size() + "部");
                    videoSizeView.setVisibility(View.VISIBLE);
                    videoSizeView.setText("共" + formatVideoSize);
                    ToastUtil.showToastWithDuration(activityContext,"视频已全选",500);
                    bottomTab.setVisibility(View.GONE);
                }
                break;
            //设置进入
            case R.id.iv_setting:
                Intent intent = new Intent(activityContext, SettingActivity.class);
                startActivity(intent);
                break;
            //一键上传
            case R.id.tv_oneClickUpload:
                // A second tap while files are still being sent only shows a toast and does not
                // start another batch.
                if (!ConnectManage.getInstance(getApplicationContext()).isSendFile()) {
                    // Keeps the screen on for the rest of the send. This call only adds the flag
                    // and does not clear it.
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    ConnectManage.getInstance(getApplicationContext()).sendFile(ImageManager.filterByFolder(ImageManager.filterByType(ImageManager.images, 2)), sendFilesListener);

                } else {
                    ToastUtil.showToastWithDuration(activityContext, "正在上传...", 500);
                }
                break;
            //忽略
            case R.id.tv_ignore:
                oneClickUploadLayout.setVisibility(View.GONE);
                uploadProgressLayout.setVisibility(View.GONE);
                // Storing today's date string makes updateUploadBanner hide the banner until the
                // date string changes.
                String dateTime = (new SimpleDateFormat("yyyy-MM-dd")).format(new Date());
                PrefsHelper.putSharedPreference(activityContext, "ignoreOneClickUpload", dateTime);
                break;
            //取消上传
            case R.id.tv_cancle_uploadProgress:
                // The progress bar is removed outright when no banner shares its space, and only
                // made invisible otherwise. updateUploadBanner then recomputes both from the
                // current count and connection.
                if (oneClickUploadLayout.getVisibility() == View.GONE) {
                    uploadProgressLayout.setVisibility(View.GONE);
                } else {
                    uploadProgressLayout.setVisibility(View.INVISIBLE);
                }
                updateUploadBanner();
                if (photoFragment != null) {
                    photoFragment.stopUpdateAnimation();
                }
                // The current transfer is cancelled first and then all queued ones, so neither the
                // file in flight nor any queued file keeps going.
                ConnectManage.getInstance(getApplicationContext()).cancelSendTheFile();
                ConnectManage.getInstance(getApplicationContext()).cancelAllSendFile();
                break;
            //相片页面
            case R.id.rlt_photo:
                // Clears both the category and place filters on the fragment and in selectedFilter
                // before showing it, so the photo tab always opens unfiltered. photoFragment
                // exists by now because onCreate created it.
                photoFragment.setClassify("");
                photoFragment.setAddr(null);
                selectedFilter = "";
                showPhotoTab();
                break;
            //视频页面
            case R.id.rlt_video:
                showVideoFragment();
                break;
            //地点页面
            case R.id.rlt_addr:
                showAddrFragment();
                break;
            //分类页面
            case R.id.rlt_classify:
                showClassifyFragment();
                break;
        }
    }

    /**
     * The order matters. The send listener is set and the context assigned before initViews, which
     * reads preferences. chosenDir is loaded before onResume compares it, and listeners are bound
     * before the first fragment is shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_albummain);
        activityContext = this;
        ConnectManage.getInstance(getApplicationContext()).setOnSendFilesListener(sendFilesListener);
        initViews();
        updatePcOnlineIcon();
        bindListeners();
        // Puts the photo fragment in through the field transaction, which is that transaction's
        // only commit.
        showPhotoFragment();
    }

    /**
     * Only the first Back key event is handled here and always returns true. Every other key, and
     * every repeated Back, goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            switch (backView.getTag().toString()) {
                case "back":
                    if (backView.getText().equals("取消选择")) {
                        if (videoFragment != null) {
                            videoFragment.resetList();
                        }
                        photoFragment.exitSelectMode();
                        bottomTab.setVisibility(View.VISIBLE);
                        backView.setText("");
                        videoSizeView.setVisibility(View.GONE);
                        settingIcon.setVisibility(View.VISIBLE);
                        allPickView.setVisibility(View.GONE);
                        if (selectedFilter.equals("")) {
                            // At the top level, the title falls back to the video or the photo
                            // wording depending on which fragment is current. This is the one
                            // place the video tab gets its title back after selection.
                            titleView.setText(currentFragment == videoFragment ? "视频" : "照片");
                        } else {
                            titleView.setText(selectedFilter);
                        }
                    } else {
                        finish();
                    }
                    break;
                case "didian":
                    if (backView.getText().equals("取消选择")) {
                        photoFragment.exitSelectMode();
                        bottomTab.setVisibility(View.VISIBLE);
                        settingIcon.setVisibility(View.VISIBLE);
                        allPickView.setVisibility(View.GONE);
                        backView.setText("地点");
                        // In the place and category branches, the title is set straight to
                        // selectedFilter without the empty check that onClick makes.
                        titleView.setText(selectedFilter);
                    } else {
                        showAddrFragment();
                        backView.setTag("back");
                        backView.setText("");
                    }
                    break;
                case "fenlei":
                    if (backView.getText().equals("取消选择")) {
                        photoFragment.exitSelectMode();
                        bottomTab.setVisibility(View.VISIBLE);
                        settingIcon.setVisibility(View.VISIBLE);
                        allPickView.setVisibility(View.GONE);
                        backView.setText("分类");
                        titleView.setText(selectedFilter);
                    } else {
                        showClassifyFragment();
                        backView.setTag("back");
                        backView.setText("");
                    }
                    break;
            }
        } else {
            // Falls through to default handling, whose result is returned as is.
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Reloads only when the stored PC folder differs from chosenDir or AppState.needReload is set.
     * Each fragment that has been created is refreshed, and any that were never opened are
     * skipped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String pcDir = (String) PrefsHelper.getSharedPreference(activityContext, "userchoiceddir", "");
        if (!chosenDir.equals(pcDir) || AppState.needReload) {
            if(photoFragment != null) {
                photoFragment.refresh();
            }
            if(classifyFragment != null) {
                classifyFragment.refresh();
            }
            if(addrFragment != null) {
                addrFragment.reload();
            }
            if(videoFragment != null) {
                videoFragment.reloadImages();
            }

            // The flag is cleared after the reloads so the next resume does not repeat them. The
            // banner is then recomputed, since the image list may have changed.
            AppState.needReload = false;
            updateUploadBanner();
        }
        // This path assumes photoFragment exists, which onCreate guarantees. The video list
        // reloads again only if it was created.
        if(AppState.needRefreshPhotos){
            photoFragment.notifyDataChanged();
            if(videoFragment != null) {
                videoFragment.reloadImages();
            }
        }
        // Cleared on every resume, whether or not it was set, so a refresh request is served once
        // at most.
        AppState.needRefreshPhotos = false;
    }
}

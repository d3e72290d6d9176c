/*
 * Main screen of the secret album. It lists the imported encrypted images from
 * SecretImageRepository in a grid grouped by date, lets the user select some or all of them,
 * exports or deletes them after a confirm dialog, and imports photos taken with the system camera.
 * If no password-protection answer is stored, onCreate starts PasswordProtectionActivity and
 * finishes, yet still runs the rest of its setup. loadImages drops records whose encrypted file is
 * gone, computes date headers and rebuilds displayImages in place for the adapter. The shared
 * AppState flags needRefresh and secretUnlocked decide in onResume whether to reload or to close,
 * and backText's tag holds the mode label used to restore the title after a selection.
 */
package com.nornenix.privateclouds.Activity.SecretActivity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.adapter.SecretImageAdapter;
import com.nornenix.privateclouds.common.AppState;
import com.nornenix.privateclouds.data.SecretImageRepository;
import com.nornenix.privateclouds.encryptor.EncryptManager;
import com.nornenix.privateclouds.util.StorageUtil;
import com.nornenix.privateclouds.util.PrefsHelper;
import com.nornenix.privateclouds.models.SecretImage;
import com.nornenix.privateclouds.view.DialogHelper;
import com.nornenix.privateclouds.view.ProgressDialogHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class AlbumSecretActivity extends SecretBaseActivity implements View.OnClickListener {
    static int TYPE_NORMAL = 1;
    static int TYPE_HEADER = 3;
    private ImageView backButton;
    private TextView takePhotoButton;
    private RelativeLayout takePhotoLayout;
    private LinearLayout backLayout;
    private ImageView settingButton;
    /**
     * Request codes for startActivityForResult. Only the camera code has handling, and the other's
     * branch is empty.
     */
    private int REQUEST_CAPTURE = 500;
    private int REQUEST_OTHER = 600;
    private File photoFile;
    private RelativeLayout passwordTipLayout;
    private Intent intent;
    private RelativeLayout deleteLayout;
    ProgressDialogHelper progressDialog;
    private TextView leadingInButton;
    private RelativeLayout putInLayout;
    private RecyclerView recyclerView;
    private TextView allPickButton;
    Context context;
    private TextView backText;
    SecretImageAdapter adapter;
    private TextView exportButton;
    private GridLayoutManager layoutManager;
    LinearLayout bottomTab;
    LinearLayout bottomBar;
    private List<Integer> timePointIndexes = new ArrayList<>();
    private List<SecretImage> allImages = new ArrayList<>();
    List<SecretImage> displayImages = new ArrayList<>();
    public List<SecretImage> selectedImages = new ArrayList<>();
    /**
     * Written to shared preferences under "currentsecretdir" each time initViews runs.
     */
    String currentDirName = "默认目录";
    Boolean deleteCancelled = false;
    /**
     * A Handler built with only a callback binds to the looper of the thread creating the
     * activity, which is the main thread.
     */
    Handler handler = new Handler(new DeleteHandlerCallback(this));

    /**
     * The progress dialog appears only for a non-empty list, but the delete thread starts either
     * way.
     */
    void deleteImages(List<SecretImage> images) {
        if (images.size() > 0) {
            progressDialog.show(context, "正在删除", new DeleteProgressCancelListener(this));
        }
        new Thread(new DeleteImagesTask(this, images)).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secret_album);
        context = this;
        String passwordAnswer = (String) PrefsHelper.getSharedPreference(context, "passwordprotectionanswer", "");
        // finish() does not stop onCreate, so views are still set up and images loaded after the
        // redirect.
        if (passwordAnswer.length() <= 0) {
            Intent intent = new Intent(context, PasswordProtectionActivity.class);
            startActivity(intent);
            this.finish();
        }
        initViews();
        bindListeners();
        updateSelectionUi();
        loadImages();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another screen sets this flag after importing, and it is cleared only after the reload.
        if (AppState.needRefresh) {
            updateSelectionUi();
            loadImages();
            AppState.needRefresh = false;
        }
        // A false flag makes this screen close when it resumes. It is reset to true first so later
        // screens start unlocked. A successful camera result sets it to true in onActivityResult,
        // which runs before onResume, so returning from the camera does not close the album.
        if (!AppState.secretUnlocked) {
            AppState.secretUnlocked = true;
            finish();
        }
    }


    private void initViews() {
        leadingInButton = (TextView) findViewById(R.id.tv_leading_in);
        putInLayout = (RelativeLayout) findViewById(R.id.rlt_put_in);
        recyclerView = (RecyclerView) findViewById(R.id.rv_recycler);
        settingButton = (ImageView) findViewById(R.id.iv_setting);
        allPickButton = (TextView) findViewById(R.id.tv_allPick);
        bottomTab = (LinearLayout) findViewById(R.id.ll_bottom_tab);
        backText = (TextView) findViewById(R.id.tv_back);
        // The tag "back" is the mode label read by both the back-button switch and
        // setSelectionMode.
        backText.setTag("back");
        backButton = (ImageView) findViewById(R.id.iv_back);
        backLayout = (LinearLayout) findViewById(R.id.ll_back);
        allPickButton = (TextView) findViewById(R.id.tv_allPick);
        bottomBar = (LinearLayout) findViewById(R.id.rl_bottom);
        deleteLayout = (RelativeLayout) findViewById(R.id.rlt_delete);
        takePhotoButton = (TextView) findViewById(R.id.tv_takephoto);
        takePhotoLayout = (RelativeLayout) findViewById(R.id.rlt_photo);
        settingButton = (ImageView) findViewById(R.id.iv_setting);
        passwordTipLayout = (RelativeLayout) findViewById(R.id.rl_settingPassword);
        exportButton = (TextView) findViewById(R.id.tv_export);
        PrefsHelper.putSharedPreference(context, "currentsecretdir", currentDirName);
        adapter = new SecretImageAdapter(displayImages, context);
        layoutManager = new GridLayoutManager(context, 3);
        // The span lookup receives this activity, so it can see displayImages and the type
        // constants.
        layoutManager.setSpanSizeLookup(new AlbumSpanLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        progressDialog = new ProgressDialogHelper();
    }

    private void bindListeners() {
        putInLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        allPickButton.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);
        takePhotoLayout.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        exportButton.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
    }

    final void loadImages() {
        selectedImages.clear();
        adapter.clearSelection();
        allImages.clear();
        timePointIndexes.clear();
        displayImages.clear();
        intent = getIntent();
        // findAll may return null, and the check below treats null like an empty list.
        List<SecretImage> secretImages = SecretImageRepository.getInstance(context).findAll();
        if (secretImages != null && secretImages.size() > 0) {
            // Removing through the iterator lets records be dropped during the walk. Each record
            // whose encrypted file no longer exists is also deleted from the repository.
            for (Iterator<SecretImage> it = secretImages.iterator(); it.hasNext(); ) {
                SecretImage secretImage = it.next();
                if (!StorageUtil.fileExists(secretImage.getNew_paht())) {
                    SecretImageRepository.getInstance(context).delete(secretImage);
                    it.remove();
                }
            }
            // 计算时间点
            computeTimePoints(secretImages);
            allImages.addAll(secretImages);
            // The grouping mirrors the add screen: header k gets sordid k and the images under it
            // get k+1.
            int sordid = 1; //标识第n个headData
            for (int i = 0; i < allImages.size(); i++) {
                if (timePointIndexes.contains(i)) {
                    SecretImage image = new SecretImage(allImages.get(i));
                    image.setType(TYPE_HEADER);
                    image.setSordid(sordid);
                    displayImages.add(image);
                    sordid++;
                }
                allImages.get(i).setType(TYPE_NORMAL);
                allImages.get(i).setSordid(sordid);
                displayImages.add(allImages.get(i));
            }
            int lastNum = 0;
            for (int i = displayImages.size() - 1; i >= 0; i--) {
                // Counting runs backwards as in the add screen: for [H, a, H, b, c] the headers get
                // 2 and 1.
                if (displayImages.get(i).getType() == TYPE_HEADER) {
                    displayImages.get(i).setCount(displayImages.size() - i - lastNum - 1);
                    lastNum = displayImages.size() - i;
                }
            }
            // The tip's visibility is decided on the list size before pruning, so if every record
            // was pruned the tip stays hidden over an empty grid.
            passwordTipLayout.setVisibility(View.GONE);
        }
        else {
            passwordTipLayout.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The selection listener is installed again on every call.
     */
    final void updateSelectionUi() {
        if (selectedImages.size() > 0) {
            bottomBar.setVisibility(View.VISIBLE);
            // setSelectionMode(true) then sets bottomTab to GONE, which overrides this INVISIBLE.
            bottomTab.setVisibility(View.INVISIBLE);
            setSelectionMode(true);
        }
        else {
            bottomBar.setVisibility(View.INVISIBLE);
            bottomTab.setVisibility(View.VISIBLE);
            adapter.setSelectMode(false);
            adapter.notifyDataSetChanged();
            setSelectionMode(false);
        }
        adapter.setSelectionListener(new SelectionChangeListener(this));
    }

    private void takePhoto() {
        // 跳往系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 创建照片文件
        try {
            // The camera starts only if this produced a file that exists; otherwise a toast is
            // shown.
            photoFile = StorageUtil.createImageFile(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 指定输出文件
        if (photoFile != null && photoFile.exists()) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            // 启动系统拍照Activity，返回相机拍到的图片，图片路径保存在uri的地址
            startActivityForResult(intent, REQUEST_CAPTURE);
        }
        else {
            Toast.makeText(context, "图片错误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * true swaps in the cancel-selection label and the select-all button. false restores a title
     * chosen by the tag: "back" gives empty text, and any tag not listed also leaves it empty.
     */
    public void setSelectionMode(Boolean selectionMode) {
        String orignalCondition = backText.getTag().toString();
        if (selectionMode) {
            bottomTab.setVisibility(View.GONE);
            backText.setText("取消选择");
            settingButton.setVisibility(View.GONE);
            allPickButton.setVisibility(View.VISIBLE);
        } else {
            bottomTab.setVisibility(View.VISIBLE);
            backText.setText(orignalCondition);
            String title = "";
            switch (orignalCondition) {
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
            allPickButton.setVisibility(View.GONE);
            settingButton.setVisibility(View.VISIBLE);
            // This overwrites the tag text set a few lines above, so the title is what finally
            // shows.
            backText.setText(title);
        }
    }

    /**
     * Index 0 always starts a group, and every other image starts one when its date differs from
     * the one before or equals "0". Dates [A, A, B, "0", "0"] give flags [T, F, T, T, T] and
     * indexes [0, 2, 3, 4], so each "0"-dated image gets its own header. getDate must not be null
     * here.
     */
    public void computeTimePoints(List<SecretImage> images) {
        timePointIndexes.clear();
        for (int i = 0; i < images.size(); i++) {
            if (i > 0) {
                if (!(images.get(i - 1).getDate().equals(images.get(i).getDate())) || images.get(i).getDate().equals("0")) {
                    images.get(i).setTimePoint(true);
                } else {
                    images.get(i).setTimePoint(false);
                }
            } else {
                images.get(i).setTimePoint(true);
            }
        }
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).getTimePoint()) {
                timePointIndexes.add(i);
            }
        }
    }

    public void selectAll() {
        selectedImages.clear();
        // Taken from allImages, so header copies are left out of the selection.
        selectedImages.addAll(allImages);
        adapter.setSelectMode(true);
        adapter.selectAll();
        adapter.saveSelection();
        bottomBar.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedImages.clear();
        adapter.setSelectMode(false);
        adapter.deselectAll();
        adapter.clearSelection();
        bottomBar.setVisibility(View.INVISIBLE);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE) {
            // A successful capture imports the single photo path with today's date string.
            if (resultCode == RESULT_OK) {
                AppState.secretUnlocked = true;
                if (photoFile != null) {
                    List<String> paths = new ArrayList<>();
                    paths.add(photoFile.getPath());
                    String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    EncryptManager.getInstance().importFiles(paths, new EncryptResultCallback(this, date));
                }
            } else {
                // After a cancelled capture the prepared file is deleted, and photoFile is cleared
                // only if the delete succeeds.
                if (photoFile != null && photoFile.exists()) {
                    if (photoFile.delete()) {
                        photoFile = null;
                    }
                }
            }
        }
        if (requestCode == REQUEST_OTHER) {

        }
        // Any OK result, whatever the request code, hides the password tip.
        if (resultCode == RESULT_OK) {
            passwordTipLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                String orignalCondition = backText.getTag().toString();
                // Only the "back" tag is handled, so with any other tag this tap does nothing.
                switch (orignalCondition) {
                    case "back":
                        // The label text shows whether selection mode is on: if so the selection
                        // is cleared, otherwise the screen closes.
                        if (backText.getText().equals("取消选择")) {
                            bottomTab.setVisibility(View.VISIBLE);
                            backText.setText("");
                            clearSelection();
                            settingButton.setVisibility(View.VISIBLE);
                            allPickButton.setVisibility(View.GONE);
                        } else {
                            finish();
                        }
                        break;
                }
                break;
            case R.id.iv_setting:
                intent = new Intent(this, SecretSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_export: //导出来去到系统相册
                // The count in the prompt is the selection size at the moment the dialog opens.
                new DialogHelper().showDialogWithButtons(context, "是否将" + selectedImages.size() + "张照片导出到系统相册", "温馨提示", new AlbumExportConfirmListener(this), new AlbumExportCancelListener(this), "是", "否");
                break;
            case R.id.tv_allPick:
                selectAll();
                bottomTab.setVisibility(View.GONE);
                break;
            case R.id.rlt_put_in:
                // The intent names the class in the parent Activity package by its full name.
                intent = new Intent(context, com.nornenix.privateclouds.Activity.ChoiceSecretDirActivity.class);
                startActivity(intent);
                break;
            case R.id.rlt_delete://删除加密照片
                // The delete itself is left to AlbumDeleteConfirmListener, which receives this
                // activity.
                new DialogHelper().showDialog(context, "是否删除" + selectedImages.size() + "张照片", "温馨提示", new AlbumDeleteConfirmListener(this), new AlbumDeleteCancelListener(this));
                break;
            case R.id.tv_takephoto:
                takePhoto();
                break;
            case R.id.rlt_photo:
                takePhoto();
                break;
        }
    }

}

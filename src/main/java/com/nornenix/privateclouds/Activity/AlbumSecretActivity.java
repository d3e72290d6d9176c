/*
 * Shows the hidden album as a three-column grid of images grouped under date header rows, and lets
 * the user select, delete, decrypt-export, capture or import images. onCreate builds the views,
 * binds every click to onClick, sets normal mode with refreshBottomBar and then calls
 * reloadImages. reloadImages loads all SecretImage records from SecretImageRepository, marks date
 * groups with markTimePoints and fills displayImages, the list the adapter was built with.
 * selectedImages is the selection that delete and export read, and that deselectAll and
 * reloadImages empty. Deletion, import and decryption run through helper objects handed this
 * activity, and onResume reloads when AppState.needRefresh is set.
 */
package com.nornenix.privateclouds.Activity;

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
import com.nornenix.privateclouds.models.SecretImage;
import com.nornenix.privateclouds.util.PrefsHelper;
import com.nornenix.privateclouds.util.StorageUtil;
import com.nornenix.privateclouds.util.ToastUtil;
import com.nornenix.privateclouds.view.DialogHelper;
import com.nornenix.privateclouds.view.ProgressDialogHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 隐藏相册页面
 */
public class AlbumSecretActivity extends com.nornenix.privateclouds.Activity.SecretActivity.SecretBaseActivity implements View.OnClickListener{
    /**
     * Values stored by setType to tell grid rows apart.
     */
    static int normalType=1;
    /**
     * reloadImages gives real images normalType and inserted date rows headerType, and the count
     * pass in reloadImages finds header rows by this value.
     */
    static int headerType=3;
    private TextView settingPasswordText;
    private ImageView backIcon;
    private LinearLayout backLayout;
    private TextView exportText;
    private TextView backText;
    private TextView allPickText;
    private TextView leadingInText;
    private RecyclerView recyclerView;
    SecretImageAdapter adapter;
    LinearLayout bottomTab;
    private ImageView settingButton;
    Context context;
    private GridLayoutManager layoutManager;
    /**
     * Positions in allImages, not in displayImages, where a new date group begins; markTimePoints
     * fills it and reloadImages reads it.
     */
    private List<Integer> timePointIndexes=new ArrayList<Integer>();
    /**
     * Real images only, in repository order; selectAll copies this list, so header rows are never
     * selected by it.
     */
    private List<SecretImage> allImages =new ArrayList<SecretImage>();
    LinearLayout bottomBar;
    private TextView takePhotoText;
    private RelativeLayout photoLayout;
    private RelativeLayout deleteLayout;
    /**
     * Grid rows, each date header followed by its images; reloadImages clears and refills this
     * same list object and then notifies the adapter built with it in initViews.
     */
    List<SecretImage> displayImages = new ArrayList<SecretImage>();
    /**
     * The current selection; deleteImages and the export click read it, and reloadImages,
     * deselectAll and the start of selectAll empty it.
     */
    public List<SecretImage> selectedImages = new ArrayList<SecretImage>();
    private Intent intent;
    private File photoFile;
    /**
     * Request codes that onActivityResult uses to tell the camera result apart from the
     * set-password result.
     */
    private int captureRequestCode=500;
    private int settingPasswordRequestCode=600;
    /**
     * Saved under the "currentsecretdir" preference key each time initViews runs.
     */
    String currentDirName="默认目录";
    Boolean deleteCancelled=false;
    ProgressDialogHelper progressDialog;

    /**
     * Built during construction on the main thread, so it uses the main looper and
     * SecretMessageHandler handles its messages on the UI thread.
     */
    Handler handler=new Handler(new SecretMessageHandler(this));
    /**
     * Shows a cancelable progress dialog only when the list is non-empty, then runs
     * SecretDeleteRunnable on a new thread with that list; the delete click passes selectedImages
     * itself.
     */
    private void deleteImages(List<SecretImage> selectedImages) {
        if (selectedImages.size()>0){
            progressDialog.show(context,"正在删除",new SecretCancelClickListener(this));
        }
        new Thread(new SecretDeleteRunnable(this,selectedImages)).start();
    }


    /**
     * 初始化View
     */
    private void initViews() {
        leadingInText=(TextView)findViewById(R.id.tv_leading_in);
        recyclerView=(RecyclerView)findViewById(R.id.rv_recycler);
        settingButton=(ImageView)findViewById(R.id.iv_setting);
        allPickText=(TextView)findViewById(R.id.tv_allPick);
        bottomTab=(LinearLayout)findViewById(R.id.ll_bottom_tab);
        backText=(TextView)findViewById(R.id.tv_back);
        backText.setTag("back");
        backIcon=(ImageView)findViewById(R.id.iv_back);
        backLayout=(LinearLayout)findViewById(R.id.ll_back);
        allPickText=(TextView)findViewById(R.id.tv_allPick);
        bottomBar=(LinearLayout)findViewById(R.id.rl_bottom);
        deleteLayout=(RelativeLayout)findViewById(R.id.rlt_delete);
        takePhotoText=(TextView)findViewById(R.id.tv_takephoto);
        photoLayout=(RelativeLayout)findViewById(R.id.rlt_photo);
        settingButton=(ImageView)findViewById(R.id.iv_setting);
        settingPasswordText=(TextView)findViewById(R.id.tv_settingPassword);
        exportText=(TextView)findViewById(R.id.tv_export);
        // Records the current hidden directory name in preferences before the grid is set up.
        PrefsHelper.putSharedPreference(context, "currentsecretdir", currentDirName);
        adapter=new SecretImageAdapter(displayImages,context);
        // Three columns per row; SecretSpanSizeLookup, given this activity, decides how many of
        // them each item spans.
        layoutManager=new GridLayoutManager(context,3);
        layoutManager.setSpanSizeLookup(new SecretSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Must exist before deleteImages or the export click, because both of them show it.
        progressDialog=new ProgressDialogHelper();

}

    /**
     * 绑定listener
     */
    private void bindListeners(){
        leadingInText.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        allPickText.setOnClickListener(this);
        takePhotoText.setOnClickListener(this);
        photoLayout.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        settingPasswordText.setOnClickListener(this);
        exportText.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
    }

    /**
     * 加载图片
     */
    final void reloadImages() {
        // All four lists are cleared first so that repeated reloads do not append duplicate rows
        // or keep a stale selection.
        selectedImages.clear();
        allImages.clear();
        timePointIndexes.clear();
        displayImages.clear();
        intent=getIntent();
        List<SecretImage> images = SecretImageRepository.getInstance(context).findAll();

        // Must run before the loop below, which reads timePointIndexes; the indexes match
        // allImages because allImages is refilled from the same list in the same order.
        markTimePoints(images);

        allImages.addAll(images);
        // A header takes the current number and then raises it, so the images after it share the
        // next value. For dates d1, d1, d2 the rows become header 1, image 2, image 2, header 2,
        // image 3.
        int sordIndex=1;
        for(int i=0;i<allImages.size();i ++){
            if(timePointIndexes.contains(i)){
                // The header is a separate SecretImage built from its group's first image, so
                // marking it headerType leaves that image's own type as normalType.
                SecretImage header=new SecretImage(allImages.get(i));
                header.setType(headerType);
                header.setSordid(sordIndex);
                displayImages.add(header);
                sordIndex++;
            }
            allImages.get(i).setType(normalType);
            allImages.get(i).setSordid(sordIndex);
            displayImages.add(allImages.get(i));
        }
        // Walks backwards so each header can count the rows up to the next header; lastIndex holds
        // how many rows lie from the last header seen to the end. For rows H,a,b,H,c (size 5) the
        // header at 3 gets 5-3-0-1=1 and lastIndex becomes 2, then the header at 0 gets 5-0-2-1=2.
        int lastIndex=0;
        for(int i=displayImages.size()-1;i>=0;i--){
            if(displayImages.get(i).getType()==headerType){
                displayImages.get(i).setCount(displayImages.size()-i-lastIndex-1);
                lastIndex=displayImages.size()-i;
            }
        }
        adapter.notifyDataSetChanged();
    }
    /**
     * With a selection it shows the action bar and enters selection mode. With none it shows the
     * tab, turns off the adapter's select mode and redraws. Either way it installs a new
     * SecretItemClickListener on the adapter.
     */
    final void refreshBottomBar() {
        if(selectedImages.size()>0){
            bottomBar.setVisibility(View.VISIBLE);
            bottomTab.setVisibility(View.INVISIBLE);
            setSelectionMode(true);
        }else{
            bottomBar.setVisibility(View.INVISIBLE);
            bottomTab.setVisibility(View.VISIBLE);
            adapter.setSelectMode(false);
            adapter.notifyDataSetChanged();
            setSelectionMode(false);
        }
        adapter.setSelectionListener(new SecretItemClickListener(this));
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        //调用系统拍照摄像
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // createImageFile makes the empty file the camera will write to; on IOException the
            // trace is printed and photoFile keeps its earlier value.
            photoFile = StorageUtil.createImageFile(this);
        } catch (IOException e){
            e.printStackTrace();
        }

        // The camera opens only when the file exists, with its file Uri as EXTRA_OUTPUT so the
        // picture is saved there; otherwise an error toast is shown.
        if (photoFile != null && photoFile.exists()) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            startActivityForResult(intent, captureRequestCode);
        } else {
            Toast.makeText(context, "图片错误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 设置选中模式
     * @param isSelect
     */
    public void setSelectionMode(Boolean isSelect){
        // The tag, set to "back" in initViews, chooses the label that normal mode puts back.
        String backTag=backText.getTag().toString();
        if(isSelect){
            bottomTab.setVisibility(View.GONE);
            backText.setText("取消选择");
            settingButton.setVisibility(View.GONE);
            allPickText.setVisibility(View.VISIBLE);
        }else{
            bottomTab.setVisibility(View.VISIBLE);

            backText.setText(backTag);
            String title="";
            // The title chosen here is what finally stays on backText: empty for "back" and for
            // unknown tags, and the place or category title for "didian" and "fenlei".
            switch(backTag){
                case "back":
                    title="";
                    break;
                case "didian":
                    title="地点";
                    break;
                case "fenlei":
                    title="分类";
                    break;
                default:
                    break;
            }
            allPickText.setVisibility(View.GONE);
            settingButton.setVisibility(View.VISIBLE);

            backText.setText(title);
        }
    }
    /**
     * 标记时间点
     * @param allImages
     */
    public void markTimePoints(List<SecretImage> allImages){
        //先移除所有标记
        timePointIndexes.clear();
        // An image starts a new time group when it is first, when its date differs from the
        // previous image's, or when its date is "0". For dates d1,d1,0,0,d2 the marked indexes are
        // 0,2,3,4.
        for(int i=0;i<allImages.size();i++){
            if(i>0 && allImages.get(i-1).getDate().equals(allImages.get(i).getDate())&&!allImages.get(i).getDate().equals("0")){
                allImages.get(i).setTimePoint(false);
            }else{
                allImages.get(i).setTimePoint(true);
            }
        }
        // Collects the flagged positions. The parameter hides the field of the same name, and
        // reloadImages passes it the repository list.
        for(int i=0;i<allImages.size();i++){
            if(allImages.get(i).getTimePoint()){
                timePointIndexes.add(i);
            }
        }
    }

    /**
     * 全选
     */
    public void selectAll(){
        // The selection is cleared and refilled from allImages, so header rows are left out. The
        // bottom bar is shown directly here, and the click case that calls this hides the tab.
        selectedImages.clear();
        selectedImages.addAll(allImages);
        adapter.setSelectMode(true);
        adapter.selectAll();
        adapter.saveSelection();
        bottomBar.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }
    /**
     * 取消全选
     */
    public void deselectAll(){
        // Empties both the selection and the adapter's selection state and hides the action bar;
        // the onClick caller restores the tab and the title.
        selectedImages.clear();
        adapter.setSelectMode(false);
        adapter.clearSelection();
        adapter.deselectAll();
        bottomBar.setVisibility(View.INVISIBLE);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a successful capture the single new file is imported with today's date in yyyy-MM-dd
        // form, which SecretImportCallback receives together with this activity.
        if(requestCode==captureRequestCode){
            if(resultCode==RESULT_OK){
                if(photoFile!=null){
                    List<String> imgList=new ArrayList<>();
                    imgList.add(photoFile.getPath());
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    String formatDate = format.format(new Date());
                    EncryptManager.getInstance().importFiles(imgList, new SecretImportCallback(this,formatDate));
                }
            }else{
                // On cancel or failure the empty file made for the camera is deleted, and
                // photoFile is cleared only if the delete succeeds.
                if(photoFile!=null&&photoFile.exists()){
                    if(photoFile.delete())
                        photoFile=null;
                }
            }

        }
        // After a password has been set, the prompt to set one is hidden.
        if(requestCode==settingPasswordRequestCode){
            if(resultCode==RESULT_OK){
                settingPasswordText.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back:
                // Only the "back" tag is handled here; any other tag falls through and does
                // nothing.
                switch (backText.getTag().toString()){
                    case "back":
                        //判断当前状态：选择状态or返回状态
                        if(backText.getText().equals("取消选择")){
                            //取消全选
                            bottomTab.setVisibility(View.VISIBLE);  //显示底部tab
                            backText.setText("");
                            deselectAll();
                            settingButton.setVisibility(View.VISIBLE);
                            allPickText.setVisibility(View.GONE);
                        }else {
                            finish();
                        }
                        break;
                }

                break;
            case R.id.tv_allPick:
                selectAll();
                // selectAll does not touch the tab, so it is hidden here.
                bottomTab.setVisibility(View.GONE);
                break;
            case R.id.iv_setting:
                intent=new Intent(this,SecretSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_takephoto:
                //打开摄像头
                takePhoto();
                break;
            // The photo layout starts the camera just as the take-photo text does.
            case R.id.rlt_photo:
                takePhoto();
                break;
            case R.id.tv_settingPassword:
                //跳转到设置密码页面
                intent=new Intent(context,com.nornenix.privateclouds.Activity.SecretActivity.SetSecretPasswordActivity.class);
                startActivityForResult(intent,settingPasswordRequestCode);
                break;
            case R.id.rlt_delete://删除
                deleteImages(selectedImages);
                break;
            case R.id.tv_export://解密
                ToastUtil.showToastWithDuration(context,"正在解密"+selectedImages.size()+"张照片",500);
                // Each selected image becomes a map from "filePath" (getNew_paht) to "exportPath"
                // (getOld_path). The progress dialog appears only when there is at least one
                // entry, and SecretDecryptCallback gets the same list.
                List<HashMap<String, String>> files=new ArrayList<>();
                for(int i=0;i<selectedImages.size();i++){
                    HashMap<String,String> entry=new HashMap<>();
                    entry.put("filePath",selectedImages.get(i).getNew_paht());
                    entry.put("exportPath",selectedImages.get(i).getOld_path());
                    files.add(entry);
                }
                if(files.size()>0){
                    progressDialog.show(context,"正在解密"+files.size()+"张照片",new DecryptCancelClickListener(this));
                }
                EncryptManager.getInstance().exportFiles(files, new SecretDecryptCallback(this, files));
                break;
            case R.id.tv_leading_in:
                intent=new Intent(context,ChoiceSecretDirActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secret_album);
        context=this;
        initViews();
        bindListeners();
        // refreshBottomBar runs while the selection is still empty, so the screen starts in normal
        // mode with the tab shown.
        refreshBottomBar();
        reloadImages();
        // An empty saved protection answer means none is set yet, so a two-button dialog is shown
        // with SecretNoOpClickListener and SecretPasswordClickListener.
        String protectionAnswer= (String) PrefsHelper.getSharedPreference(context,"passwordprotectionanswer","");
        if(protectionAnswer.length()<=0){
            new DialogHelper().showDialogWithButtons(context,"以免您忘记隐私相册手势密码，请您去设置密码保护问题","您尚未设置密码保护",new SecretNoOpClickListener(this),new SecretPasswordClickListener(this),"暂不设置","去设置");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when other code has set AppState.needRefresh, then clears the flag so later
        // resumes skip the reload.
        if(AppState.needRefresh){
            refreshBottomBar();
            reloadImages();
            AppState.needRefresh = false;
        }
    }

}

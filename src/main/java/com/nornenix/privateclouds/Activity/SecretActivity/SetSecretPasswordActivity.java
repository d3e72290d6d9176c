/*
 * Gesture-lock screen of the hidden album that either checks or sets the album password, kept in
 * shared preferences under "secretloginpassword". By default it loads the stored password as the
 * gesture answer, or asks for a new one when none is stored, and GestureSetListener handles the
 * input. With the ChangePassword extra it asks for the old password through GestureChangeListener
 * instead. A forgotten password is recovered through VerifyPasswordProtectionActivity, whose
 * success result removes the stored password so a new one can be drawn. The screen can also start
 * the camera and import the photo into the album.
 */
package com.nornenix.privateclouds.Activity.SecretActivity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.common.AppState;
import com.nornenix.privateclouds.encryptor.EncryptManager;
import com.nornenix.privateclouds.util.StorageUtil;
import com.nornenix.privateclouds.util.PrefsHelper;
import com.nornenix.privateclouds.util.StringUtil;
import com.nornenix.privateclouds.view.GestureLockViewGroup;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SetSecretPasswordActivity extends SecretBaseActivity implements View.OnClickListener {

    Context context;

    GestureLockViewGroup gestureLockView;
    TextView tipView;
    String savedPassword;
    private static int counter = 0;
    private TextView forgetPwdView;
    private File photoFile;
    private RelativeLayout takePhotoLayout;
    private ImageView backButton;
    private String backupPassword;
    private List<Integer> passwordSequence = new ArrayList<>();
    StringBuffer inputBuffer = new StringBuffer();

    private int takePhotoRequestCode = 501;
    private int resetRequestCode = 601;
    String defaultFolder = "默认目录";

    private void initViews() {

        gestureLockView = findViewById(R.id.id_gestureLockViewGroup);
        tipView = findViewById(R.id.tv_tip);
        forgetPwdView = findViewById(R.id.tv_forgetPwd);
        // The forgotten-password link starts hidden when no protection answer is stored;
        // loadPasswordState may show it again.
        String preAnswer = (String) PrefsHelper.getSharedPreference(context, "passwordprotectionanswer", "");
        if (preAnswer.length() <= 0) {
            forgetPwdView.setVisibility(View.GONE);
        }

        takePhotoLayout = findViewById(R.id.rl_take_photo);
        backButton = findViewById(R.id.iv_back);


    }

    private void loadPasswordState() {
        savedPassword = (String) PrefsHelper.getSharedPreference(context, "secretloginpassword", "");


        //判断是否是第一次设置密码
        if (!savedPassword.equals("")) {
            // 以存储的密码作为答案
            gestureLockView.setAnswer(savedPassword.toCharArray());
            tipView.setText("请输入密码");
            //存在密码和密保答案再显示找回密码
            if (((String) PrefsHelper.getSharedPreference(context, "passwordprotectionanswer", "")).length() > 0) {
                forgetPwdView.setVisibility(View.VISIBLE);
            }
            forgetPwdView.setOnClickListener(this);
        } else {
            tipView.setText("请设置密码");
            forgetPwdView.setVisibility(View.GONE);
        }
        //允许输错的次数
        int restCount = (int) PrefsHelper.getSharedPreference(context, "restcount", 10);
        gestureLockView.setUnMatchExceedBoundary(restCount);
    }
    
    private void initSetListeners() {
    	takePhotoLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
    	gestureLockView.setOnGestureLockViewListener(new GestureSetListener(this));
    }

    private void initChangeVerify()
    {
    	savedPassword = (String) PrefsHelper.getSharedPreference(context, "secretloginpassword", "");
    	gestureLockView.setAnswer(savedPassword.toCharArray());
    	tipView.setText("请输入原密码");
    	int restCount = 10;
    	gestureLockView.setUnMatchExceedBoundary(restCount);
    }
    
    private void initChangeListeners()
    {
    	takePhotoLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
    	gestureLockView.setOnGestureLockViewListener(new GestureChangeListener(this));
    }


    /**
     * A file must exist before the camera starts, because its URI goes out as EXTRA_OUTPUT for the
     * camera to write into; if there is no file, a toast is shown and nothing starts.
     */
    private void takePhoto() {
        //跳转到系统照相机
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //设置拍照后图片保存的文件
        try {
            photoFile = StorageUtil.createImageFile(this);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (photoFile == null || !photoFile.exists()) {
            Toast.makeText(context, "图片错误", Toast.LENGTH_SHORT).show();
            return;
        }

        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));


        //拍照后返回本页面处理结果
        startActivityForResult(cameraIntent, takePhotoRequestCode);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Runs for any request whose result code is RESULT_FIRST_USER, the code
    	// VerifyPasswordProtectionActivity returns on a correct answer. The stored password is
    	// copied to backupPassword and removed, the gesture answer is cleared, and
    	// loadPasswordState then finds no password and prompts for a new one.
    	if(resultCode==RESULT_FIRST_USER)
    	{
    		backupPassword = (String) PrefsHelper.getSharedPreference(context, "secretloginpassword", "");
    		PrefsHelper.removeSharedPreference(context, "secretloginpassword");
    		inputBuffer.setLength(0);
    		this.gestureLockView.setAnswer(inputBuffer.toString().toCharArray());
    		initSetListeners();
    		loadPasswordState();
    	}
        // Only RESULT_OK counts as a taken photo; on any other result the target file is deleted,
        // and the field is cleared only if that delete succeeds.
        if (requestCode == takePhotoRequestCode) {
            //如果拍照成功，会返回-1
            if (resultCode == RESULT_OK) {
                if (photoFile != null) {
                    cacheToSecret();
                }
            } else {
                if (photoFile != null && photoFile.exists()) {
                    if (photoFile.delete()) {
                        photoFile = null;
                    }
                }
            }
        }

        if (requestCode == resetRequestCode) {
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

   

    private void cacheToSecret() {
        List<String> imgPathList = new ArrayList<>();
        imgPathList.add(photoFile.getPath());

        // The import is tagged with the current date as a year-month-day string, formatted in the
        // default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        Date date = new Date();

        String today = formatter.format(date);
        // The list holds only the captured file, and TakenPhotoCallback receives the outcome along
        // with the date string.
        EncryptManager.getInstance().importFiles(imgPathList, new TakenPhotoCallback(this, today));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.rl_take_photo:
                takePhoto();
                break;
            case R.id.tv_forgetPwd:
            	Intent intent = new Intent(context,VerifyPasswordProtectionActivity.class);
            	// Request code 1 is not checked in onActivityResult; only the RESULT_FIRST_USER
            	// result code is.
            	startActivityForResult(intent,1);
            	break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_secret_password);
        this.context = this;
        boolean isChangePassword = getIntent().getBooleanExtra("ChangePassword", false);
        initViews();
        if(isChangePassword)
        {
        	// Change mode hides the camera entry and the forgotten-password link, and never calls
        	// loadPasswordState.
        	takePhotoLayout.setVisibility(View.INVISIBLE);
        	forgetPwdView.setVisibility(View.GONE);
        	initChangeVerify();
        	initChangeListeners();
        }
        else
        {
        	initSetListeners();
        	loadPasswordState();
        }
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Restores the backed-up password only when a recovery removed it and no new password was
    	// saved before the screen closed; otherwise the new password, or the untouched original,
    	// stays.
    	if(!StringUtil.isEmpty(backupPassword)&&StringUtil.isEmpty((String) PrefsHelper.getSharedPreference(context, "secretloginpassword", "")))
        {
        	PrefsHelper.putSharedPreference(context, "secretloginpassword", backupPassword);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs after the base check, which already finishes the screen when the flag is
        // false; here the flag is also set back to true before finishing.
        if (!AppState.secretUnlocked) {
            AppState.secretUnlocked = true;
            finish();
        }

    }

}

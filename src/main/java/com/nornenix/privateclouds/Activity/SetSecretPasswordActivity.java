/*
 * Drives a gesture lock in one of two modes, chosen by the "ChangePassword" extra. Normally it
 * checks the stored "secretloginpassword" through SetPasswordInputListener, or asks for a new one
 * when none is stored. In change mode it asks for the old password through
 * ChangePasswordInputListener and hides the camera and forgot-password controls. Returning
 * RESULT_FIRST_USER wipes the stored password and restarts the normal setup. The camera button
 * captures a photo into a prepared file and hands its path to EncryptManager for import.
 */
package com.nornenix.privateclouds.Activity;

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
import com.nornenix.privateclouds.encryptor.EncryptManager;
import com.nornenix.privateclouds.util.PrefsHelper;
import com.nornenix.privateclouds.util.StorageUtil;
import com.nornenix.privateclouds.view.GestureLockViewGroup;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SetSecretPasswordActivity extends com.nornenix.privateclouds.Activity.SecretActivity.SecretBaseActivity implements View.OnClickListener {

    GestureLockViewGroup gestureLockView;

    StringBuffer inputBuffer = new StringBuffer();
    private static int lockCount = 0;
    TextView tipText;
    String password;
    private List<Integer> gesturePoints = new ArrayList<>();

    private TextView forgetPasswordText;
    Context context;
    private RelativeLayout takePhotoLayout;
    private ImageView backButton;

    private File photoFile;

    /**
     * Request codes for the camera and for verification. The forgot-password screen is started
     * with code 1 instead.
     */
    private int takePhotoRequest = 501;
    private int verifyRequest = 601;

    String defaultDirName = "默认目录";

    private void initViews() {
        gestureLockView = (GestureLockViewGroup) findViewById(R.id.id_gestureLockViewGroup);
        tipText = (TextView) findViewById(R.id.tv_tip);
        forgetPasswordText = (TextView) findViewById(R.id.tv_forgetPwd);
        // The forgot-password link stays visible only when a protection answer is stored; a
        // missing key reads as an empty string and hides it.
        String questionAnswer = (String) PrefsHelper.getSharedPreference(context, "passwordprotectionanswer", "");
        if (questionAnswer.length() <= 0)
            forgetPasswordText.setVisibility(View.GONE);

        takePhotoLayout = (RelativeLayout) findViewById(R.id.rl_take_photo);
        backButton = (ImageView) findViewById(R.id.iv_back);
    }

    private void initLock() {
        // A missing key reads as "", which takes the set-a-new-password branch. Otherwise the
        // stored string becomes the gesture answer.
        password = (String) PrefsHelper.getSharedPreference(context, "secretloginpassword", "");
        if (!password.equals("")) {
            gestureLockView.setAnswer(password.toCharArray());
            tipText.setText("请输入密码");
            if (((String) PrefsHelper.getSharedPreference(context, "passwordprotectionanswer", "")).length() > 0)
                forgetPasswordText.setVisibility(View.VISIBLE);
            forgetPasswordText.setOnClickListener(this);
        } else {
            tipText.setText("请设置密码");
            forgetPasswordText.setVisibility(View.GONE);
        }

        // The lock view is given a limit of 10 mismatched attempts.
        gestureLockView.setUnMatchExceedBoundary(10);
    }

    private void bindListeners() {
        takePhotoLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        gestureLockView.setOnGestureLockViewListener(new SetPasswordInputListener(this));
    }


    /**
     * Loads the stored password as the answer without checking whether it is empty, so change mode
     * relies on a password having been set earlier.
     */
    private void prepareOldPasswordCheck() {
        password = (String) PrefsHelper.getSharedPreference(context, "secretloginpassword", "");
        gestureLockView.setAnswer(password.toCharArray());
        tipText.setText("请输入原密码");
        gestureLockView.setUnMatchExceedBoundary(10);
    }

    private void bindChangeListeners() {
        takePhotoLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        gestureLockView.setOnGestureLockViewListener(new ChangePasswordInputListener(this));
    }


    private void takePhoto() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        try {
            // On IOException, photoFile keeps its previous value, which is null on first use. The
            // exists() check below then shows the error toast instead of opening the camera.
            photoFile = StorageUtil.createImageFile(this);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        if (photoFile != null && photoFile.exists()) {
            // The camera app writes the full picture into this file rather than returning it in
            // the result intent.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(photoFile));
            startActivityForResult(cameraIntent, takePhotoRequest);
        } else {
            Toast.makeText(context, "图片错误", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Password protection verified: clear the stored password so a new one can be set
        if (resultCode == RESULT_FIRST_USER) {
            PrefsHelper.removeSharedPreference(context, "secretloginpassword");
            inputBuffer.setLength(0);
            gestureLockView.setAnswer(inputBuffer.toString().toCharArray());

            bindListeners();
            initLock();
        }
        if (requestCode == takePhotoRequest) {
            if (resultCode == RESULT_OK) {
                if (photoFile != null) {
                    List<String> paths = new ArrayList<>();
                    paths.add(photoFile.getPath());
                    String folderName = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    // The import goes into a folder named after the current date in year-month-day
                    // form, which is passed to SecretImageSaveCallback.
                    EncryptManager.getInstance().importFiles(paths, new SecretImageSaveCallback(this,folderName));
                }
            } else {
                //delete file
                if (null != photoFile && photoFile.exists()) {
                    // A cancelled capture leaves the prepared file behind, so it is deleted.
                    // photoFile is cleared only when the delete succeeds.
                    boolean delete = photoFile.delete();
                    if (delete)
                        photoFile = null;
                }
            }
        }
        if (requestCode == verifyRequest) {
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_take_photo:
                takePhoto();
                break;
            case R.id.tv_forgetPwd:
                startActivityForResult(new Intent(context, VerifyPasswordProtectionActivity.class), 1);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_secret_password);
        context = this;
        boolean isChange = getIntent().getBooleanExtra("ChangePassword", false);
        initViews();
        if (isChange) {
            // Change mode uses INVISIBLE, which keeps the photo row's space in the layout. It
            // never calls initLock, so the prompt text comes from prepareOldPasswordCheck.
            takePhotoLayout.setVisibility(View.INVISIBLE);
            forgetPasswordText.setVisibility(View.GONE);
            prepareOldPasswordCheck();
            bindChangeListeners();
        } else {
            bindListeners();
            initLock();
        }
    }
}

/*
 * Profile screen for the user's avatar and nickname, both kept in shared preferences and passed to
 * ConnectManage. initViews shows the stored avatar if its file exists, and loadNickname fills the
 * field with the stored nickname or the device model. Tapping the header starts
 * HeaderSelectorActivity for one image, and onActivityResult stores, displays and sends the first
 * path returned. The back icon saves the trimmed nickname only when it is non-empty, while the
 * back key saves the raw text in every case; both hide the keyboard and finish.
 */
package com.nornenix.privateclouds.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nornenix.pc.network.ConnectManage;
import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.util.PrefsHelper;
import com.nornenix.privateclouds.util.StorageUtil;
import com.nornenix.privateclouds.view.CircleImageView;

import java.io.File;
import java.util.ArrayList;

public class PersonMessageActivity extends com.nornenix.privateclouds.Activity.BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    EditText nicknameEdit;
    private Context context;
    private CircleImageView avatarView;
    private ArrayList<String> selectedImages;
    private RelativeLayout headerRow;
    private RelativeLayout nicknameRow;
    private LinearLayout rootLayout;

    /**
     * RGB_565 uses two bytes per pixel instead of four, and IN_SAMPLE_INT subsamples by an integer
     * factor; the same error image covers loading, empty URIs and failures.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnLoading(R.mipmap.default_error)
            .showImageForEmptyUri(R.mipmap.default_error)
            .showImageOnFail(R.mipmap.default_error)
            .showImageForEmptyUri(R.mipmap.default_error)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .build();

    public static void HideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    public static void ShowKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    private void initViews() {
        rootLayout = (LinearLayout) findViewById(R.id.ll_allLayout);
        avatarView = (CircleImageView) findViewById(R.id.iv_personal_account_user_icon);
        nicknameRow = (RelativeLayout) findViewById(R.id.rl_nickname);
        nicknameEdit = (EditText) findViewById(R.id.et_nickname);
        headerRow = (RelativeLayout) findViewById(R.id.rl_header);
        String url = (String) PrefsHelper.getSharedPreference(context, "userheaderurl", "");
        if (StorageUtil.fileExists(url)) {
            File file = new File(url);
            ImageLoader.getInstance().displayImage("file://"
                    + file, avatarView, displayOptions);
        }
        backButton = (ImageView) findViewById(R.id.iv_back);

    }

    private void bindListeners() {
        nicknameRow.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        nicknameEdit.setOnClickListener(this);
        headerRow.setOnClickListener(this);
    }

    private void loadNickname() {
        // Falls back to Build.MODEL, the device model name, when no nickname has been saved.
        nicknameEdit.setText((String) PrefsHelper.getSharedPreference(context, "usernickname", Build.MODEL));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches the header-selector launch in onClick; other results and
        // cancellations are ignored. Only the first returned path is saved, shown and sent.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            selectedImages = data.getStringArrayListExtra("select_result");
            if (selectedImages != null
                    && selectedImages.size() > 0) {
                File file = new File(selectedImages.get(0));
                PrefsHelper.putSharedPreference(context, "userheaderurl", selectedImages.get(0));
                ImageLoader.getInstance().displayImage("file://" + file, avatarView, displayOptions);
                ConnectManage.getInstance(getApplicationContext()).sendAvatar(selectedImages.get(0));
            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // An empty or whitespace-only nickname is neither saved nor sent here, so the
                // stored value stays as it was.
                if (!nicknameEdit.getText().toString().trim().isEmpty()) {
                    PrefsHelper.putSharedPreference(context, "usernickname", nicknameEdit.getText().toString().trim());
                    ConnectManage.getInstance(getApplicationContext()).setNickname(nicknameEdit.getText().toString().trim());
                }
                HideKeyboard(nicknameEdit);
                finish();
                break;
            case R.id.ll_allLayout:
                // A tap on empty space removes the field's focusability so the keyboard stays
                // closed until the field or its row is tapped.
                nicknameEdit.setFocusable(false);
                HideKeyboard(nicknameEdit);
                break;
            case R.id.rl_header:
                HideKeyboard(nicknameEdit);
                Intent intent = new Intent(PersonMessageActivity.this,
                        HeaderSelectorActivity.class);
                // Asks the selector for at most one image with the camera shown, and passes
                // select_count_mode 0.
                intent.putExtra(
                        "show_camera", true);
                intent.putExtra(
                        "max_select_count", 1);
                intent.putExtra(
                        "select_count_mode", 0);
                startActivityForResult(intent, 2);
                break;
            case R.id.rl_nickname:
                // Unlike the field's own tap below, the row always requests focus and posts the
                // focus task, even if the field is already focusable.
                nicknameEdit.requestFocus();
                nicknameEdit.postDelayed(new PersonMessageFocusTask(this), 300);
                nicknameEdit.setFocusable(true);
                nicknameEdit.setFocusableInTouchMode(true);
                break;
            case R.id.et_nickname:
                // Runs only after a tap on empty space has made the field unfocusable.
                if(!nicknameEdit.isFocusable()){
                    nicknameEdit.requestFocus();
                    nicknameEdit.postDelayed(new PersonMessageFocusTask(this), 300);
                    nicknameEdit.setFocusable(true);
                    nicknameEdit.setFocusableInTouchMode(true);
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_message);
        context = this;
        initViews();
        bindListeners();
        loadNickname();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            // The back key saves the untrimmed text even when it is empty, unlike the back icon in
            // onClick.
            PrefsHelper.putSharedPreference(context, "usernickname", nicknameEdit.getText().toString());
            ConnectManage.getInstance(getApplicationContext()).setNickname(nicknameEdit.getText().toString());
            HideKeyboard(nicknameEdit);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

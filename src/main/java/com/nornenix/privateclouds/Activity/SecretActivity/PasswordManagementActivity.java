/*
 * Settings hub for the secret password. Back closes the screen, the change row opens
 * SetSecretPasswordActivity with the boolean extra "ChangePassword", and the protection row opens
 * PasswordProtectionActivity with the boolean extra "isfromSetting". Unlike the other screens in
 * this package it extends BaseActivity rather than SecretBaseActivity.
 */
package com.nornenix.privateclouds.Activity.SecretActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nornenix.privateclouds.Activity.BaseActivity;
import com.nornenix.privateclouds.R;

public class PasswordManagementActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout changePasswordLayout;
    private ImageView backButton;
    private RelativeLayout protectionLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_management);
        // Views must be found before listeners are bound to them.
        initViews();
        bindListeners();
        initData();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        changePasswordLayout = (RelativeLayout) findViewById(R.id.layout_changeGesturePassword);
        protectionLayout = (RelativeLayout) findViewById(R.id.rl_passwordProtection);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        changePasswordLayout.setOnClickListener(this);
        protectionLayout.setOnClickListener(this);
    }

    private void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_changeGesturePassword:
                // A fresh intent is built on each tap, with the extra always set to true.
                Intent intent  = new Intent(this, SetSecretPasswordActivity.class);
                intent.putExtra("ChangePassword", true);
                startActivity(intent);
                break;
            case R.id.rl_passwordProtection:
                Intent i = new Intent(this, PasswordProtectionActivity.class);
                // The extra marks that this screen was opened from settings, as opposed to the
                // redirect AlbumSecretActivity starts when no answer is stored.
                i.putExtra("isfromSetting", true);
                startActivity(i);
                break;
        }
    }
}

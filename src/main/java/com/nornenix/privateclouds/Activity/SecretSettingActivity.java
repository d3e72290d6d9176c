/*
 * Shows two on/off switches, auto exit and auto delete, whose state lives in shared preferences
 * under "autoExit" and "autodelete". initSwitches reads both, defaulting to off, and sets each
 * icon. A tap flips the in-memory flag, swaps the icon and writes the new value at once. The
 * password row opens PasswordManagementActivity.
 */
package com.nornenix.privateclouds.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.util.PrefsHelper;

public class SecretSettingActivity extends com.nornenix.privateclouds.Activity.SecretActivity.SecretBaseActivity implements View.OnClickListener {
    private ImageView backButton,
            autoExitSwitch,
            autoDeleteSwitch;
    private RelativeLayout passwordLayout;
    /**
     * In-memory copies of the stored preferences, updated on every tap so the next tap knows which
     * way to flip.
     */
    private boolean autoExit, autoDelete;
    private Context context;

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        autoExitSwitch = (ImageView) findViewById(R.id.iv_autoExit);
        autoDeleteSwitch = (ImageView) findViewById(R.id.iv_autoDelete);
        passwordLayout = (RelativeLayout) findViewById(R.id.layout_passwordManagement);
    }

    private void initListeners() {
        backButton.setOnClickListener(this);
        autoExitSwitch.setOnClickListener(this);
        autoDeleteSwitch.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);
    }

    private void initSwitches() {
        // The stored value comes back as an Object and is cast to boolean, so this key can only
        // ever hold a boolean. The false default covers a missing key.
        autoExit = (boolean) PrefsHelper.getSharedPreference(context, "autoExit", false);
        if (autoExit)
            autoExitSwitch.setImageResource(R.mipmap.icon_switch_open);
        else
            autoExitSwitch.setImageResource(R.mipmap.icon_switch_close);
        // This key is all lower case, unlike "autoExit", and other readers have to use exactly
        // this spelling.
        autoDelete = (boolean) PrefsHelper.getSharedPreference(context, "autodelete", false);
        if (autoDelete)
            autoDeleteSwitch.setImageResource(R.mipmap.icon_switch_open);
        else
            autoDeleteSwitch.setImageResource(R.mipmap.icon_switch_close);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_passwordManagement:
                startActivity(new Intent(this, PasswordManagementActivity.class));
                break;
            case R.id.iv_autoExit:
                if (autoExit) {
                    autoExit = false;
                    autoExitSwitch.setImageResource(R.mipmap.icon_switch_close);
                } else {
                    autoExit = true;
                    autoExitSwitch.setImageResource(R.mipmap.icon_switch_open);
                }
                // Each tap is saved immediately, so the last choice is kept however the screen is
                // left.
                PrefsHelper.putSharedPreference(context, "autoExit", autoExit);
                break;
            case R.id.iv_autoDelete:
                if (autoDelete) {
                    autoDelete = false;
                    autoDeleteSwitch.setImageResource(R.mipmap.icon_switch_close);
                } else {
                    autoDelete = true;
                    autoDeleteSwitch.setImageResource(R.mipmap.icon_switch_open);
                }
                PrefsHelper.putSharedPreference(context, "autodelete", autoDelete);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_secret_setting);
        initViews();
        initListeners();
        // initSwitches needs context, set first, and the switch views from initViews.
        initSwitches();
    }

}

/*
 * Settings screen with three rows. The back icon closes it, the password-protection row opens
 * PasswordProtectionActivity from the SecretActivity package, and the gesture row opens
 * SetSecretPasswordActivity with ChangePassword set to true. onCreate inflates the layout, finds
 * the views and then makes this activity their shared click handler.
 */
package com.nornenix.privateclouds.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nornenix.privateclouds.R;

public class PasswordManagementActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIcon;

    private RelativeLayout changeGestureRow;

    private RelativeLayout passwordProtectionRow;


    private void initViews(){
        backIcon = (ImageView) findViewById(R.id.iv_back);
        changeGestureRow = (RelativeLayout) findViewById(R.id.layout_changeGesturePassword);
        passwordProtectionRow = (RelativeLayout) findViewById(R.id.rl_passwordProtection);
    }

    private void bindListeners(){
        backIcon.setOnClickListener(this);
        changeGestureRow.setOnClickListener(this);
        passwordProtectionRow.setOnClickListener(this);
    }

    private void setupExtras(){

    }


    /**
     * One handler serves all three views and chooses by id; a click from any other id does
     * nothing.
     */
    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_passwordProtection:
                startActivity(new Intent(PasswordManagementActivity.this, com.nornenix.privateclouds.Activity.SecretActivity.PasswordProtectionActivity.class));
                break;
            case R.id.layout_changeGesturePassword:
                Intent intent = new Intent(PasswordManagementActivity.this, com.nornenix.privateclouds.Activity.SecretActivity.SetSecretPasswordActivity.class);
                // The only extra sent is the boolean ChangePassword set to true; the protection
                // row starts its screen with no extras.
                intent.putExtra("ChangePassword",true);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_management);
        initViews();
        bindListeners();
        setupExtras();
    }

}

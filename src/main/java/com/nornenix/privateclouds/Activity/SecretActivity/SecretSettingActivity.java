/*
 * Settings screen of the hidden album with two on/off switches and an entry to
 * PasswordManagementActivity. Each switch is an image whose icon shows a boolean held in a field
 * and in shared preferences, under the key "autoExit" or "autodelete". refreshSwitches loads both
 * values on create. Each tap flips the field, swaps the icon and writes the new value back at
 * once.
 */
package com.nornenix.privateclouds.Activity.SecretActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.util.PrefsHelper;

public class SecretSettingActivity extends SecretBaseActivity implements View.OnClickListener {
	private Context context;
	private ImageView backButton;
	private ImageView autoExitSwitch;
	private ImageView autoDeleteSwitch;
	private RelativeLayout passwordManagementLayout;
	/**
	 * These mirror the stored values so a tap can flip them without reading preferences again;
	 * they are only valid after refreshSwitches has run.
	 */
	private boolean autoExitEnabled;
	private boolean autoDeleteEnabled;
	
	private void initViews()
	{
		this.backButton = (ImageView)this.findViewById(R.id.iv_back);
		this.autoExitSwitch = (ImageView)this.findViewById(R.id.iv_autoExit);
		this.autoDeleteSwitch = (ImageView)this.findViewById(R.id.iv_autoDelete);
		this.passwordManagementLayout = (RelativeLayout)this.findViewById(R.id.layout_passwordManagement);
	}
	
	private void initListeners()
	{
        this.backButton.setOnClickListener(this);
        this.autoExitSwitch.setOnClickListener(this);
        this.autoDeleteSwitch.setOnClickListener(this);
        this.passwordManagementLayout.setOnClickListener(this);
	}
	
	private void refreshSwitches()
	{
		// A key that was never written reads as false, so the switch shows closed until a value is
		// first saved.
		this.autoExitEnabled = (boolean)PrefsHelper.getSharedPreference(context, "autoExit", false);
		if(autoExitEnabled)
		{
			this.autoExitSwitch.setImageResource(R.mipmap.icon_switch_open);
		}
		else
		{
			this.autoExitSwitch.setImageResource(R.mipmap.icon_switch_close);
		}
		
		// This key is all lower case, unlike "autoExit", and must stay spelled exactly as the one
		// written in onClick for the saved value to be read back.
		this.autoDeleteEnabled = (boolean)PrefsHelper.getSharedPreference(context, "autodelete", false);
		if(autoDeleteEnabled)
		{
			this.autoDeleteSwitch.setImageResource(R.mipmap.icon_switch_open);
		}
		else
		{
			this.autoDeleteSwitch.setImageResource(R.mipmap.icon_switch_close);
		}
	}
	
	@Override
	 public void onClick(View v) {
	        switch (v.getId())
	        {
	            case R.id.iv_back:
	            	this.finish();
	            	break;
	            case R.id.layout_passwordManagement:
	            	startActivity(new Intent(this,PasswordManagementActivity.class));
	            	break;
	            case R.id.iv_autoExit:
	            	if(autoExitEnabled)
		    		{
		    			autoExitEnabled = false;
		    			this.autoExitSwitch.setImageResource(R.mipmap.icon_switch_close);
		    		}
		    		else
		    		{
		    			autoExitEnabled = true;
		    			this.autoExitSwitch.setImageResource(R.mipmap.icon_switch_open);
		    		}
		    		// The preference is written on every tap, right after the icon changes, so the
		    		// stored value follows the field after each tap.
		    		PrefsHelper.putSharedPreference(context, "autoExit", autoExitEnabled);
	            	break;
	            case R.id.iv_autoDelete:
	            	if(autoDeleteEnabled)
		    		{
		    			autoDeleteEnabled = false;
		    			this.autoDeleteSwitch.setImageResource(R.mipmap.icon_switch_close);
		    		}
		    		else
		    		{
		    			autoDeleteEnabled = true;
		    			this.autoDeleteSwitch.setImageResource(R.mipmap.icon_switch_open);
		    		}
		    		PrefsHelper.putSharedPreference(context, "autodelete", autoDeleteEnabled);
	            	break;
	        }
	    }
	 
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        this.context = this;
	        this.setContentView(R.layout.activity_secret_setting);
	        this.initViews();
	        this.initListeners();
	        // refreshSwitches sets icons on the switch views, so it must come after initViews.
	        this.refreshSwitches();
	    }
	 
	 
}

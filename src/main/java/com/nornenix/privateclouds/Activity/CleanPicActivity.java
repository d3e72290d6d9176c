/*
 * Hosts CleanPicFragment, created with the "clean" argument set to true, in content_layout, and
 * wires the top bar to it. Delete calls deleteSelected, and the switch flips isReserved and passes
 * it to setLastThreeMonths. Back asks for confirmation while the fragment reports that it is
 * deleting. The ResultCallback methods do nothing here.
 */
package com.nornenix.privateclouds.Activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.cleanpic.CleanPicFragment;
import com.nornenix.privateclouds.listener.ResultCallback;
import com.nornenix.privateclouds.models.Image;
import com.nornenix.privateclouds.view.DialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 清理相册
 * 负责引用相关Fragment
 */
public class CleanPicActivity extends BaseActivity implements View.OnClickListener,ResultCallback{
    private Context context;
     private ImageView reservedSwitch;
     private ImageView deleteIcon;
     private ImageView backIcon;
     CleanPicFragment cleanFragment;
     private boolean isReserved=true;
     private FragmentManager fragmentManager=getFragmentManager();
     /**
      * The transaction is begun when the activity is constructed and committed once, in initViews.
      */
     private FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
     private List<Image> images=new ArrayList<Image>();

    private void initViews() {
        reservedSwitch=(ImageView)findViewById(R.id.iv_reserved);
        deleteIcon=(ImageView)findViewById(R.id.iv_delete);
        backIcon=(ImageView)findViewById(R.id.iv_back);
        // The fragment is created only if none exists and added only if not yet added, so
        // initViews does not add a second copy.
        if (cleanFragment==null){
            cleanFragment = new CleanPicFragment();
            Bundle bundle=new Bundle();
            bundle.putBoolean("clean", true);//设置为清理相册
            cleanFragment.setArguments(bundle);
        }
        if (!cleanFragment.isAdded()){
            fragmentTransaction.add(R.id.content_layout,cleanFragment).commit();
        }
    }
    /**
     * isReserved starts true, so the first call shows the open switch icon.
     */
    private void updateSwitchIcon(){
        if(isReserved){
            reservedSwitch.setImageResource(R.mipmap.icon_switch_open);
        }else{
            reservedSwitch.setImageResource(R.mipmap.icon_switch_close);
        }
    }


    private void bindListeners(){
        deleteIcon.setOnClickListener(this);
        reservedSwitch.setOnClickListener(this);
        backIcon.setOnClickListener(this);
    }

    /**
     * Left empty; nothing on this screen reacts to these callbacks.
     */
    @Override
    public void onPhotoSelectionChanged(Boolean isChecked) {
        
    }

    @Override
    public void onPlaceChosen(String text) {
        
    }

    @Override
    public void onCategoryChosen(String text) {
        
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                //判断删除状态,true表示正在删除
                if(cleanFragment.isDeleting()){
                    new DialogHelper().showDialogWithButtons(context,"返回上一页将停止删除剩下照片，是否返回上一页","当前正在删除照片",new CleanPicConfirmListener(this),new EmptyClickListener(this),"确定返回","暂不退出");
                }else{
                    finish();
                }
                break;

            case R.id.iv_delete:
                cleanFragment.deleteSelected();
                break;
            case R.id.iv_reserved:
                // Flips the flag and its icon, then hands the new value to the fragment.
                if(isReserved){
                    isReserved=false;
                    reservedSwitch.setImageResource(R.mipmap.icon_switch_close);
                }else{
                    isReserved=true;
                    reservedSwitch.setImageResource(R.mipmap.icon_switch_open);
                }
                cleanFragment.setLastThreeMonths(isReserved);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_pic);
        context=this;
        initViews();
        updateSwitchIcon();
        bindListeners();
    }
}

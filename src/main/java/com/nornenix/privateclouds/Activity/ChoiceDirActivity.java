/*
 * Lets the user choose which image folders to scan, showing ImageManager.folders in a grid through
 * DirListAdapter, which is given this activity. loadData starts chosenDirs from the JSON list
 * saved under "userchoiceddir", or from six default folders under external storage when nothing is
 * saved. Leaving by the back icon or the back key hands chosenDirs to ImageManager.setFolderPaths,
 * saves it as JSON and sets AppState.needReload.
 */
package com.nornenix.privateclouds.Activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.common.AppState;
import com.nornenix.privateclouds.data.ImageManager;
import com.nornenix.privateclouds.models.Folder;
import com.nornenix.privateclouds.util.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class ChoiceDirActivity extends BaseActivity implements View.OnClickListener{
    private ImageView backIcon;
    private GridView dirGrid;
    private RelativeLayout emptyLayout;
     /**
      * A copy of ImageManager.folders, taken once in loadData.
      */
     List<Folder> folders=new ArrayList<Folder>();
    Context context;
    /**
     * Absolute folder paths; this is the list written back to ImageManager and to preferences on
     * exit.
     */
    List<String> chosenDirs=new ArrayList<String>();

    private void initViews() {
        dirGrid=(GridView)findViewById(R.id.gv_dir);
        backIcon=(ImageView)findViewById(R.id.iv_back);
        emptyLayout=(RelativeLayout)findViewById(R.id.rl_bgnogps);
}

    private void bindListeners(){
        backIcon.setOnClickListener(this);
    }
    private void loadData(){
        folders.addAll(ImageManager.folders);
        // With no folders, the empty layout shows, no adapter is set and chosenDirs stays empty.
        // Leaving then saves "[]", which a later visit reads as an empty saved list rather than
        // falling back to the defaults.
        if(folders.size()<=0){
            emptyLayout.setVisibility(View.VISIBLE);
            dirGrid.setVisibility(View.GONE);
        }else{
            emptyLayout.setVisibility(View.GONE);
            dirGrid.setVisibility(View.VISIBLE);
            String dirs= (String) PrefsHelper.getSharedPreference(context,"userchoiceddir","");
            if(dirs.length()>0){
                com.google.gson.Gson gson=new com.google.gson.Gson();
                // DirListTypeToken supplies the list type Gson needs to parse the saved JSON back
                // into strings.
                List<String> savedDirs= gson.fromJson(dirs,new DirListTypeToken(this).getType());
                chosenDirs.clear();
                chosenDirs.addAll(savedDirs);
            }else{
                chosenDirs.clear();
                // If an exception is thrown partway, the paths added before it stay in the list.
                try {
                    chosenDirs.add(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera");
                    chosenDirs.add(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/Screenshots");
                    chosenDirs.add(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/100MEDIA");
                    chosenDirs.add(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/xcfc");
                    chosenDirs.add(Environment.getExternalStorageDirectory().getAbsolutePath() + "/相机");
                    chosenDirs.add(Environment.getExternalStorageDirectory().getAbsolutePath() + "/截屏");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The adapter is created only when there are folders to show.
            DirListAdapter adapter=new DirListAdapter(this);
            dirGrid.setAdapter(adapter);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                // ImageManager gets the new paths and needReload is set before the activity
                // finishes, so the next screen that checks the flag can rescan.
                ImageManager.setFolderPaths(chosenDirs);
                com.google.gson.Gson gson=new com.google.gson.Gson();
                String dir=gson.toJson(chosenDirs);
                // Setting needReload tells other screens to rescan with the new folder paths.
                AppState.needReload=true;
                PrefsHelper.putSharedPreference(context,"userchoiceddir",dir);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_dir);
        context=this;
        initViews();
        bindListeners();
        loadData();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            // This saves the same list to ImageManager and to "userchoiceddir" as the back icon
            // does, and asks other screens to rescan as it does.
            ImageManager.setFolderPaths(chosenDirs);
            com.google.gson.Gson gson=new com.google.gson.Gson();
            String dir=gson.toJson(chosenDirs);
            AppState.needReload=true;
            PrefsHelper.putSharedPreference(context,"userchoiceddir",dir);
            finish();
            // Returning true consumes the key, so the default back handling does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Lists the folders in ImageManager.folders in a vertical RecyclerView with dividers, through
 * SecretDirAdapter built from this activity, as the import source for the hidden album. The back
 * icon and the back key only finish the screen.
 */
package com.nornenix.privateclouds.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.data.ImageManager;
import com.nornenix.privateclouds.models.Folder;
import com.nornenix.privateclouds.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ChoiceSecretDirActivity extends com.nornenix.privateclouds.Activity.SecretActivity.SecretBaseActivity implements View.OnClickListener{
    private ImageView backIcon;
    private RecyclerView recyclerView;
    List<Folder> folders=new ArrayList<Folder>();
    Context context;
    SecretDirAdapter folderAdapter;
    LayoutInflater inflater;
    Intent intent;
    private List<String> dirNames=new ArrayList<>();
    private void initViews() {
        backIcon=(ImageView)findViewById(R.id.iv_back);
        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        inflater=this.getLayoutInflater();
        // The adapter exists before any folders are loaded; loadFolders fills the list afterwards
        // and notifies the adapter.
        folderAdapter=new SecretDirAdapter(this);


        recyclerView.setAdapter(folderAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context,LinearLayoutManager.HORIZONTAL));
}

    private void bindListeners(){
        backIcon.setOnClickListener(this);
    }
    private void loadFolders(){
        // Folders are appended, not replaced, and onCreate calls this once.
        folders.addAll(ImageManager.folders);
        folderAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_secret_dir);
        context=this;
        initViews();
        bindListeners();
        loadFolders();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key is handled; returning true stops the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

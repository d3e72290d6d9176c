/*
 * Shows the folders known to ImageManager as a vertical list with dividers. loadFolders copies the
 * static ImageManager.folders into this activity's folders list and refreshes FolderAdapter, which
 * is built with the activity itself. Both the back button and the hardware back key just close the
 * screen.
 */
package com.nornenix.privateclouds.Activity.SecretActivity;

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

public class ChoiceSecretDirActivity extends SecretBaseActivity implements View.OnClickListener {
    Context context;
    Intent intent;
    /**
     * Filled by addAll onto the existing list, so another call to loadFolders would add the same
     * folders again.
     */
    List<Folder> folders = new ArrayList<>();
    FolderAdapter adapter;
    LayoutInflater inflater;
    private List<String> dirNames = new ArrayList<>();
    private RecyclerView recyclerView;
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_secret_dir);
        context = this;
        initViews();
        bindListeners();
        loadFolders();
    }

    private void initViews() {
        backButton = findViewById(R.id.iv_back);
        recyclerView = findViewById(R.id.recyclerView);
        inflater = getLayoutInflater();
        // The adapter receives this activity, and it is created before loadFolders fills the list,
        // so it starts empty until notifyDataSetChanged.
        adapter = new FolderAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL));
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
    }

    private void loadFolders() {
        // A snapshot taken when the screen opens; later changes to ImageManager.folders do not
        // appear until the screen is opened again.
        folders.addAll(ImageManager.folders);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 means only the first key-down of a held back key finishes the
        // screen; repeats and other keys go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            this.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}

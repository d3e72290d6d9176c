/*
 * Collects chosen paths in resultList as FolderBrowseFragment reports selections and deselections.
 * The screen finishes with RESULT_OK as soon as a single pick or a camera shot arrives.
 */
package com.nornenix.privateclouds.Activity;

import android.content.Intent;
import android.os.Bundle;

import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.cleanpic.FolderBrowseFragment;

import java.io.File;
import java.util.ArrayList;

/**
 * Avatar picker: hosts FolderBrowseFragment with this screen's extras ("show_camera",
 * "max_select_count", "select_count_mode") and returns the chosen paths as "select_result".
 */
public class HeaderSelectorActivity extends BaseActivity implements FolderBrowseFragment.Callback {
    private ArrayList<String> resultList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_header_selector);
        findViewById(R.id.iv_back).setOnClickListener(new HeaderSelectorCancelListener(this));
        // The fragment is added only on first creation. After a restore the fragment manager
        // re-creates it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            FolderBrowseFragment fragment = new FolderBrowseFragment();
            fragment.setArguments(getIntent().getExtras());
            getFragmentManager().beginTransaction().add(R.id.content_layout, fragment).commit();
        }
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putStringArrayListExtra("select_result", resultList);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onSingleImageSelected(String path) {
        resultList.add(path);
        finishWithResult();
    }

    @Override
    public void onImageSelected(String path) {
        // Duplicates are skipped, so selecting the same path twice keeps one entry and a single
        // onImageUnselected removes it.
        if (!resultList.contains(path)) {
            resultList.add(path);
        }
    }

    @Override
    public void onImageUnselected(String path) {
        // ArrayList.remove(Object) removes only the first match and does nothing for a path not in
        // the list.
        resultList.remove(path);
    }

    @Override
    public void onCameraShot(File imageFile) {
        // A null file leaves the screen open with its current list.
        if (imageFile != null) {
            resultList.add(imageFile.getAbsolutePath());
            finishWithResult();
        }
    }
}

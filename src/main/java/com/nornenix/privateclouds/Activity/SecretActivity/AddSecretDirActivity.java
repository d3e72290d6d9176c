/*
 * Lets the user name a new secret folder and saves it to a JSON list of names kept in shared
 * preferences under "secretdir". On create, loadSecretDirs decodes that list with Gson into
 * secretDirs and prefills the name field with a default name ending in the current count. Tapping
 * create appends the typed name, serializes the whole list again and writes it back under the same
 * key, then closes; back only closes.
 */
package com.nornenix.privateclouds.Activity.SecretActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.util.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class AddSecretDirActivity extends SecretBaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView createDirButton;
    private EditText etDirName;
    private Context context;
    /**
     * Holds every saved name, not just new ones, because the whole list is written back on create;
     * it must be loaded before any append.
     */
    private List<String> secretDirs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_secret_dir);
        context = this;
        initViews();
        bindListeners();
        loadSecretDirs();
    }



    private void initViews() {
        etDirName = (EditText) findViewById(R.id.et_dirname);
        backButton = (ImageView) findViewById(R.id.iv_back);
        createDirButton = (TextView) findViewById(R.id.tv_createdir);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        createDirButton.setOnClickListener(this);
    }

    private void loadSecretDirs() {
        // The empty-string default means nothing has been saved yet, and the length check keeps
        // Gson from parsing it.
        String json = (String) PrefsHelper.getSharedPreference(context, "secretdir", "");
        if(json.length() > 0) {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            List<String> strList = gson.fromJson(json, new SecretDirListType(this).getType());
            secretDirs.clear();
            secretDirs.addAll(strList);
        }
        else {
            secretDirs.clear();
        }
        // With two names already saved the field shows the default label followed by 2, so the
        // suffix is the next zero-based index.
        etDirName.setText("隐私文件夹" + secretDirs.size());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.tv_createdir:
                // A name already in the list, or empty text, is appended as it stands.
                secretDirs.add(etDirName.getText().toString());
                com.google.gson.Gson gson = new com.google.gson.Gson();
                String json = gson.toJson(secretDirs);
                PrefsHelper.putSharedPreference(context, "secretdir", json);
                this.finish();
                break;
        }
    }
}

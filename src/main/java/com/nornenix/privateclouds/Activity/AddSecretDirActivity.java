/*
 * Lets the user name a new secret folder. Folder names are kept as a JSON string list under the
 * preference key "secretdir". When the screen opens, loadDirs reads that list and fills the input
 * with a default name that ends in the current count. Tapping create appends the typed name,
 * writes the whole list back and closes the screen.
 */
package com.nornenix.privateclouds.Activity;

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

public class AddSecretDirActivity extends com.nornenix.privateclouds.Activity.SecretActivity.SecretBaseActivity implements
		View.OnClickListener {

	private ImageView backButton;
	private TextView createButton;
	private EditText dirNameInput;

	private Context context;

	/**
	 * In-memory copy of the saved names; it must be loaded before create is tapped so the saved
	 * list keeps the names already there.
	 */
	private List<String> dirList = new ArrayList<String>();

	private void initViews() {
		dirNameInput = (EditText) findViewById(R.id.et_dirname);
		backButton = (ImageView) findViewById(R.id.iv_back);
		createButton = (TextView) findViewById(R.id.tv_createdir);
	}

	private void setListeners() {
		backButton.setOnClickListener(this);
		createButton.setOnClickListener(this);
	}

	private void loadDirs() {
		String dirString = (String) PrefsHelper.getSharedPreference(context,
				"secretdir", "");
		// An empty string is the default and means nothing has been saved yet, so parsing is
		// skipped.
		if (dirString.length() > 0) {
			List<String> list = new com.google.gson.Gson().fromJson(dirString,
					new AddSecretDirStringListType(this).getType());
			dirList.clear();
			dirList.addAll(list);
		} else {
			dirList.clear();
		}

		// With two saved names, the field shows the prefix followed by 2.
		dirNameInput.setText("隐私文件夹" + dirList.size());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_secret_dir);

		context = this;

		initViews();
		setListeners();
		// Runs after initViews because it writes into dirNameInput.
		loadDirs();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_createdir:
			// Names are not checked, so a duplicate or an empty name is appended as well.
			dirList.add(dirNameInput.getText().toString());
			String dirJson = new com.google.gson.Gson().toJson(dirList);
			
			// Replaces the whole stored list with the new JSON.
			PrefsHelper.putSharedPreference(context, "secretdir", dirJson);
			
			finish();
			break;
		}
	}

}

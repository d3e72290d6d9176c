/*
 * Opens AlbumAddSecretActivity for the folder at the captured position and passes that folder's
 * path as the "dirpath" extra.
 */
package com.nornenix.privateclouds.Activity;

import android.content.Intent;
import android.view.View;

class SecretDirClickListener implements View.OnClickListener {
	final SecretDirAdapter adapter;
	final int position;

	SecretDirClickListener(SecretDirAdapter secretDirAdapter,
			int position) {
		this.adapter=secretDirAdapter;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
		String path=adapter.activity.folders.get(position).path;
		// The intent is stored in the activity's own intent field, and the list is refreshed after
		// the launch.
		adapter.activity.intent = new Intent(adapter.activity.context,
				AlbumAddSecretActivity.class);
		adapter.activity.intent.putExtra("dirpath", path);
		adapter.activity.startActivity(adapter.activity.intent);
		adapter.notifyDataSetChanged();
	}

}

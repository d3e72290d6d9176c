/*
 * Sends the selected items through ConnectManage with the host AlbumMainActivity's
 * sendFilesListener; any other host activity makes the cast throw.
 */
package com.nornenix.privateclouds.cleanpic;

import android.view.View;

import com.nornenix.pc.network.ConnectManage;
import com.nornenix.privateclouds.Activity.AlbumMainActivity;

class SendFileListener implements View.OnClickListener {
    final VideoListFragment fragment;

    SendFileListener(VideoListFragment videoListFragment) {
        fragment = videoListFragment;
    }

    @Override
    public void onClick(View view) {
        ConnectManage.getInstance(fragment.context).sendFile(fragment.displayedImages, ((AlbumMainActivity) fragment.getActivity()).sendFilesListener);
    }
}

/*
 * Locks or unlocks every selected item. When the button label reads 解锁 the items are unlocked,
 * otherwise they are locked, and each is saved to the repository. Selections over 200 go to
 * VideoLockRunnable on a new thread. Smaller ones are handled inline, and then the label and icon
 * flip.
 */
package com.nornenix.privateclouds.cleanpic;

import android.view.View;

import com.nornenix.privateclouds.R;
import com.nornenix.privateclouds.data.ImageRepository;
import com.nornenix.privateclouds.util.ToastUtil;

class VideoLockClickListener implements View.OnClickListener {
    final VideoListFragment fragment;

    VideoLockClickListener(VideoListFragment videoListFragment) {
        fragment=videoListFragment;
    }

    @Override
    public void onClick(View view) {
        // 201 items take the thread path and 200 stay inline. On the thread path,
        // VideoMessageHandler flips the label instead.
        if (fragment.displayedImages.size() > 200) {
            new Thread(new VideoLockRunnable(this)).start();
        } else {
            for (int i = 0; i < fragment.displayedImages.size(); i++) {
                if(fragment.lockText.getText().equals("解锁")){
                    fragment.displayedImages.get(i).setLocked(false);
                }else {
                    fragment.displayedImages.get(i).setLocked(true);
                }
                ImageRepository.getInstance(fragment.context).save(fragment.displayedImages.get(i));
            }
            // The toast uses the label before it flips, so it names the action just done.
            ToastUtil.showToastWithDuration(fragment.context, fragment.lockText.getText() + "完毕", 1000);
            if(fragment.lockText.getText().equals("解锁")){
                fragment.lockText.setText("锁定");
                fragment.lockIcon.setImageResource(R.mipmap.icon_big_unlocked);
            }else {
                fragment.lockText.setText("解锁");
                fragment.lockIcon.setImageResource(R.mipmap.icon_big_unlock);
            }
            fragment.videoAdapter.refresh();
        }
    }
}

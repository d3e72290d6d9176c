/*
 * Threaded form of the lock loop, used for large selections. It posts the lock start and done
 * messages around the loop, so VideoMessageHandler opens and then dismisses a progress dialog. The
 * label is read on this worker thread, and flipping it is left to the done message.
 */
package com.nornenix.privateclouds.cleanpic;

import com.nornenix.privateclouds.data.ImageRepository;

class VideoLockRunnable implements Runnable {
    final VideoLockClickListener parent;

    VideoLockRunnable(VideoLockClickListener lockClickListener) {
        parent=lockClickListener;
    }

    @Override
    public void run() {
        parent.fragment.handler.sendEmptyMessage(VideoListFragment.MSG_LOCK_START);
        for (int i = 0; i < parent.fragment.displayedImages.size(); i++) {
            if(parent.fragment.lockText.getText().equals("解锁")){
                parent.fragment.displayedImages.get(i).setLocked(false);
            }else {
                parent.fragment.displayedImages.get(i).setLocked(true);
            }
            ImageRepository.getInstance(parent.fragment.context).save(parent.fragment.displayedImages.get(i));
        }
        parent.fragment.handler.sendEmptyMessage(VideoListFragment.MSG_LOCK_DONE);
    }
}

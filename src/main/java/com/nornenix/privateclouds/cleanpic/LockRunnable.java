/*
 * Runs the same lock or unlock loop as LockClickListener on a background thread. The loop is
 * bracketed by MSG_LOCK_START and MSG_LOCK_DONE messages to the panel's handler.
 */
package com.nornenix.privateclouds.cleanpic;

class LockRunnable implements Runnable{
    final LockClickListener host;
    LockRunnable(LockClickListener lockClicklistener){
    	this.host=lockClicklistener;
    }

		@Override
		public void run() {
			host.panel.handler.sendEmptyMessage(AlbumFragment.MSG_LOCK_START);
			for (int i = 0; i < host.panel.selectedImages.size(); i++) {
 				// lockText and selectedImages are read from this background thread.
 				if(host.panel.lockText.getText().equals("解锁"))
 					host.panel.selectedImages.get(i).setLocked(false);
 				else
 					host.panel.selectedImages.get(i).setLocked(true);
 				host.panel.addImage(host.panel.selectedImages.get(i));
			}
			host.panel.handler.sendEmptyMessage(AlbumFragment.MSG_LOCK_DONE);
		}
	
}

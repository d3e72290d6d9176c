/*
 * Locks or unlocks every image in an AlbumFragment's selectedImages, depending on whether lockText
 * reads the unlock label, and saves each one through addImage.
 */
package com.nornenix.privateclouds.cleanpic;

import android.view.View;

import com.nornenix.privateclouds.util.ToastUtil;

class LockClickListener implements View.OnClickListener{
    final AlbumFragment panel;
	LockClickListener(AlbumFragment albumFragment){
    	
    	panel = albumFragment;

    }
	  @Override
      public void onClick(View v) {
  		// More than 200 images go to a background LockRunnable; 200 or fewer are handled on the
  		// click thread, with an immediate toast and refresh. For example, 201 images take the
  		// thread path and 200 do not.
  		if(panel.selectedImages.size()>200){
  			new Thread(new LockRunnable(this)).start();
  		}
  		else{
  			for (int i = 0; i < panel.selectedImages.size(); i++) {
  				// lockText is read again for each image rather than once for the whole loop.
  				if(panel.lockText.getText().equals("解锁"))
  					panel.selectedImages.get(i).setLocked(false);
  				else
  					panel.selectedImages.get(i).setLocked(true);
  				panel.addImage(panel.selectedImages.get(i));
  			}
  			ToastUtil.showToastWithDuration(panel.context,panel.lockText.getText()+"完毕", 1000);
          	panel.adapter.notifyDataSetChanged();
  		}
	  
	}

}

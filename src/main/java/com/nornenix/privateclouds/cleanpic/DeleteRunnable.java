/*
 * Deletes a list of images for an AlbumFragment off the main thread and reports through the
 * fragment's handler. It sends a start message, then a progress message with the index before each
 * image, then a refresh at the end or as soon as cancelRequested is seen. Locked images are
 * skipped. For each other image whose file exists, it removes the image from ImageManager's lists
 * and deletes the file, its MediaStore row and its ImageRepository entry.
 */
package com.nornenix.privateclouds.cleanpic;

import android.content.ContentResolver;
import android.os.Message;
import android.provider.MediaStore;

import com.nornenix.privateclouds.common.AppState;
import com.nornenix.privateclouds.data.ImageManager;
import com.nornenix.privateclouds.data.ImageRepository;
import com.nornenix.privateclouds.models.Image;
import com.nornenix.privateclouds.util.StorageUtil;

import java.io.File;
import java.util.List;

class DeleteRunnable implements Runnable{
	final AlbumFragment panel;
	final List<Image> images;
	

	DeleteRunnable(AlbumFragment albumFragment,List<Image> images){
		panel=albumFragment;
		this.images=images;
	}

	@Override
	public void run() {
		panel.handler.sendEmptyMessage(AlbumFragment.MSG_DELETE_START);
		for (int i = 0; i < images.size(); i++) {
			
			// The cancel flag is checked before each image and cleared on exit.
			if(panel.cancelRequested){
				panel.handler.sendEmptyMessage(AlbumFragment.MSG_REFRESH);
				panel.cancelRequested=false;
				return;
			}
			Message msg=new Message();
			msg.what=AlbumFragment.MSG_DELETE_PROGRESS;
			// arg1 is the zero-based index and is sent for locked images as well.
			msg.arg1=i;
			panel.handler.sendMessage(msg);
			if (images.get(i).isLocked()) {
				continue;
			} else {
				/** 删除本地文件 */
				if (StorageUtil.fileExists(images.get(i).getPath())) {
					File file = new File(images.get(i).getPath());
 
					if (ImageManager.images.contains(images.get(i))) {
						ImageManager.images.remove(images.get(i));

			 		}
					 
					// Only images with a non-empty address are removed from imagesByAddress, and
					// that map must hold a list for the address.
					if(images.get(i).getAddr() != null && images.get(i).getAddr().length() > 0){
						 ImageManager.imagesByAddress.get(images.get(i).getAddr()).remove(images.get(i));
					}
					StorageUtil.deleteRecursively(file);
					AppState.needRefreshCounts=true;
					ContentResolver resolver = panel.context.getContentResolver();
					String[] pathString=new String[]{images.get(i).getPath()};
					// Deletes the MediaStore image row whose DATA column equals the file path.
					resolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA +" = ?", pathString);
					ImageRepository.getInstance(panel.context).delete(
							images.get(i));
				}
			}
		}
		panel.handler.sendEmptyMessage(AlbumFragment.MSG_REFRESH);
	}


}

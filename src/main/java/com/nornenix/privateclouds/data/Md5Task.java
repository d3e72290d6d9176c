/*
 * Fills in missing MD5 hashes for the loader's media list and saves each updated record.
 */
package com.nornenix.privateclouds.data;

import com.nornenix.privateclouds.util.StorageUtil;

class Md5Task implements Runnable {
    final MediaLoader owner;

    Md5Task(MediaLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        for (int i = 0; i < owner.images.size(); i++) {
            // Items that already have a hash are skipped, and a null hash leaves the item
            // unchanged so a later run tries it again.
            if (owner.images.get(i).getMd5() == null) {
                String md5 = StorageUtil.getFileMd5(owner.images.get(i).getPath());
                if (null != md5) {
                    //Sets file md5 to the object
                    owner.images.get(i).setMd5(md5);
                    //Save it to the database as well
                    ImageRepository.getInstance(owner.context).save(owner.images.get(i));
                }
            }
        }
    }
}

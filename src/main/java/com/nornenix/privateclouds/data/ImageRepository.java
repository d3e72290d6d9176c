/*
 * Singleton wrapper over the greenDAO ImageDao that the scanners use to look up, batch-save and
 * delete image records.
 */
package com.nornenix.privateclouds.data;

import android.content.Context;

import com.zaldevex.greendao.gen.DaoSession;
import com.zaldevex.greendao.gen.ImageDao;
import com.nornenix.MyApplication;
import com.nornenix.privateclouds.models.Image;

import java.util.List;

/**
 * 访问本地数据的仓库
 */
public class ImageRepository {

    private static ImageRepository instance;
    private static ImageDao imageDao;

    private DaoSession daoSession;

    private ImageRepository(){

    }

    /**
     * The singleton is created on first call. Every call rebinds its DAO session from
     * MyApplication, using the application context when a context is given. imageDao is static, so
     * all callers share the last binding.
     */
    public static ImageRepository getInstance(Context context) {

        if (instance == null) {
            instance = new ImageRepository();
        }
        if(context!=null)context=context.getApplicationContext();
        instance.daoSession = MyApplication.getDaoSession(context);
        instance.imageDao = instance.daoSession.getImageDao();
        return instance;
    }

    /**
     * Matches the id and the stored yyyy-MM-dd time string.
     */
    public Image findByIdAndTime(long id,String time) {
        synchronized (this) {
            // greenDAO's unique() returns null when no row matches and throws when more than one
            // does.
            return instance.imageDao.queryBuilder().where(ImageDao.Properties.Id.eq(id),ImageDao.Properties.Time.eq(time)).build().unique();
        }
    }
    public Image findByPath(String path) {
        synchronized (this) {
            return instance.imageDao.queryBuilder().where(ImageDao.Properties.Path.eq(path)).build().unique();
        }
    }
    public Image findByPathAndType(String path,String imageType) {
        synchronized (this) {
            return instance.imageDao.queryBuilder().where(ImageDao.Properties.Path.eq(path),ImageDao.Properties.Imagetype.eq(imageType)).build().unique();
        }
    }

    public List<Image> findAll() {
        synchronized (this) {
            return instance.imageDao.loadAll();
        }
    }

    public void save(Image image) {
        synchronized (this) {
            // insertOrReplace overwrites any row with the same primary key.
            instance.imageDao.insertOrReplace(image);
        }
    }

    public void saveAll(List<Image> images) {
        // All images are written in a single transaction, without the monitor the query methods
        // take.
        instance.imageDao.insertOrReplaceInTx(images);
    }

    public void delete(Image image){
        instance.imageDao.delete(image);
    }

}

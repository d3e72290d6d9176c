/*
 * Singleton wrapper over the greenDAO SecretImageDao for looking up, listing, saving and deleting
 * secret image records.
 */
package com.nornenix.privateclouds.data;

import android.content.Context;

import com.zaldevex.greendao.gen.DaoSession;
import com.zaldevex.greendao.gen.SecretImageDao;
import com.nornenix.MyApplication;
import com.nornenix.privateclouds.models.SecretImage;

import java.util.List;

/**
 * 访问本地数据的仓库
 */
public class SecretImageRepository {

    private static SecretImageRepository instance;
    private static SecretImageDao secretImageDao;

    private DaoSession daoSession;

    /**
     * Each call rebinds the DAO session from MyApplication; the DAO field is static and shared by
     * all callers.
     */
    public static SecretImageRepository getInstance(Context context) {

        if (instance == null) {
            instance = new SecretImageRepository();
        }
        if(context==null)context=context.getApplicationContext();
        instance.daoSession = MyApplication.getDaoSession(context);
        instance.secretImageDao = instance.daoSession.getSecretImageDao();
        return instance;
    }


    public SecretImage findByPath(String path) {

        synchronized (this) {
            // Matches on the OldPath column; unique() returns null for no match and throws when
            // several rows match.
            return instance.secretImageDao.queryBuilder().where(SecretImageDao.Properties.OldPath.eq(path)).build().unique();
        }
    }

    public List<SecretImage> findAll() {

       // Records are returned newest first by the Date property.
       return instance.secretImageDao.queryBuilder().orderDesc(SecretImageDao.Properties.Date).list();
    }

    public void save(SecretImage image) {
        synchronized (this) {
            instance.secretImageDao.insertOrReplace(image);
        }
    }
    public void delete(SecretImage image) {
        // A null image is ignored.
        if(image!=null){
            instance.secretImageDao.delete(image);
        }
    }




}

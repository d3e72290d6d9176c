package com.zaldevex.greendao.gen;

import com.nornenix.privateclouds.models.Image;
import com.nornenix.privateclouds.models.SecretImage;

import java.util.Map;

public class DaoSession extends d.b.a.c_2 {

    private final d.b.a.c.a_2 imageDaoConfig;
    private final d.b.a.c.a_2 secretImageDaoConfig;

    private final ImageDao imageDao;
    private final SecretImageDao secretImageDao;

    public DaoSession(d.b.a.a.a_2 db, d.b.a.b.d_2 type, Map<Class<? extends d.b.a.a_2<?, ?>>, d.b.a.c.a_2>
            daoConfigMap) {
        super(db);

        // The config is fetched by DAO class. If the class is absent from the map, get returns
        // null and the chained call throws NullPointerException.
        imageDaoConfig = daoConfigMap.get(ImageDao.class).a();
        imageDaoConfig.a(type);

        secretImageDaoConfig = daoConfigMap.get(SecretImageDao.class).a();
        secretImageDaoConfig.a(type);

        imageDao = new ImageDao(imageDaoConfig, this);
        secretImageDao = new SecretImageDao(secretImageDaoConfig, this);

        // Registers each entity class with its DAO. An entity class left unregistered here has no
        // DAO in this session.
        a(Image.class, imageDao);
        a(SecretImage.class, secretImageDao);
    }
    
    public ImageDao getImageDao() {
        return imageDao;
    }

    public SecretImageDao getSecretImageDao() {
        return secretImageDao;
    }

}

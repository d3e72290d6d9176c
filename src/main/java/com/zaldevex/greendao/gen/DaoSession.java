/*
 * Holds one ImageDao and one SecretImageDao per session. Each is built on its own copy of the
 * master's config with the requested identity scope, and each is registered by entity class for
 * the base session's generic operations.
 */
package com.zaldevex.greendao.gen;

import com.nornenix.privateclouds.models.Image;
import com.nornenix.privateclouds.models.SecretImage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig imageDaoConfig;
    private final DaoConfig secretImageDaoConfig;

    private final ImageDao imageDao;
    private final SecretImageDao secretImageDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so the identity scope set up next belongs to this session alone and
        // is not shared through the master's map.
        imageDaoConfig = daoConfigMap.get(ImageDao.class).clone();
        imageDaoConfig.initIdentityScope(type);

        secretImageDaoConfig = daoConfigMap.get(SecretImageDao.class).clone();
        secretImageDaoConfig.initIdentityScope(type);

        imageDao = new ImageDao(imageDaoConfig, this);
        secretImageDao = new SecretImageDao(secretImageDaoConfig, this);

        // Maps each entity class to its DAO, so generic calls given an Image or SecretImage reach
        // the right DAO.
        registerDao(Image.class, imageDao);
        registerDao(SecretImage.class, secretImageDao);
    }
    
    public ImageDao getImageDao() {
        return imageDao;
    }

    public SecretImageDao getSecretImageDao() {
        return secretImageDao;
    }

}

/*
 * Builds one session over a database, owning one DAO for each of eight entity types. For each
 * type, the constructor clones the DAO config from the shared map and sets up its identity scope
 * with the given type. It then creates the DAO with that config and registers the DAO against its
 * entity class, so the session can route entity-based calls to it. clear() empties the caches
 * those identity scopes hold, and the getters hand back the DAOs made once in the constructor.
 */
package com.solmera.data.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configs. Each one holds the identity scope that both its DAO and
     * clear() use.
     */
    private final DaoConfig allMessageDaoConfig;
    private final DaoConfig eCarDetailDaoConfig;
    private final DaoConfig expressDataBeanDaoConfig;
    private final DaoConfig gMHistoryDaoConfig;
    private final DaoConfig interViewConfigDaoConfig;
    private final DaoConfig interViewConfigListDaoConfig;
    private final DaoConfig unReadMessageDaoConfig;
    private final DaoConfig userDaoConfig;

    /**
     * Each DAO is created once in the constructor and never replaced, so every getter call returns
     * the same instance.
     */
    private final AllMessageDao allMessageDao;
    private final ECarDetailDao eCarDetailDao;
    private final ExpressDataBeanDao expressDataBeanDao;
    private final GMHistoryDao gMHistoryDao;
    private final InterViewConfigDao interViewConfigDao;
    private final InterViewConfigListDao interViewConfigListDao;
    private final UnReadMessageDao unReadMessageDao;
    private final UserDao userDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for each of the eight DAO classes. A missing entry makes get
        // return null, and the clone call then throws a NullPointerException. Cloning lets this
        // session's identity scope live on its own config object rather than on the shared one in
        // the map.
        allMessageDaoConfig = daoConfigMap.get(AllMessageDao.class).clone();
        allMessageDaoConfig.initIdentityScope(type);

        eCarDetailDaoConfig = daoConfigMap.get(ECarDetailDao.class).clone();
        eCarDetailDaoConfig.initIdentityScope(type);

        expressDataBeanDaoConfig = daoConfigMap.get(ExpressDataBeanDao.class).clone();
        expressDataBeanDaoConfig.initIdentityScope(type);

        gMHistoryDaoConfig = daoConfigMap.get(GMHistoryDao.class).clone();
        gMHistoryDaoConfig.initIdentityScope(type);

        interViewConfigDaoConfig = daoConfigMap.get(InterViewConfigDao.class).clone();
        interViewConfigDaoConfig.initIdentityScope(type);

        interViewConfigListDaoConfig = daoConfigMap.get(InterViewConfigListDao.class).clone();
        interViewConfigListDaoConfig.initIdentityScope(type);

        unReadMessageDaoConfig = daoConfigMap.get(UnReadMessageDao.class).clone();
        unReadMessageDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its identity scope, because each DAO reads
        // its config's identity scope when it is constructed.
        allMessageDao = new AllMessageDao(allMessageDaoConfig, this);
        eCarDetailDao = new ECarDetailDao(eCarDetailDaoConfig, this);
        expressDataBeanDao = new ExpressDataBeanDao(expressDataBeanDaoConfig, this);
        gMHistoryDao = new GMHistoryDao(gMHistoryDaoConfig, this);
        interViewConfigDao = new InterViewConfigDao(interViewConfigDaoConfig, this);
        interViewConfigListDao = new InterViewConfigListDao(interViewConfigListDaoConfig, this);
        unReadMessageDao = new UnReadMessageDao(unReadMessageDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);

        // Registration maps each entity class to its DAO. This is what lets inherited generic
        // methods such as insert(entity) or load(Class, key) find the right DAO.
        registerDao(AllMessage.class, allMessageDao);
        registerDao(ECarDetail.class, eCarDetailDao);
        registerDao(ExpressDataBean.class, expressDataBeanDao);
        registerDao(GMHistory.class, gMHistoryDao);
        registerDao(InterViewConfig.class, interViewConfigDao);
        registerDao(InterViewConfigList.class, interViewConfigListDao);
        registerDao(UnReadMessage.class, unReadMessageDao);
        registerDao(User.class, userDao);
    }
    
    /**
     * Drops the cached entities in each config's identity scope, so later loads return fresh
     * objects instead of ones already handed out.
     */
    public void clear() {
        allMessageDaoConfig.clearIdentityScope();
        eCarDetailDaoConfig.clearIdentityScope();
        expressDataBeanDaoConfig.clearIdentityScope();
        gMHistoryDaoConfig.clearIdentityScope();
        interViewConfigDaoConfig.clearIdentityScope();
        interViewConfigListDaoConfig.clearIdentityScope();
        unReadMessageDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
    }

    public AllMessageDao getAllMessageDao() {
        return allMessageDao;
    }

    public ECarDetailDao getECarDetailDao() {
        return eCarDetailDao;
    }

    public ExpressDataBeanDao getExpressDataBeanDao() {
        return expressDataBeanDao;
    }

    public GMHistoryDao getGMHistoryDao() {
        return gMHistoryDao;
    }

    public InterViewConfigDao getInterViewConfigDao() {
        return interViewConfigDao;
    }

    public InterViewConfigListDao getInterViewConfigListDao() {
        return interViewConfigListDao;
    }

    public UnReadMessageDao getUnReadMessageDao() {
        return unReadMessageDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

}

/*
 * initDatabase opens the writable database once, gives each of the eight DAO classes a DaoConfig
 * on that same connection, and wraps them in a DaoSession kept in a static field. getDaoSession
 * and clearAll both read that field, so before initDatabase runs the first returns null and the
 * second throws NullPointerException.
 */
package com.solmera.data.db;

import android.content.Context;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the app database (all eight tables, created on first open) and holds the one DaoSession.
 * initDatabase must run first; AppCompatRepository.init does it.
 */
public class GreenDaoHelper {

    private static final String DB_NAME = "solmera-db";
    private static final int SCHEMA_VERSION = 1;

    private static DaoSession daoSession;

    public static void initDatabase(Context context) {
        // getWritableDb opens or creates the file; on a new file the open helper calls onCreate
        // below before returning, so the tables exist by the time the configs are built.
        Database db = new OpenHelper(context).getWritableDb();
        Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap = new HashMap<>();
        daoConfigMap.put(AllMessageDao.class, new DaoConfig(db, AllMessageDao.class));
        daoConfigMap.put(ECarDetailDao.class, new DaoConfig(db, ECarDetailDao.class));
        daoConfigMap.put(ExpressDataBeanDao.class, new DaoConfig(db, ExpressDataBeanDao.class));
        daoConfigMap.put(GMHistoryDao.class, new DaoConfig(db, GMHistoryDao.class));
        daoConfigMap.put(InterViewConfigDao.class, new DaoConfig(db, InterViewConfigDao.class));
        daoConfigMap.put(InterViewConfigListDao.class, new DaoConfig(db, InterViewConfigListDao.class));
        daoConfigMap.put(UnReadMessageDao.class, new DaoConfig(db, UnReadMessageDao.class));
        daoConfigMap.put(UserDao.class, new DaoConfig(db, UserDao.class));
        // Session scope caches loaded entities by key, so reading the same row twice through this
        // session returns the same object.
        daoSession = new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Deletes every row of every table (at logout), and forgets the cached entities.
     */
    public static void clearAll() {
        for (AbstractDao<?, ?> dao : daoSession.getAllDaos()) {
            dao.deleteAll();
        }
        // Without this, the identity scope would keep handing back cached entities for rows that
        // no longer exist.
        daoSession.clear();
    }

    private static class OpenHelper extends DatabaseOpenHelper {

        OpenHelper(Context context) {
            super(context, DB_NAME, SCHEMA_VERSION);
        }

        /**
         * Runs only when the database file does not yet exist, so a table added here will not
         * appear in databases already at SCHEMA_VERSION.
         */
        @Override
        public void onCreate(Database db) {
            AllMessageDao.createTable(db, false);
            ECarDetailDao.createTable(db, false);
            ExpressDataBeanDao.createTable(db, false);
            GMHistoryDao.createTable(db, false);
            InterViewConfigDao.createTable(db, false);
            InterViewConfigListDao.createTable(db, false);
            UnReadMessageDao.createTable(db, false);
            UserDao.createTable(db, false);
        }
    }
}

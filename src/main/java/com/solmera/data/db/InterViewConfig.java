/*
 * Entity for one interview evaluation config group. Its key imId is also the value stored in
 * InterViewConfigList.listId, which is how getLists finds the group's items.
 */
package com.solmera.data.db;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;

import java.util.List;

/**
 * 面试评价配置: one config group (imId) of a config version, with its rating items.
 */
@Entity
public class InterViewConfig {
    @Id
    private Long imId;
    private int version;

    /**
     * Matches InterViewConfigList rows whose listId equals this imId; stays null until getLists
     * first runs.
     */
    @ToMany(referencedJoinProperty = "listId")
    private List<InterViewConfigList> lists;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public InterViewConfig(Long imId, int version) {
        this.imId = imId;
        this.version = version;
    }

    public Long getImId() {
        return imId;
    }

    public void setImId(Long imId) {
        this.imId = imId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * The rating items, loaded from the database on first access and kept; the entity must come
     * from (or have been stored through) a DAO.
     */
    public List<InterViewConfigList> getLists() {
        if (lists == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock. If two threads race, both may query, but only the
            // first result is stored and both callers return it. The list is never reloaded, so
            // items inserted later stay invisible to this object.
            List<InterViewConfigList> listsNew = daoSession.getInterViewConfigListDao()._queryInterViewConfig_Lists(imId);
            synchronized (this) {
                if (lists == null) {
                    lists = listsNew;
                }
            }
        }
        return lists;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}

/*
 * Maps InterViewConfigList objects to table INTER_VIEW_CONFIG_LIST through the same AbstractDao
 * hooks as GMHistoryDao. The column order id, listId, key, value is shared by createTable, the
 * Properties ordinals, the bind indexes and the cursor offsets. It also serves
 * InterViewConfig.getLists: _queryInterViewConfig_Lists builds one parameterised query on LIST_ID,
 * keeps it in a field for all later calls, and runs it with the owner's imId.
 */
package com.solmera.data.db;

import java.util.List;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
* DAO for table "INTER_VIEW_CONFIG_LIST".
*/
public class InterViewConfigListDao extends AbstractDao<InterViewConfigList, Long> {

    public static final String TABLENAME = "INTER_VIEW_CONFIG_LIST";

    /**
     * Properties of entity InterViewConfigList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Column that the to-many relation of InterViewConfig filters on; it carries that config's
         * imId.
         */
        public final static Property ListId = new Property(1, Long.class, "listId", false, "LIST_ID");
        public final static Property Key = new Property(2, String.class, "key", false, "KEY");
        public final static Property Value = new Property(3, String.class, "value", false, "VALUE");
    }

    /**
     * Built lazily on first use and guarded by this DAO's monitor; it is shared as a template and
     * never run directly.
     */
    private Query<InterViewConfigList> interViewConfig_ListsQuery;


    public InterViewConfigListDao(DaoConfig config) {
        super(config);
    }
    
    public InterViewConfigListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is NOT NULL, so every field may come back as null from readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"INTER_VIEW_CONFIG_LIST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LIST_ID\" INTEGER ," + // 1: listId
                "\"KEY\" TEXT ," + // 2: key
                "\"VALUE\" TEXT );"); // 3: value
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INTER_VIEW_CONFIG_LIST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, InterViewConfigList entity) {
        // Clearing first keeps a reused statement from carrying over values of the previous
        // entity. Each null field is simply skipped and so stored as NULL, and a null id lets
        // AUTOINCREMENT assign one.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long listId = entity.getListId();
        if (listId != null) {
            stmt.bindLong(2, listId);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(3, key);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(4, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, InterViewConfigList entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long listId = entity.getListId();
        if (listId != null) {
            stmt.bindLong(2, listId);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(3, key);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(4, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset points to the entity's first column in the row, which need not be column 0 when
        // the cursor holds other columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public InterViewConfigList readEntity(Cursor cursor, int offset) {
        InterViewConfigList entity = new InterViewConfigList( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // listId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // key
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // value
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, InterViewConfigList entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setListId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(InterViewConfigList entity, long rowId) {
        // Puts the new row id into the entity so that later update or delete calls by key reach
        // this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(InterViewConfigList entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(InterViewConfigList entity) {
        // Unlike getKey, this dereferences the entity and so needs a non-null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "lists" to-many relationship of InterViewConfig. */
    public List<InterViewConfigList> _queryInterViewConfig_Lists(Long listId) {
        synchronized (this) {
            if (interViewConfig_ListsQuery == null) {
                QueryBuilder<InterViewConfigList> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0; the real value is set on each call
                // below.
                queryBuilder.where(Properties.ListId.eq(null));
                interViewConfig_ListsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by the calling thread, so setting the parameter
        // here cannot change a query another thread is running.
        Query<InterViewConfigList> query = interViewConfig_ListsQuery.forCurrentThread();
        query.setParameter(0, listId);
        // For example, a config with imId 5 gets every row whose LIST_ID is 5, in no guaranteed
        // order since no orderBy is set. With no match the list is empty.
        return query.list();
    }

}

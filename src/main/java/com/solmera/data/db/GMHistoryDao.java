/*
 * Maps GMHistory objects to rows of table GMHISTORY for greenDAO's AbstractDao, which calls these
 * hooks. bindValues turns an entity into statement parameters on insert or update, readKey and
 * readEntity turn a cursor row back into an entity, and updateKeyAfterInsert hands the new row id
 * back to the object. Columns, bind indexes and cursor offsets all follow the same order (id,
 * content, type, time), so a field added in one place has to be added in all of them and in
 * createTable.
 */
package com.solmera.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
* DAO for table "GMHISTORY".
*/
public class GMHistoryDao extends AbstractDao<GMHistory, Long> {

    public static final String TABLENAME = "GMHISTORY";

    /**
     * Properties of entity GMHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal; it equals the cursor offset used in readEntity
         * and is one less than the bind index used in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        /**
         * Stored as an INTEGER of epoch milliseconds, written from Date.getTime() and read back
         * through new Date(long).
         */
        public final static Property Time = new Property(3, java.util.Date.class, "time", false, "TIME");
    }


    public GMHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public GMHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true makes creating an existing table a no-op instead of an SQL error;
        // GreenDaoHelper.onCreate passes false because it runs only on a fresh database.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GMHISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONTENT\" TEXT ," + // 1: content
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"TIME\" INTEGER );"); // 3: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GMHISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GMHistory entity) {
        // Statements are reused across entities, so old bindings are cleared first; a field left
        // unbound after this is written as NULL rather than as the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
        // type is a primitive and its column is NOT NULL, so it is always bound; an entity whose
        // type was never set stores 0.
        stmt.bindLong(3, entity.getType());
 
        java.util.Date time = entity.getTime();
        if (time != null) {
            stmt.bindLong(4, time.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GMHistory entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
        stmt.bindLong(3, entity.getType());
 
        java.util.Date time = entity.getTime();
        if (time != null) {
            stmt.bindLong(4, time.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GMHistory readEntity(Cursor cursor, int offset) {
        GMHistory entity = new GMHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GMHistory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GMHistory entity, long rowId) {
        // Writes the SQLite row id into the entity so that later update or delete calls on the
        // same object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GMHistory entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(GMHistory entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

/*
 * Maps InterViewConfig entities to the two-column SQLite table INTER_VIEW_CONFIG through greenDAO:
 * a nullable long key stored in "_id" and a required integer VERSION. The static createTable and
 * dropTable build and remove the schema. The overrides bind entity fields into insert and update
 * statements and rebuild entities from cursor rows. Column order is shared everywhere: position 0
 * is the key and position 1 the version, matching the Properties ordinals, the 1-based bind
 * indexes and the cursor offsets. After an insert the new row id is copied back into the entity,
 * and loaded entities receive the session held here.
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
* DAO for table "INTER_VIEW_CONFIG".
*/
public class InterViewConfigDao extends AbstractDao<InterViewConfig, Long> {

    public static final String TABLENAME = "INTER_VIEW_CONFIG";

    /**
     * Properties of entity InterViewConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag tie this property to the "_id" column; ordinals must
         * stay in step with the column order used by the read and bind methods.
         */
        public final static Property ImId = new Property(0, Long.class, "imId", true, "_id");
        public final static Property Version = new Property(1, int.class, "version", false, "VERSION");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null
     * and attachEntity hands null to each entity.
     */
    private DaoSession daoSession;


    public InterViewConfigDao(DaoConfig config) {
        super(config);
    }
    
    public InterViewConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the clause apart from the quoted table name that follows.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"INTER_VIEW_CONFIG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: imId
                "\"VERSION\" INTEGER NOT NULL );"); // 1: version
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INTER_VIEW_CONFIG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, InterViewConfig entity) {
        // Clearing first matters because a reused statement would otherwise keep the previous
        // entity's key when this entity's key is null; left unbound, parameter 1 is NULL and
        // SQLite assigns the next AUTOINCREMENT id.
        stmt.clearBindings();
 
        Long imId = entity.getImId();
        if (imId != null) {
            stmt.bindLong(1, imId);
        }
        stmt.bindLong(2, entity.getVersion());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, InterViewConfig entity) {
        stmt.clearBindings();
 
        Long imId = entity.getImId();
        if (imId != null) {
            stmt.bindLong(1, imId);
        }
        stmt.bindLong(2, entity.getVersion());
    }

    @Override
    protected final void attachEntity(InterViewConfig entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public InterViewConfig readEntity(Cursor cursor, int offset) {
        // offset lets rows be read where these columns do not start at 0; for example, offset 3
        // reads the key from column 3 and the version from column 4.
        InterViewConfig entity = new InterViewConfig( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // imId
            cursor.getInt(offset + 1) // version
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, InterViewConfig entity, int offset) {
        entity.setImId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVersion(cursor.getInt(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(InterViewConfig entity, long rowId) {
        // Writing the generated id back makes hasKey true for this entity, so later updates and
        // deletes address the row just inserted.
        entity.setImId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(InterViewConfig entity) {
        if(entity != null) {
            return entity.getImId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(InterViewConfig entity) {
        return entity.getImId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

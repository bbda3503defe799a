/*
 * Maps UnReadMessage objects to rows of a SQLite table through greenDAO's AbstractDao. createTable
 * and dropTable manage the schema, the bindValues overloads copy an entity's fields into a
 * prepared insert or update statement, and readKey and the readEntity overloads rebuild entities
 * from a query cursor. Five things share one column order and must change together: the Properties
 * ordinals, the CREATE TABLE column list, the bind indexes (ordinal + 1, because SQLite parameters
 * start at 1), the cursor offsets and the UnReadMessage constructor's argument order. The key mid
 * lives in the "_id" column; SQLite assigns it on insert, and updateKeyAfterInsert copies it back
 * into the entity.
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
* DAO for table "UN_READ_MESSAGE".
*/
public class UnReadMessageDao extends AbstractDao<UnReadMessage, Long> {

    /**
     * Must stay equal to the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "UN_READ_MESSAGE";

    /**
     * Properties of entity UnReadMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make this the primary key. The Java name "mid" differs from
         * its column "_id", so queries should go through this Property rather than a hand-written
         * column name.
         */
        public final static Property Mid = new Property(0, Long.class, "mid", true, "_id");
        /**
         * Properties of primitive int type map to INTEGER NOT NULL columns, and String properties
         * map to TEXT columns that accept NULL.
         */
        public final static Property CONSULT_STATE = new Property(1, int.class, "CONSULT_STATE", false, "CONSULT_STATE");
        public final static Property CREATE_DATE = new Property(2, String.class, "CREATE_DATE", false, "CREATE_DATE");
        public final static Property ID = new Property(3, int.class, "ID", false, "ID");
        public final static Property MESSAGE = new Property(4, String.class, "MESSAGE", false, "MESSAGE");
        public final static Property MSG_CODE = new Property(5, String.class, "MSG_CODE", false, "MSG_CODE");
        public final static Property MSG_UID = new Property(6, String.class, "MSG_UID", false, "MSG_UID");
        public final static Property ORDER_NODE_ID = new Property(7, String.class, "ORDER_NODE_ID", false, "ORDER_NODE_ID");
        public final static Property PRIORITY = new Property(8, String.class, "PRIORITY", false, "PRIORITY");
        public final static Property P_NAME = new Property(9, String.class, "P_NAME", false, "P_NAME");
        public final static Property STATUS = new Property(10, int.class, "STATUS", false, "STATUS");
        public final static Property URL = new Property(11, String.class, "URL", false, "URL");
        public final static Property TASK_NODE_ID = new Property(12, String.class, "TASK_NODE_ID", false, "TASK_NODE_ID");
        public final static Property TASK_TYPE = new Property(13, int.class, "TASK_TYPE", false, "TASK_TYPE");
        public final static Property TYPE = new Property(14, int.class, "TYPE", false, "TYPE");
        /**
         * The Java name "page" maps to column "PAGE". As the last ordinal (15) it is bound at
         * index 16, so a new column would take ordinal 16 and bind index 17.
         */
        public final static Property Page = new Property(15, int.class, "page", false, "PAGE");
    }


    /**
     * Builds the DAO from a configuration alone, with no DaoSession passed to the superclass.
     */
    public UnReadMessageDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning DaoSession to AbstractDao together with the table configuration.
     */
    public UnReadMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, the statement does nothing when the table already exists; with false, SQLite
        // raises an error on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the _id of a deleted row. Int fields become NOT
        // NULL because a Java primitive can never supply NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"UN_READ_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: mid
                "\"CONSULT_STATE\" INTEGER NOT NULL ," + // 1: CONSULT_STATE
                "\"CREATE_DATE\" TEXT ," + // 2: CREATE_DATE
                "\"ID\" INTEGER NOT NULL ," + // 3: ID
                "\"MESSAGE\" TEXT ," + // 4: MESSAGE
                "\"MSG_CODE\" TEXT ," + // 5: MSG_CODE
                "\"MSG_UID\" TEXT ," + // 6: MSG_UID
                "\"ORDER_NODE_ID\" TEXT ," + // 7: ORDER_NODE_ID
                "\"PRIORITY\" TEXT ," + // 8: PRIORITY
                "\"P_NAME\" TEXT ," + // 9: P_NAME
                "\"STATUS\" INTEGER NOT NULL ," + // 10: STATUS
                "\"URL\" TEXT ," + // 11: URL
                "\"TASK_NODE_ID\" TEXT ," + // 12: TASK_NODE_ID
                "\"TASK_TYPE\" INTEGER NOT NULL ," + // 13: TASK_TYPE
                "\"TYPE\" INTEGER NOT NULL ," + // 14: TYPE
                "\"PAGE\" INTEGER NOT NULL );"); // 15: page
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists = true produces DROP TABLE IF EXISTS "UN_READ_MESSAGE", which does
        // not fail when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UN_READ_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UnReadMessage entity) {
        // The statement is reused across entities, and a null field is simply left unbound.
        // Without clearing first, a previous entity's value at that index would be written instead
        // of NULL.
        stmt.clearBindings();
 
        // When mid is null, parameter 1 stays NULL, so SQLite generates a new _id on insert.
        Long mid = entity.getMid();
        if (mid != null) {
            stmt.bindLong(1, mid);
        }
        // Primitive fields are always bound; a field that was never set is stored as 0.
        stmt.bindLong(2, entity.getCONSULT_STATE());
 
        String cREATE_DATE = entity.getCREATE_DATE();
        if (cREATE_DATE != null) {
            stmt.bindString(3, cREATE_DATE);
        }
        stmt.bindLong(4, entity.getID());
 
        String mESSAGE = entity.getMESSAGE();
        if (mESSAGE != null) {
            stmt.bindString(5, mESSAGE);
        }
 
        String mSG_CODE = entity.getMSG_CODE();
        if (mSG_CODE != null) {
            stmt.bindString(6, mSG_CODE);
        }
 
        String mSG_UID = entity.getMSG_UID();
        if (mSG_UID != null) {
            stmt.bindString(7, mSG_UID);
        }
 
        String oRDER_NODE_ID = entity.getORDER_NODE_ID();
        if (oRDER_NODE_ID != null) {
            stmt.bindString(8, oRDER_NODE_ID);
        }
 
        String pRIORITY = entity.getPRIORITY();
        if (pRIORITY != null) {
            stmt.bindString(9, pRIORITY);
        }
 
        String p_NAME = entity.getP_NAME();
        if (p_NAME != null) {
            stmt.bindString(10, p_NAME);
        }
        stmt.bindLong(11, entity.getSTATUS());
 
        String uRL = entity.getURL();
        if (uRL != null) {
            stmt.bindString(12, uRL);
        }
 
        String tASK_NODE_ID = entity.getTASK_NODE_ID();
        if (tASK_NODE_ID != null) {
            stmt.bindString(13, tASK_NODE_ID);
        }
        stmt.bindLong(14, entity.getTASK_TYPE());
        stmt.bindLong(15, entity.getTYPE());
        stmt.bindLong(16, entity.getPage());
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement. The two
     * overloads must keep identical indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UnReadMessage entity) {
        stmt.clearBindings();
 
        Long mid = entity.getMid();
        if (mid != null) {
            stmt.bindLong(1, mid);
        }
        stmt.bindLong(2, entity.getCONSULT_STATE());
 
        String cREATE_DATE = entity.getCREATE_DATE();
        if (cREATE_DATE != null) {
            stmt.bindString(3, cREATE_DATE);
        }
        stmt.bindLong(4, entity.getID());
 
        String mESSAGE = entity.getMESSAGE();
        if (mESSAGE != null) {
            stmt.bindString(5, mESSAGE);
        }
 
        String mSG_CODE = entity.getMSG_CODE();
        if (mSG_CODE != null) {
            stmt.bindString(6, mSG_CODE);
        }
 
        String mSG_UID = entity.getMSG_UID();
        if (mSG_UID != null) {
            stmt.bindString(7, mSG_UID);
        }
 
        String oRDER_NODE_ID = entity.getORDER_NODE_ID();
        if (oRDER_NODE_ID != null) {
            stmt.bindString(8, oRDER_NODE_ID);
        }
 
        String pRIORITY = entity.getPRIORITY();
        if (pRIORITY != null) {
            stmt.bindString(9, pRIORITY);
        }
 
        String p_NAME = entity.getP_NAME();
        if (p_NAME != null) {
            stmt.bindString(10, p_NAME);
        }
        stmt.bindLong(11, entity.getSTATUS());
 
        String uRL = entity.getURL();
        if (uRL != null) {
            stmt.bindString(12, uRL);
        }
 
        String tASK_NODE_ID = entity.getTASK_NODE_ID();
        if (tASK_NODE_ID != null) {
            stmt.bindString(13, tASK_NODE_ID);
        }
        stmt.bindLong(14, entity.getTASK_TYPE());
        stmt.bindLong(15, entity.getTYPE());
        stmt.bindLong(16, entity.getPage());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, and the key is the first
        // of them. A NULL column gives null instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UnReadMessage readEntity(Cursor cursor, int offset) {
        // Arguments are read at offset + 0 through offset + 15 in column order and passed in the
        // same order the UnReadMessage constructor expects. Text columns map NULL to null.
        UnReadMessage entity = new UnReadMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // mid
            cursor.getInt(offset + 1), // CONSULT_STATE
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // CREATE_DATE
            cursor.getInt(offset + 3), // ID
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // MESSAGE
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // MSG_CODE
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // MSG_UID
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ORDER_NODE_ID
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // PRIORITY
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // P_NAME
            cursor.getInt(offset + 10), // STATUS
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // URL
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // TASK_NODE_ID
            cursor.getInt(offset + 13), // TASK_TYPE
            cursor.getInt(offset + 14), // TYPE
            cursor.getInt(offset + 15) // page
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UnReadMessage entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same offsets as the
        // constructing readEntity.
        entity.setMid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCONSULT_STATE(cursor.getInt(offset + 1));
        entity.setCREATE_DATE(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setID(cursor.getInt(offset + 3));
        entity.setMESSAGE(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMSG_CODE(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMSG_UID(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setORDER_NODE_ID(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPRIORITY(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setP_NAME(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSTATUS(cursor.getInt(offset + 10));
        entity.setURL(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTASK_NODE_ID(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTASK_TYPE(cursor.getInt(offset + 13));
        entity.setTYPE(cursor.getInt(offset + 14));
        entity.setPage(cursor.getInt(offset + 15));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UnReadMessage entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, the SQLite row id equals the key. For example, an
        // insert with a null mid that SQLite gives rowId 8 sets mid to 8, so later updates and
        // deletes find the row.
        entity.setMid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UnReadMessage entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getMid();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(UnReadMessage entity) {
        // True once mid has been set, either by the caller or by updateKeyAfterInsert after an
        // insert.
        return entity.getMid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao write back into entities, as updateKeyAfterInsert does.
        return true;
    }
    
}

/*
 * Maps ExpressDataBean objects to the 22 columns of EXPRESS_DATA_BEAN through greenDAO's
 * AbstractDao hooks. The Long Expess_ID is the primary key stored in _id; SQLite assigns it on
 * insert and it is copied back afterwards. An int field named ID is a separate ordinary column.
 * Each property's ordinal decides its parameter (ordinal + 1) in both bindValues overloads and its
 * column (offset + ordinal) in both readEntity forms, so createTable, Properties, binding and
 * reading must all list the columns in the same order.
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
* DAO for table "EXPRESS_DATA_BEAN".
*/
public class ExpressDataBeanDao extends AbstractDao<ExpressDataBean, Long> {

    /**
     * Has to match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "EXPRESS_DATA_BEAN";

    /**
     * Properties of entity ExpressDataBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only primary key property; the Java name Expess_ID is used as it stands by the
         * getter, setter and QueryBuilder, and maps to the _id column.
         */
        public final static Property Expess_ID = new Property(0, Long.class, "Expess_ID", true, "_id");
        /**
         * Strings map to nullable TEXT columns; only the three int properties (ordinals 13, 16 and
         * 19) and page are INTEGER NOT NULL.
         */
        public final static Property COM_IMG_PATH = new Property(1, String.class, "COM_IMG_PATH", false, "COM_IMG_PATH");
        public final static Property COM_NAME = new Property(2, String.class, "COM_NAME", false, "COM_NAME");
        public final static Property CREATE_MAN = new Property(3, String.class, "CREATE_MAN", false, "CREATE_MAN");
        public final static Property DEP_NAME = new Property(4, String.class, "DEP_NAME", false, "DEP_NAME");
        public final static Property DEP_TREE = new Property(5, String.class, "DEP_TREE", false, "DEP_TREE");
        public final static Property DEP_UID = new Property(6, String.class, "DEP_UID", false, "DEP_UID");
        public final static Property EXP_CODE = new Property(7, String.class, "EXP_CODE", false, "EXP_CODE");
        public final static Property EXP_COM_CODE = new Property(8, String.class, "EXP_COM_CODE", false, "EXP_COM_CODE");
        public final static Property EXP_CREATE_DATE = new Property(9, String.class, "EXP_CREATE_DATE", false, "EXP_CREATE_DATE");
        public final static Property EXP_CREATE_UID = new Property(10, String.class, "EXP_CREATE_UID", false, "EXP_CREATE_UID");
        public final static Property EXP_GET_DATE = new Property(11, String.class, "EXP_GET_DATE", false, "EXP_GET_DATE");
        public final static Property EXP_NOTICE_DATE = new Property(12, String.class, "EXP_NOTICE_DATE", false, "EXP_NOTICE_DATE");
        /**
         * EXP_NOTICE_STATUS is an int among text columns, so it is bound without a null check at
         * parameter 14.
         */
        public final static Property EXP_NOTICE_STATUS = new Property(13, int.class, "EXP_NOTICE_STATUS", false, "EXP_NOTICE_STATUS");
        public final static Property EXP_NOTICE_UID = new Property(14, String.class, "EXP_NOTICE_UID", false, "EXP_NOTICE_UID");
        public final static Property EXP_SIGN_DATE = new Property(15, String.class, "EXP_SIGN_DATE", false, "EXP_SIGN_DATE");
        /**
         * EXP_SIGN_STATUS (ordinal 16) is the second int column and binds at 17.
         */
        public final static Property EXP_SIGN_STATUS = new Property(16, int.class, "EXP_SIGN_STATUS", false, "EXP_SIGN_STATUS");
        public final static Property EXP_SIGN_UID = new Property(17, String.class, "EXP_SIGN_UID", false, "EXP_SIGN_UID");
        public final static Property EXP_UID = new Property(18, String.class, "EXP_UID", false, "EXP_UID");
        /**
         * This ID is an ordinary int column, not the key; the schema gives it no unique
         * constraint, so rows may repeat it.
         */
        public final static Property ID = new Property(19, int.class, "ID", false, "ID");
        public final static Property USR_CN = new Property(20, String.class, "USR_CN", false, "USR_CN");
        /**
         * page is the last property (ordinal 21), so its column is PAGE and its bind index is 22.
         */
        public final static Property Page = new Property(21, int.class, "page", false, "PAGE");
    }


    /**
     * Builds the DAO from its DaoConfig alone, with no session attached.
     */
    public ExpressDataBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the DaoSession to AbstractDao.
     */
    public ExpressDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists makes a second create a no-op; with false SQLite raises an error if the
        // table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the _id of deleted rows, so an Expess_ID is
        // never handed out twice.
        db.execSQL("CREATE TABLE " + constraint + "\"EXPRESS_DATA_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Expess_ID
                "\"COM_IMG_PATH\" TEXT ," + // 1: COM_IMG_PATH
                "\"COM_NAME\" TEXT ," + // 2: COM_NAME
                "\"CREATE_MAN\" TEXT ," + // 3: CREATE_MAN
                "\"DEP_NAME\" TEXT ," + // 4: DEP_NAME
                "\"DEP_TREE\" TEXT ," + // 5: DEP_TREE
                "\"DEP_UID\" TEXT ," + // 6: DEP_UID
                "\"EXP_CODE\" TEXT ," + // 7: EXP_CODE
                "\"EXP_COM_CODE\" TEXT ," + // 8: EXP_COM_CODE
                "\"EXP_CREATE_DATE\" TEXT ," + // 9: EXP_CREATE_DATE
                "\"EXP_CREATE_UID\" TEXT ," + // 10: EXP_CREATE_UID
                "\"EXP_GET_DATE\" TEXT ," + // 11: EXP_GET_DATE
                "\"EXP_NOTICE_DATE\" TEXT ," + // 12: EXP_NOTICE_DATE
                "\"EXP_NOTICE_STATUS\" INTEGER NOT NULL ," + // 13: EXP_NOTICE_STATUS
                "\"EXP_NOTICE_UID\" TEXT ," + // 14: EXP_NOTICE_UID
                "\"EXP_SIGN_DATE\" TEXT ," + // 15: EXP_SIGN_DATE
                "\"EXP_SIGN_STATUS\" INTEGER NOT NULL ," + // 16: EXP_SIGN_STATUS
                "\"EXP_SIGN_UID\" TEXT ," + // 17: EXP_SIGN_UID
                "\"EXP_UID\" TEXT ," + // 18: EXP_UID
                "\"ID\" INTEGER NOT NULL ," + // 19: ID
                "\"USR_CN\" TEXT ," + // 20: USR_CN
                "\"PAGE\" INTEGER NOT NULL );"); // 21: page
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXPRESS_DATA_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExpressDataBean entity) {
        // The previous bindings are cleared first, because null strings below are skipped and
        // would otherwise keep the last entity's values in their slots.
        stmt.clearBindings();
 
        // A null Expess_ID leaves parameter 1 NULL, so SQLite chooses a new row id on insert.
        Long expess_ID = entity.getExpess_ID();
        if (expess_ID != null) {
            stmt.bindLong(1, expess_ID);
        }
 
        // COM_IMG_PATH has ordinal 1 and binds at 2; each following string binds at its ordinal
        // plus one.
        String cOM_IMG_PATH = entity.getCOM_IMG_PATH();
        if (cOM_IMG_PATH != null) {
            stmt.bindString(2, cOM_IMG_PATH);
        }
 
        String cOM_NAME = entity.getCOM_NAME();
        if (cOM_NAME != null) {
            stmt.bindString(3, cOM_NAME);
        }
 
        String cREATE_MAN = entity.getCREATE_MAN();
        if (cREATE_MAN != null) {
            stmt.bindString(4, cREATE_MAN);
        }
 
        String dEP_NAME = entity.getDEP_NAME();
        if (dEP_NAME != null) {
            stmt.bindString(5, dEP_NAME);
        }
 
        String dEP_TREE = entity.getDEP_TREE();
        if (dEP_TREE != null) {
            stmt.bindString(6, dEP_TREE);
        }
 
        String dEP_UID = entity.getDEP_UID();
        if (dEP_UID != null) {
            stmt.bindString(7, dEP_UID);
        }
 
        String eXP_CODE = entity.getEXP_CODE();
        if (eXP_CODE != null) {
            stmt.bindString(8, eXP_CODE);
        }
 
        String eXP_COM_CODE = entity.getEXP_COM_CODE();
        if (eXP_COM_CODE != null) {
            stmt.bindString(9, eXP_COM_CODE);
        }
 
        String eXP_CREATE_DATE = entity.getEXP_CREATE_DATE();
        if (eXP_CREATE_DATE != null) {
            stmt.bindString(10, eXP_CREATE_DATE);
        }
 
        String eXP_CREATE_UID = entity.getEXP_CREATE_UID();
        if (eXP_CREATE_UID != null) {
            stmt.bindString(11, eXP_CREATE_UID);
        }
 
        String eXP_GET_DATE = entity.getEXP_GET_DATE();
        if (eXP_GET_DATE != null) {
            stmt.bindString(12, eXP_GET_DATE);
        }
 
        String eXP_NOTICE_DATE = entity.getEXP_NOTICE_DATE();
        if (eXP_NOTICE_DATE != null) {
            stmt.bindString(13, eXP_NOTICE_DATE);
        }
        // Bound unconditionally because the column is NOT NULL and the field is a primitive int.
        stmt.bindLong(14, entity.getEXP_NOTICE_STATUS());
 
        String eXP_NOTICE_UID = entity.getEXP_NOTICE_UID();
        if (eXP_NOTICE_UID != null) {
            stmt.bindString(15, eXP_NOTICE_UID);
        }
 
        String eXP_SIGN_DATE = entity.getEXP_SIGN_DATE();
        if (eXP_SIGN_DATE != null) {
            stmt.bindString(16, eXP_SIGN_DATE);
        }
        // EXP_SIGN_STATUS binds at 17 for ordinal 16.
        stmt.bindLong(17, entity.getEXP_SIGN_STATUS());
 
        String eXP_SIGN_UID = entity.getEXP_SIGN_UID();
        if (eXP_SIGN_UID != null) {
            stmt.bindString(18, eXP_SIGN_UID);
        }
 
        String eXP_UID = entity.getEXP_UID();
        if (eXP_UID != null) {
            stmt.bindString(19, eXP_UID);
        }
        // The ordinary ID column (ordinal 19) binds at 20; it is unrelated to the key bound at 1.
        stmt.bindLong(20, entity.getID());
 
        String uSR_CN = entity.getUSR_CN();
        if (uSR_CN != null) {
            // USR_CN is bound only when non-null, otherwise its slot stays NULL after
            // clearBindings.
            stmt.bindString(21, uSR_CN);
        }
        // page fills the last parameter, 22.
        stmt.bindLong(22, entity.getPage());
    }

    /**
     * Mirrors the DatabaseStatement overload for the platform SQLiteStatement; any change has to
     * be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ExpressDataBean entity) {
        stmt.clearBindings();
 
        Long expess_ID = entity.getExpess_ID();
        if (expess_ID != null) {
            stmt.bindLong(1, expess_ID);
        }
 
        String cOM_IMG_PATH = entity.getCOM_IMG_PATH();
        if (cOM_IMG_PATH != null) {
            stmt.bindString(2, cOM_IMG_PATH);
        }
 
        String cOM_NAME = entity.getCOM_NAME();
        if (cOM_NAME != null) {
            stmt.bindString(3, cOM_NAME);
        }
 
        String cREATE_MAN = entity.getCREATE_MAN();
        if (cREATE_MAN != null) {
            stmt.bindString(4, cREATE_MAN);
        }
 
        String dEP_NAME = entity.getDEP_NAME();
        if (dEP_NAME != null) {
            stmt.bindString(5, dEP_NAME);
        }
 
        String dEP_TREE = entity.getDEP_TREE();
        if (dEP_TREE != null) {
            stmt.bindString(6, dEP_TREE);
        }
 
        String dEP_UID = entity.getDEP_UID();
        if (dEP_UID != null) {
            stmt.bindString(7, dEP_UID);
        }
 
        String eXP_CODE = entity.getEXP_CODE();
        if (eXP_CODE != null) {
            stmt.bindString(8, eXP_CODE);
        }
 
        String eXP_COM_CODE = entity.getEXP_COM_CODE();
        if (eXP_COM_CODE != null) {
            stmt.bindString(9, eXP_COM_CODE);
        }
 
        String eXP_CREATE_DATE = entity.getEXP_CREATE_DATE();
        if (eXP_CREATE_DATE != null) {
            stmt.bindString(10, eXP_CREATE_DATE);
        }
 
        String eXP_CREATE_UID = entity.getEXP_CREATE_UID();
        if (eXP_CREATE_UID != null) {
            stmt.bindString(11, eXP_CREATE_UID);
        }
 
        String eXP_GET_DATE = entity.getEXP_GET_DATE();
        if (eXP_GET_DATE != null) {
            stmt.bindString(12, eXP_GET_DATE);
        }
 
        String eXP_NOTICE_DATE = entity.getEXP_NOTICE_DATE();
        if (eXP_NOTICE_DATE != null) {
            stmt.bindString(13, eXP_NOTICE_DATE);
        }
        stmt.bindLong(14, entity.getEXP_NOTICE_STATUS());
 
        String eXP_NOTICE_UID = entity.getEXP_NOTICE_UID();
        if (eXP_NOTICE_UID != null) {
            stmt.bindString(15, eXP_NOTICE_UID);
        }
 
        String eXP_SIGN_DATE = entity.getEXP_SIGN_DATE();
        if (eXP_SIGN_DATE != null) {
            stmt.bindString(16, eXP_SIGN_DATE);
        }
        stmt.bindLong(17, entity.getEXP_SIGN_STATUS());
 
        String eXP_SIGN_UID = entity.getEXP_SIGN_UID();
        if (eXP_SIGN_UID != null) {
            stmt.bindString(18, eXP_SIGN_UID);
        }
 
        String eXP_UID = entity.getEXP_UID();
        if (eXP_UID != null) {
            stmt.bindString(19, eXP_UID);
        }
        stmt.bindLong(20, entity.getID());
 
        String uSR_CN = entity.getUSR_CN();
        if (uSR_CN != null) {
            stmt.bindString(21, uSR_CN);
        }
        stmt.bindLong(22, entity.getPage());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read at offset + 0; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ExpressDataBean readEntity(Cursor cursor, int offset) {
        // Passes all 22 values to the all-fields constructor in ordinal order; nullable text
        // columns are checked with isNull, while the NOT NULL ints at offsets 13, 16, 19 and 21
        // are read directly.
        ExpressDataBean entity = new ExpressDataBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Expess_ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // COM_IMG_PATH
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // COM_NAME
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // CREATE_MAN
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // DEP_NAME
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // DEP_TREE
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // DEP_UID
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // EXP_CODE
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // EXP_COM_CODE
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // EXP_CREATE_DATE
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // EXP_CREATE_UID
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // EXP_GET_DATE
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // EXP_NOTICE_DATE
            cursor.getInt(offset + 13), // EXP_NOTICE_STATUS
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // EXP_NOTICE_UID
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // EXP_SIGN_DATE
            cursor.getInt(offset + 16), // EXP_SIGN_STATUS
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // EXP_SIGN_UID
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // EXP_UID
            cursor.getInt(offset + 19), // ID
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // USR_CN
            cursor.getInt(offset + 21) // page
        );
        // A new entity is returned for each call; the in-place form below reuses an existing
        // object instead.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ExpressDataBean entity, int offset) {
        // Fills an existing instance in place using the same offsets as the constructor form, key
        // first.
        entity.setExpess_ID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCOM_IMG_PATH(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCOM_NAME(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCREATE_MAN(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDEP_NAME(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDEP_TREE(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDEP_UID(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEXP_CODE(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEXP_COM_CODE(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEXP_CREATE_DATE(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setEXP_CREATE_UID(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setEXP_GET_DATE(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setEXP_NOTICE_DATE(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // EXP_NOTICE_STATUS is read with getInt at offset + 13, matching its ordinal.
        entity.setEXP_NOTICE_STATUS(cursor.getInt(offset + 13));
        entity.setEXP_NOTICE_UID(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setEXP_SIGN_DATE(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setEXP_SIGN_STATUS(cursor.getInt(offset + 16));
        entity.setEXP_SIGN_UID(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setEXP_UID(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // The ordinary ID column is read from offset + 19, separately from the key at offset + 0.
        entity.setID(cursor.getInt(offset + 19));
        entity.setUSR_CN(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // page is the last column, at offset + 21.
        entity.setPage(cursor.getInt(offset + 21));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ExpressDataBean entity, long rowId) {
        // Stores the SQLite row id in Expess_ID after insert, so the object in memory carries its
        // row's key.
        entity.setExpess_ID(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ExpressDataBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getExpess_ID();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(ExpressDataBean entity) {
        // Dereferences the entity directly, so a null argument throws NullPointerException.
        return entity.getExpess_ID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True makes greenDAO call updateKeyAfterInsert after each insert, so Expess_ID is filled
        // in on the inserted object.
        return true;
    }
    
}

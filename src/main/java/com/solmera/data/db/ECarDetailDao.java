/*
 * Maps ECarDetail objects to rows of ECAR_DETAIL through greenDAO's AbstractDao hooks. The Long ID
 * field is the primary key itself, stored in _id and filled in by SQLite on insert. Every column's
 * position is fixed by its Property ordinal: parameter ordinal + 1 in bindValues and cursor column
 * offset + ordinal in readEntity. Ordinals 3 to 10 are nullable text, and every other non-key
 * column is an int stored as INTEGER NOT NULL.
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
* DAO for table "ECAR_DETAIL".
*/
public class ECarDetailDao extends AbstractDao<ECarDetail, Long> {

    /**
     * Has to match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "ECAR_DETAIL";

    /**
     * Properties of entity ECarDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Here the key property is named ID and maps to _id; this table has no separate ID column.
         */
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        /**
         * Mileage values are primitive ints, so bindValues always gives them a value and the NOT
         * NULL columns never receive NULL from this DAO.
         */
        public final static Property BEGIN_MILEAGE = new Property(1, int.class, "BEGIN_MILEAGE", false, "BEGIN_MILEAGE");
        public final static Property END_MILEAGE = new Property(2, int.class, "END_MILEAGE", false, "END_MILEAGE");
        public final static Property BEGIN_TIME = new Property(3, String.class, "BEGIN_TIME", false, "BEGIN_TIME");
        public final static Property END_TIME = new Property(4, String.class, "END_TIME", false, "END_TIME");
        public final static Property USE_MAN_UID = new Property(5, String.class, "USE_MAN_UID", false, "USE_MAN_UID");
        public final static Property USE_MAN_NAME = new Property(6, String.class, "USE_MAN_NAME", false, "USE_MAN_NAME");
        public final static Property DRIVER_UID = new Property(7, String.class, "DRIVER_UID", false, "DRIVER_UID");
        public final static Property DRIVER_NAME = new Property(8, String.class, "DRIVER_NAME", false, "DRIVER_NAME");
        /**
         * STATUS is a String stored as TEXT in this table, so query conditions on it compare text
         * values.
         */
        public final static Property STATUS = new Property(9, String.class, "STATUS", false, "STATUS");
        public final static Property CODE = new Property(10, String.class, "CODE", false, "CODE");
        public final static Property BEGIN_TIME_STATUS = new Property(11, int.class, "BEGIN_TIME_STATUS", false, "BEGIN_TIME_STATUS");
        public final static Property END_TIME_STATUS = new Property(12, int.class, "END_TIME_STATUS", false, "END_TIME_STATUS");
        public final static Property MILEAGE_STATUS = new Property(13, int.class, "MILEAGE_STATUS", false, "MILEAGE_STATUS");
        public final static Property DETAIL_TYPE = new Property(14, int.class, "DETAIL_TYPE", false, "DETAIL_TYPE");
        /**
         * Property, column and accessors all use the name TOTAL_MEILAGE, so renaming it means
         * changing the schema, the binding and the reading together.
         */
        public final static Property TOTAL_MEILAGE = new Property(15, int.class, "TOTAL_MEILAGE", false, "TOTAL_MEILAGE");
    }


    /**
     * Builds the DAO from its DaoConfig alone, with no session attached.
     */
    public ECarDetailDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the DaoSession to AbstractDao.
     */
    public ECarDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists makes repeated creation a no-op instead of an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order below is the order readEntity relies on; a new column has to be added
        // to this statement, Properties, both bindValues overloads and both readEntity forms.
        db.execSQL("CREATE TABLE " + constraint + "\"ECAR_DETAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ID
                "\"BEGIN_MILEAGE\" INTEGER NOT NULL ," + // 1: BEGIN_MILEAGE
                "\"END_MILEAGE\" INTEGER NOT NULL ," + // 2: END_MILEAGE
                "\"BEGIN_TIME\" TEXT ," + // 3: BEGIN_TIME
                "\"END_TIME\" TEXT ," + // 4: END_TIME
                "\"USE_MAN_UID\" TEXT ," + // 5: USE_MAN_UID
                "\"USE_MAN_NAME\" TEXT ," + // 6: USE_MAN_NAME
                "\"DRIVER_UID\" TEXT ," + // 7: DRIVER_UID
                "\"DRIVER_NAME\" TEXT ," + // 8: DRIVER_NAME
                "\"STATUS\" TEXT ," + // 9: STATUS
                "\"CODE\" TEXT ," + // 10: CODE
                "\"BEGIN_TIME_STATUS\" INTEGER NOT NULL ," + // 11: BEGIN_TIME_STATUS
                "\"END_TIME_STATUS\" INTEGER NOT NULL ," + // 12: END_TIME_STATUS
                "\"MILEAGE_STATUS\" INTEGER NOT NULL ," + // 13: MILEAGE_STATUS
                "\"DETAIL_TYPE\" INTEGER NOT NULL ," + // 14: DETAIL_TYPE
                "\"TOTAL_MEILAGE\" INTEGER NOT NULL );"); // 15: TOTAL_MEILAGE
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the drop fails if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECAR_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ECarDetail entity) {
        // Clears the previous bindings first, because null strings below are skipped and would
        // otherwise keep the last entity's value.
        stmt.clearBindings();
 
        // A null ID leaves parameter 1 unbound, so SQLite generates the row id on insert.
        Long iD = entity.getID();
        if (iD != null) {
            stmt.bindLong(1, iD);
        }
        // BEGIN_MILEAGE (ordinal 1) binds at 2 and END_MILEAGE (ordinal 2) at 3; ints are widened
        // to long for bindLong.
        stmt.bindLong(2, entity.getBEGIN_MILEAGE());
        stmt.bindLong(3, entity.getEND_MILEAGE());
 
        String bEGIN_TIME = entity.getBEGIN_TIME();
        if (bEGIN_TIME != null) {
            stmt.bindString(4, bEGIN_TIME);
        }
 
        String eND_TIME = entity.getEND_TIME();
        if (eND_TIME != null) {
            stmt.bindString(5, eND_TIME);
        }
 
        String uSE_MAN_UID = entity.getUSE_MAN_UID();
        if (uSE_MAN_UID != null) {
            stmt.bindString(6, uSE_MAN_UID);
        }
 
        String uSE_MAN_NAME = entity.getUSE_MAN_NAME();
        if (uSE_MAN_NAME != null) {
            stmt.bindString(7, uSE_MAN_NAME);
        }
 
        String dRIVER_UID = entity.getDRIVER_UID();
        if (dRIVER_UID != null) {
            stmt.bindString(8, dRIVER_UID);
        }
 
        String dRIVER_NAME = entity.getDRIVER_NAME();
        if (dRIVER_NAME != null) {
            stmt.bindString(9, dRIVER_NAME);
        }
 
        // STATUS is bound as a string here at parameter 10 (ordinal 9).
        String sTATUS = entity.getSTATUS();
        if (sTATUS != null) {
            stmt.bindString(10, sTATUS);
        }
 
        String cODE = entity.getCODE();
        if (cODE != null) {
            stmt.bindString(11, cODE);
        }
        // From ordinal 11 on, every column is an int bound unconditionally, from parameter 12 to
        // 16.
        stmt.bindLong(12, entity.getBEGIN_TIME_STATUS());
        stmt.bindLong(13, entity.getEND_TIME_STATUS());
        stmt.bindLong(14, entity.getMILEAGE_STATUS());
        stmt.bindLong(15, entity.getDETAIL_TYPE());
        // TOTAL_MEILAGE is the last column, so parameter 16 is the highest index.
        stmt.bindLong(16, entity.getTOTAL_MEILAGE());
    }

    /**
     * Mirrors the DatabaseStatement overload for the platform SQLiteStatement; both must stay
     * identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ECarDetail entity) {
        stmt.clearBindings();
 
        Long iD = entity.getID();
        if (iD != null) {
            stmt.bindLong(1, iD);
        }
        stmt.bindLong(2, entity.getBEGIN_MILEAGE());
        stmt.bindLong(3, entity.getEND_MILEAGE());
 
        String bEGIN_TIME = entity.getBEGIN_TIME();
        if (bEGIN_TIME != null) {
            stmt.bindString(4, bEGIN_TIME);
        }
 
        String eND_TIME = entity.getEND_TIME();
        if (eND_TIME != null) {
            stmt.bindString(5, eND_TIME);
        }
 
        String uSE_MAN_UID = entity.getUSE_MAN_UID();
        if (uSE_MAN_UID != null) {
            stmt.bindString(6, uSE_MAN_UID);
        }
 
        String uSE_MAN_NAME = entity.getUSE_MAN_NAME();
        if (uSE_MAN_NAME != null) {
            stmt.bindString(7, uSE_MAN_NAME);
        }
 
        String dRIVER_UID = entity.getDRIVER_UID();
        if (dRIVER_UID != null) {
            stmt.bindString(8, dRIVER_UID);
        }
 
        String dRIVER_NAME = entity.getDRIVER_NAME();
        if (dRIVER_NAME != null) {
            stmt.bindString(9, dRIVER_NAME);
        }
 
        String sTATUS = entity.getSTATUS();
        if (sTATUS != null) {
            stmt.bindString(10, sTATUS);
        }
 
        String cODE = entity.getCODE();
        if (cODE != null) {
            stmt.bindString(11, cODE);
        }
        stmt.bindLong(12, entity.getBEGIN_TIME_STATUS());
        stmt.bindLong(13, entity.getEND_TIME_STATUS());
        stmt.bindLong(14, entity.getMILEAGE_STATUS());
        stmt.bindLong(15, entity.getDETAIL_TYPE());
        stmt.bindLong(16, entity.getTOTAL_MEILAGE());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from offset + 0; a NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ECarDetail readEntity(Cursor cursor, int offset) {
        // Builds the entity with the all-fields constructor in ordinal order; text columns turn
        // NULL into null, and the integer columns are read with getInt.
        ECarDetail entity = new ECarDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID
            cursor.getInt(offset + 1), // BEGIN_MILEAGE
            cursor.getInt(offset + 2), // END_MILEAGE
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // BEGIN_TIME
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // END_TIME
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // USE_MAN_UID
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // USE_MAN_NAME
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // DRIVER_UID
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // DRIVER_NAME
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // STATUS
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // CODE
            cursor.getInt(offset + 11), // BEGIN_TIME_STATUS
            cursor.getInt(offset + 12), // END_TIME_STATUS
            cursor.getInt(offset + 13), // MILEAGE_STATUS
            cursor.getInt(offset + 14), // DETAIL_TYPE
            cursor.getInt(offset + 15) // TOTAL_MEILAGE
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ECarDetail entity, int offset) {
        // Fills an existing instance in place with the same mapping, the key included.
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBEGIN_MILEAGE(cursor.getInt(offset + 1));
        entity.setEND_MILEAGE(cursor.getInt(offset + 2));
        entity.setBEGIN_TIME(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEND_TIME(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUSE_MAN_UID(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUSE_MAN_NAME(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDRIVER_UID(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDRIVER_NAME(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSTATUS(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCODE(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBEGIN_TIME_STATUS(cursor.getInt(offset + 11));
        entity.setEND_TIME_STATUS(cursor.getInt(offset + 12));
        entity.setMILEAGE_STATUS(cursor.getInt(offset + 13));
        entity.setDETAIL_TYPE(cursor.getInt(offset + 14));
        entity.setTOTAL_MEILAGE(cursor.getInt(offset + 15));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ECarDetail entity, long rowId) {
        // Stores the SQLite row id in ID after insert so the object carries its row's key.
        entity.setID(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ECarDetail entity) {
        if(entity != null) {
            // A null entity yields a null key.
            return entity.getID();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(ECarDetail entity) {
        // Dereferences the entity without a check, so a null argument throws NullPointerException.
        return entity.getID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO write the generated key back through updateKeyAfterInsert after each
        // insert.
        return true;
    }
    
}

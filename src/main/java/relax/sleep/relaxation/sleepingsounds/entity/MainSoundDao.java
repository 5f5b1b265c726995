/*
 * Maps MainSound to the MAIN_SOUND table for greenDAO. The CREATE TABLE statement and Properties
 * fix the column order. bindValues writes an entity's fields into a statement in that order, and
 * the readEntity methods read them back from a cursor at an offset. After an insert, the new row
 * id is written into the entity, and hasKey then treats it as stored. Every column index here must
 * agree with both Properties and the CREATE TABLE statement.
 */
package relax.sleep.relaxation.sleepingsounds.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "MAIN_SOUND", in the form greenDAO's generator gives. */
public class MainSoundDao extends AbstractDao<MainSound, Long> {

    public static final String TABLENAME = "MAIN_SOUND";

    /** Properties of entity MainSound; can be used for QueryBuilder and for referencing column names. */
    public static class Properties {
        /**
         * The ordinals 0 to 8 are the column positions that readEntity adds to its offset; the
         * last argument of each is the SQL column name.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Name = new Property(1, String.class, "name", false, "NAME");
        public static final Property SavedName = new Property(2, String.class, "savedName", false, "SAVED_NAME");
        public static final Property ResId = new Property(3, int.class, "resId", false, "RES_ID");
        public static final Property ImageIndex = new Property(4, int.class, "imageIndex", false, "IMAGE_INDEX");
        public static final Property ImagePath = new Property(5, String.class, "imagePath", false, "IMAGE_PATH");
        public static final Property Index = new Property(6, int.class, "index", false, "INDEX");
        public static final Property IsPreset = new Property(7, boolean.class, "isPreset", false, "IS_PRESET");
        public static final Property Description = new Property(8, String.class, "description", false, "DESCRIPTION");
    }

    public MainSoundDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ifNotExists adds IF NOT EXISTS. Columns backed by int and boolean fields are NOT NULL,
        // while String and Long columns allow NULL. The names are double-quoted, which lets INDEX,
        // an SQL keyword, serve as a column name.
        db.execSQL("CREATE TABLE " + constraint + "\"MAIN_SOUND\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"NAME\" TEXT," +
                "\"SAVED_NAME\" TEXT," +
                "\"RES_ID\" INTEGER NOT NULL ," +
                "\"IMAGE_INDEX\" INTEGER NOT NULL ," +
                "\"IMAGE_PATH\" TEXT," +
                "\"INDEX\" INTEGER NOT NULL ," +
                "\"IS_PRESET\" INTEGER NOT NULL ," +
                "\"DESCRIPTION\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAIN_SOUND\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MainSound entity) {
        // A compiled statement can be reused, and a null field is left unbound, which SQLite reads
        // as NULL. Clearing first keeps a value from the previous entity from carrying over.
        stmt.clearBindings();
        if (entity.id != null) {
            // Bind positions start at 1, so each one is the Properties ordinal plus one. A null id
            // stays unbound, and AUTOINCREMENT assigns one on insert.
            stmt.bindLong(1, entity.id);
        }
        if (entity.name != null) {
            stmt.bindString(2, entity.name);
        }
        if (entity.savedName != null) {
            stmt.bindString(3, entity.savedName);
        }
        stmt.bindLong(4, entity.resId);
        stmt.bindLong(5, entity.imageIndex);
        if (entity.imagePath != null) {
            stmt.bindString(6, entity.imagePath);
        }
        stmt.bindLong(7, entity.index);
        // SQLite has no boolean type, so isPreset is stored as 1 or 0.
        stmt.bindLong(8, entity.isPreset ? 1L : 0L);
        if (entity.description != null) {
            stmt.bindString(9, entity.description);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MainSound entity) {
        // Wraps the raw Android statement so that both overloads share one binding body.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset points at the key column in a cursor that may hold other columns before it.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public MainSound readEntity(Cursor cursor, int offset) {
        // Each value is read at the offset plus its ordinal. Nullable columns are tested with
        // isNull first, because getLong or getString on a NULL would give 0 or null without saying
        // so. Any nonzero IS_PRESET reads as true.
        return new MainSound(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getInt(offset + 3),
                cursor.getInt(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.getInt(offset + 6),
                cursor.getShort(offset + 7) != 0,
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    public void readEntity(Cursor cursor, MainSound entity, int offset) {
        // Fills an existing entity in place, in the same column order as the constructor form
        // above, so the object keeps its identity across a refresh.
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.savedName = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.resId = cursor.getInt(offset + 3);
        entity.imageIndex = cursor.getInt(offset + 4);
        entity.imagePath = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.index = cursor.getInt(offset + 6);
        entity.isPreset = cursor.getShort(offset + 7) != 0;
        entity.description = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
    }

    @Override
    protected final Long updateKeyAfterInsert(MainSound entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(MainSound entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(MainSound entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO run update and refresh on these entities.
        return true;
    }
}

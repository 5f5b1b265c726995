/*
 * Ties the greenDAO database to the MAIN_SOUND table. It creates and drops the table through
 * MainSoundDao, registers that DAO at schema version 1, and hands out DaoSession objects that
 * share its database and DAO configs. The open helpers create the table on first open.
 * DevOpenHelper wipes and recreates the table whenever the version changes, which loses every
 * stored scene.
 */
package relax.sleep.relaxation.sleepingsounds.entity;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** Master of DAO (schema version 1), in the form greenDAO's generator gives. */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        MainSoundDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        MainSoundDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registering puts MainSoundDao's config into daoConfigMap, which every newSession passes
        // on. A DAO not registered here has no config for DaoSession to clone.
        registerDaoClass(MainSoundDao.class);
    }

    @Override
    public DaoSession newSession() {
        // With a Session identity scope, loading the same row twice within one session yields the
        // same MainSound object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates the schema on first use. */
    public abstract static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false gives a plain CREATE TABLE. onCreate runs only when the database is new, so
            // the table cannot already exist.
            createAllTables(db, false);
        }
    }

    /** For development: drops all tables and creates them anew on a schema change. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Every row of MAIN_SOUND is lost here. IF EXISTS keeps the drop from failing when the
            // table is absent.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}

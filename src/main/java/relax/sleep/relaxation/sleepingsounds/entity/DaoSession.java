/*
 * Builds the MainSound DAO for one session from the master's config map and registers it with the
 * session, so session-wide calls for MainSound go through it.
 */
package relax.sleep.relaxation.sleepingsounds.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/** The DAOs of one session, in the form greenDAO's generator gives. */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig mainSoundDaoConfig;
    private final MainSoundDao mainSoundDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The config is cloned so that each session gets its own identity scope while the master's
        // copy stays unchanged. get gives null if MainSoundDao was never registered in DaoMaster.
        mainSoundDaoConfig = daoConfigMap.get(MainSoundDao.class).clone();
        mainSoundDaoConfig.initIdentityScope(type);
        mainSoundDao = new MainSoundDao(mainSoundDaoConfig, this);
        registerDao(MainSound.class, mainSoundDao);
    }

    public MainSoundDao getMainSoundDao() {
        return mainSoundDao;
    }
}

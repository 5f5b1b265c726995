/*
 * Stores and queries sound records in a local greenDAO SQLite database through one shared session.
 * The single instance, built lazily from the application context, opens a writable database and
 * keeps the session in a field that every query and write uses. Preset sounds are built in memory
 * and written in one transaction, after which a preference flag records that seeding happened.
 * Reads filter or order by each sound's index column, and update and delete failures are logged
 * instead of thrown.
 */
package unnamed;

import relax.sleep.relaxation.sleepingsounds.utils.PrefsUtil;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

import java.util.ArrayList;
import java.util.List;

import relax.sleep.relaxation.sleepingsounds.App;
import relax.sleep.relaxation.sleepingsounds.entity.DaoMaster;
import relax.sleep.relaxation.sleepingsounds.entity.DaoSession;
import relax.sleep.relaxation.sleepingsounds.entity.MainSound;
import relax.sleep.relaxation.sleepingsounds.entity.MainSoundDao;

public class SoundRepository {

    /**
     * Volatile so that a thread skipping the lock in getInstance sees a fully built instance once
     * the reference is published.
     */
    private static volatile SoundRepository instance;
    /**
     * Created once in the constructor and shared by every method; all DAO access goes through it.
     */
    private DaoSession session;


    /**
     * Opens or creates the database file and keeps the session it yields, so the first getInstance
     * call does this disk work.
     */
    private SoundRepository(Context context){
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "sleep_sounds_db");
        Database db = helper.getWritableDb();
        session = new DaoMaster(db).newSession();
    }

    /**
     * Double-checked locking: the unsynchronized null test keeps later calls lock-free, and the
     * second test inside the lock stops two racing threads from each building a repository. It
     * needs App.getContext() to be ready on first use.
     */
    public static SoundRepository getInstance(){
        if (instance == null){
            synchronized (SoundRepository.class){
                if (instance == null) {
                    instance = new SoundRepository(App.getContext());
                }
            }
        }
        return instance;
    }

    /**
     * Builds 19 unsaved preset sounds with indices 18 down to 0, added in descending index order,
     * which matches getAllSounds ordering.
     */
    private List<MainSound> createPresetSounds(){
        List<MainSound> list = new ArrayList<>();

        MainSound s5 = new MainSound();
        s5.index = 18;
        s5.savedName = "Ocean";
        s5.isPreset = true;
        list.add(s5);

        MainSound s4 = new MainSound();
        s4.index = 17;
        s4.savedName = "Forest";
        s4.isPreset = true;
        list.add(s4);

        MainSound s6 = new MainSound();
        s6.index = 16;
        s6.savedName = "Rain";
        s6.isPreset = true;
        list.add(s6);

        MainSound s1 = new MainSound();
        s1.index = 15;
        s1.savedName = "Night";
        s1.isPreset = true;
        list.add(s1);

        MainSound s7 = new MainSound();
        s7.index = 14;
        s7.savedName = "Lake";
        s7.isPreset = true;
        list.add(s7);

        MainSound s8 = new MainSound();
        s8.index = 13;
        s8.savedName = "Creek";
        s8.isPreset = true;
        list.add(s8);

        MainSound s9 = new MainSound();
        s9.index = 12;
        s9.savedName = "Grassland";
        s9.isPreset = true;
        list.add(s9);

        MainSound s10 = new MainSound();
        s10.index = 11;
        s10.savedName = "Cave";
        s10.isPreset = true;
        list.add(s10);

        MainSound s11 = new MainSound();
        s11.index = 10;
        s11.savedName = "Farm";
        s11.isPreset = true;
        list.add(s11);

        MainSound s12 = new MainSound();
        s12.index = 9;
        s12.savedName = "Fire";
        s12.isPreset = true;
        list.add(s12);

        MainSound s13 = new MainSound();
        s13.index = 8;
        s13.savedName = "Waterfall";
        s13.isPreset = true;
        list.add(s13);

        MainSound s14 = new MainSound();
        s14.index = 7;
        s14.savedName = "Underwater";
        s14.isPreset = true;
        list.add(s14);

        MainSound s2 = new MainSound();
        s2.index = 6;
        s2.savedName = "Desert";
        s2.isPreset = true;
        list.add(s2);

        MainSound s3 = new MainSound();
        s3.index = 5;
        s3.savedName = "Train Journey";
        s3.isPreset = true;
        list.add(s3);

        MainSound s15 = new MainSound();
        s15.index = 4;
        s15.savedName = "Air Travel";
        s15.isPreset = true;
        list.add(s15);

        MainSound s16 = new MainSound();
        s16.index = 3;
        s16.savedName = "Cafe";
        s16.isPreset = true;
        list.add(s16);

        MainSound s17 = new MainSound();
        s17.index = 2;
        s17.savedName = "Harmony";
        s17.isPreset = true;
        list.add(s17);



        MainSound s18 = new MainSound();
        s18.index = 1;
        s18.savedName = "Hope for Better";
        s18.isPreset = true;
        list.add(s18);

        MainSound s19 = new MainSound();
        s19.index = 0;
        s19.savedName = "Look Within";
        s19.isPreset = true;
        list.add(s19);

        return list;
    }

    /**
     * Exceptions from the DAO are caught and logged, so callers get no sign that the row was not
     * updated.
     */
    public void updateSound(MainSound sound){
        try {
            session.getMainSoundDao().update(sound);
        }catch (Exception e){
            Logger.log(e.toString());
        }

    }

    /**
     * greenDAO save inserts when the entity has no key yet and updates the existing row otherwise.
     */
    public void saveSound(MainSound sound){
        session.getMainSoundDao().save(sound);
    }

    /**
     * SQL BETWEEN includes both ends, so getSoundsInRange(0, 2) returns indices 0, 1 and 2 in
     * ascending order.
     */
    public List<MainSound> getSoundsInRange(int start, int end){
        return session.getMainSoundDao().queryBuilder().where(MainSoundDao.Properties.Index.between(start, end)).orderAsc(MainSoundDao.Properties.Index).list();
    }

    public List<MainSound> getAllSounds(){
        return session.getMainSoundDao().queryBuilder().orderDesc(MainSoundDao.Properties.Index).list();
    }

    /**
     * saveInTx writes all presets in one transaction before the flag is set, so the flag is only
     * set after the write call returns.
     */
    public void seedPresetSounds(){
        List<MainSound> list = createPresetSounds();
        session.getMainSoundDao().saveInTx(list);
        // Remember that the preset sounds have been stored.
        PrefsUtil.putBoolean("init_sounds", true);
    }

    /**
     * Loads every row into memory just to count it.
     */
    public int getSoundCount(){
        return session.getMainSoundDao().loadAll().size();
    }

    /**
     * If several rows share the index, the first one the query returns is used; null means no row
     * matched.
     */
    public MainSound getSoundByIndex(int index){
        List<MainSound> list = session.getMainSoundDao().queryBuilder().where(MainSoundDao.Properties.Index.eq(index)).list();
        if (list.size() >= 1)
            return list.get(0);
        else
            return null;
    }


    /**
     * As with update, a failed delete is logged and swallowed.
     */
    public void deleteSound(MainSound sound){
        try {
            session.getMainSoundDao().delete(sound);
        }catch (Exception e){
            Logger.log(e.toString());
        }

    }
}

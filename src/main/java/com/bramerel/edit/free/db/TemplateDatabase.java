/*
 * Provides one lazily built Room database of TemplateUseRecord rows per process, and its DAO;
 * getDao and Companion.getDatabase both reach the cached volatile instance field.
 */
package com.bramerel.edit.free.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.cache.record.db.template.entity.TemplateUseRecord;
import app.cache.dao.TemplateUseRecordDao;
import app.display.hdr.device.StringDecryptor;

@Database(entities = {TemplateUseRecord.class}, version =1,exportSchema = false)
public abstract class TemplateDatabase extends RoomDatabase {
    public static volatile TemplateDatabase instance;
    public static final Companion Companion;

    static {
        StringDecryptor.decode("EQFmIDIVNUwmCD4YXDYCEw4=");
        Companion = new Companion();
    }

    public abstract TemplateUseRecordDao templateUseRecordDao();

    /** The use records' DAO of the one database. */
    public static TemplateUseRecordDao getDao(Context context) {
        return Companion.getDatabase(context).templateUseRecordDao();
    }

    public static final class Companion {
        public Companion() {}

        public final TemplateDatabase getDatabase(Context context) {
            // Double-checked: the unlocked test skips locking once the database is built, and the
            // second test inside the lock stops two racing threads from each building one.
            if (TemplateDatabase.instance == null) {
                synchronized (this) {
                    if (TemplateDatabase.instance == null) {
                        TemplateDatabase.instance = TemplateDatabase.Companion.buildDatabase(context);
                    }
                }
            }

            return instance;
        }

        public final TemplateDatabase buildDatabase(Context appContext) {
            // The application context is used so the cached database does not hold on to an
            // activity; destructive fallback means a schema version change with no migration wipes
            // stored records instead of failing.
            RoomDatabase instance = Room.databaseBuilder(appContext
                    .getApplicationContext(),
                    TemplateDatabase.class,
                    StringDecryptor.decode("EQFmIDIVNUwmCD4YXDYCEw4=")).fallbackToDestructiveMigration().build();

            return (TemplateDatabase) instance;
        }
    }
}

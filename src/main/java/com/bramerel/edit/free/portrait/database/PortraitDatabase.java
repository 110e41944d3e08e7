/*
 * Defines the app's Room database, with PortraitBean as its only table, and hands out one shared
 * instance. Companion.getInstance returns the stored instance without locking when one exists.
 * Otherwise it locks, checks again, builds the database from the application context and stores it
 * in the volatile field.
 */
package com.bramerel.edit.free.portrait.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.display.hdr.device.StringDecryptor;
import app.portrait.dao.PortraitBean;
import app.portrait.dao.PortraitDao;

@Database(entities = {PortraitBean.class}, version = 1, exportSchema = false)
public abstract class PortraitDatabase extends RoomDatabase {
    public static final Companion Companion;

    // Room generates the implementation of this abstract accessor.
    public abstract PortraitDao portraitDao();

    // Volatile, so a database stored by one thread is seen by the unlocked first read in
    // getInstance on other threads.
    public static volatile PortraitDatabase instance;

    static {
        StringDecryptor.decode("ER5NeAkD");
        Companion = new Companion(null);
    }

    /* ==================== 单例实例读写 ==================== */

    public static final PortraitDatabase peekInstance() {
        return instance;
    }

    // Replaces the instance without taking the Companion lock.
    public static final void setInstance(PortraitDatabase database) {
        instance = database;
    }

    public static final class Companion {
        public Companion() {
        }

        public final PortraitDatabase getInstance(Context context) {
            Intrinsics.checkNotNullParameter(context, StringDecryptor.decode("AgVXIQgZHg=="));
            PortraitDatabase local = peekInstance();
            if (local != null) {
                return local;
            }
            // The second check under the lock stops two threads that both saw null from building
            // two databases.
            synchronized (this) {
                local = peekInstance();
                if (local == null) {
                    Companion companion = PortraitDatabase.Companion;
                    local = companion.build(context);
                    Companion companion2 = PortraitDatabase.Companion;
                    setInstance(local);
                }
                return local;
            }
        }

        public final PortraitDatabase build(Context context) {
            // The application context is used so the database does not keep the caller's Activity
            // alive.
            RoomDatabase.Builder builder = Room.databaseBuilder(context.getApplicationContext(), PortraitDatabase.class, StringDecryptor.decode("ER5NeAkD"));
            RoomDatabase build = builder.build();
            // Throws if the builder returned null.
            Intrinsics.checkNotNullExpressionValue(build, StringDecryptor.decode("BQtNNA8AGVwXGAgGXTAfSWAZdU1BShl1TUFKGXVNQUoZNgIPHlwtGU8LSSUBCAlYIQQOBHo6AxUPQSFBa0oZdU1BShl1TUFKGXVNQUppOh8VGFg8GSULTTQPABlcb1cCBlgmHk8AWCMMTWAZdU1BShl1TUFKGXVETwhMPAEFQhA="));
            // The builder was created for PortraitDatabase.class, so the built object is of that
            // type.
            return (PortraitDatabase) build;
        }

        /**
         * Takes only a Kotlin marker argument and delegates to the no-argument constructor.
         */
        public /* synthetic */ Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}

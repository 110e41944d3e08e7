/*
 * Room database over the Category and SolidMaterial tables that hands out two DAOs and keeps one
 * process-wide instance. Callers go through Companion.getDatabase, which returns the stored
 * volatile instance or, on first use, builds it under a lock via buildDatabase and stores it with
 * setInstance.
 */
package com.bramerel.edit.free.store.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.category.data.SolidMaterialDao;
import app.category.data.solid.room.data.PortraitDao;
import app.category.data.SolidMaterial;
import app.category.data.Category;
import app.display.hdr.device.StringDecryptor;

@Database(
    entities = {Category.class, SolidMaterial.class},
    version = 1,
    exportSchema = false
)
public abstract class SolidStoreDatabase extends RoomDatabase {

    // Single AppConfig object; its monitor guards first-time creation in getDatabase.
    public static final AppConfig Companion;

    static {
        // decoded once at class load; the result is not used
        StringDecryptor.decode("EQFMeB4VR103");
        Companion = new AppConfig(null);
    }

    public abstract SolidMaterialDao solidMaterialDao();
    public abstract PortraitDao portraitDao();

    // Volatile so a reference stored inside the lock is seen by the unlocked first read in
    // getDatabase.
    public static volatile SolidStoreDatabase instance;

    public static final SolidStoreDatabase getInstance() {
        return SolidStoreDatabase.instance;
    }

    // Writes without taking the lock, so it replaces whatever later getDatabase calls return.
    public static final void setInstance(SolidStoreDatabase solidStoreDatabase) {
        SolidStoreDatabase.instance = solidStoreDatabase;
    }

    public static final class AppConfig {

        public AppConfig() {
        }

        public AppConfig(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public final SolidStoreDatabase getDatabase(Context context) {
            // Throws at once on a null context, before any lookup or build.
            Intrinsics.checkNotNullParameter(context, StringDecryptor.decode("AgVXIQgZHg=="));

            SolidStoreDatabase solidStoreDatabase = getInstance();
            if (solidStoreDatabase == null) {
                // Locks on this AppConfig, which is Companion; the second read lets a thread that
                // waited reuse the database the first thread built, so only one gets built.
                synchronized (this) {
                    solidStoreDatabase = getInstance();
                    if (solidStoreDatabase == null) {
                        solidStoreDatabase = SolidStoreDatabase.Companion.buildDatabase(context);
                        AppConfig companion = SolidStoreDatabase.Companion;
                        SolidStoreDatabase.setInstance(solidStoreDatabase);
                    }
                }
            }
            return solidStoreDatabase;
        }

        public final SolidStoreDatabase buildDatabase(Context context) {
            // The application context keeps the database from holding an activity, and
            // allowMainThreadQueries lets DAO calls run on the UI thread instead of failing.
            RoomDatabase build = Room.databaseBuilder(context.getApplicationContext(), SolidStoreDatabase.class, StringDecryptor.decode("EQFMeB4VR103"))
                                        .allowMainThreadQueries()
                                        .build();
            Intrinsics.checkNotNullExpressionValue(build, StringDecryptor.decode("BQtNNA8AGVwXGAgGXTAfSWAZdU1BShl1TUFKGXVNQUoZNgIPHlwtGU8LSSUBCAlYIQQOBHo6AxUPQSFBa0oZdU1BShl1TUFKGXVNQUpqOgEIDmohAhMPfTQZAAhYJghbUFo5DBIZFz8MFwsVX01BShl1TUFKGXVNQUoZdU0lK20ULyA5fAojICd8X01BShl1TUFKGXVNQUMXNAENBU4YDAgEbT0fBAtdBBgEGFAwHklDFzcYCAZdfUQ="));

            // The cast holds because the builder was given SolidStoreDatabase.class.
            return (SolidStoreDatabase) build;
        }
    }

}

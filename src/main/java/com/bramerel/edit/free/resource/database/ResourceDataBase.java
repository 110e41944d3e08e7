/*
 * Declares a Room database with one entity type, ResourceLockInfo, at schema version 1, and hands
 * out one shared instance through Companion.getInstance. getInstance reads the volatile instance
 * field and, only while it is null, builds the database under a lock via buildDatabase, so
 * concurrent first callers end up with the same object. buildDatabase opens it on the application
 * context and allows queries on the main thread.
 */
package com.bramerel.edit.free.resource.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.resource.lock.db.ResourceLockDao;
import app.resource.lock.db.ResourceLockInfo;
import app.display.hdr.device.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

@Database(entities = {ResourceLockInfo.class}, version = 1, exportSchema = false)
public abstract class ResourceDataBase extends RoomDatabase {

    public abstract ResourceLockDao getResourceLockDao();

    // Volatile so that a thread reading a non-null value also sees the fully built database stored
    // by getInstance.
    private static volatile ResourceDataBase instance;

    static {
        // Result is not used.
        StringDecryptor.decrypt("EQFMeB8EGVYgHwIPFDEP");
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public final ResourceDataBase getInstance(Context context) {
            Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt("AgVXIQgZHg=="));
            // Double-checked locking around the shared instance.
            ResourceDataBase resourceDataBase = instance;
            if (resourceDataBase == null) {
                synchronized (this) {
                    resourceDataBase = instance;
                    // Second null check inside the lock: a thread that waited while another built
                    // the database reuses that instance instead of building a second one.
                    if (resourceDataBase == null) {
                        resourceDataBase = buildDatabase(context);
                        instance = resourceDataBase;
                    }
                }
            }
            return resourceDataBase;
        }

        public final ResourceDataBase buildDatabase(Context context) {
            // Using the application context keeps the cached database from holding on to the
            // caller's context.
            RoomDatabase build = Room.databaseBuilder(context.getApplicationContext(),
                    ResourceDataBase.class, StringDecryptor.decrypt("EQFMeB8EGVYgHwIPFDEP")).allowMainThreadQueries().build();
            Intrinsics.checkNotNullExpressionValue(build, StringDecryptor.decrypt("BQtNNA8AGVwXGAgGXTAfSWAZdU1BShl1TUFKGXVNQUoZNgIPHlwtGU8LSSUBCAlYIQQOBHo6AxUPQSFBa0oZdU1BShl1TUFKGXVNQUprMB4OH0s2CCULTTQvABlcb1cCBlgmHk8AWCMMTWAZdU1BShl1TUFKGXVNQUoZESw1K3sUPiQ1dxQgJGAZdU1BShl1TUFKGXVETwtVOQIWJ1g8AzUCSzAMBTtMMB8ID0p9RE8ITDwBBUIQ"));
            return (ResourceDataBase) build;
        }
    }
}

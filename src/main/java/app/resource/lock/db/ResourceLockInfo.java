package app.resource.lock.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.display.hdr.device.StringDecryptor;

@Entity(tableName = "resource_lock_info", indices = {@Index(value = {"resource_id"}, unique = true)})
public final class ResourceLockInfo {
    @PrimaryKey(autoGenerate = true)
    public long id;
    @ColumnInfo(name = "resource_id")

    public String resourceId;

    public ResourceLockInfo(long id, String resourceId) {
        Intrinsics.checkNotNullParameter(resourceId, StringDecryptor.decrypt(""));
        this.id = id;
        this.resourceId = resourceId;
    }

    public final String getResourceId() {
        return this.resourceId;
    }

    public final long getId() {
        return this.id;
    }

    // Default-argument constructor: bit 2 of the mask means resourceId was omitted
    @Ignore
    public ResourceLockInfo(long id, String resourceId, int mask, DefaultConstructorMarker marker) {
        // Example: a mask of 2 gives 2 & 2 = 2, which is not 0, so the passed resourceId is
        // ignored and "" is used instead.
        this(id, (mask & 2) != 0 ? "" : resourceId);
    }
    @Ignore
    public ResourceLockInfo(String resourceId) {
        // This starts from id 0 and an empty resource id through the mask constructor, then checks
        // and stores the real id. So new ResourceLockInfo("x") ends with id 0 and resourceId "x".
        this(0L, null, 2, null);
        Intrinsics.checkNotNullParameter(resourceId, StringDecryptor.decrypt(""));
        this.resourceId = resourceId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ResourceLockInfo)) {
            return false;
        }
        ResourceLockInfo resourceLockInfo = (ResourceLockInfo) o;
        // Two records for the same resource but with different row ids are not equal.
        if (this.id != resourceLockInfo.id) {
            return false;
        }
        return Intrinsics.areEqual(this.resourceId, resourceLockInfo.resourceId);
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier mix of the same two fields that equals compares, so equal
        // records hash alike.
        return (Long.hashCode(this.id) * 31) + this.resourceId.hashCode();
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + this.id + StringDecryptor.decrypt("") + this.resourceId + ")";
    }
}

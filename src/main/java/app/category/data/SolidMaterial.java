package app.category.data;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.display.hdr.device.StringDecryptor;

/**
 * The unique index on _resId makes a second row with the same resId conflict on insert, and the
 * DAO's conflict strategy decides the outcome; rows whose resId is null do not collide, since
 * SQLite lets a unique index hold several NULLs.
 */
@Entity(tableName = "solid_material", indices = {@Index(unique = true, value = {"_resId"})})
public final class SolidMaterial {
    @ColumnInfo(name = "banner")
    public String banner;
    // Fields without @ColumnInfo (this one, tag, enabled, name and type) take their column names
    // straight from the field names, so renaming such a field renames its column.
    public String description;
    // With autoGenerate, Room treats an id of 0 as unset and assigns a new rowid on insert, so new
    // objects should keep the default 0 until they are stored.
    @PrimaryKey(autoGenerate = true)
    public long id;
    @ColumnInfo(name = "local")
    public String local;
    @ColumnInfo(name = "origin")
    public String origin;
    @ColumnInfo(name = "preview")
    public String preview;
    // Column behind the unique index declared on the class; equal non-null values in two rows
    // conflict on insert.
    @ColumnInfo(name = "_resId")
    public String resId;
    public String tag;
    public boolean enabled;
    public String name;
    @ColumnInfo(name = "sticker_type")
    public int stickerType;
    @ColumnInfo(name = "time")
    public long time;
    @ColumnInfo(name = "topic_id")
    public long topicId;
    @ColumnInfo(name = "topic_name")
    public String topicName;
    public long type;

    // Mask 32766 is 2+4+8+…+16384, every bit from 1 to 14, so each argument after id is replaced
    // by its default and id is passed as 0. The result has null strings, zero numbers and enabled
    // false.
    public SolidMaterial() {
        this(0L, null, null, 0L, null, null, null, null, null, 0, null, 0L, null, 0L, false, 32766, null);
    }

    public final void setLocal(String str) {
        this.local = str;
    }

    public final void setTag(String str) {
        this.tag = str;
    }

    public final void setStickerType(int i) {
        this.stickerType = i;
    }

    public final void setPreview(String str) {
        this.preview = str;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final long getTime() {
        return this.time;
    }

    public final String getResId() {
        return this.resId;
    }

    public final int getStickerType() {
        return this.stickerType;
    }

    public final void setType(long j) {
        this.type = j;
    }

    public final String getOrigin() {
        return this.origin;
    }

    public final void setTopicName(String str) {
        this.topicName = str;
    }

    public final String getPreview() {
        return this.preview;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final String getName() {
        return this.name;
    }

    public final void setOrigin(String str) {
        this.origin = str;
    }

    public final long getType() {
        return this.type;
    }

    public final String getTopicName() {
        return this.topicName;
    }

    public final long getTopicId() {
        return this.topicId;
    }

    public final void setBanner(String str) {
        this.banner = str;
    }

    public final long getId() {
        return this.id;
    }

    /** The material's image, read from its local file; null when there is none. */
    public final android.graphics.Bitmap getBitmap() {
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, so
        // callers get null in that case too. The file is decoded again on every call and nothing
        // is cached.
        return local == null ? null : android.graphics.BitmapFactory.decodeFile(local);
    }

    public final String getLocal() {
        return this.local;
    }

    public final void setResId(String str) {
        this.resId = str;
    }

    public final void setTime(long j) {
        this.time = j;
    }

    public final String getBanner() {
        return this.banner;
    }

    public final String getTag() {
        return this.tag;
    }

    public final void setEnabled(boolean z) {
        this.enabled = z;
    }

    public final void setTopicId(long j) {
        this.topicId = j;
    }

    public final void setDescription(String str) {
        this.description = str;
    }

    // Assigns every field in this parameter order, and the masked constructor, equals, hashCode
    // and toString all follow the same order.
    public SolidMaterial(long j, String str, String str2, long j2, String str3, String str4, String str5, String str6, String str7, int i, String str8, long j3, String str9, long j4, boolean z) {
        this.id = j;
        this.resId = str;
        this.name = str2;
        this.type = j2;
        this.tag = str3;
        this.description = str4;
        this.preview = str5;
        this.banner = str6;
        this.origin = str7;
        this.stickerType = i;
        this.local = str8;
        this.topicId = j3;
        this.topicName = str9;
        this.time = j4;
        this.enabled = z;
    }

    // Each bit set in the mask replaces the matching argument with its default value.
    public SolidMaterial(long j, String str, String str2, long j2, String str3, String str4, String str5, String str6, String str7, int i, String str8, long j3, String str9, long j4, boolean z, int i2, DefaultConstructorMarker constructorMarker) {
        // Bit 0 (value 1) is never checked, so id always passes through unchanged. For example,
        // mask 6 (2|4) turns resId and name into null and keeps every other argument.
        this(j, (i2 & 2) != 0 ? null : str, (i2 & 4) != 0 ? null : str2, (i2 & 8) != 0 ? 0L : j2, (i2 & 16) != 0 ? null : str3, (i2 & 32) != 0 ? null : str4, (i2 & 64) != 0 ? null : str5, (i2 & 128) != 0 ? null : str6, (i2 & 256) != 0 ? null : str7, (i2 & 512) != 0 ? 0 : i, (i2 & 1024) != 0 ? null : str8, (i2 & 2048) != 0 ? 0L : j3, (i2 & 4096) != 0 ? null : str9, (i2 & 8192) != 0 ? 0L : j4, (i2 & 16384) != 0 ? false : z);
    }

    // Objects are equal only when all fifteen fields match, the generated id included, so an
    // unsaved copy with id 0 never equals its stored row. Intrinsics.areEqual counts two nulls as
    // equal.
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SolidMaterial)) {
            return false;
        }
        SolidMaterial solidMaterial = (SolidMaterial) obj;
        if (this.id != solidMaterial.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.resId, solidMaterial.resId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, solidMaterial.name)) {
            return false;
        }
        if (this.type != solidMaterial.type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tag, solidMaterial.tag)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, solidMaterial.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.preview, solidMaterial.preview)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.banner, solidMaterial.banner)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.origin, solidMaterial.origin)) {
            return false;
        }
        if (this.stickerType != solidMaterial.stickerType) {
            return false;
        }
        if (!Intrinsics.areEqual(this.local, solidMaterial.local)) {
            return false;
        }
        if (this.topicId != solidMaterial.topicId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.topicName, solidMaterial.topicName)) {
            return false;
        }
        if (this.time != solidMaterial.time) {
            return false;
        }
        return this.enabled == solidMaterial.enabled;
    }

    @Override
    public int hashCode() {
        // Folds the fields into a running total that is multiplied by 31 before each addition, in
        // the same order that equals compares them, so equal objects always hash alike. Null
        // strings add 0, enabled adds 1 or 0, and int overflow simply wraps around.
        int iHashCode = Long.hashCode(this.id) * 31;
        String str = this.resId;
        int iHashCode2 = (iHashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.name;
        int iHashCode3 = ((iHashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31 + Long.hashCode(this.type)) * 31;
        String str3 = this.tag;
        int iHashCode4 = (iHashCode3 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.description;
        int iHashCode5 = (iHashCode4 + (str4 == null ? 0 : str4.hashCode())) * 31;
        String str5 = this.preview;
        int iHashCode6 = (iHashCode5 + (str5 == null ? 0 : str5.hashCode())) * 31;
        String str6 = this.banner;
        int iHashCode7 = (iHashCode6 + (str6 == null ? 0 : str6.hashCode())) * 31;
        String str7 = this.origin;
        int iHashCode8 = ((iHashCode7 + (str7 == null ? 0 : str7.hashCode())) * 31 + this.stickerType) * 31;
        String str8 = this.local;
        int iHashCode9 = ((iHashCode8 + (str8 == null ? 0 : str8.hashCode())) * 31 + Long.hashCode(this.topicId)) * 31;
        String str9 = this.topicName;
        int iHashCode10 = ((iHashCode9 + (str9 == null ? 0 : str9.hashCode())) * 31 + Long.hashCode(this.time)) * 31;
        boolean z = this.enabled;
        int i = z ? 1 : 0;
        return iHashCode10 + i;
    }

    @Override
    public String toString() {
        // Builds the text by joining every field, in the constructor's parameter order, with label
        // pieces returned by StringDecryptor.decrypt between them, and ends it with a closing
        // parenthesis. Null fields print as "null".
        return StringDecryptor.decrypt("") + this.id + StringDecryptor.decrypt("") + this.resId + StringDecryptor.decrypt("") + this.name + StringDecryptor.decrypt("") + this.type + StringDecryptor.decrypt("") + this.tag + StringDecryptor.decrypt("") + this.description + StringDecryptor.decrypt("") + this.preview + StringDecryptor.decrypt("") + this.banner + StringDecryptor.decrypt("") + this.origin + StringDecryptor.decrypt("") + this.stickerType + StringDecryptor.decrypt("") + this.local + StringDecryptor.decrypt("") + this.topicId + StringDecryptor.decrypt("") + this.topicName + StringDecryptor.decrypt("") + this.time + StringDecryptor.decrypt("") + this.enabled + ")";
    }
}

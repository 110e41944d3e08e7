/*
 * Holds one row of the solid_category table as a Room entity, with one column per field and plain
 * getters and setters over them. Three constructors all end in the full eight-argument one, and
 * the no-argument form passes a mask so that every field but id starts at 0 or null. equals and
 * hashCode cover the same eight fields, so instances with equal fields also hash alike. toString
 * lists the fields in declaration order.
 */
package app.category.data;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

import app.display.hdr.device.StringDecryptor;

@Entity(tableName = "solid_category")
public final class Category {

    /**
     * Room treats 0 in an autoGenerate long key as unset when inserting, so new rows should keep
     * id at 0 and let the database assign it.
     */
    @PrimaryKey(
            autoGenerate = true
    )
    public long id;
    @ColumnInfo(
        name = "child_id"
    )
    public long childId;
    /**
     * Only this column is matched by the DAO's parent lookup, so rows meant to be found that way
     * need it set.
     */
    @ColumnInfo(
            name = "parent_id"
    )
    public long parentId;
    @ColumnInfo(
            name = "child_name"
    )
    public String childName;
    @ColumnInfo(
            name = "icon"
    )
    public String icon;
    @ColumnInfo(
            name = "banner"
    )
    public String banner;
    @ColumnInfo(
            name = "topic_author"
    )
    public String topicAuthor;
    @ColumnInfo(
            name = "time"
    )
    public long time;

    public final void setTopicAuthor(String topicAuthor) {
        this.topicAuthor = topicAuthor;
    }

    public final void setBanner(String banner) {
        this.banner = banner;
    }

    public final String getTopicAuthor() {
        return this.topicAuthor;
    }

    public final void setChildId(long childId) {
        this.childId = childId;
    }

    /**
     * Copies every argument as given, with no checks and no defaults. The DAO's read path builds
     * each row through this constructor.
     */
    public Category(
        final long id,
        final long childId,
        final long parentId,
        final String childName,
        final String icon,
        final String banner,
        final String topicAuthor,
        final long time) {
        this.id = id;
        this.childId = childId;
        this.parentId = parentId;
        this.childName = childName;
        this.icon = icon;
        this.banner = banner;
        this.topicAuthor = topicAuthor;
        this.time = time;
    }

    public final long getId() {
        return this.id;
    }

    public final long getParentId() {
        return this.parentId;
    }

    public final String getChildName() {
        return this.childName;
    }

    public final void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public final void setChildName(String childName) {
        this.childName = childName;
    }

    public final long getChildId() {
        return this.childId;
    }

    public final String getBanner() {
        return this.banner;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final long getTime() {
        return this.time;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    // Arguments whose bit is set in mask take their default value; id is always passed through.
    public Category(
            long id,
            long childId,
            long parentId,
            String childName,
            String icon,
            String banner,
            String topicAuthor,
            long time,
            int mask,
            DefaultConstructorMarker marker) {
        // Each bit picks one parameter. Mask 254 (binary 11111110) sets bits 2 through 128, so
        // childId, parentId and time become 0L and the four strings become null, whatever was
        // passed. Bit 1 is never tested, so id is kept.
        this(id,
             (mask & 2) != 0 ? 0L : childId,
             (mask & 4) != 0 ? 0L : parentId,
             (mask & 8) != 0 ? (String)null: childName,
             (mask & 16) != 0 ? (String)null : icon,
             (mask & 32) != 0 ? (String)null : banner,
             (mask & 64) != 0 ? (String)null : topicAuthor,
             (mask & 128) != 0 ? 0L : time);
    }

    /**
     * Passes mask 254 with id 0L, so every field starts at 0 or null. The row is then blank, and
     * its key is left for Room to generate.
     */
    public Category() {
        this(0L,
             0L,
             0L,
             (String)null,
             (String)null,
             (String)null,
             (String)null,
             0L,
            254,
            (DefaultConstructorMarker)null);
    }

    @Override
    public String toString() {
        // Puts each field's value, in declaration order, after a piece returned by
        // StringDecryptor, and closes the text with a parenthesis.
        return StringDecryptor.decrypt("")
                + this.id + StringDecryptor.decrypt("")
                + this.childId + StringDecryptor.decrypt("")
                + this.parentId + StringDecryptor.decrypt("")
                + this.childName + StringDecryptor.decrypt("")
                + this.icon + StringDecryptor.decrypt("")
                + this.banner + StringDecryptor.decrypt("")
                + this.topicAuthor + StringDecryptor.decrypt("")
                + this.time + ")";
    }

    @Override
    public int hashCode() {
        // Starts from id's hash, then for each later field multiplies by 31 and adds that field's
        // hash. For id 1 with all else 0 or null there are seven multiplications, giving 31^7 =
        // 27512614111, which wraps in int to 1742810335.
        int result = Long.hashCode(this.id);
        result = result * 31 + Long.hashCode(this.childId);
        result = result * 31 + Long.hashCode(this.parentId);
        result = result * 31;
        String value = this.childName;
        // A null string adds 0 here, so a null field never throws while hashing.
        int part = value != null ? value.hashCode() : 0;
        result = (result + part) * 31;
        value = this.icon;
        if (value != null) {
            part = value.hashCode();
        } else {
            part = 0;
        }

        result = (result + part) * 31;
        value = this.banner;
        if (value != null) {
            part = value.hashCode();
        } else {
            part = 0;
        }

        result = (result + part) * 31;
        value = this.topicAuthor;
        if (value != null) {
            part = value.hashCode();
        } else {
            part = 0;
        }
        result = (result + part) * 31 + Long.hashCode(this.time);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // A same-reference check returns true at once. Otherwise the fields are compared in
        // declaration order, and the first mismatch returns false.
        if (this != other) {
            if (other instanceof Category) {
                Category that = (Category)other;
                if (this.id == that.id) {
                    if (this.childId == that.childId) {
                        // Intrinsics.areEqual counts two nulls as equal and otherwise calls equals
                        // on the first value, so null strings compare without throwing.
                        if (this.parentId == that.parentId
                                && Intrinsics.areEqual(this.childName, that.childName)
                                && Intrinsics.areEqual(this.icon, that.icon))
                        {
                            if (Intrinsics.areEqual(this.banner, that.banner) && Intrinsics.areEqual(this.topicAuthor, that.topicAuthor)) {
                                // If only time differs, control falls through to the final return
                                // false.
                                if (this.time == that.time) {
                                    return true;
                                }
                            } else {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                   return false;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
        return false;
    }
}

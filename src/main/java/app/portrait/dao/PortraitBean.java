package app.portrait.dao;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.display.hdr.device.StringDecryptor;

@Entity(tableName = "portrait_bean")
public final class PortraitBean {
    @PrimaryKey(autoGenerate = true)
    public long id;

    @ColumnInfo(name = "picture_id")
    public long pictureId;

    @ColumnInfo(name = "picture_path")
    public String picturePath;

    @ColumnInfo(name = "has_face")
    public boolean hasFace;

    public PortraitBean(long id, long pictureId, String picturePath, boolean hasFace) {
        this.id = id;
        this.pictureId = pictureId;
        this.picturePath = picturePath;
        this.hasFace = hasFace;
    }

    public final long getId() {
        return this.id;
    }

    public final long getPictureId() {
        return this.pictureId;
    }

    public final String getPicturePath() {
        return this.picturePath;
    }

    public final boolean isHasFace() {
        return this.hasFace;
    }

    public final void setPictureId(long pictureId) {
        this.pictureId = pictureId;
    }

    public final void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public final void setHasFace(boolean hasFace) {
        this.hasFace = hasFace;
    }

    // Default-argument constructor: each set bit in mask replaces that argument with its default.
    public PortraitBean(long id, long pictureId, String picturePath, boolean hasFace, int mask, DefaultConstructorMarker marker) {
        // Bit 1, for id, is never tested, so id always comes through as passed; bits 2, 4 and 8
        // reset pictureId to 0, picturePath to null and hasFace to false.
        this(id, (mask & 2) != 0 ? 0 : pictureId, (mask & 4) != 0 ? null : picturePath, (mask & 8) != 0 ? false : hasFace);
    }

    public PortraitBean() {
        // Mask 14 is 2|4|8, so this yields id 0, pictureId 0, a null path and hasFace false.
        this(0, 0, (String) null, false, 14, (DefaultConstructorMarker) null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PortraitBean)) {
            return false;
        }
        PortraitBean portraitBean = (PortraitBean) obj;
        // Because id is compared, two beans for the same picture but with different ids are not
        // equal.
        if (this.id != portraitBean.id) {
            return false;
        }
        // areEqual is null-safe, so two null paths count as equal.
        if (this.pictureId != portraitBean.pictureId || !Intrinsics.areEqual(this.picturePath, portraitBean.picturePath)) {
            return false;
        }
        return this.hasFace == portraitBean.hasFace;
    }

    @Override
    public int hashCode() {
        // Folds the fields in order with multiplier 31: ((h(id)*31 + h(pictureId))*31 +
        // h(path))*31 + face bit. A null path adds 0, so id 0, pictureId 0, null path and hasFace
        // true hash to 1.
        int result = (Long.hashCode(this.id) * 31) + Long.hashCode(this.pictureId);
        String path = this.picturePath;
        int pathHash;
        if (path == null) {
            pathHash = 0;
        } else {
            pathHash = path.hashCode();
        }
        int combined = ((result * 31) + pathHash) * 31;
        return combined + (this.hasFace ? 1 : 0);
    }

    @Override
    public String toString() {
        // Interleaves the four field values with strings from StringDecryptor and ends with ")".
        return StringDecryptor.decrypt("") + this.id
                + StringDecryptor.decrypt("") + this.pictureId
                + StringDecryptor.decrypt("") + this.picturePath
                + StringDecryptor.decrypt("") + this.hasFace + ")";
    }
}

/*
 * Abstract base for catalog books, holding fields annotated with Room column names, with id as
 * primary key. It is both Parcelable and Serializable but writes no parcel itself. Subclasses such
 * as SeriesBook supply writeToParcel and a Parcel constructor, and these must cover every field
 * declared here. The constructor sets only id, catId and resUrl. The other fields keep Java
 * defaults (null, 0 or false), except time, which starts at 0 rather than null.
 */
package app.model.catalog;

import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.PrimaryKey;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

import app.display.hdr.device.StringDecryptor;

@SuppressWarnings("serial")
public abstract class Book implements Parcelable, Serializable {
    /**
     * The primary key, so two books with the same id collide in storage; no setter exists, so it
     * is assigned by the constructor or through the public field.
     */
    @PrimaryKey
    @ColumnInfo(name = "id")
    public int id;

    @ColumnInfo(name = "cat_id")
    public int catId;

    @ColumnInfo(name = "res_url")
    public String resUrl;

    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "size")
    public long size;

    @ColumnInfo(name = "is_top")
    public boolean top;

    @ColumnInfo(name = "lock_type")
    public int lockType;

    @ColumnInfo(name = "price")
    public double price;

    @ColumnInfo(name = "author_id")
    public int authorId;

    @ColumnInfo(name = "author_nick")
    public String authorNick;

    @ColumnInfo(name = "author_portrait")
    public String authorPortrait;

    @ColumnInfo(name = "description")
    public String description;

    /**
     * A boxed Long, so unlike the primitive columns it can hold null, for example after a parcel
     * carrying a null time is read back; the constructor starts it at 0.
     */
    @ColumnInfo(name = "time")
    public Long time;

    @ColumnInfo(name = "xunfeiId")
    public String xunfeiId;

    public Book(int id, int catId, String resUrl) {
        super();
        // resUrl must be non-null when a book is built; the check throws otherwise, while the
        // other string fields start as null.
        Intrinsics.checkNotNullParameter(resUrl, StringDecryptor.decrypt(""));
        this.id = id;
        this.catId = catId;
        this.resUrl = resUrl;
        // Starting at 0L rather than null means a freshly built book always has a time until
        // something assigns null to the public field.
        this.time = 0L;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final long getSize() {
        return this.size;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public final int getLockType() {
        return this.lockType;
    }

    public final void setLockType(int lockType) {
        this.lockType = lockType;
    }

    public final double getPrice() {
        return this.price;
    }

    public final void setPrice(double price) {
        this.price = price;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getAuthorNick() {
        return this.authorNick;
    }

    public final void setAuthorNick(String authorNick) {
        this.authorNick = authorNick;
    }

    public final String getXunfeiId() {
        return this.xunfeiId;
    }

    public final void setXunfeiId(String xunfeiId) {
        this.xunfeiId = xunfeiId;
    }

    public final int getId() {
        return id;
    }
    public final int getCatId() {
        return catId;
    }
    public final String getResUrl() {
        return resUrl;
    }
    public final String getTitle() {
        return title;
    }
    public final int getAuthorId() {
        return authorId;
    }

    public final boolean isTop() {
        return top;
    }
    public final String getAuthorPortrait() {
        return this.authorPortrait;
    }

    public final void setAuthorPortrait(String authorPortrait) {
        this.authorPortrait = authorPortrait;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public final void setTop(boolean top) {
        this.top = top;
    }

    @Override
    public String toString() {
        // Every field is concatenated, so null strings and a null time appear as the text "null";
        // the output ends with a closing parenthesis.
        return StringDecryptor.decrypt("") + this.id + StringDecryptor.decrypt("") + this.catId + StringDecryptor.decrypt("") + this.resUrl + StringDecryptor.decrypt("") + this.title + StringDecryptor.decrypt("") + this.name + StringDecryptor.decrypt("") + this.size + StringDecryptor.decrypt("") + this.top + StringDecryptor.decrypt("") + this.lockType + StringDecryptor.decrypt("") + this.price + StringDecryptor.decrypt("") + this.authorId + StringDecryptor.decrypt("") + this.authorNick + StringDecryptor.decrypt("") + this.authorPortrait + StringDecryptor.decrypt("") + this.description + StringDecryptor.decrypt("") + this.time + StringDecryptor.decrypt("") + this.xunfeiId + ")";
    }
}

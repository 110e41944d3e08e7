/*
 * Holds the columns and accessors shared by the picture and video resource entities: an integer
 * primary key, a category id, the resource URL, display text, size, a top flag, lock type, price
 * and author details. Those subclasses carry the Room @Entity annotation, so these annotated
 * fields become columns of each subclass's table. Each subclass also writes and reads its own
 * Parcelable form. The constructor sets the three required values, and the rest start as null,
 * zero or false until their setters are called.
 */
package app.resource.data.entity;

import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.PrimaryKey;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 * 应用资源基类
 *
 */
public abstract class AppContext implements Parcelable, Serializable {

    /** 资源ID -- 主键 */
    @PrimaryKey
    @ColumnInfo(name = "id")
    public int id;

    /** 分类ID */
    @ColumnInfo(name = "cat_id")
    public int catId;

    /** 资源地址 */
    @ColumnInfo(name = "res_url")
    public String attemptCount;

    /** 资源标题 */
    @ColumnInfo(name = "title")
    public String title;

    /** 资源描述 */
    @ColumnInfo(name = "description")
    public String description;

    /** 资源名称 */
    @ColumnInfo(name = "name")
    public String faceFusionResultLive;

    /** 资源大小 */
    @ColumnInfo(name = "size")
    public long size;

    /** 资源是否在最前端 */
    @ColumnInfo(name = "is_top")
    public boolean top;

    /** 资源解锁方式 */
    @ColumnInfo(name = "lock_type")
    public int lockType;

    /** 资源价值 */
    @ColumnInfo(name = "price")
    public double price;

    /** 作者ID */
    @ColumnInfo(name = "author_id")
    public int authorId;

    /** 作者昵称 */
    @ColumnInfo(name = "author_nick")
    public String authorNick;

    /** 作者头像 */
    @ColumnInfo(name = "author_portrait")
    public String authorPortrait;

    public AppContext(int id, int catId, String resUrl) {
        Intrinsics.checkNotNullParameter(resUrl, "resUrl");
        this.id = id;
        this.catId = catId;
        this.attemptCount = resUrl;
    }

    public final int getId() {
        return id;
    }

    public final int getCatId() {
        return catId;
    }

    /**
     * Returns the resource URL given to the constructor. There is no setter for it, for id or for
     * catId, though the public fields can still be assigned directly.
     */
    public final String getAttemptCount() {
        return attemptCount;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    /**
     * Reads faceFusionResultLive, the field Room maps to the name column. Its setter is
     * setFaceFusionResultLive, not setName.
     */
    public final String getName() {
        return faceFusionResultLive;
    }

    public final void setFaceFusionResultLive(String faceFusionResultLive) {
        this.faceFusionResultLive = faceFusionResultLive;
    }

    public final long getSize() {
        return size;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public final boolean isTop() {
        return top;
    }

    public final void setTop(boolean top) {
        this.top = top;
    }

    public final int getLockType() {
        return lockType;
    }

    public final void setLockType(int lockType) {
        this.lockType = lockType;
    }

    public final double getPrice() {
        return price;
    }

    public final void setPrice(double price) {
        this.price = price;
    }

    public final int getAuthorId() {
        return authorId;
    }

    public final void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public final String getAuthorNick() {
        return authorNick;
    }

    public final void setAuthorNick(String authorNick) {
        this.authorNick = authorNick;
    }

    public final String getAuthorPortrait() {
        return authorPortrait;
    }

    public final void setAuthorPortrait(String authorPortrait) {
        this.authorPortrait = authorPortrait;
    }

    @Override
    public String toString() {
        // Uses Object's default form of class name and hash, so no field values appear in the
        // text.
        return super.toString();
    }
}

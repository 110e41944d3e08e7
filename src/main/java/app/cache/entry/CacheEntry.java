/*
 * Holds one entry's metadata (key, URL, validators, a freshness window, header lists and cookies)
 * as public mutable fields with accessors. Freshness is timestamp plus maxAge, and setMaxAge puts
 * a configured default in place of values that are not positive. copy makes an independent
 * duplicate: it clones the object shallowly, then builds new copies of the header lists and
 * cookies. serialize flattens the key, etag, url, headers, cookies, md5 and content type into one
 * string. Header lists grow either whole through addHeaderLists or by position through
 * addHeaderList.
 */
package app.cache.entry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.display.hdr.device.StringDecryptor;
import app.errors.ErrorCodeException;
import app.channel.AppInfo;

/**
 * Implements Cloneable so that clone can rely on Object.clone; copy is the deep variant built on
 * top of it.
 */
public class CacheEntry implements Cloneable {

    public
    @Nullable
    String contentType;
    public long contentLength;
    /**
     * The outer index is the position that addHeaderList addresses as pos - 1, and it is also the
     * number serialize writes before each header's items.
     */
    public List<List<AppContext>> headerLists;
    public String etag;
    /**
     * isFresh adds this to timestamp and compares the sum with System.currentTimeMillis, so it
     * must be in milliseconds.
     */
    public long maxAge;
    public String url;
    public
    @Nullable
    String md5;
    public long timestamp;
    public
    @Nullable
    List<Record> cookies;
    public ErrorCodeException error;
    public String key;
    public long lastModified;
    public long expireTime;
    public String data;
    public
    @Nullable
    String vary;
    public String mimeType;
    public boolean done;

    static {
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
    }

    /**
     * Only key is set from the argument; url stays null until setUrl is called, so until then
     * serialize writes it as the text null.
     */
    public CacheEntry(String url) {
        this.key = url;
    }

    @Nullable
    public static List<List<AppContext>> copyHeaderLists(@Nullable List<List<AppContext>> lists) {
        // A null input gives a null result rather than an empty list, so copy keeps "absent"
        // distinct from "empty".
        if (null == lists) {
            return null;
        }
        List<List<AppContext>> newLists = new ArrayList<>();
        for (List<AppContext> list : lists) {
            // Null inner lists are dropped, so later lists move down one position and positions on
            // the copy can differ from those on the original.
            if (null != list) {
                List<AppContext> newList = new ArrayList<>();
                for (AppContext header : list) {
                    if (null != header) {
                        // Each header goes through its own copy(), so the duplicate shares no
                        // header objects with this entry.
                        newList.add(header.copy());
                    }
                }
                newLists.add(newList);
            }

        }
        return newLists;
    }


    @Nullable
    public static List<Record> copyCookies(@Nullable List<Record> cookies) {
        if (null == cookies) {
            return null;
        }
        List<Record> newCookies = new ArrayList<>();
        for (Record cookie : cookies) {
            if (null != cookie) {
                try {
                    // A cookie whose clone throws is left out, so the copied list can be shorter
                    // than the source.
                    newCookies.add((Record) cookie.clone());
                } catch (CloneNotSupportedException e) {
                    // 无法复制的 cookie 直接跳过
                }
            }
        }
        return newCookies;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The clone is shallow: the list fields and error still point at this entry's objects
        // until copy replaces the two lists.
        return super.clone();
    }


    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * 返回 contentType 字段
     */
    public String getContentType() {
        return this.contentType;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public @NonNull Optional<List<Record>> getCookies() {
        return Optional.fromNullable(cookies);
    }

    public List<List<AppContext>> getHeaderLists() {
        return headerLists;
    }

    public void setMaxAge(long maxAge) {
        // Input that is not positive, such as 0 or -1, is replaced by the configured default
        // delay.
        this.maxAge = maxAge <= 0
                ? app.ad.mediation.cache.settings.AppConfig.getDefaultDelay()
                : maxAge;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }


    /**
     * 当前时间早于 timestamp，或仍在 timestamp + maxAge 之内时视为有效
     */
    public boolean isFresh() {
        final long now = System.currentTimeMillis();
        // With timestamp 10000 and maxAge 5000, now 14999 is fresh and 15000 is not. A timestamp
        // ahead of the clock passes on the first test alone.
        return now < timestamp || now < (timestamp + this.maxAge);
    }

    public long getContentLength() {
        return this.contentLength;
    }

    public void setMd5(@Nullable String md5) {
        this.md5 = md5;
    }

    /**
     * 序列化对象实体
     */
    @NonNull
    public String serialize() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecryptor.decrypt("")).append(key);
        builder.append(StringDecryptor.decrypt(""));
        builder.append(etag);
        builder.append(StringDecryptor.decrypt(""));
        builder.append(url);
        builder.append(StringDecryptor.decrypt(""));
        // For each header in inner list i, a separator is written. When the header's items are
        // non-null, the index i follows, then the five fields of every item and a newline, so
        // headers in the same inner list share the same i.
        if (null != headerLists && !headerLists.isEmpty()) {
            for (int i = 0, k = headerLists.size(); i < k; i++) {
                List<AppContext> tmp = headerLists.get(i);
                for (int j = 0, h = tmp.size(); j < h; j++) {
                    List<AppConfig> data = tmp.get(j).getItems();
                    builder.append(StringDecryptor.decrypt(""));
                    if (data != null) {
                        builder.append(i);
                        builder.append(StringDecryptor.decrypt(""));
                        for (AppConfig entry : data) {
                            builder.append(StringDecryptor.decrypt(""));
                            builder.append(entry.getName());
                            builder.append(StringDecryptor.decrypt(""));
                            builder.append(entry.getUrl());
                            builder.append(StringDecryptor.decrypt(""));
                            builder.append(entry.getExtra());
                            builder.append(StringDecryptor.decrypt(""));
                            builder.append(entry.getDuration());
                            builder.append(StringDecryptor.decrypt(""));
                            builder.append(entry.getCount());
                            builder.append(StringDecryptor.decrypt(""));
                        }
                        builder.append("\n");
                    }
                }
            }
        }
        //cookie
        Iterable<Record> iterable = getCookies().or(Collections.emptyList());
        for (Record cookie : iterable) {
            builder.append(cookie);
            builder.append("\n");
        }
        builder.append(StringDecryptor.decrypt(""));
        // StringBuilder writes a null md5 or contentType as the text null.
        builder.append(md5);
        builder.append(StringDecryptor.decrypt(""));
        builder.append(StringDecryptor.decrypt(""));
        builder.append(contentType);
        builder.append(StringDecryptor.decrypt(""));
        return builder.toString();
    }

    public void setCookies(@Nullable List<Record> cookies) {
        this.cookies = cookies;
    }

    @NonNull
    public CacheEntry copy() {
        try {
            // The clone shares every field by reference; the two list fields are then replaced, so
            // changes to the copy's headers or cookies don't reach this entry.
            CacheEntry cacheEntry = (CacheEntry) clone();
            cacheEntry.headerLists = copyHeaderLists(headerLists);
            cacheEntry.cookies = copyCookies(cookies);
            return cacheEntry;
        } catch (CloneNotSupportedException e) {
            // Object.clone does not throw here because the class implements Cloneable; the checked
            // exception is only rethrown as an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 获取当前最大保存期限
     */
    public long getMaxAge() {
        return maxAge;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Stores the caller's list itself, not a copy, so later addHeaderList calls change that same
     * list in place.
     */
    public void setHeaderLists(List<List<AppContext>> headerLists) {
        this.headerLists = headerLists;
    }

    public void addHeaderLists(List<List<AppContext>> headerLists) {
        if (null == headerLists) {
            return;
        }
        if (this.headerLists == null) {
            this.headerLists = new ArrayList<>();
        }

        // Appends the given inner lists by reference, after any lists already present.
        this.headerLists.addAll(headerLists);
    }


    /**
     * 已有第 pos 个列表（从 1 开始）时合并到该列表，否则追加为新列表
     *
     * @param headerList 当前请求头部列表
     * @param pos        目标列表的位置，从 1 开始
     */
    public void addHeaderList(List<AppContext> headerList, int pos) {
        if (null == headerList) {
            return;
        }
        if (this.headerLists == null) {
            this.headerLists = new ArrayList<>();
        }
        // A pos past the end appends instead of padding: with two lists and pos 5, the new list
        // becomes the third.
        if (this.headerLists.isEmpty() || this.headerLists.size() < pos) {
            this.headerLists.add(headerList);
            return;
        }
        // Once at least pos lists exist, pos must be at least 1, because pos - 1 is used directly
        // as the index.
        List<AppContext> tmp = this.headerLists.get(pos - 1);

        // If the target list is null or empty, headerList is not stored anywhere.
        if (null != tmp && !tmp.isEmpty()) {
            tmp.addAll(headerList);
        }
    }

    /**
     * 获取当前的 key
     */
    public String getKey() {
        return key;
    }

    /** The id the entry's strategy rows are stored under: its key. */
    public String getId() {
        return key;
    }


    @NonNull
    public Optional<String> getOptionalContentType() {
        return Optional.fromNullable(contentType);
    }

    @NonNull
    public Optional<String> getOptionalMd5() {
        return Optional.fromNullable(md5);
    }

    public void setContentType(@Nullable String contentType) {
        this.contentType = contentType;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public Optional<String> getEtag() {
        return Optional.fromNullable(etag);
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Optional<String> getVary() {
        return Optional.fromNullable(vary);
    }

    public void setVary(@Nullable String vary) {
        this.vary = vary;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public void setStale(boolean allowStale) {

    }
}

/*
 * Immutable value holder for one subtitle entry: its name, download URL, size, rating and download
 * count, all set once in the constructor. Equality and hashing use all five fields, so two entries
 * count as the same only when every field matches.
 */
package app.subtitles;

import kotlin.jvm.internal.Intrinsics;

import app.display.hdr.device.StringDecoder;

public final class Subtitle {
    public final String name;
    public final int rating;
    public final long size;
    public final int downloads;
    public final String url;

    public Subtitle(String name, String url, long size, int rating, int downloads) {
        // Name and url must be non-null, since the Kotlin intrinsic throws before any field is
        // assigned, so the null checks in hashCode never take their zero branch for a constructed
        // object.
        Intrinsics.checkNotNullParameter(name, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(url, StringDecoder.decode(""));
        this.name = name;
        this.url = url;
        this.size = size;
        this.rating = rating;
        this.downloads = downloads;
    }

    public final String getName() {
        return this.name;
    }

    public final long getSize() {
        return this.size;
    }

    public final int getRating() {
        return this.rating;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Subtitle) {
                Subtitle subtitle = (Subtitle) obj;
                // Compares the same five fields that hashCode mixes, which keeps equal objects
                // hashing alike.
                if (Intrinsics.areEqual(this.name, subtitle.name) && Intrinsics.areEqual(this.url, subtitle.url) && this.size == subtitle.size && this.rating == subtitle.rating && this.downloads == subtitle.downloads) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.name;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.url;
        // Fields are folded in the order name, url, size, rating, downloads with multiplier 31.
        // The long size is reduced to an int by XORing its high and low halves, so a size of 5
        // contributes 5.
        return ((((((hashCode + (str2 != null ? str2.hashCode() : 0)) * 31) + ((int) (this.size ^ (this.size >>> 32)))) * 31) + this.rating) * 31) + this.downloads;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + this.name + StringDecoder.decode("") + this.url + StringDecoder.decode("") + this.size + StringDecoder.decode("") + this.rating + StringDecoder.decode("") + this.downloads + StringDecoder.decode("");
    }
}

/*
 * Holds a page entry with a numeric id, a non-null name, an optional list of AppContext children
 * and a cover width and height, and moves it across Android Parcel boundaries. writeToParcel and
 * the nested Creator share one field order, so a node written by one is rebuilt by the other. The
 * children are sent one at a time through Java serialization, behind a presence flag. equals,
 * hashCode and toString all cover the same five fields.
 */
package app.page.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.display.hdr.device.StringDecryptor;
import app.download2.sticker.resource.model.AppContext;

public final class PageNode implements Parcelable {
    public static final Parcelable.Creator<PageNode> CREATOR = new Creator();
    public long id;
    public String name;
    public List<? extends AppContext> children;
    public int coverWidth;
    public int coverHeight;

    public PageNode(long id, String name, List<? extends AppContext> children, int coverWidth, int coverHeight) {
        // Rejects a null name here, which is what lets hashCode call name.hashCode() without a
        // null check.
        Intrinsics.checkNotNull(name, StringDecryptor.decrypt(""));
        this.id = id;
        this.name = name;
        this.children = children;
        this.coverWidth = coverWidth;
        this.coverHeight = coverHeight;
    }

    public final long getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final List<AppContext> getChildren() {
        // Unchecked cast of the stored list; the same reference is returned, so callers that
        // modify it change this node.
        return (List<AppContext>) this.children;
    }

    public final int getCoverWidth() {
        return this.coverWidth;
    }

    public final int getCoverHeight() {
        return this.coverHeight;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNull(dest, StringDecryptor.decrypt(""));
        dest.writeLong(this.id);
        dest.writeString(this.name);
        // A leading int flag of 0 or 1 keeps a null list distinct from an empty one. For two
        // children the parcel holds long, string, 1, 2, child, child, width, height.
        if (this.children == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(this.children.size());
            Iterator<? extends AppContext> iterator = this.children.iterator();
            while (iterator.hasNext()) {
                AppContext child = iterator.next();
                // Each child goes through Java serialization, so every element must serialize
                // cleanly or writing fails.
                dest.writeSerializable(child);
            }
        }
        dest.writeInt(this.coverWidth);
        dest.writeInt(this.coverHeight);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Substitutes defaults for the parameters whose bit is set in mask.
    public PageNode(long id, String name, List children, int coverWidth, int coverHeight, int mask, DefaultConstructorMarker marker) {
        // Bits 1, 2, 8 and 16 select id, name, coverWidth and coverHeight; children is passed
        // through as given. For example, mask 24 (8|16) gives a 0x0 cover and keeps the given id
        // and name.
        this((mask & 1) != 0 ? 0L : id, (mask & 2) != 0 ? "" : name, children, (mask & 8) != 0 ? 0 : coverWidth, (mask & 16) != 0 ? 0 : coverHeight);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PageNode)) {
            return false;
        }
        if (this.id != ((PageNode) other).id) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.name, (Object) ((PageNode) other).name)) {
            return false;
        }
        // Null-safe list comparison: two nodes with null children are equal on this field.
        if (!Intrinsics.areEqual((Object) this.children, (Object) ((PageNode) other).children)) {
            return false;
        }
        if (this.coverWidth != ((PageNode) other).coverWidth) {
            return false;
        }
        return this.coverHeight == ((PageNode) other).coverHeight;
    }

    @Override
    public int hashCode() {
        int result = (31 * Long.hashCode(this.id)) + this.name.hashCode();
        // Folds the fields in declaration order with multiplier 31, with a null children list
        // counting as 0, so equal nodes per equals always hash alike.
        return (31 * ((((result * 31) + (this.children == null ? 0 : this.children.hashCode())) * 31) + this.coverWidth)) + this.coverHeight;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + this.id + StringDecryptor.decrypt("") + this.name + StringDecryptor.decrypt("") + this.children + StringDecryptor.decrypt("") + this.coverWidth + StringDecryptor.decrypt("") + this.coverHeight + ')';
    }

    private static final class Creator implements Parcelable.Creator<PageNode> {
        @Override
        public PageNode createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNull(parcel, StringDecryptor.decrypt(""));
            long id = parcel.readLong();
            String name = parcel.readString();
            List<AppContext> list = null;
            // A flag of 0 leaves list null; otherwise size is read and exactly that many
            // serialized children follow.
            if (parcel.readInt() != 0) {
                int size = parcel.readInt();
                ArrayList arrayList = new ArrayList(size);
                int i = 0;
                while (i != size) {
                    arrayList.add(parcel.readSerializable());
                    i++;
                }
                list = arrayList;
            }
            // Java evaluates arguments left to right, so width is read before height, matching the
            // write order.
            return new PageNode(id, name, list, parcel.readInt(), parcel.readInt());
        }

        @Override
        public PageNode[] newArray(int i) {
            return new PageNode[i];
        }
    }
}

/*
 * Holds one configuration entry as a tree node, with eight nullable public fields and child
 * entries of the same type, and lets Android pass the whole tree as a Parcel. writeToParcel and
 * CREATOR.createFromParcel mirror each other field for field and recurse into children, so both
 * must change together. A masked constructor nulls out chosen arguments, and the no-argument
 * constructor builds an all-null entry.
 */
package com.filter.camera.lite.tricks.option.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class AppConfig implements Parcelable {
    public String id;
    public String name;
    public String attemptCount;
    public String type;
    public String faceFusionResultLive;
    public String hint;
    public List<AppConfig> children;
    public String iconUrl;

    /**
     * Rebuilds an entry by reading values in exactly the order writeToParcel wrote them; reading
     * out of order would shift every later field.
     */
    public static final Creator<AppConfig> CREATOR = new Creator<AppConfig>() {
        @Override
        public AppConfig createFromParcel(Parcel parcel) {
            String id = parcel.readString();
            String name = parcel.readString();
            String attemptCount = parcel.readString();
            String type = parcel.readString();
            String faceFusionResultLive = parcel.readString();
            String hint = parcel.readString();
            List<AppConfig> children = null;
            // A zero flag means children was null when written, so it stays null; a flag of one
            // with size zero gives an empty list, which keeps null and empty distinct.
            if (parcel.readInt() != 0) {
                int size = parcel.readInt();
                children = new ArrayList<AppConfig>(size);
                for (int index = 0; index != size; ++index) {
                    // Each child is read recursively through the same CREATOR, consuming its own
                    // fields and subtree before the next sibling.
                    children.add(CREATOR.createFromParcel(parcel));
                }
            }
            // iconUrl follows the children block, so it is read only after the whole subtree has
            // been consumed.
            String iconUrl = parcel.readString();
            return new AppConfig(id, name, attemptCount, type, faceFusionResultLive, hint, children, iconUrl);
        }

        @Override
        public AppConfig[] newArray(int size) {
            return new AppConfig[size];
        }
    };

    public final String getName() {
        return name;
    }

    public final String getType() {
        return type;
    }

    /**
     * Stores the given list reference as is, so later changes to that list show through
     * getChildren.
     */
    public final void setChildren(List<AppConfig> appConfig) {
        this.children = appConfig;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final String getAttemptCount() {
        return attemptCount;
    }

    public final String getFaceFusionResultLive() {
        return faceFusionResultLive;
    }

    public final List<AppConfig> getChildren() {
        return children;
    }

    public final String getHint() {
        return hint;
    }

    public final String getId() {
        return id;
    }

    public AppConfig(String id, String name, String attemptCount, String type, String faceFusionResultLive, String
        hint,
                     List<AppConfig> children, String iconUrl) {
        this.id = id;
        this.name = name;
        this.attemptCount = attemptCount;
        this.type = type;
        this.faceFusionResultLive = faceFusionResultLive;
        this.hint = hint;
        this.children = children;
        this.iconUrl = iconUrl;
    }

    // Each set bit of the mask replaces the matching argument with null.
    public AppConfig(String id, String name, String attemptCount, String type, String faceFusionResultLive, String
        hint,
                     List<AppConfig> children, String iconUrl, int mask, DefaultConstructorMarker marker) {
        // Bits map to arguments in order, 1 for id up to 0x80 for iconUrl; for example, a mask of
        // 112 (0x10+0x20+0x40) nulls faceFusionResultLive, hint and children. The marker argument
        // is never read.
        this((mask & 1) != 0 ? null : id, (mask & 2) != 0 ? null : name, (mask & 4) != 0 ? null : attemptCount,
                (mask & 8) != 0 ? null : type, (mask & 0x10) != 0 ? null : faceFusionResultLive,
                (mask & 0x20) != 0 ? null : hint, (mask & 0x40) != 0 ? null : children,
                (mask & 0x80) == 0 ? iconUrl : null);
    }

    public AppConfig() {
        this(null, null, null, null, null, null, null, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
        out.writeString(id);
        out.writeString(name);
        out.writeString(attemptCount);
        out.writeString(type);
        out.writeString(faceFusionResultLive);
        out.writeString(hint);
        List<AppConfig> collection = children;
        if (collection == null) {
            out.writeInt(0);
        } else {
            // Flag 1 and then the size tell the reader how many nested entries follow.
            out.writeInt(1);

            out.writeInt(collection.size());
            for (AppConfig child : collection) {
                // Children are written inline, depth first, and the same flags are passed on.
                child.writeToParcel(out, flag);
            }
        }
        out.writeString(iconUrl);
    }
}

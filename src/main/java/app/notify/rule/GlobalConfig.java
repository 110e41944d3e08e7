/*
 * Holds an immutable set of notification limits (a list of active integers, three int settings and
 * a list of NotifyItem entries) and moves it across Android Parcels. writeToParcel flattens the
 * fields in a fixed order, putting a presence flag and a size before each list. The nested
 * GlobalRuleCreator reads them back in exactly that order, so the two methods must be changed
 * together. equals and hashCode cover all five fields and treat a null list as a value of its own.
 */
package app.notify.rule;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class GlobalConfig implements Parcelable {
    public final List<Integer> active;
    public final int continued;
    public final int topLimit;
    public final int interval;
    public final List<NotifyItem> notifies;
    /**
     * Parcelable entry point; NewPhotoConfigCreator calls it to rebuild a GlobalConfig nested
     * inside a NotifyConfig.
     */
    public static final Creator<GlobalConfig> CREATOR = new GlobalRuleCreator();

    public GlobalConfig(List<Integer> active, int continued, int topLimit, int interval, List<NotifyItem> notifies) {
        this.active = active;
        this.continued = continued;
        this.topLimit = topLimit;
        this.interval = interval;
        this.notifies = notifies;
    }

    public final int getTopLimit() {
        return this.topLimit;
    }

    public final int getInterval() {
        return this.interval;
    }

    public final int getContinued() {
        return this.continued;
    }

    public final List<Integer> getActive() {
        return this.active;
    }

    public final List<NotifyItem> getNotifies() {
        return this.notifies;
    }

    public int hashCode() {
        List list = this.active;
        int hashCode = 0;
        // Folds the fields in declaration order with factor 31, and a null list counts as 0. For
        // example, with both lists null, continued 1, topLimit 0 and interval 0, the result is
        // 1*31*31*31 = 29791.
        int hashCode2 = (((((((list == null ? 0 : list.hashCode()) * 31) + this.continued) * 31) + this.topLimit) * 31) + this.interval) * 31;
        List notifyList = this.notifies;
        if (notifyList != null) {
            hashCode = notifyList.hashCode();
        }
        return hashCode2 + hashCode;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GlobalConfig)) {
            return false;
        }
        GlobalConfig gloalrRule = (GlobalConfig) obj;
        // Intrinsics.areEqual is null-aware, so two null lists compare equal and a null never
        // equals a present list, which matches the 0 that hashCode uses for null.
        if (!Intrinsics.areEqual(this.active, gloalrRule.active)) {
            return false;
        }
        if (this.continued != gloalrRule.continued) {
            return false;
        }
        if (this.topLimit != gloalrRule.topLimit) {
            return false;
        }
        if (this.interval != gloalrRule.interval) {
            return false;
        }
        return Intrinsics.areEqual(this.notifies, gloalrRule.notifies);
    }

    public String toString() {
        return "GlobalRule(active=" + this.active + ", continued=" + this.continued + ", topLimit=" + this.topLimit + ", interval=" + this.interval + ", notifies=" + this.notifies + ")";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        List list = this.active;
        // A 0 marks a null list and a 1 a present one, so an empty list (1, then size 0) reads
        // back as empty, not null; for active [3, 7] this writes 1, 2, 3, 7.
        if (list == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(list.size());
            Iterator it = list.iterator();
            while (it.hasNext()) {
                parcel.writeInt(((Number) it.next()).intValue());
            }
        }
        parcel.writeInt(this.continued);
        parcel.writeInt(this.topLimit);
        parcel.writeInt(this.interval);
        list = this.notifies;
        if (list == null) {
            parcel.writeInt(0);
            // Returning here skips the size and items, which the reader never looks for after a 0
            // flag.
            return;
        }
        parcel.writeInt(1);
        parcel.writeInt(list.size());
        // Each NotifyItem writes itself inline, so the reader must call NotifyItem.CREATOR once
        // per counted item at this same position.
        Iterator it2 = list.iterator();
        while (it2.hasNext()) {
            ((NotifyItem) it2.next()).writeToParcel(parcel, flags);
        }
    }

    private static final class GlobalRuleCreator implements Parcelable.Creator<GlobalConfig> {
        public GlobalConfig[] newArray(int size) {
            return new GlobalConfig[size];
        }

        public GlobalConfig createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            List<Integer> activeList = null;
            // Any nonzero flag counts as present. With both lists null and continued 2, topLimit
            // 5, interval 60, the stream read here is 0, 2, 5, 60, 0.
            if (parcel.readInt() != 0) {
                int count = parcel.readInt();
                activeList = new ArrayList<>(count);
                for (int index = 0; index != count; index++) {
                    activeList.add(Integer.valueOf(parcel.readInt()));
                }
            }
            int continued = parcel.readInt();
            int topLimit = parcel.readInt();
            int interval = parcel.readInt();
            List<NotifyItem> notifyList = null;
            if (parcel.readInt() != 0) {
                int count = parcel.readInt();
                notifyList = new ArrayList<>(count);
                for (int index = 0; index != count; index++) {
                    notifyList.add(NotifyItem.CREATOR.createFromParcel(parcel));
                }
            }
            return new GlobalConfig(activeList, continued, topLimit, interval, notifyList);
        }
    }
}

/*
 * Bundles an enable switch, an optional GlobalConfig and two optional SecondaryRule lists into one
 * immutable value that can cross Android Parcels. writeToParcel emits the fields in declaration
 * order. It writes the boolean as 1 or 0 and puts a presence flag before each nullable field.
 * NewPhotoConfigCreator reads the fields back in that same order. equals and hashCode cover all
 * four fields and treat two nulls as equal.
 */
package app.notify.rule;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class NotifyConfig implements Parcelable {
    public final boolean enable;
    public final GlobalConfig global;
    public final List<SecondaryRule> picture;
    public final List<SecondaryRule> operate;
    /**
     * Parcelable entry point; the reading logic lives in NewPhotoConfigCreator, not in a nested
     * class.
     */
    public static final Creator<NotifyConfig> CREATOR = new NewPhotoConfigCreator();

    public NotifyConfig(boolean enable, GlobalConfig globalConfig, List<SecondaryRule> picture, List<SecondaryRule> operate) {
        this.enable = enable;
        this.global = globalConfig;
        this.picture = picture;
        this.operate = operate;
    }

    public final List<SecondaryRule> getOperate() {
        return this.operate;
    }

    public final GlobalConfig getGlobal() {
        return this.global;
    }

    public final boolean isEnable() {
        return this.enable;
    }

    public final List<SecondaryRule> getPicture() {
        return this.picture;
    }

    public int hashCode() {
        // The boolean enters the hash as 1 or 0; with enable true and the other fields null, the
        // result is 1*31*31*31 = 29791.
        int i = this.enable ? 1 : 0;
        int hashCode = i * 31;
        GlobalConfig globalConfig = this.global;
        hashCode = (hashCode + (globalConfig == null ? 0 : globalConfig.hashCode())) * 31;
        List<SecondaryRule> pictureList = this.picture;
        hashCode = (hashCode + (pictureList == null ? 0 : pictureList.hashCode())) * 31;
        List<SecondaryRule> operateList = this.operate;
        return hashCode + (operateList != null ? operateList.hashCode() : 0);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NotifyConfig)) {
            return false;
        }
        NotifyConfig notifyConfig = (NotifyConfig) obj;
        if (this.enable != notifyConfig.enable) {
            return false;
        }
        // This delegates to GlobalConfig.equals, so two configs differ whenever any nested global
        // field differs.
        if (!Intrinsics.areEqual(this.global, notifyConfig.global)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.picture, notifyConfig.picture)) {
            return false;
        }
        return Intrinsics.areEqual(this.operate, notifyConfig.operate);
    }

    public String toString() {
        return "NewPhotoConfig(enable=" + this.enable + ", global=" + this.global + ", picture=" + this.picture + ", operate=" + this.operate + ")";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.enable ? 1 : 0);
        GlobalConfig globalConfig = this.global;
        if (globalConfig == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            // The nested GlobalConfig writes its own fields inline after the 1 flag, at the point
            // where NewPhotoConfigCreator hands off to GlobalConfig.CREATOR.
            globalConfig.writeToParcel(parcel, flags);
        }
        List list = this.picture;
        if (list == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            // The size comes before the items so the reader can size its list and read exactly
            // that many SecondaryRule records.
            parcel.writeInt(list.size());
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((SecondaryRule) it.next()).writeToParcel(parcel, flags);
            }
        }
        list = this.operate;
        if (list == null) {
            parcel.writeInt(0);
            // Nothing follows a 0 flag for the last field, so the method can end here.
            return;
        }
        parcel.writeInt(1);
        parcel.writeInt(list.size());
        Iterator it2 = list.iterator();
        while (it2.hasNext()) {
            ((SecondaryRule) it2.next()).writeToParcel(parcel, flags);
        }
    }
}

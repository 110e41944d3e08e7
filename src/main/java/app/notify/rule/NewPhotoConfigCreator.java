/*
 * Rebuilds a NotifyConfig from a Parcel by reading an enable int, a flagged GlobalConfig and two
 * flagged, counted SecondaryRule lists, in the order NotifyConfig.writeToParcel writes them. Any
 * change to that writer's layout must be mirrored here.
 */
package app.notify.rule;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class NewPhotoConfigCreator implements Parcelable.Creator<NotifyConfig> {
    public NotifyConfig createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        boolean enable = parcel.readInt() != 0;
        GlobalConfig globalConfig = null;
        // A 0 flag leaves the global field null and reads nothing more; otherwise GlobalConfig's
        // creator reads its own fields from the same position.
        if (parcel.readInt() != 0) {
            globalConfig = GlobalConfig.CREATOR.createFromParcel(parcel);
        }
        List<SecondaryRule> pictureList = null;
        if (parcel.readInt() != 0) {
            // For flag 1 followed by count 2, two SecondaryRule records are read back to back; a
            // count of 0 gives an empty list that is not null.
            int count = parcel.readInt();
            pictureList = new ArrayList<>(count);
            int index = 0;
            while (index != count) {
                pictureList.add(SecondaryRule.CREATOR.createFromParcel(parcel));
                index++;
            }
        }
        List<SecondaryRule> operateList = null;
        if (parcel.readInt() != 0) {
            int count = parcel.readInt();
            operateList = new ArrayList<>(count);
            int index = 0;
            while (index != count) {
                operateList.add(SecondaryRule.CREATOR.createFromParcel(parcel));
                index++;
            }
        }
        return new NotifyConfig(enable, globalConfig, pictureList, operateList);
    }

    public NotifyConfig[] newArray(int size) {
        return new NotifyConfig[size];
    }
}

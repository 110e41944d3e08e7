package com.filter.camera.lite.tricks.feature.camera;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One face trick offered in the tricks list (as the server's list gives it): its type, id, extra
 * id, gender and the tricks it groups. The tricks page hands the group on to the preview in its
 * arguments ("extra_data"), so it travels as a Parcelable.
 */
public final class AppConfig implements Parcelable {
    public String type;
    public String id;
    public String extId;
    public String gender;
    public List<AppConfig> dataList;

    public AppConfig() {
    }

    AppConfig(Parcel in) {
        type = in.readString();
        id = in.readString();
        extId = in.readString();
        gender = in.readString();
        dataList = in.createTypedArrayList(CREATOR);
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getExtId() {
        return extId;
    }

    public String getGender() {
        return gender;
    }

    public List<AppConfig> getDataList() {
        return dataList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(id);
        dest.writeString(extId);
        dest.writeString(gender);
        dest.writeTypedList(dataList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AppConfig> CREATOR = new Creator<AppConfig>() {
        @Override
        public AppConfig createFromParcel(Parcel in) {
            return new AppConfig(in);
        }

        @Override
        public AppConfig[] newArray(int size) {
            return new AppConfig[size];
        }
    };
}

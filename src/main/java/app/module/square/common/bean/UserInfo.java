/*
 * Holds a user's id, name, phone and follow status. An instance is built either from a JSON object
 * with short keys or from a Parcel. writeToParcel writes the fields in the same order the Parcel
 * constructor reads them back.
 */
package app.module.square.common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

public class UserInfo implements Parcelable {

    public String id;
    public String name;
    public String phone;
    public int followStatus = 2;

    @Override
    public String toString() {
        return super.toString();
    }

    public UserInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeInt(this.followStatus);
    }

    public boolean hasId() {
        // Returns false for null, "" or "0". Because the JSON constructor uses optString, a
        // missing id becomes "" and a numeric 0 becomes "0", so both count as having no id.
        return !TextUtils.isEmpty(id) && !TextUtils.equals("0", id);
    }

    public UserInfo(JSONObject json) {
        id = json.optString("id");
        name = json.optString("nm");
        phone = json.optString("hp");
        // followStatus falls back to 2, matching the field's own initial value, when the key is
        // absent.
        followStatus = json.optInt("followStatus", 2);
    }

    public UserInfo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.phone = in.readString();
        this.followStatus = in.readInt();
    }

    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {

        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}

/*
 * Carries six strings describing a popup (id, deep link, title, image URL, percent and button
 * text) and passes them between components as a Parcelable. writeToParcel and the Parcel
 * constructor must use the same field order, because the strings are read back by position.
 * CREATOR rebuilds instances through that constructor. equals and hashCode both cover all six
 * fields and treat nulls safely, so equal objects always hash alike.
 */
package app.camera.order;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PopupData implements Parcelable {

  /**
   * Android finds a Parcelable's factory through a public static field named CREATOR. The null
   * argument selects the marker constructor, which simply calls the no-argument one.
   */
  public static final Creator CREATOR = new Creator(null);

  public String id;

  public String deepLink;

  public String title;

  public final String imgUrl;

  /**
   * There is no getter for this field, so it is reached directly, through toString, or through the
   * parcel.
   */
  public final String percent;

  public String buttonContent;

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // Stops at once with an exception if the parcel is null, before anything is written.
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    // The write order id, deepLink, title, imgUrl, percent, buttonContent is the read order of the
    // Parcel constructor, and reordering only one side swaps field values.
    parcel.writeString(this.id);
    parcel.writeString(this.deepLink);
    parcel.writeString(this.title);
    parcel.writeString(this.imgUrl);
    parcel.writeString(this.percent);
    parcel.writeString(this.buttonContent);
  }

  public final String getTitle() {
    return this.title;
  }

  public final String getId() {
    return this.id;
  }

  public final String getDeepLink() {
    return this.deepLink;
  }

  public final String getButtonContent() {
    return this.buttonContent;
  }

  public final String getImgUrl() {
    return this.imgUrl;
  }

  public PopupData(String id, String deepLink, String title, String imgUrl, String percent, String buttonContent) {
    this.id = id;
    this.deepLink = deepLink;
    this.title = title;
    this.imgUrl = imgUrl;
    this.percent = percent;
    this.buttonContent = buttonContent;
  }

  public PopupData(Parcel parcel) {
    // Arguments are evaluated left to right, so each readString fills the next constructor
    // parameter in write order; a null that was written comes back as null.
    this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString());
  }

  @Override
  public int describeContents() {
    // Zero means the parcel holds no file descriptors.
    return 0;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof PopupData)) {
      return false;
    }
    PopupData that = (PopupData) other;
    // Intrinsics.areEqual treats two nulls as equal and a null and a non-null as unequal.
    if (!Intrinsics.areEqual(this.id, that.id)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.deepLink, that.deepLink)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.title, that.title)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.imgUrl, that.imgUrl)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.percent, that.percent)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.buttonContent, that.buttonContent)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    String idValue = this.id;
    // Fields are folded as result = result * 31 + field hash, and a null field counts as 0. With
    // only id = "a" (hash 97) set, the result is 97 * 31^5 = 2777027647, which wraps in int
    // arithmetic to -1517939649.
    int result = (idValue == null ? 0 : idValue.hashCode()) * 31;
    String deepLinkValue = this.deepLink;
    result = (result + (deepLinkValue == null ? 0 : deepLinkValue.hashCode())) * 31;
    String titleValue = this.title;
    result = (result + (titleValue == null ? 0 : titleValue.hashCode())) * 31;
    String imgUrlValue = this.imgUrl;
    result = (result + (imgUrlValue == null ? 0 : imgUrlValue.hashCode())) * 31;
    String percentValue = this.percent;
    result = (result + (percentValue == null ? 0 : percentValue.hashCode())) * 31;
    String buttonContentValue = this.buttonContent;
    return result + (buttonContentValue != null ? buttonContentValue.hashCode() : 0);
  }

  @Override
  public String toString() {
    // Builds comma-separated name = value pairs, and StringBuilder prints null fields as "null".
    StringBuilder builder = new StringBuilder();
    builder.append("id = ");
    builder.append(this.id);
    builder.append(",deepLink = ");
    builder.append(this.deepLink);
    builder.append(",title = ");
    builder.append(this.title);
    builder.append(",id = ");
    builder.append(this.id);
    builder.append(",imgUrl = ");
    builder.append(this.imgUrl);
    builder.append(",percent = ");
    builder.append(this.percent);
    builder.append(",buttonContent = ");
    builder.append(this.buttonContent);
    return builder.toString();
  }

  public static final class Creator implements Parcelable.Creator<PopupData> {

    @Override
    public PopupData createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      return new PopupData(parcel);
    }

    @Override
    public PopupData[] newArray(int size) {
      // Returns an array of the given length with every slot null, which Parcel then fills.
      return new PopupData[size];
    }

    public Creator() {}

    /**
     * The marker argument is ignored; it only gives the signature that CREATOR's initializer
     * calls.
     */
    public Creator(DefaultConstructorMarker marker) {
      this();
    }
  }
}

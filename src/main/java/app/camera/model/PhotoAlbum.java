/*
 * Holds an album of photos with an id and a name, and lets it travel through an Android Parcel.
 * The constructor keeps the given list and sets up a lazily built copy of it. getMedias hands out
 * that copy, while getMediaList, equals and hashCode use the kept list. writeToParcel and CREATOR
 * must agree on one layout: id, name, element count, then each photo's own data in order.
 */
package app.camera.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.MoreObjects;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class PhotoAlbum implements Album<Photo> {

  public final int id;
  public final String name;
  public final List<Photo> medias;
  /**
   * Kotlin's default lazy is synchronized, so the copy is built once, on the first getMedias or
   * toString call, and then reused.
   */
  public final kotlin.Lazy mediasLazy;

  public PhotoAlbum(int id, String name, List<Photo> medias) {
    Intrinsics.checkNotNullParameter(name, "name");
    Intrinsics.checkNotNullParameter(medias, "_medias");
    this.id = id;
    this.name = name;
    this.medias = medias;

    mediasLazy = kotlin.LazyKt.lazy(
      new Function0<List<? extends Photo>>() {
        @Override
        public List<Photo> invoke() {
          // toList makes a separate read-only list, so later changes to the constructor's list
          // show in getMediaList but not in a copy already built.
          return CollectionsKt.toList(getMediaList());
        }
      }
    );

  }

  public int getId() {
    return id;
  }

  @Override
  public String getName() {
    return name;
  }

  public final List<Photo> getMediaList() {
    return medias;
  }

  @Override
  public List<Photo> getMedias() {
    return (List<Photo>) mediasLazy.getValue();
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof PhotoAlbum)) return false;
      PhotoAlbum that = (PhotoAlbum) other;
    if (getId() != that.getId()) return false;
    if (!Intrinsics.areEqual(getName(), that.getName())) return false;
    // Compares the kept lists rather than the lazy copies, so equality never forces a copy to be
    // built.
    if (!Intrinsics.areEqual(medias, that.medias)) return false;
      return true;
  }

  @Override
  public int hashCode() {
    int result = getId();
    // Example: id 2, name "a" (hash 97) and an empty list (hash 1) give (2*31+97)*31+1 = 4930.
    result = result * 31 + getName().hashCode();
    result = result * 31 + medias.hashCode();
    return result;
  }

  @Override
  public String toString() {
    String result = MoreObjects.toStringHelper("PhotoAlbum")
            .add("id", getId())
            .add("name", getName())
            .add("medias", getMedias())
            .toString();
    Intrinsics.checkNotNullExpressionValue(result,
            "toStringHelper(\"PhotoAlbum\")\n            .add(\"id\", id)\n            .add(\"name\", name)\n            .add(\"medias\", medias)\n            .toString()");
    return result;
  }

  @Override
  public int describeContents() {
      return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    Intrinsics.checkNotNullParameter(out, "out");
    out.writeInt(id);
    out.writeString(name);
    // The count is written before the elements so that createFromParcel knows how many photos to
    // read back.
    out.writeInt(medias.size());
    for (Photo media : medias) {
      media.writeToParcel(out, flags);
    }
  }

  public static final Parcelable.Creator<PhotoAlbum> CREATOR = new Parcelable.Creator<PhotoAlbum>() {
    @Override
    public PhotoAlbum createFromParcel(Parcel in) {
      Intrinsics.checkNotNullParameter(in, "parcel");
      final int id = in.readInt();
      // If the name reads back as null, the constructor's null check throws.
      String name = in.readString();
      int medias  = in.readInt();
      List<Photo> photos = new ArrayList<>(medias);
      for (int i = 0; i != medias; i++) {
        // Each photo reads its own fields from the parcel, so this loop must mirror the write
        // order exactly.
        photos.add(Photo.CREATOR.createFromParcel(in));
      }
      return new PhotoAlbum(id, name, photos);
    }
    @Override
    public PhotoAlbum[] newArray(int size) {
      return new PhotoAlbum[size];
    }
  };
}

/*
 * Holds an album of videos with an id and a name, and lets it be written to and rebuilt from an
 * Android Parcel. The list given to the constructor is stored as is, and a lazy read-only copy of
 * it is made on first use. getMedias and toString see that copy, while equals, hashCode and
 * parceling work on the stored list. CREATOR reads the fields back in the order writeToParcel
 * writes them: id, name, count, then each video.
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

public final class VideoAlbum implements Album<Video> {

  public final int id;
  public final String name;
  public final List<Video> medias;
  /**
   * Built at most once, under Kotlin's default synchronized lazy mode, and then shared by every
   * later getMedias call.
   */
  public final kotlin.Lazy mediasLazy;

  public VideoAlbum(int id, String name, List<Video> medias) {
    Intrinsics.checkNotNullParameter(name, "name");
    Intrinsics.checkNotNullParameter(medias, "_medias");
    this.id = id;
    this.name = name;
    this.medias = medias;

    mediasLazy = kotlin.LazyKt.lazy(
      new Function0<List<? extends Video>>() {
        @Override
        public List<Video> invoke() {
          // The copy is taken at first access, so a video added to the stored list afterwards is
          // missing from getMedias.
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

  public final List<Video> getMediaList() {
    return medias;
  }

  @Override
  public List<Video> getMedias() {
    return (List<Video>) mediasLazy.getValue();
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof VideoAlbum)) return false;
    VideoAlbum that = (VideoAlbum) other;
    if (getId() != that.getId()) return false;
    if (!Intrinsics.areEqual(getName(), that.getName())) return false;
    // Uses the stored list directly, so two albums with equal ids, names and video lists compare
    // equal even if only one has built its copy.
    if (!Intrinsics.areEqual(medias, that.medias)) return false;
      return true;
  }

  @Override
  public int hashCode() {
      int result = getId();
      // Example: id 3, name "b" (hash 98) and an empty list (hash 1) give (3*31+98)*31+1 = 5922.
      result = result * 31 + getName().hashCode();
      result = result * 31 + medias.hashCode();
      return result;
  }

  @Override
  public String toString() {
    String result = MoreObjects.toStringHelper("VideoAlbum")
            .add("id", getId())
            .add("name", getName())
            .add("medias", getMedias())
            .toString();
    Intrinsics.checkNotNullExpressionValue(result,
            "toStringHelper(\"VideoAlbum\")\n            .add(\"id\", id)\n            .add(\"name\", name)\n            .add(\"medias\", medias)\n            .toString()");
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
    // The size prefix tells the reader how many video records follow.
    out.writeInt(medias.size());
    for (Video video : medias) {
      video.writeToParcel(out, flags);
    }
  }

  public static final Parcelable.Creator<VideoAlbum> CREATOR = new Parcelable.Creator<VideoAlbum>() {
    @Override
    public VideoAlbum createFromParcel(Parcel in) {
      Intrinsics.checkNotNullParameter(in, "parcel");
      final int id = in.readInt();
      String name = in.readString();
      int medias  = in.readInt();
      // A null name read here makes the constructor's null check throw.
      List<Video> videos = new ArrayList<>(medias);
      for (int i = 0; i != medias; i++) {
        // Each video reads its own fields from the parcel, so the count and order must match what
        // writeToParcel wrote.
        videos.add(Video.CREATOR.createFromParcel(in));
      }
      return new VideoAlbum(id, name, videos);
    }
    @Override
    public VideoAlbum[] newArray(int size) {
      return new VideoAlbum[size];
    }
  };
}

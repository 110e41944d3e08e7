/*
 * A named, parcelable collection of media items of one MediaItem2 subtype.
 */
package app.camera.model;

import android.os.Parcelable;

import java.util.List;

public interface Album<T extends MediaItem2> extends Parcelable {
    String getName();
    List<T> getMedias();
}

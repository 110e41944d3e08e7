/*
 * A parcelable media entry whose only shared contract is exposing a Uri.
 */
package app.camera.model;

import android.net.Uri;
import android.os.Parcelable;

public interface MediaItem2 extends Parcelable {

    Uri getUri();

}

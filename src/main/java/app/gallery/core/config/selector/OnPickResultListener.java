package app.gallery.core.config.selector;

import android.content.Context;
import android.os.Parcelable;

import java.util.List;

/** A screen that takes the picker's picked paths itself (kept with the pick, so parcelable). */
public interface OnPickResultListener extends Parcelable {
    void onResult(Context context, List<String> paths, int position, boolean reversed);
}

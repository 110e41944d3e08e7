package app.material.tabs;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Result view of the age set. The ages are picked on its tap panel (AlbumBucketFragment); the
 * result of the picked age shows the way the general result view shows one.
 */
@SuppressLint("ViewConstructor")
public final class AdEventListener extends ResultView {

    public AdEventListener(Context context, String functionType) {
        super(context, functionType);
    }
}

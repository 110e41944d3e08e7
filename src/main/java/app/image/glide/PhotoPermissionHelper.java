package app.image.glide;

import android.content.Context;

import com.bumptech.glide.Glide;

/** Lets a new round of photo work start from a clean picture cache. */
public final class PhotoPermissionHelper {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /** Drops the pictures Glide holds in memory, so the next photo is decoded afresh. */
        public final void reset(Context context, String source) {
            Glide.get(context).clearMemory();
        }
    }
}

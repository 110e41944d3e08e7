/*
 * Opens MusicPhotoPreviewActivity for a music record, passing the source tag, the record and a
 * save flag as intent extras. When the save flag is set, it starts the activity for a result, and
 * that needs an Activity context.
 */
package app.lottie;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.music.MusicPhotoPreviewActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MusicPhotoLauncher {
    public static final void launchPreview(final Context context, final MusicRecord musicRecord, final String fromSource, final boolean hasSave) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(fromSource, "fromSource");
        Intent intent = new Intent(context, MusicPhotoPreviewActivity.class);
        intent.putExtra("form_source", fromSource);
        intent.putExtra("MUSIC_RECORD", musicRecord);
        intent.putExtra("HAS_SAVE", hasSave);
        // Without the save flag, no result is awaited, so a plain startActivity is enough.
        if (!hasSave) {
            context.startActivity(intent);
            return;
        }
        // startActivityForResult exists only on Activity, so for any other context nothing is
        // launched and the call returns quietly.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) {
            return;
        }
        // Request code 2 identifies this preview when its result comes back to the launching
        // activity.
        activity.startActivityForResult(intent, 2);
    }

    // Bit 8 of the mask means hasSave was left out and defaults to false.
    public static void launchPreviewDefault(Context context, MusicRecord musicRecord, String fromSource, boolean hasSave, int mask, Object handler) {
        // For example, mask 8 turns a passed true into false, while mask 0 keeps whatever was
        // passed.
        if ((mask & 8) != 0) {
            hasSave = false;
        }
        launchPreview(context, musicRecord, fromSource, hasSave);
    }
}

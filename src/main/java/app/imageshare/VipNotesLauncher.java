/*
 * Opens VipNotesActivity from the given context with no intent flags, so the screen starts in the
 * caller's task.
 */
package app.imageshare;

import android.content.Context;
import android.content.Intent;

import com.bramerel.edit.free.vip.VipNotesActivity;

import kotlin.jvm.internal.Intrinsics;

import app.display.hdr.device.StringDecryptor;

public final class VipNotesLauncher {
    public static final void launch(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        context.startActivity(new Intent(context, VipNotesActivity.class));
    }
}

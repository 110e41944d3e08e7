/*
 * Starts VipBuyActivity with the caller's source string as an extra; launch$default supplies a
 * null source when its mask marks the argument as omitted.
 */
package app.imageshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bramerel.edit.free.vip.VipBuyActivity;

import kotlin.jvm.internal.Intrinsics;

import app.display.hdr.device.StringDecryptor;

public final class VipBuyLauncher {
    public static final void launch(Context context, String source) {
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        Intent intent = new Intent(context, VipBuyActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), source);
        if (!(context instanceof Activity)) {
            // 268435456 is 0x10000000, Intent.FLAG_ACTIVITY_NEW_TASK, which Android needs when an
            // activity is started from a non-Activity context.
            intent.addFlags(268435456);
        }
        context.startActivity(intent);
    }

    public static void launch$default(
            Context context,
            String str,
            int i,
            Object obj) {
        // Bit 2 of the mask means no source was passed.
        if ((i & 2) != 0) {
            str = null;
        }
        launch(context, str);
    }
}

package app.imageshare;

import android.content.Context;
import android.content.Intent;

import com.bramerel.edit.free.vip.VipNotesActivity;

import Encodings.runtime.internal.Preconditions;

import app.display.hdr.device.StringDecryptor;

public final class VipNotesLauncher {
    public static final void launch(Context context) {
        Preconditions.checkParam(context, StringDecryptor.decrypt(""));
        context.startActivity(new Intent(context, VipNotesActivity.class));
    }
}

package org.lorvaria.ssplib;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

import kotlin.TypeCastException;
import kotlin.jvm.internal.Intrinsics;

import app.display.hdr.device.StringDecryptor;

public final class SspHandler extends Handler {
    public final WeakReference<IHandler> weakReference;

    public interface IHandler {
        void handleMessage(Message msg);
    }

    public SspHandler(WeakReference<IHandler> weakReference) {
        super();
        Intrinsics.checkParameterIsNotNull(weakReference, StringDecryptor.decrypt("Fg9YPj8EDFwnCA8JXA=="));
        this.weakReference = weakReference;
    }

    @Override 
    public void handleMessage(Message msg) {
        Intrinsics.checkParameterIsNotNull(msg, StringDecryptor.decrypt("DBle"));
        super.handleMessage(msg);
        if (this.weakReference.get() != null) {
            if (SspSdkKt.DEBUG) {
                Log.d(StringDecryptor.decrypt("MhlJGQQDK3g="), StringDecryptor.decrypt("CQtXMQEEJ1wmHgANXG9N"));
            }
            IHandler iHandler = this.weakReference.get();
            if (iHandler == null) {
                throw new TypeCastException(StringDecryptor.decrypt("Dx9VOU0CC1c7AhVKWzBNAgtKIU0VBRk7Ag9HVyABDUpNLB0ESlYnCk8CTDkGTxlKJQEICBcGHhEiWDsJDQ9LeyQpC1cxAQQY"));
            }
            iHandler.handleMessage(msg);
        }
    }
}

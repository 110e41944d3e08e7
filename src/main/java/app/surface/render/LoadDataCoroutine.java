/*
 * Writes one wallpaper bitmap to AdConfig2's cache file as PNG at quality 100, launched by
 * AdConfig2.saveWallpaperToLocal. The coroutine machinery calls invoke, which builds a fresh
 * instance through create and runs invokeSuspend once, and the body has no suspension point.
 * Writing is skipped when the file already exists. A failed write deletes the file, so a later
 * save can try again.
 */
package app.surface.render;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.channel.AppInfo;

public final class LoadDataCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    /**
     * Bitmap to save; create passes it to each new instance.
     */
    public final Bitmap $bitmap;
    /**
     * State-machine position; it stays 0 because the body has no suspension point.
     */
    public int label;

    public LoadDataCoroutine(Bitmap bitmap, Continuation<? super LoadDataCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.$bitmap = bitmap;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LoadDataCoroutine(this.$bitmap, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((LoadDataCoroutine) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A label other than 0 means an unexpected resume and raises IllegalStateException with an
        // encoded message.
        if (this.label != 0) {
            throw new IllegalStateException(AppInfo.decrypt("AgtVOU0VBRlyHwQZTDgIRkpbMAsOGFx1SggETzoGBE0ZIgQVAhk2AhMFTCEEDw8="));
        }
        // Rethrows when the coroutine is started with a failed result.
        ResultKt.throwOnFailure(result);
        File cacheDir = AdConfig2.getCacheDir(AdConfig2.INSTANCE);
        if (cacheDir != null) {
            Bitmap bitmap = this.$bitmap;
            // An existing file is never overwritten.
            if (cacheDir.exists()) {
                return Unit.INSTANCE;
            }
            // Decides in the finally block whether the new file is kept.
            BufferedOutputStream bufferedOutputStream = null;
            boolean written = false;
            try {
                // Parent directories are created first so that createNewFile and the stream can
                // open the path.
                File parentFile = cacheDir.getParentFile();
                if (parentFile != null) {
                    parentFile.mkdirs();
                }
                cacheDir.createNewFile();
                bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(cacheDir));
                boolean compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, bufferedOutputStream);
                bufferedOutputStream.flush();
                // Becomes true only if compress reported success and flush did not throw; a
                // swallowed exception leaves it false.
                written = compressed;
            } catch (Exception ignored) {
            } finally {
                if (bufferedOutputStream != null) {
                    try {
                        bufferedOutputStream.close();
                    } catch (Exception ignored) {
                    }
                }
                // Deleting the empty or partial file keeps the exists check above from blocking a
                // later retry.
                if (!written) {
                    cacheDir.delete();
                }
            }
        }
        return Unit.INSTANCE;
    }
}

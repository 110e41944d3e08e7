/*
 * A one-shot coroutine body that releases one proxied URL's cache on a ProxyCacheManager. The
 * manager's LRU eviction callback builds it with itself and the evicted key and launches it on the
 * IO dispatcher. The coroutine machinery calls create to bind a fresh continuation and invoke to
 * run invokeSuspend, which only forwards the URL to releaseCache.
 */
package com.bramerel.edit.free.wallpaper.cache;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.display.hdr.device.StringDecryptor;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.bramerel.edit.free.wallpaper.cache.ProxyCacheManager$registeredUrls$1$entryRemoved$1", f = "ProxyCacheManager.kt", l = {}, m = "invokeSuspend")
public final class CacheReleaser extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final String url;
    public final ProxyCacheManager proxyCacheManager;

    // Resumption state. The body never suspends, so only the first run, at 0, is valid.
    public int label;

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> dVar) {
        return (Continuation<Unit>) (Continuation) new CacheReleaser(this.proxyCacheManager, this.url, (Continuation) dVar);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> dVar) {
        return ((CacheReleaser) (Object) create(coroutineScope, dVar)).invokeSuspend(Unit.INSTANCE);
    }

    public CacheReleaser(ProxyCacheManager ProxyCacheManager, String str, Continuation<? super CacheReleaser> dVar) {
        // The arity of 2 matches the two parameters, the scope and the continuation.
        super(2, (Continuation) dVar);
        this.proxyCacheManager = ProxyCacheManager;
        this.url = str;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Any re-entry after the first run is an error, because there is no suspension point to
        // resume from.
        if (this.label != 0) {
            throw new IllegalStateException(StringDecryptor.decrypt("AgtVOU0VBRlyHwQZTDgIRkpbMAsOGFx1SggETzoGBE0ZIgQVAhk2AhMFTCEEDw8="));
        }
        // If the coroutine was resumed with a failure, that failure is rethrown before any release
        // happens.
        ResultKt.throwOnFailure(obj);
        this.proxyCacheManager.releaseCache(this.url);
        return Unit.INSTANCE;
    }
}

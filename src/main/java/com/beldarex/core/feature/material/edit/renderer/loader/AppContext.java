/*
 * Entry point for downloading an editor material. download checks its arguments and skips the
 * download entirely when the app config reports the context as blocked. Otherwise it starts a
 * MaterialDownloader keyed by the bean's material id, page id and type, with the caller's callback
 * wrapped in AppContext$1 so completion and failure are also timed and reported.
 */
package com.beldarex.core.feature.material.edit.renderer.loader;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.beldarex.core.feature.material.download.DownloadCallback;
import app.download.task.MaterialDownloader;
import com.beldarex.core.feature.material.edit.renderer.model.EditRendererBean;
import com.beldarex.core.feature.material.edit.util.AppConfig;

public final class AppContext {
    public static final AppContext INSTANCE = new AppContext();

    public final void startDownload(Context context, EditRendererBean materialBean, DownloadCallback callback, String str) {
        EditRendererBean editRendererBean = materialBean;
        new MaterialDownloader(context).download(editRendererBean.getMaterialId(), editRendererBean.getPageId(), editRendererBean.getType(), new AppContext$1(callback, materialBean, context, str));
    }

    public final void download(Context context, EditRendererBean editRendererBean, String str, DownloadCallback callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(editRendererBean, "materialBean");
        Intrinsics.checkNotNullParameter(str, "fromSource");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // When blocked, no download starts and the callback receives no events at all.
        if (!AppConfig.Companion.get().isBlocked(context)) {
            startDownload(context, editRendererBean, callback, str);
        }
    }
}

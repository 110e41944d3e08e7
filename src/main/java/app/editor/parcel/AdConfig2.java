/*
 * Builds an explicit intent for PermissionActivity that carries the caller's source string under a
 * storage extra key, then starts it from the given context.
 */
package app.editor.parcel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import valrirel.PermissionActivity;

/**
 * 启动权限申请 Activity 的入口封装
 */
public final class AdConfig2 {

    /** 启动 PermissionActivity，并传入来源 */
    public static final void launch(
            Context context,
            String fromSource
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(fromSource, "fromSource");

        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra("android.intent.extra.FROM_STORAGE", fromSource);

        // A context that is not an Activity, such as an application or service context, needs
        // FLAG_ACTIVITY_NEW_TASK or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

}

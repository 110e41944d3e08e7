/*
 * Reads a view's visible and content window insets from non-public framework fields by reflection.
 * Both inset getters first fetch the view's attach-info object through getAttachInfo, then read a
 * named Rect field from it. Each failed lookup, a missing field or a value that is not a Rect
 * yields null rather than an exception, so callers must handle null.
 */
package app.ui.compat.view;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Field;

public class WindowInsetsReflector{

    public static @Nullable
    Rect getVisibleInsets(final @NonNull View view) {
        Rect rect = null;

        Object attachInfo = getAttachInfo(view);
        // A view with no attach info, for example one not attached to a window, has no insets to
        // read.
        if (attachInfo == null) {
            return rect;
        }
        // attachInfo.mVisibleInsets
        try {
            final Field visibleInsets = attachInfo.getClass().getDeclaredField("mVisibleInsets");
            // The field is not public; if the platform blocks access, the Throwable catch below
            // leaves rect null.
            visibleInsets.setAccessible(true);
            Object result = visibleInsets.get(attachInfo);
            // A null or non-Rect field value leaves rect null.
            if (result instanceof Rect) {
                rect = (Rect) result;
            }
        } catch (Throwable e) {
            // ignore
        }
        return rect;
    }

    /**
     * Same lookup as getVisibleInsets, but for the mContentInsets field.
     */
    @Nullable
    public static Rect getContentInsets(final @NonNull View view) {
        Rect rect = null;

        Object attachInfo = getAttachInfo(view);
        if (attachInfo == null) {
            return rect;
        }
        // attachInfo.mContentInsets
        try {
            final Field contentInsets = attachInfo.getClass().getDeclaredField("mContentInsets");
            contentInsets.setAccessible(true);
            Object result = contentInsets.get(attachInfo);
            if (result instanceof Rect) {
                rect = (Rect) result;
            }
        } catch (Throwable e) {
            // ignore
        }
        return rect;
    }

    /**
     * Above API 28 the field is looked up on the runtime class of the root view's parent; up to
     * API 28 it is read from the field declared on View itself. Returns null when the root has no
     * parent or reflection fails.
     */
    public static Object getAttachInfo(final @NonNull View view) {
        Object attachInfo = null;
        // read mAttachInfo via reflection
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            View parent = view.getRootView();
            if (parent != null) {
                ViewParent viewParent = parent.getParent();
                if (viewParent != null) {
                    try {
                        final Field field = viewParent.getClass().getDeclaredField("mAttachInfo");
                        field.setAccessible(true);
                        attachInfo = field.get(viewParent);
                    } catch (Throwable e) {
                        // ignore
                    }
                }
            }
        } else {
            try {
                final Field field = View.class.getDeclaredField("mAttachInfo");
                field.setAccessible(true);
                attachInfo = field.get(view);
            } catch (Throwable e) {
                // ignore
            }
        }
        return attachInfo;
    }
}

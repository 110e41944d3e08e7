/*
 * Converts dp and sp sizes to pixels using the context's display metrics, and reads an image
 * file's pixel dimensions without loading its pixels. Image sizing first decodes bounds straight
 * from the path, then retries through the content resolver with the same options, returning null
 * for blank paths, missing files, undecodable data or any exception.
 */
package app.ui.base;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Size;
import android.util.TypedValue;

import java.io.File;
import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * 尺寸工具类
 */
public final class DimenUtils {

    // ============ 尺寸转换 ============
    
    /**
     * dp 转 px
     */
    public static final float dpToPx(Context context, float dp) {
        Intrinsics.checkNotNullParameter(context, "context");
        // dp is scaled by screen density, e.g. 16dp at density 2.0 gives 32px.
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics()
        );
    }

    /**
     * sp 转 px
     */
    public static final float spToPx(Context context, float sp) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Unlike dp, sp also follows the user's font size setting.
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                sp,
                context.getResources().getDisplayMetrics()
        );
    }

    // ============ 图片尺寸 ============

    /**
     * 获取图片尺寸
     */
    public static final Size getImageSize(Context context, String path) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (path == null || StringsKt.isBlank(path)) {
            return null;
        }

        try {
            File file = new File(path);
            if (!file.exists()) {
                return null;
            }

            // 快速获取尺寸
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decoding fills outWidth and outHeight but returns no bitmap, so no pixel
            // memory is allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            // A failed decode leaves the dimensions non-positive, which sends the code to the
            // stream fallback.
            if (options.outWidth > 0 && options.outHeight > 0) {
                return new Size(options.outWidth, options.outHeight);
            }

            // 使用输入流获取
            try (InputStream input = context.getContentResolver().openInputStream(
                    Uri.fromFile(file))) {
                // Reuses the same options, so bounds-only mode stays on.
                BitmapFactory.decodeStream(
                        input,
                        null,
                        options
                );
            }

            if (options.outWidth > 0 && options.outHeight > 0) {
                return new Size(options.outWidth, options.outHeight);
            }

        } catch (Exception ignored) {
        }
        // Reached when neither attempt yields a size or an exception was swallowed.
        return null;
    }
}

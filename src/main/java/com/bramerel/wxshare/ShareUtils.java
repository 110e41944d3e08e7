/*
 * Provides helpers for the WeChat share path: shrinking a bitmap into thumbnail bytes under a byte
 * limit, and making a transaction string from a prefix and the current time in milliseconds.
 */
package com.bramerel.wxshare;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ShareUtils {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final byte[] compressBitmap(Bitmap bitmap, int maxCount) {
            Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // The first attempt is lossless PNG, and JPEG is tried only if that output is larger
            // than maxCount.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            // Lower the JPEG quality step by step until the data fits or quality reaches 10
            int quality = 100;
            // Traced: JPEG runs at quality 100, 90, and so on down to 20, after which quality
            // becomes 10 and the loop stops. So at most nine JPEG passes run, and the result may
            // still exceed maxCount.
            while (byteArrayOutputStream.toByteArray().length > maxCount && quality != 10) {
                byteArrayOutputStream.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
                quality -= 10;
            }
            return byteArrayOutputStream.toByteArray();
        }

        public final String buildTransaction(String type) {
            if (type == null) {
                return String.valueOf(System.currentTimeMillis());
            }
            return type + System.currentTimeMillis();
        }
    }
}

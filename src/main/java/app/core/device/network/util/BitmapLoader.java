/*
 * Turns an encoded string into a density-scaled Drawable. StringDecoder turns the text into bytes,
 * BitmapFactory decodes them using the given source density and the screen's density as target,
 * and the bitmap is wrapped with the context's resources; the byte stream is closed afterwards.
 */
package app.core.device.network.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.core.device.network.encoding.StringDecoder;

import java.io.ByteArrayInputStream;
import java.io.Closeable;

public class BitmapLoader {

	/**
	 * Null is a no-op and every Throwable from close is swallowed, so it can be called from
	 * finally blocks.
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable == null)
			return;

		try {
			closeable.close();
		} catch (Throwable ignored) {

		}
	}

	/**
	 * Any failure while decoding or building the drawable is swallowed and the method returns
	 * null.
	 */
	public static Drawable loadDrawable(final String encoded, final Context context, int dpi) {


		ByteArrayInputStream bais = null;
		Bitmap bitmap = null;
		BitmapDrawable bitmapDrawable = null;
		try {
			byte[] bytes = StringDecoder.decode(encoded);
			bais = new ByteArrayInputStream(bytes);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Non-positive densities fall back to 240 dpi
			if (dpi <= 0)
				dpi = 240;
			// With both densities set, BitmapFactory scales by target over source; for example, a
			// source of 480 on a 240 dpi screen halves each side.
			options.inDensity = dpi;
			options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;

			bitmap = BitmapFactory.decodeStream(bais, null, options);
			bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);


		} catch (Throwable ignored) {

		} finally {
			closeQuietly(bais);
		}
		return bitmapDrawable;
	}

	public static Drawable loadDefaultDrawable(String encoded, Context context) {

		return loadDrawable(encoded, context, 240 * 2);

	}
}

/*
 * Turns bitmaps, captured views or loaded image URLs into saved JPEG files and hands their paths
 * back through a callback. Each async entry point does its bitmap and file work in a Bolts
 * background task, then delivers the result on the UI thread. Every path ends in
 * collectResultPaths, which writes the source bitmap to the output path and a second, processed
 * bitmap to the cache path. Bad input is reported as an empty list rather than an exception.
 * Dialog display and image saving are delegated to the ResultListener held by FaceEffectManager,
 * when one is set.
 */
package com.filter.camera.lite.tricks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import bolts.Task;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import valrirel.CaptureLayout;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.cache.broadcast.AssetHelper;

import app.display.hdr.device.ShareContext;
import app.camera.order.MediaFiles;
import app.camera.effects.media.utils.StringDecoder;
import app.bitmap.util.BitmapUtils;

public final class AppSettings {

	/**
	 * Shared stateless singleton; the static task bodies below reach the instance methods through
	 * it.
	 */
	public static final AppSettings INSTANCE = new AppSettings();

	/**
	 * Returns true only when the activity is still alive, a listener is registered and its
	 * showExitRecommend returns true. A null listener yields false, not an error.
	 */
	public final boolean showFaceDialog(Activity activity, FragmentManager manager, boolean z, boolean z2, Runnable runnable, View.OnClickListener onClickListener) {
		Intrinsics.checkNotNullParameter(manager, "manager");
		if (activity == null) {
			return false;
		}
		if (!activity.isFinishing() && !activity.isDestroyed()) {
			ResultListener faceDetector = FaceEffectManager.INSTANCE.getResultListener();
			return Intrinsics.areEqual(faceDetector == null ? null : Boolean.valueOf(faceDetector.showExitRecommend(activity, manager, z, z2, runnable, onClickListener)), Boolean.TRUE);
		}
		return false;
	}

	public final String getGenderTransferPath(String key) {
		Intrinsics.checkNotNullParameter(key, "key");
		// Each of these three lookups reads a different prop asset and returns an empty string
		// when the key is absent.
		return AssetHelper.INSTANCE.getProp("gender_transfer.prop", key, "");
	}

	public final String getCartoonFacePath(String key) {
		Intrinsics.checkNotNullParameter(key, "key");
		return AssetHelper.INSTANCE.getProp("cartoon_face_img.prop", key, "");
	}

	public final String getOldToYoungPath(String key) {
		Intrinsics.checkNotNullParameter(key, "key");
		return AssetHelper.INSTANCE.getProp("old_to_young_img.prop", key, "");
	}

	/**
	 * Height is the screen height minus a reserved band of 60 dp plus width*349/672, capped at a
	 * 4:3 height. For example, with width 1344, height 2400 and 60 dp equal to 180 px, the band is
	 * 180+698=878, so 1522 remains, and the cap is 1792. The result is 1522 unless z forces 1792.
	 */
	public final int getDialogHeight(Context context, boolean z) {
		Intrinsics.checkNotNullParameter(context, "context");
		float dp2px = StringDecoder.dp2px(context, 60.0f) + ((StringDecoder.getScreenWidth(context) * 349.0f) / 672.0f);
		float screenHeight = StringDecoder.getScreenHeight(context) - dp2px;
		float screenWidth = (StringDecoder.getScreenWidth(context) * 4.0f) / 3.0f;
		// A 3:4 frame height is used when forced or when the remaining space exceeds it.
		return (screenHeight > screenWidth || z) ? (int) screenWidth : (int) screenHeight;
	}

	/**
	 * Returns one or two paths. The origin path always comes first, and the watermark path follows
	 * only when that save produced a non-empty path.
	 */
	public final List<String> collectResultPaths(Context ctx, Bitmap origin, Bitmap waterMark) {
		Intrinsics.checkNotNullParameter(ctx, "ctx");
		Intrinsics.checkNotNullParameter(origin, "origin");
		Intrinsics.checkNotNullParameter(waterMark, "waterMark");
		ArrayList arrayList = new ArrayList();
		// The origin is saved through the global context at quality 100, while the watermark uses
		// the caller's ctx.
		String createOutputPath = MediaFiles.getOutputPath(ShareContext.getGlobalContext(), ".jpg");
		BitmapUtils.saveBitmapToFile(ShareContext.getGlobalContext(), origin, createOutputPath, 100);
		Intrinsics.checkNotNullExpressionValue(createOutputPath, "outputImageFilePath");
		arrayList.add(createOutputPath);
		String saveWatermarkImage = saveWatermarkImage(ctx, waterMark);
		if (saveWatermarkImage.length() > 0) {
			arrayList.add(saveWatermarkImage);
		}
		return arrayList;
	}

	/**
	 * Returns an empty string for a null bitmap or an empty cache path, so callers can drop the
	 * entry by checking its length.
	 */
	public final String saveWatermarkImage(Context context, Bitmap bitmap) {
		Intrinsics.checkNotNullParameter(context, "ctx");
		if (bitmap == null) {
			return "";
		}
		String createTempPath = MediaFiles.getCacheImagePath(context, ".jpg");
		if (createTempPath == null || createTempPath.length() == 0) {
			return "";
		}
		BitmapUtils.saveBitmapToFile(context, bitmap, createTempPath, 100);
		File file = new File(createTempPath);
		ResultListener faceDetector = FaceEffectManager.INSTANCE.getResultListener();
		if (faceDetector != null) {
			// The listener receives the saved file and the bitmap's own dimensions.
			faceDetector.saveImage(context, file, bitmap.getWidth(), bitmap.getHeight(), 0);
		}
		// Ask the media scanner to index the saved file.
		context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
		return createTempPath;
	}

	/**
	 * With a null bitmap the callback runs at once on the calling thread with an empty list.
	 * Otherwise it runs later on the UI thread.
	 */
	public final void applyWatermarkAsync(Bitmap bitmap, boolean addWatermark, Function1<? super List<String>, Unit> callback) {
		if (bitmap == null) {
			if (callback != null) {
				callback.invoke(CollectionsKt.emptyList());
				return;
			}
			return;
		}
		try {
			// Only failures raised while scheduling are caught here, and they also yield an empty
			// list.
			Task.callInBackground(() -> applyWatermark(bitmap, addWatermark)).continueWith((task) -> onWatermarkComplete(callback, task), Task.UI_THREAD_EXECUTOR);
		} catch (Exception e) {
			if (callback != null) {
				callback.invoke(CollectionsKt.emptyList());
			}
		}
	}

	/**
	 * Runs on a background thread. A mutable ARGB_8888 copy is processed, so the caller's bitmap
	 * stays unmodified and is saved as the origin.
	 */
	public static final List applyWatermark(Bitmap bitmap, boolean addWatermark) {
		Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		if (addWatermark) {
			BitmapUtils.roundBitmapCorners(copy, copy.getWidth(), copy.getHeight(), 0, ShareContext.getGlobalContext());
		}
		AppSettings appSettings = INSTANCE;
		Context globalContext = ShareContext.getGlobalContext();
		Intrinsics.checkNotNullExpressionValue(globalContext, "getGlobalContext()");
		Intrinsics.checkNotNullExpressionValue(copy, "bmpWaterMark");
		return appSettings.collectResultPaths(globalContext, bitmap, copy);
	}

	/**
	 * Runs on the UI thread and passes the task's path list to the callback. With no callback it
	 * does nothing and returns null.
	 */
	public static final Unit onWatermarkComplete(Function1 callback, Task task) {
		Unit invoke;
		if (callback == null) {
			invoke = null;
		} else {
			Object functionType = task.getResult();
			Intrinsics.checkNotNullExpressionValue(functionType, "task.result");
			callback.invoke(functionType);
			invoke = Unit.INSTANCE;
		}
		return invoke;
	}

	/**
	 * Takes a first capture, optionally shows the view, then posts a second capture to the view's
	 * message queue so it runs after the visibility change has been processed. If the first
	 * capture is null, the method returns without invoking the callback.
	 */
	public final void watermarkView(CaptureLayout captureLayout, View view, boolean showAfterDraw, Function1<? super List<String>, Unit> callback) {
		if (captureLayout != null && view != null) {
			try {
				Bitmap bitmap = captureLayout.getBitmap();
				if (bitmap == null) {
					return;
				}
				if (showAfterDraw) {
					view.setVisibility(View.VISIBLE);
				}
				view.post(() -> watermarkCapture(captureLayout, bitmap, callback));
			} catch (Exception e) {
				if (callback != null) {
					callback.invoke(CollectionsKt.emptyList());
				}
			}
			return;
		}
		if (callback != null) {
			callback.invoke(CollectionsKt.emptyList());
		}
	}

	/**
	 * The later capture becomes the watermark image and the earlier one the origin. A null later
	 * capture ends the flow with no callback.
	 */
	public static final void watermarkCapture(CaptureLayout cL, Bitmap bmp, Function1 cB) {
		Intrinsics.checkNotNullParameter(bmp, "$bmp");
		Bitmap bitmap = cL.getBitmap();
		if (bitmap == null) {
			return;
		}
		Task.callInBackground(() -> mergeWatermark(bmp, bitmap)).continueWith((task) -> onTaskComplete(cB, task), Task.UI_THREAD_EXECUTOR);
	}

	public static final Unit onTaskComplete(Function1 callback, Task task) {
		Unit invoke;
		if (callback == null) {
			invoke = null;
		} else {
			Object functionType = task.getResult();
			Intrinsics.checkNotNullExpressionValue(functionType, "task.result");
			callback.invoke(functionType);
			invoke = Unit.INSTANCE;
		}
		return invoke;
	}

	/**
	 * Background body for the view path: both bitmaps are saved unchanged through
	 * collectResultPaths.
	 */
	public static final List mergeWatermark(Bitmap bitmap, Bitmap watermark) {
		Intrinsics.checkNotNullParameter(bitmap, "$bmp");
		Intrinsics.checkNotNullParameter(watermark, "$bmpWaterMark");
		AppSettings appSettings = INSTANCE;
		Context context = ShareContext.getGlobalContext();
		Intrinsics.checkNotNullExpressionValue(context, "getGlobalContext()");
		return appSettings.collectResultPaths(context, bitmap, watermark);
	}

	// Bit 4 of the mask selects the default watermark flag, bit 8 the default callback.
	public static void startWatermarkAsync$default(AppSettings appSettings, Context context, String str, boolean z, Function1 callback, int type, Object obj) {
		boolean z2 = (type & 4) != 0 ? true : z;
		if ((type & 8) != 0) {
			callback = null;
		}
		appSettings.startWatermarkAsync(context, str, z2, callback);
	}

	/**
	 * A null context or URL reports an empty list immediately. Otherwise loading and saving happen
	 * in the background.
	 */
	public final void startWatermarkAsync(Context context, String requestUrl, boolean addWatermark, Function1<? super List<String>, Unit> callback) {
		if (context == null || requestUrl == null) {
			if (callback != null) {
				callback.invoke(CollectionsKt.emptyList());
				return;
			}
			return;
		}
		try {
			Task.callInBackground(() -> loadAndWatermark(context, requestUrl, addWatermark)).continueWith((task) -> onLoadComplete(callback, task), Task.UI_THREAD_EXECUTOR);
		} catch (Exception e) {
			if (callback != null) {
				callback.invoke(CollectionsKt.emptyList());
			}
		}
	}

	public static final List loadAndWatermark(Context context, String requestUrl, boolean addWatermark) throws InterruptedException, ExecutionException {
		// Integer.MIN_VALUE for both sizes asks Glide for the original dimensions. get() blocks
		// until the load finishes, which is why this runs inside callInBackground.
		Bitmap bitmap = Glide.with(context).asBitmap().load(requestUrl).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
		Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		if (addWatermark) {
			BitmapUtils.roundBitmapCorners(copy, copy.getWidth(), copy.getHeight(), 0, ShareContext.getGlobalContext());
		}
		AppSettings appSettings = INSTANCE;
		Context globalContext = ShareContext.getGlobalContext();
		Intrinsics.checkNotNullExpressionValue(globalContext, "getGlobalContext()");
		Intrinsics.checkNotNullExpressionValue(bitmap, "bmp");
		Intrinsics.checkNotNullExpressionValue(copy, "bmpWaterMark");
		return appSettings.collectResultPaths(globalContext, bitmap, copy);
	}

	/**
	 * Unlike the other completion handlers, this one replaces a null task result with an empty
	 * list before invoking the callback.
	 */
	public static final Unit onLoadComplete(Function1 callback, Task task) {
		Unit unit;
		if (callback == null) {
			unit = null;
		} else {
			Object functionType = task.getResult();
			if (functionType == null) {
				functionType = CollectionsKt.emptyList();
			}
			Intrinsics.checkNotNullExpressionValue(functionType, "task.result");
			callback.invoke(functionType);
			unit = Unit.INSTANCE;
		}
		return unit;
	}
}

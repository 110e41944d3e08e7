package com.filter.camera.lite.tricks;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.lanlevel.cameraaccts.R;
import com.bramerel.edit.free.CameraApp;

import java.io.File;
import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;
import valrirel.GrowOldPageActivity;

import app.imageshare.VipBuyLauncher;
import com.base.camera.ui.loading.BaseFragment;
import app.privacy.ui.LinkTextHelper;
import com.filter.camera.lite.face.camera.FaceDetector2;
import com.filter.camera.lite.Encodings.PuzzleLauncher;
import com.filter.camera.lite.imaging.cache.ImageSaver;
import com.filter.camera.lite.order.ImageFileSaver;
import com.filter.camera.lite.order.ListUtils;
import app.camera.order.PopupType;
import app.ui.dialog.CancelListener;
import app.ui.dialog.ConfirmDialog2;
import app.ui.dialog.ExperienceGuideDialog;

public class ExitCutEditHelper implements ResultListener {

	@Override
	public boolean showExitRecommend(Activity activity, FragmentManager manager, boolean skipRecommend, boolean skipExitDialog, final Runnable runnable, View.OnClickListener finishPuzzleListener) {
		Intrinsics.checkNotNullParameter(manager, "manager");
		if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
			return false;
		}
		// With the grow-old popup disabled or skipped, fall back to the plain exit dialog unless
		// that is skipped too.
		if (!ListUtils.Companion.isEnabled(PopupType.TYPE_EXIT_GROW_OLD) || skipRecommend) {
			if (skipExitDialog) {
				return false;
			}
			showExitDialog(activity, manager, finishPuzzleListener);
			return true;
		}
		Collection records = ListUtils.Companion.getRecords(activity);
		// The recommendation is only shown when there are records to recommend from
		if (ListUtils.Companion.shouldShow(activity, PopupType.TYPE_EXIT_GROW_OLD) && records != null && !records.isEmpty()) {
			ExperienceGuideDialog newInstance = ExperienceGuideDialog.Companion.newInstance(1);
			newInstance.setCancelListener(new CancelListener() {
				// Cancelling the recommendation closes the activity instead of returning to the
				// editor.
				@Override
				public void onCancel() {
					activity.finish();
				}
			});
			newInstance.setOnJumpClickListener(view -> runRunnable(runnable, view));
			newInstance.show(manager, "ExitCutEditRecommend");
			return true;
		}
		// Recommendation not due or no records: same fallback as above.
		if (skipExitDialog) {
			return false;
		}
		showExitDialog(activity, manager, finishPuzzleListener);
		return true;
	}

	@Override
	public void setVisible(boolean visible) {
	}

	@Override
	public void setCutCount(int cutCount) {
		ListUtils.Companion.saveCutCount(cutCount);
	}

	@Override
	public int getCutCount() {
		return ListUtils.Companion.loadCutCount();
	}

	@Override
	public void saveImage(Context context, File outputFile, int backgroundColor, int imageWidth, int imageHeight) {
		Intrinsics.checkNotNullParameter(outputFile, "file");
		ImageFileSaver.saveToFile(outputFile, context, backgroundColor, imageWidth, imageHeight);
	}

	@Override
	public void launchPuzzle(Context context, String filePath, String sourcePage, BaseFragment fragment, String puzzleType) {
		// 1 marks an age puzzle, set only for type "photo_age"; the other trailing arguments are
		// fixed values.
		int isAgePuzzle = Intrinsics.areEqual("photo_age", puzzleType) ? 1 : 0;
		if (context != null) {
			PuzzleLauncher.launchPuzzle(context, filePath, sourcePage, fragment, null, 1, 1, isAgePuzzle, 16, null);
		}
	}

	public final void showExitDialog(final Activity activity, FragmentManager manager, View.OnClickListener listener) {
		Context context;
		// With no activity, strings still load from the app context, but cancel then finishes
		// nothing.
		if (activity == null) {
			context = CameraApp.Companion.getAppContext();
		} else {
			context = activity;
		}
		String title = context.getString(R.string.sp);
		String message = context.getString(R.string.oj);
		String confirm = context.getString(R.string.aiq);
		String cancel = context.getString(R.string.a08);

		ConfirmDialog2 confirmDialog = ConfirmDialog2.Companion.newInstance(
			ConfirmDialog2.style,
			message,
			title,
			confirm,
			cancel,
			0,
			16,
			null);

		// Cancel leaves the screen; confirm hands control to the caller's listener.
		confirmDialog.setOnCancelListener(view -> finishActivity(activity, view));
		confirmDialog.setOnConfirmListener(listener);
		confirmDialog.show(manager, "ExitCutEditDialogFragment");
	}

	public static final void finishActivity(Activity activity, View it) {
		if (activity != null) {
			activity.finish();
		}
	}

	public static final void runRunnable(Runnable runnable, View it) {
		if (runnable != null) {
			runnable.run();
		}
	}

	@Override
	public boolean hasFace(Bitmap bitmap) {
		return FaceDetector2.hasFace(bitmap);
	}

	@Override
	public void applyLinks(Context context, TextView textView) {
		// Any exception is swallowed, so failing to add links never breaks the caller.
		try {
			LinkTextHelper.apply(context, textView);
		} catch (Exception ignored) {
		}
	}

	@Override
	public String saveBitmapToCache(Context context, Bitmap bitmap, boolean isPng) {
		String path = ImageSaver.saveNoMarkerOriginalBitmapToCache(context, bitmap, isPng);
		// Throws if the saver returns null, so callers never receive a null path.
		Intrinsics.checkNotNullExpressionValue(path, "saveNoMarkerOriginalBitmapToCache(\n        ctx,\n        bmp,\n        isPng\n    )");
		return path;
	}

	@Override
	public void openVipBuy(Context context, String source) {
		// A null context opens nothing.
		if (context != null) {
			VipBuyLauncher.launch(context, GrowOldPageActivity.Companion.createIntent(source));
		}
	}
}

/*
 * Implements ResultListener by passing each call to app-wide helpers, and keeps no fields of its
 * own. When the edit page is being left, showExitRecommend chooses between a guide dialog that
 * recommends other content and a plain confirm dialog. Its return value tells the caller whether
 * either dialog was shown. The cut count is stored through ListUtils rather than here, so every
 * instance reads and writes the same value. The remaining methods forward images, links and
 * launches to saver, detector and launcher classes.
 */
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
import app.sizing.DetailRecord;
import app.feature.wallpaper.ui.privacy.AppConfig;
import app.camera.order.AdConfig;
import app.puzzle.rating.PuzzleLauncher;
import app.photo.edit.ui.render.record.PreviewSaver;
import app.camera.order.ImageSaver;
import app.display.hdr.device.order.ListUtils;
import app.camera.order.PopupType;
import app.ui.dialog.CancelListener;
import app.ui.dialog.ConfirmDialog2;
import app.ui.dialog.ExperienceGuideDialog;

public class ExitCutEditHelper implements ResultListener {

	@Override
	public boolean showExitRecommend(Activity activity, FragmentManager manager, boolean skipRecommend, boolean skipExitDialog, final Runnable runnable, View.OnClickListener finishPuzzleListener) {
		// A null manager throws here, before the activity is checked; a null or closing activity
		// then returns false, so nothing is shown and the caller handles the exit itself.
		Intrinsics.checkNotNullParameter(manager, "manager");
		if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
			return false;
		}
		// When the grow-old exit popup is switched off, or the caller skips the recommendation,
		// only the confirm dialog is possible, and skipExitDialog suppresses even that.
		if (!ListUtils.INSTANCE.isEnabled(PopupType.TYPE_EXIT_GROW_OLD) || skipRecommend) {
			if (skipExitDialog) {
				return false;
			}
			showExitDialog(activity, manager, finishPuzzleListener);
			return true;
		}
		Collection records = ListUtils.INSTANCE.getRecommendList(activity);
		// The recommendation is only shown when there are records to recommend from
		if (ListUtils.INSTANCE.canShow(activity, PopupType.TYPE_EXIT_GROW_OLD) && records != null && !records.isEmpty()) {
			// On this path finishPuzzleListener is not used: cancelling finishes the activity, and
			// a click only runs the runnable, if there is one.
			ExperienceGuideDialog newInstance = ExperienceGuideDialog.Companion.newInstance(1);
			newInstance.setCancelListener(new CancelListener() {
				@Override
				public void onCancel() {
					activity.finish();
				}
			});
			newInstance.setClickListener(view -> runRunnable(runnable, view));
			newInstance.show(manager, "ExitCutEditRecommend");
			return true;
		}
		// Reached when canShow refuses or the recommend list is null or empty, so the result falls
		// back to the same rule as the disabled case.
		if (skipExitDialog) {
			return false;
		}
		showExitDialog(activity, manager, finishPuzzleListener);
		return true;
	}

	@Override
	public void setVisible(boolean visible) {
	}

	/**
	 * The count is persisted through ListUtils, so it outlives this helper and is read back by
	 * getCutCount.
	 */
	@Override
	public void setCutCount(int cutCount) {
		ListUtils.INSTANCE.saveCutCount(cutCount);
	}

	@Override
	public int getCutCount() {
		return ListUtils.INSTANCE.loadCutCount();
	}

	@Override
	public void saveImage(Context context, File outputFile, int backgroundColor, int imageWidth, int imageHeight) {
		Intrinsics.checkNotNullParameter(outputFile, "file");
		ImageSaver.savePng(outputFile, context, backgroundColor, imageWidth, imageHeight);
	}

	@Override
	public void launchPuzzle(Context context, String filePath, String sourcePage, DetailRecord fragment, String puzzleType) {
		// For example, "photo_age" gives 1 and any other value gives 0; a null puzzleType also
		// gives 0, since areEqual accepts null.
		int isAgePuzzle = Intrinsics.areEqual("photo_age", puzzleType) ? 1 : 0;
		// A null context skips the launch silently.
		if (context != null) {
			PuzzleLauncher.launchPuzzleExtra$default(context, filePath, sourcePage, fragment, null, 1, 1, isAgePuzzle, 16, null);
		}
	}

	public final void showExitDialog(final Activity activity, FragmentManager manager, View.OnClickListener listener) {
		Context context;
		// With no activity, the app context supplies the strings, and the cancel button then has
		// no activity to finish.
		if (activity == null) {
			context = CameraApp.Companion.getAppContext();
		} else {
			context = activity;
		}
		String title = context.getString(R.string.sp);
		String message = context.getString(R.string.oj);
		String confirm = context.getString(R.string.aiq);
		String cancel = context.getString(R.string.a08);

		ConfirmDialog2 confirmDialog = ConfirmDialog2.Companion.create$default(
			ConfirmDialog2.Companion,
			message,
			title,
			confirm,
			cancel,
			0,
			16,
			null);

		// Cancel closes the page; confirm only calls the caller's listener, which decides whether
		// to leave.
		confirmDialog.setOnCancelListener(view -> finishActivity(activity, view));
		confirmDialog.setOnConfirmListener(listener);
		confirmDialog.show(manager, "ExitCutEditDialogFragment");
	}

	/**
	 * Shared by the lambdas above; the clicked view is ignored and a null target makes each call a
	 * no-op.
	 */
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

	/** Hook for the page being left with its result; the builder's listener hears it. */
	public void onExit(boolean result) {
	}

	@Override
	public boolean hasFace(Bitmap bitmap) {
		return AdConfig.hasFace(bitmap);
	}

	@Override
	public void applyLinks(Context context, TextView textView) {
		// Any exception while setting the privacy text is swallowed, leaving the TextView as it
		// was.
		try {
			AppConfig.setPrivacyText(context, textView);
		} catch (Exception ignored) {
		}
	}

	@Override
	public String saveBitmapToCache(Context context, Bitmap bitmap, boolean isPng) {
		String path = PreviewSaver.saveFileFromPath(context, bitmap, isPng);
		// Throws if the saver returns null, so callers always receive a non-null path.
		Intrinsics.checkNotNullExpressionValue(path, "saveNoMarkerOriginalBitmapToCache(\n        ctx,\n        bmp,\n        isPng\n    )");
		return path;
	}

	@Override
	public void openVipBuy(Context context, String source) {
		if (context != null) {
			// The source string is first turned into a reward key; a null context opens nothing.
			VipBuyLauncher.launch(context, GrowOldPageActivity.Companion.getRewardKey(source));
		}
	}
}

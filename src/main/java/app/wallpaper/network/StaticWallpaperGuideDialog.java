/*
 * A full-screen, transparent dialog fragment that shows a wallpaper cover image and closes on a
 * tap anywhere on its root. Callers build it with an activity, pass the cover through load, set
 * listeners, then call show, which goes through that activity's support fragment manager. Each
 * time its view is created it writes true to shared preferences. On dismiss it runs the close
 * runnable and then the dismiss listener.
 */
package app.wallpaper.network;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.filter.camera.common.pref.CommonSharedPrefs;

import kotlin.jvm.internal.Intrinsics;
import app.data.feed.page.IdResources;
import app.data.feed.page.LayoutResources;
import app.display.hdr.device.StringDecryptor;

public final class StaticWallpaperGuideDialog extends DialogFragment {

	public FragmentActivity activity;
	public String cover;
	public Runnable onCloseListener;
	public DialogInterface.OnDismissListener onDismissListener;

	/**
	 * The fragment framework re-creates fragments through a public no-argument constructor; an
	 * instance made this way has a null activity, so show() needs the other constructor.
	 */
	public StaticWallpaperGuideDialog() {
	}

	/** The guide over a wallpaper's picture, shown on the given page. */
	public StaticWallpaperGuideDialog(FragmentActivity activity) {
		this.activity = activity;
	}

	/**
	 * Call before the view is created; onViewCreated loads the cover only if it is non-null.
	 */
	public final void load(String cover) {
		this.cover = cover;
	}

	public final void setOnCloseListener(Runnable onCloseListener) {
		this.onCloseListener = onCloseListener;
	}

	public final void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
		this.onDismissListener = onDismissListener;
	}

	public final void show() {
		showGuide(activity);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// The close runnable runs before the dismiss listener, and either may be null.
		if (onCloseListener != null) {
			onCloseListener.run();
		}
		if (onDismissListener != null) {
			onDismissListener.onDismiss(dialog);
		}
	}

	public static final void onCloseClick(StaticWallpaperGuideDialog dialog, View view) {
		Intrinsics.checkNotNullParameter(dialog, StringDecryptor.decrypt(""));
		dialog.dismissGuide();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(inflater, StringDecryptor.decrypt(""));
		// getDialog is null when the fragment isn't shown as a dialog, and then the window setup
		// is skipped.
		Dialog dialog = getDialog();
		if (dialog != null) {
			// requestWindowFeature only takes effect before the dialog's content view is set.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			Window window = dialog.getWindow();
			if (window != null) {
				window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				View decorView = window.getDecorView();
				decorView.setPadding(0, 0, 0, 0);
				WindowManager.LayoutParams params = window.getAttributes();
				params.width = WindowManager.LayoutParams.MATCH_PARENT;
				params.height = WindowManager.LayoutParams.MATCH_PARENT;
				params.gravity = Gravity.CENTER;
				// Zero dim and a transparent background let the screen behind show through around
				// the layout.
				window.setDimAmount(0.0F);
				window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			}
			dialog.setCancelable(true);
			// Back press and touches outside both dismiss, which reaches onDismiss and its
			// callbacks.
			dialog.setCanceledOnTouchOutside(true);
		}

		return inflater.inflate(
                LayoutResources.dialog_static_wallpaper_guide,
                container,
                false
        );
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(view, StringDecryptor.decrypt(""));
		super.onViewCreated(view, savedInstanceState);

		// Runs on every view creation, including re-creation after a configuration change.
		CommonSharedPrefs.saveBoolean(StringDecryptor.decrypt(""), getContext(), StringDecryptor.decrypt(""), true);

		// The listener is on the root layout, so a tap anywhere on it goes through onCloseClick to
		// dismissGuide.
		View rootView = getView();
		((ConstraintLayout)(rootView == null ? null : rootView.findViewById(IdResources.cl_root_view)))
				.setOnClickListener(
						v -> onCloseClick(this, v)
                );
		if (cover != null) {
			Glide.with(this).load(cover).into((ImageView) view.findViewById(IdResources.iv_cover));
		}
	}

	@Override
	public void show(FragmentManager fragmentManager, String tag) {
		Intrinsics.checkNotNullParameter(fragmentManager, StringDecryptor.decrypt(""));
		// Any exception from the fragment transaction is caught and dropped; the dialog then
		// simply isn't shown.
		try {
			super.show(fragmentManager, tag);
		} catch (Exception exception) {
		}
	}


	public final void showGuide(FragmentActivity activity) {
		Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		Intrinsics.checkNotNullExpressionValue(fragmentManager, StringDecryptor.decrypt(""));
		show(fragmentManager, StringDecryptor.decrypt(""));
	}

	public final void dismissGuide() {
		// Allowing state loss lets it close even after the activity has saved its state, where
		// plain dismiss would throw.
		dismissAllowingStateLoss();
	}
}

package app.wallpaper.network;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.filter.camera.common.pref.CommonSharedPrefs;

import Encodings.runtime.checks.Preconditions2;
import app.data.feed.page.IdResources;
import app.data.feed.page.LayoutResources;
import app.display.hdr.device.StringDecryptor;

public final class StaticWallpaperGuideDialog extends DialogFragment {

	public static final void onCloseClick(StaticWallpaperGuideDialog dialog, View view) {
		Preconditions2.checkParameterNotNull(dialog, StringDecryptor.decrypt(""));
		dialog.dismissGuide();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Preconditions2.checkParameterNotNull(inflater, StringDecryptor.decrypt(""));
		Dialog dialog = getDialog();
		if (dialog != null) {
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
				window.setDimAmount(0.0F);
				window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			}
			dialog.setCancelable(true);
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
		Preconditions2.checkParameterNotNull(view, StringDecryptor.decrypt(""));
		super.onViewCreated(view, savedInstanceState);

		CommonSharedPrefs.putBoolean(StringDecryptor.decrypt(""), getContext(), StringDecryptor.decrypt(""), true);

		View rootView = getView();
		((ConstraintLayout)(rootView == null ? null : rootView.findViewById(IdResources.cl_root_view)))
				.setOnClickListener(
						v -> onCloseClick(this, v)
                );
	}

	@Override
	public void show(FragmentManager fragmentManager, String tag) {
		Preconditions2.checkParameterNotNull(fragmentManager, StringDecryptor.decrypt(""));
		try {
			super.show(fragmentManager, tag);
		} catch (Exception exception) {
		}
	}


	public final void showGuide(FragmentActivity activity) {
		Preconditions2.checkParameterNotNull(activity, StringDecryptor.decrypt(""));
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		Preconditions2.checkExpressionNotNull(fragmentManager, StringDecryptor.decrypt(""));
		show(fragmentManager, StringDecryptor.decrypt(""));
	}

	public final void dismissGuide() {
		dismissAllowingStateLoss();
	}
}

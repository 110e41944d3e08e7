/*
 * Builds the install prompt as a ProgressDialog2 showing the package's name, message and positive
 * button, then fills its icon view with an image loaded asynchronously. The most recently built
 * dialog is kept in a static field so the static handler can drive it from elsewhere. The icon
 * drawable and the image loader both come from the ad provider of the AppUpdateReceiver singleton.
 * Both load success and load failure are reported through NeptuneNavigator, with a result flag of
 * 1 or 0.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import app.download.NeptuneNavigator;
import app.download.StatsBundles;
import app.update3.ImageLoader;
import app.pkginfo.PackageSnapshot;
import app.permission.prompt.AppUpdateReceiver;

@SuppressLint("LongLogTag")
public class ImageInstallDialog extends BaseAlertDialog {
	/**
	 * Shared by all instances and overwritten on each createDialog call, so the handler only ever
	 * reaches the last dialog built.
	 */
	public static ProgressDialog2 progressDialog;

	// 666 updates the progress from the "num" extra, 250 dismisses the dialog
	public static Handler handler = new Handler() {
		// The handler is built with no Looper argument, so it runs on the looper of the thread
		// that first loads this class. Both codes are checked on every message, and while no
		// dialog has been built yet either code does nothing.
		public void handleMessage(Message msg) {
			if (msg.what == 666) {
				if (getProgressDialog() != null) {
					getProgressDialog().setProgress(msg.getData().getInt("num"));
				}
			}
			if (msg.what == 250) {
				if (getProgressDialog() != null) {
					getProgressDialog().dismiss();
				}
			}
		}
	};

	public ImageInstallDialog(boolean cancelable, boolean canceledOnTouchOutside) {
		super(cancelable, canceledOnTouchOutside);
	}

	public static ProgressDialog2 getProgressDialog(){
		return progressDialog;
	}

	@Override
	public Dialog createDialog(final Activity activity, final PackageSnapshot pkg) {
		final Context c = activity.getApplicationContext();

		final ProgressDialog2 dialog = new ProgressDialog2(activity);
		dialog.setTitleText(pkg.applicationName);
		dialog.setContent(pkg.message);
		dialog.setPositiveButton(pkg.buttonText,
				true, positiveClickListener(c));

		final ImageView imageView = dialog.getIconView();
		// Stored before the image load starts, so progress and dismiss messages can reach this
		// dialog while it loads.
		progressDialog= dialog;

		final Drawable d = AppUpdateReceiver.getInstance().getAdProvider().getDrawable(c);
		if (d != null) {
			dialog.setIcon(d);
		}
		final ImageLoader imageLoader = AppUpdateReceiver.getInstance().getAdProvider().getImageLoader();
		if (imageLoader != null) {
			imageLoader.load(activity, pkg.imageUrl, new ImageLoader.LoadCallback() {
				@Override
				public void onLoadSuccess(final Bitmap bmp) {
					// The load callback may arrive off the main thread, and views must only be
					// touched on the UI thread, so the success work is posted there.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The trailing 1 marks a successful image load; the failure path sends
							// the same bundle with 0.
							NeptuneNavigator.navigateIfEnabled(67305333,
									StatsBundles.imagePreloadBundle(ImageInstallDialog.this.getStartTime(), pkg.imageUrl, 1), true);

							imageView.setImageBitmap(bmp);
							imageView.setVisibility(View.VISIBLE);
						}
					});
				}

				@Override
				public void onLoadFailed(String errorMsg) {
					NeptuneNavigator.navigateIfEnabled(67305333,
							StatsBundles.imagePreloadBundle(ImageInstallDialog.this.getStartTime(), pkg.imageUrl, 0), true);
				}
			});
		}
		// Called right after the load has been started, without waiting for the image to arrive.
		pkg.onDialogCreated();

		return dialog;
	}
}

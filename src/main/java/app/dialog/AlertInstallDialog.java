/*
 * Builds the install prompt as a stock Holo light alert dialog whose title, message and single
 * positive button come from the package snapshot, with the click listener taken from the base
 * class's positiveClickListener for the application context. The window is then made title-less,
 * transparent and dimmed.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import app.pkginfo.PackageSnapshot;

@SuppressLint("LongLogTag")
public class AlertInstallDialog extends BaseAlertDialog {
	public AlertInstallDialog(boolean cancelable, boolean canceledOnTouchOutside) {
		super(cancelable, canceledOnTouchOutside);
	}

	@Override
	public Dialog createDialog(Activity context, PackageSnapshot pkg) {
		final Context c = context.getApplicationContext();

		final AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth)
				.setTitle(pkg.applicationName)
				.setMessage(pkg.message)
				.setPositiveButton(pkg.buttonText, positiveClickListener(c));
		// Runs after the builder is filled in but before the dialog object exists, so the snapshot
		// is notified even though nothing has been shown yet.
		pkg.onDialogCreated();
		final Dialog dialog = builder.create();

		final Window window = dialog.getWindow();
		if (window != null) {
			// A window feature has to be requested before the dialog's content view is set, so
			// these window tweaks belong before any show call.
			window.requestFeature(Window.FEATURE_NO_TITLE);
			window.setBackgroundDrawableResource(android.R.color.transparent);
			// Dim amount ranges from 0 to 1; 0.6 darkens the activity behind the transparent
			// dialog background.
			window.setDimAmount(0.6f);
		}

		return dialog;
	}
}

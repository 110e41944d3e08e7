/*
 * Shows a confirm-style dialog fragment whose content is a Layer built from arguments stored at
 * creation, and passes the layer's two button callbacks on to a CheckListener. The factory methods
 * pack the title, description, type, button texts and visibility flags into the arguments bundle,
 * and onCreateDialog reads them back. The listener comes from setCheckListener or, failing that,
 * from the host activity at attach time. Both button paths notify the listener, remove the
 * fragment with a close transition, then tell a BaseActivity host that the dialog closed.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.base.BaseActivity;
import app.camera.ui.layer.Layer;

public class ConfirmDialog3 extends DialogFragment implements Layer.Callback2 {

	/**
	 * Receives the button callbacks; stays null if neither setCheckListener nor the host activity
	 * supplies one, and then clicks only dismiss the dialog.
	 */
	public CheckListener listener = null;

	public interface CheckListener {

		void onCancelClicked(int type);

		void onEnableClicked(int type);

	}

	public void setCheckListener(CheckListener listener) {
		this.listener = listener;
	}

	/**
	 * Delegates unchanged to newInstance; both build the same fragment.
	 */
	public static ConfirmDialog3 create(Context context, String title, String description, int type, String cancelButtonText,
	                                   String enableButtonText, boolean isCancelButtonVisible, boolean isEnableButtonVisible) {
		return newInstance(context, title, description, type, cancelButtonText, enableButtonText, isCancelButtonVisible, isEnableButtonVisible);
	}

	public static ConfirmDialog3 newInstance(Context context, String title, String description, int type, String cancelButtonText,
	                                         String enableButtonText, boolean isCancelButtonVisible, boolean isEnableButtonVisible) {
		ConfirmDialog3 frag = new ConfirmDialog3();
		frag.setCancelable(true);

		// Arguments in a Bundle survive fragment recreation, unlike plain fields such as listener.
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("description", description);
		args.putInt("type", type);
		args.putString("cancelButtonText", cancelButtonText);
		args.putString("enableButtonText", enableButtonText);
		args.putBoolean("isCancelButtonVisible", isCancelButtonVisible);
		args.putBoolean("isEnableButtonVisible", isEnableButtonVisible);
		frag.setArguments(args);
		return frag;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A listener set before attach wins; otherwise the activity is used if it implements
			// CheckListener, and a failed cast is swallowed, leaving listener null.
			if (listener == null) {
				listener = (CheckListener) activity;
			}
		} catch (Exception e) {
		}
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		String title = args.getString("title");
		String description = args.getString("description");
		int type = args.getInt("type");
		String cancelButtonText = args.getString("cancelButtonText");
		String enableButtonText = args.getString("enableButtonText");
		// A missing visibility key reads back as false, and a missing string reads back as null.
		Boolean isCancelButtonVisible = args.getBoolean("isCancelButtonVisible");
		Boolean isEnableButtonVisible = args.getBoolean("isEnableButtonVisible");
		// The fragment itself is the Layer's callback, so the layer's buttons arrive at onCancel
		// and onEnable below.
		return new Layer(getContext(), this, title, description, type, cancelButtonText, enableButtonText, isCancelButtonVisible, isEnableButtonVisible);
	}

	/**
	 * Adds the fragment with a state-loss commit; an IllegalStateException is ignored, and the
	 * dialog is then simply not shown.
	 */
	@Override
	public void show(FragmentManager manager, String tag) {
		try {
			FragmentTransaction transaction = manager.beginTransaction();
			transaction.add(this, tag);
			transaction.commitAllowingStateLoss();
		} catch (IllegalStateException ignored) {
		}
	}

	@Override
	public void onCancel(int type) {
		if (null != listener) {
			listener.onCancelClicked(type);
		}
		// The listener is notified before removal, and the BaseActivity hook runs only after the
		// remove has been committed.
		dismissDialog();
		FragmentActivity activity = getActivity();
		if (activity != null && activity instanceof BaseActivity) {
			((BaseActivity) activity).onDialogClosed();
		}
	}

	@Override
	public void onEnable(int type) {
		if (null != listener) {
			listener.onEnableClicked(type);
		}
		dismissDialog();
		FragmentActivity activity = getActivity();
		if (activity != null && activity instanceof BaseActivity) {
			((BaseActivity) activity).onDialogClosed();
		}
	}

	public final void dismissDialog() {
		FragmentActivity activity = getActivity();
		if (null == activity) {
			return;
		}
		// Removes the fragment through the activity's fragment manager rather than through
		// dismiss(); returns silently when detached, because there is then no manager to use.
		activity.getSupportFragmentManager().beginTransaction().remove(this).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).commitAllowingStateLoss();
	}

	/**
	 * Returns the commit id, or -1 when the state-loss commit throws.
	 */
	@Override
	public int show(FragmentTransaction transaction, String tag) {
		try {
			transaction.add(this, tag);
			return transaction.commitAllowingStateLoss();
		} catch (IllegalStateException ignored) {
			// A failed add-and-commit is retried once as a bare commit; if that also fails,
			// control falls through to -1.
			try {
				return transaction.commitAllowingStateLoss();
			} catch (IllegalStateException ingored) {
			}
		}
		return -1;
	}
}

/*
 * Provides a base for fragment dialogs whose body is a layout chosen by subclasses, shown centered
 * at full width and content height on a transparent background with horizontal padding.
 * onCreateView styles the dialog window, turns off the platform's cancel paths and routes every
 * key event through onDialogKey. onDialogKey reports back presses to the optional Callback and
 * dismisses when shouldDismissOnBack allows. The callback is shared between the owner that sets it
 * and the key handler, and is cleared in onDestroyView. show sets DialogFragment's own shown flags
 * by reflection and commits with state loss allowed.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bramerel.edit.free.CameraApp;

import java.lang.reflect.Field;

import org.lorvaria.mediation.ssp.R;

import kotlin.jvm.internal.Intrinsics;

import app.main.module.util.display.DisplayUtils;

public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Read on each back key event; null means back presses are handled without notifying anyone.
     */
    public Callback callback;

    /**
     * Lets the owner hear about back presses; onBackCancelled fires only on the path where the
     * dialog is dismissed by back.
     */
    public interface Callback {
        void onBackCancelled();

        default void onKeyUp() {
            CC.$default$onKeyUp(this);
        }

        // Default implementation of onKeyUp.
        public final class CC {
            public static void $default$onKeyUp(Callback callback) {
                // The only check here is for null, so the default onKeyUp does nothing else.
                Intrinsics.checkNotNullParameter(callback, "this");
            }
        }
    }

    /**
     * Layout resource that onCreateView inflates as the dialog body.
     */
    public abstract int getLayoutId();

    // Horizontal padding of the dialog window, in dp.
    public float getEdgePadding() {
        // Converted with DisplayUtils.dpToPx and applied to both left and right of the decor view,
        // so 30 dp here leaves the content 60 dp narrower than the screen.
        return 30.0f;
    }

    /**
     * Overriding to false keeps the dialog open on back; the key is still consumed.
     */
    public boolean shouldDismissOnBack() {
        return true;
    }

    public static final boolean onDialogKey(BaseDialogFragment baseDialogFragment, DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(baseDialogFragment, "this$0");
        // Key code 4 is KEYCODE_BACK. Every other key also returns true, so no key reaches the
        // dialog's default handling.
        if (i != 4) {
            return true;
        }
        // Action 1 is ACTION_UP, so onKeyUp fires on the release, not on the press.
        if (keyEvent.getAction() == 1) {
            Callback callback = baseDialogFragment.callback;
            if (callback != null) {
                callback.onKeyUp();
            }
        }
        // This check is not limited to one action, so it runs on the press as well as the release;
        // the callback hears onBackCancelled before the dismiss is issued.
        if (baseDialogFragment.shouldDismissOnBack()) {
            Callback callback = baseDialogFragment.callback;
            if (callback != null) {
                callback.onBackCancelled();
            }
            // Allowing state loss lets back dismiss even after the activity state has been saved,
            // where a plain dismiss would throw.
            baseDialogFragment.dismissAllowingStateLoss();
        }
        return true;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Dialog featureDialog = getDialog();
        if (featureDialog != null) {
            // Must come before the dialog content is set, since requesting a window feature
            // afterwards throws.
            featureDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        Dialog windowDialog = getDialog();
        Window window = windowDialog == null ? null : windowDialog.getWindow();
        // Without a window nothing is inflated and the fragment ends up with no view.
        if (window == null) {
            return null;
        }
        window.getDecorView().setPadding(DisplayUtils.dpToPx(CameraApp.Companion.getContext(), getEdgePadding()), 0, DisplayUtils.dpToPx(CameraApp.Companion.getContext(), getEdgePadding()), 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.windowAnimations = R.style.Animation_Design_BottomSheetDialog;
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT: screen width minus the decor padding, and as
        // tall as the content.
        attributes.width = -1;
        attributes.height = -2;
        // 17 is Gravity.CENTER.
        attributes.gravity = 17;
        // Color 0 is fully transparent, so only the inflated layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(attributes);
        Dialog cancelableDialog = getDialog();
        if (cancelableDialog != null) {
            // With cancel on back and on outside touch turned off, the key listener below is the
            // only way back can close the dialog.
            cancelableDialog.setCancelable(false);
        }
        Dialog touchDialog = getDialog();
        if (touchDialog != null) {
            touchDialog.setCanceledOnTouchOutside(false);
        }
        Dialog keyDialog = getDialog();
        if (keyDialog != null) {
            keyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override // android.content.DialogInterface.OnKeyListener
                public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    return BaseDialogFragment.onDialogKey(BaseDialogFragment.this, dialogInterface, i, keyEvent);
                }
            });
        }
        Dialog dismissDialog = getDialog();
        if (dismissDialog != null) {
            dismissDialog.setOnDismissListener(null);
        }
        Dialog cancelDialog = getDialog();
        if (cancelDialog != null) {
            cancelDialog.setOnCancelListener(null);
        }
        return layoutInflater.inflate(getLayoutId(), viewGroup, false);
    }

    @Override // androidx.fragment.app.DialogFragment, androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the owner's callback so the fragment no longer refers to it once its view is gone.
        this.callback = null;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    // True when there is no activity or it is destroyed or finishing.
    public final boolean isActivityAlive() {
        boolean result = true;
        if (getActivity() != null) {
            Activity activity = getActivity();
            if (!Intrinsics.areEqual(activity == null ? null : Boolean.valueOf(activity.isDestroyed()), Boolean.TRUE)) {
                Activity currentActivity = getActivity();
                if (!Intrinsics.areEqual(currentActivity == null ? null : Boolean.valueOf(currentActivity.isFinishing()), Boolean.TRUE)) {
                    result = false;
                }
            }
        }
        return result;
    }

    @Override
    public void show(FragmentManager fragmentManager, String str) {
        Intrinsics.checkNotNullParameter(fragmentManager, "manager");
        // Sets the superclass's private show flags through reflection.
        try {
            Field field = null;
            // Looks up the fields on DialogFragment. A field that cannot be found or
            // set is only printed, and the transaction below still runs.
            Field declaredField = DialogFragment.class.getDeclaredField("mDismissed");
            // getSuperclass() is non-null for any subclass instance, so mShownByMe is always
            // looked up; if mDismissed is missing, the exception skips both writes.
            if (getClass().getSuperclass() != null) {
                field = DialogFragment.class.getDeclaredField("mShownByMe");
            }
            if (declaredField != null) {
                declaredField.setAccessible(true);
            }
            if (field != null) {
                field.setAccessible(true);
            }
            if (declaredField != null) {
                // These are the values DialogFragment.show writes before adding itself: not
                // dismissed, and shown by this fragment.
                declaredField.setBoolean(this, false);
            }
            if (field != null) {
                field.setBoolean(this, true);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        if (beginTransaction != null) {
            beginTransaction.add(this, str);
        }
        if (beginTransaction != null) {
            // Unlike commit, this does not throw when the manager's state is already saved; the
            // add runs asynchronously.
            beginTransaction.commitAllowingStateLoss();
        }
    }
}

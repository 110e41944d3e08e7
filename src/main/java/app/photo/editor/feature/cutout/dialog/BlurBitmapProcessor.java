package app.photo.editor.feature.cutout.dialog;

import androidx.fragment.app.FragmentActivity;

import com.filter.camera.common.pref.CommonSharedPrefs;

import app.cutout.dialog.CropFailedDialog;
import app.cutout.dialog.CropFailedToastFragment;

public final class BlurBitmapProcessor {

    public static final BlurBitmapProcessor INSTANCE = new BlurBitmapProcessor();

    public final void show(FragmentActivity activity, LayerData callback) {
        if (activity == null) return;

        // On the very first failure no prompt is shown; the callback runs directly.
        if (CommonSharedPrefs.loadBoolean(
                "crop_failed_sp", activity, "first_failed", true)) {

            // Cleared straight away so every later failure goes to one of the prompt branches.
            CommonSharedPrefs.saveBoolean(
                    "crop_failed_sp", activity, "first_failed", false);

            if (callback != null) callback.onDone();

        } else {

            // Once never_show is set, the toast is shown instead of the dialog, and the callback is
            // not run here.
            if (CommonSharedPrefs.loadBoolean(
                    "crop_failed_sp", activity, "never_show", false)) {

                new CropFailedToastFragment()
                        .showIn(activity);

            } else {

                CropFailedDialog dialog = new CropFailedDialog();
                // The dialog forwards to the caller's callback and skips it when null.
                dialog.setCallback(new ShowAction(callback));
                dialog.showIn(activity);
            }
        }
    }
}

/*
 * Shows a full-screen preview of the image whose path arrives in the fragment arguments under
 * "image_path". onCreateView sets up the dialog window and key listener, then inflates the layout.
 * onViewCreated binds the close button and starts the Glide load into the preview view. The close
 * button and the back key both go through closeDialog.
 */
package app.photo.editor.feature.wallpaper.dialog;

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
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.filter.camera.lite.R.id;
import com.lanlevel.cameraaccts.R;

public final class IllegalStateFailure extends DialogFragment {

    public static final void onCloseClick(IllegalStateFailure dialogFragment, View view) {
        dialogFragment.closeDialog();
    }

    // Consumes every key; the back key closes the dialog.
    public static final boolean onKey(IllegalStateFailure dialogFragment, DialogInterface dialogInterface, int keyCode,
            KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialogFragment.closeDialog();
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The no-title feature is requested before the inflated view is returned, so no title
            // bar sits above the preview.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        Dialog dialogForWindow = getDialog();
        if (dialogForWindow != null) {
            Window window = dialogForWindow.getWindow();
            if (window != null) {
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams attributes = window.getAttributes();
                // -1 is MATCH_PARENT for both sizes and 17 is Gravity.CENTER. With the decor
                // padding cleared above, the content reaches the screen edges.
                attributes.width = -1;
                attributes.height = -1;
                attributes.gravity = 17;
                // ColorDrawable(-1) is opaque white (0xFFFFFFFF).
                window.setBackgroundDrawable(new ColorDrawable(-1));
            }
        }
        Dialog dialogForKeys = getDialog();
        if (dialogForKeys != null) {
            // The lambda passes this fragment to the static handler. Each onCreateView call
            // replaces any earlier key listener on the dialog.
            dialogForKeys.setOnKeyListener((dialogInterface, keyCode, event) -> onKey(this, dialogInterface, keyCode, event));
        }
        return inflater.inflate(R.layout.y_, group, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        View rootView = getView();
        // Each lookup goes through getView() and is null-checked, so a layout without an id just
        // skips that binding.
        ImageView closeView = (ImageView) (rootView == null ? null : rootView.findViewById(id.iv_complete_preview_close));
        if (closeView != null) {
            closeView.setOnClickListener(clickedView -> onCloseClick(this, clickedView));
        }
        View previewRootView = getView();
        ImageView previewView = (ImageView) (previewRootView == null ? null : previewRootView.findViewById(id.iv_complete_preview));
        if (previewView != null) {
            RequestManager manager = Glide.with(view.getContext());
            Bundle arguments = getArguments();
            // With no arguments the Glide model is null. DiskCacheStrategy.NONE keeps this image
            // out of Glide's disk cache.
            manager.load(arguments != null ? arguments.getString("image_path") : null)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(previewView);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Showing after the state was saved throws; the dialog is then just not shown.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
        }
    }

    public final void closeDialog() {
        // Does not throw when the host state is already saved, which matches the tolerant show.
        dismissAllowingStateLoss();
    }
}

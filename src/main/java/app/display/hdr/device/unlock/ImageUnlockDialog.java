/*
 * Shows a dialog with a blurred copy of an image and an unlock button, and closes itself once the
 * session belongs to a member. The image path travels from newInstance through the fragment
 * arguments to onViewCreated, where Glide loads it through a blur transformation into the layout's
 * image view. A button press logs an analytics event and then runs the onConfirm callback, which
 * the caller must set before the click for anything beyond the event to happen.
 */
package app.display.hdr.device.unlock;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.filter.camera.lite.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.account.cancel.SessionManager;
import app.display.hdr.device.analytics.EventTracker;
import app.ui.dialog.BaseDialogFragment;
import app.view.click.ViewClickKt;
import app.camera.main.feature.limpid.BlurTransformation;

public final class ImageUnlockDialog extends BaseDialogFragment {

    public static final class Companion {

        public Companion() {

        }

        /**
         * The path is stored in the arguments bundle rather than a field, so it survives the
         * fragment being recreated; onViewCreated reads it back under the same key.
         */
        public final ImageUnlockDialog newInstance(String imagePath) {
            Intrinsics.checkNotNullParameter(imagePath, "imagePath");
            ImageUnlockDialog dialog = new ImageUnlockDialog();

            Bundle args = new Bundle();
            args.putString("arguments_image_path", imagePath);

            dialog.setArguments(args);
            return dialog;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final Companion Companion = new Companion(null);

    /** The companion's newInstance, as Kotlin callers reach it on the class. */
    public static ImageUnlockDialog newInstance(String imagePath) {
        return Companion.newInstance(imagePath);
    }

    /**
     * Optional action run after the unlock event is logged; when left null the button only logs
     * the event.
     */
    public Function0<Unit> onConfirm;

    @Override
    public void onResume() {
        super.onResume();
        // Checked on each resume, so a user who becomes a member elsewhere and returns finds the
        // dialog gone.
        if (SessionManager.INSTANCE.isMember()) {
            dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        // A missing bundle or missing path both fall back to the empty string, which is still
        // handed to Glide.
        String str = "";
        String string;
        if (arguments != null && (string = arguments.getString("arguments_image_path")) != null) {
            str = string;
        }

        Context context = getContext();
        // Without a context no request is made and the image view stays as the layout defines it.
        if (context != null) {
            Glide.with(context).load(str).apply(RequestOptions.bitmapTransform(new BlurTransformation(context, 10, 1))).into((ImageView) ((getView() == null ? null : getView().findViewById(R.id.iv_image))));
        }

        View btn_unlock = (getView() == null ? null : getView().findViewById(R.id.btn_unlock));
        Intrinsics.checkNotNullExpressionValue(btn_unlock, "btn_unlock");
        // 0L with mask 1 keeps the helper's default click interval
        ViewClickKt.onDebounceClick$default(btn_unlock, 0L, new Function1<View, Unit>() {
            @Override
            public Unit invoke(final View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                EventTracker.trackEvent$default("会员解锁", null, null, null, null, null, null, "图片变清晰", null, null, null, null, null, null, null, null, null, 130942, null);

                // Read at click time, so a callback assigned after the view was created is still
                // used.
                Function0<Unit> callback = ImageUnlockDialog.this.getOnConfirm();
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
        }, 1, null);
    }

    public final void setOnConfirm(Function0<Unit> callback) {
        this.onConfirm = callback;
    }

    public final Function0<Unit> getOnConfirm() {
        return this.onConfirm;
    }

    @Override
    public int getLayoutId() {
        return com.lanlevel.cameraaccts.R.layout.yx;
    }
}

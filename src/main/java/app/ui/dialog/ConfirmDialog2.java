/*
 * Shows a confirm dialog with a title, body text and confirm, cancel and close controls. It is
 * built through Companion.create, which stores the texts and a source type in the fragment
 * arguments. onViewCreated reads them back, wires the three controls, overrides layout texts only
 * for non-empty values and installs a back callback that logs an event. Each control dismisses
 * first, then calls the owner's matching listener, then logs an event: fromType 0 selects fixed
 * event names, and any other value is passed to EventSource.Companion.nameOf. Listeners and the
 * callback are cleared when the view is destroyed.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanlevel.cameraaccts.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.base.module.event.source.EventSource;
import app.display.hdr.device.analytics.EventTracker;

public final class ConfirmDialog2 extends BaseDialogFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Optional; onCancelClick calls it with the clicked view after dismissing. The close control
     * never calls it.
     */
    public View.OnClickListener cancelListener;
    /**
     * Optional; onConfirmClick calls it with the clicked view after dismissing.
     */
    public View.OnClickListener confirmListener;

    @Override // app.ui.dialog.BaseDialogFragment
    public int getLayoutId() {
        return R.layout.yg;
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(final View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Each value falls back to null, or 0 for the type, when there are no arguments; create
        // always stores all five keys, writing null texts as empty strings.
        Bundle titleArgs = getArguments();
        final String title = titleArgs == null ? null : titleArgs.getString("title");
        Bundle contentArgs = getArguments();
        final String content = contentArgs == null ? null : contentArgs.getString("content");
        Bundle okArgs = getArguments();
        final String okText = okArgs == null ? null : okArgs.getString("ok_str");
        Bundle cancelArgs = getArguments();
        String cancelText = null;
        if (cancelArgs != null) {
            cancelText = cancelArgs.getString("cancel_str");
        }
        Bundle typeArgs = getArguments();
        // 0 is both the default and the value that makes the click handlers log the fixed event
        // names.
        final int fromType = typeArgs == null ? 0 : typeArgs.getInt("from_type", 0);
        View root = getView();
        final ImageView imageView = (ImageView) (root == null ? null : root.findViewById(com.filter.camera.lite.R.id.ivClose));
        // A control missing from the inflated layout yields null here and simply gets no listener.
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View clicked) {
                    ConfirmDialog2.onCloseClick(ConfirmDialog2.this, fromType, clicked);
                }
            });
        }
        root = getView();
        final TextView textView = (TextView) (root == null ? null : root.findViewById(com.filter.camera.lite.R.id.tvCancel));
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View clicked) {
                    ConfirmDialog2.onCancelClick(ConfirmDialog2.this, fromType, clicked);
                }
            });
        }
        root = getView();
        final TextView confirmView = (TextView) (root == null ? null : root.findViewById(com.filter.camera.lite.R.id.tvConfirm));
        if (confirmView != null) {
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View clicked) {
                    ConfirmDialog2.onConfirmClick(ConfirmDialog2.this, fromType, clicked);
                }
            });
        }
        // Null and empty both keep the layout's own text, because create already stored null as an
        // empty string.
        if (!TextUtils.isEmpty(title)) {
            root = getView();
            TextView titleView = (TextView) (root == null ? null : root.findViewById(com.filter.camera.lite.R.id.tvTitle));
            if (titleView != null) {
                titleView.setText(title);
            }
        }
        if (!TextUtils.isEmpty(okText)) {
            root = getView();
            TextView okView = (TextView) (root == null ? null : root.findViewById(com.filter.camera.lite.R.id.tvConfirm));
            if (okView != null) {
                okView.setText(okText);
            }
        }
        if (!TextUtils.isEmpty(cancelText)) {
            root = getView();
            ((TextView) (root == null ? null : root.findViewById(com.filter.camera.lite.R.id.tvCancel))).setText(cancelText);
        }
        root = getView();
        TextView contentView = (TextView) (root == null ? null : root.findViewById(com.filter.camera.lite.R.id.tvContent));
        if (contentView != null) {
            // Example: create(null, null, "OK", null, 1) leaves title and cancel as laid out, sets
            // the confirm label to OK and shows the R.string.a9c text as content.
            contentView.setText(TextUtils.isEmpty(content) ? getString(R.string.a9c) : content);
        }
        // Logged on every onViewCreated call, before any control has been used.
        EventTracker.trackPageView("func_rec_guide", "back", null, null, null, null, null, "cutout_edit_page", null, null, null, 1916, null);
        // Replaces any callback the owner set before the view was created, so a callback passed to
        // setCallback ahead of showing never receives events.
        setCallback(new BaseDialogFragment.Callback() {
            @Override // app.ui.dialog.BaseDialogFragment.Callback
            public void onKeyUp() {
                // Keeps the interface default behavior, which only checks for null.
                Callback.CC.$default$onKeyUp(this);
            }

            @Override // app.ui.dialog.BaseDialogFragment.Callback
            public void onBackCancelled() {
                // Called from onDialogKey whenever back is handled, since shouldDismissOnBack
                // keeps its true default here.
                EventTracker.track("func_rec_guide", "back", "back", null, null, null, null, null, null, null, "cutout_edit_page", null, null, null, null, null, null, 130040, null);
            }
        });
    }

    /**
     * Dismiss comes first, so the listener runs with the dismissal already requested; fromType 0
     * logs an exit event with the fixed names, and any other value logs cancel under the name
     * EventSource gives that type.
     */
    public static final void onCancelClick(ConfirmDialog2 confirmDialog2, int fromType, View view) {
        Intrinsics.checkNotNullParameter(confirmDialog2, "this$0");
        confirmDialog2.dismissAllowingStateLoss();
        View.OnClickListener onClickListener = confirmDialog2.cancelListener;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
        if (fromType == 0) {
            EventTracker.track("func_rec_guide", "back", "exit", null, null, null, null, null, null, null, "cutout_edit_page", null, null, null, null, null, null, 130040, null);
        } else {
            EventTracker.track(EventSource.Companion.nameOf(fromType), null, null, "dialog", null, null, null, null, null, null, "cancel", null, null, null, null, null, null, 130038, null);
        }
    }

    /**
     * Close only dismisses: no listener is called, and nothing is logged when fromType is 0.
     */
    public static final void onCloseClick(ConfirmDialog2 confirmDialog2, int fromType, View view) {
        Intrinsics.checkNotNullParameter(confirmDialog2, "this$0");
        confirmDialog2.dismissAllowingStateLoss();
        if (fromType != 0) {
            EventTracker.track(EventSource.Companion.nameOf(fromType), null, null, "dialog", null, null, null, null, null, null, "delete", null, null, null, null, null, null, 130038, null);
        }
    }

    /**
     * Same order as onCancelClick: dismiss, then confirmListener, then the event, which is button
     * for fromType 0 and ok otherwise.
     */
    public static final void onConfirmClick(ConfirmDialog2 confirmDialog2, int fromType, View view) {
        Intrinsics.checkNotNullParameter(confirmDialog2, "this$0");
        confirmDialog2.dismissAllowingStateLoss();
        View.OnClickListener onClickListener = confirmDialog2.confirmListener;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
        if (fromType == 0) {
            EventTracker.track("func_rec_guide", "back", "button", null, null, null, null, null, null, null, "cutout_edit_page", null, null, null, null, null, null, 130040, null);
        } else {
            EventTracker.track(EventSource.Companion.nameOf(fromType), null, null, "dialog", null, null, null, null, null, null, "ok", null, null, null, null, null, null, 130038, null);
        }
    }

    @Override // app.ui.dialog.BaseDialogFragment, androidx.fragment.app.DialogFragment, androidx.fragment.app.Fragment
    public void onDestroyView() {
        // Clears the owner's listeners and the callback, so once the view is destroyed no click or
        // back path reaches the owner's code.
        super.onDestroyView();
        this.confirmListener = null;
        this.cancelListener = null;
        setCallback(null);
    }

    /**
     * The field is read when the click happens, not when the view is built, so this can be set any
     * time before the user taps.
     */
    public final void setOnConfirmListener(View.OnClickListener onClickListener) {
        this.confirmListener = onClickListener;
    }

    public final void setOnCancelListener(View.OnClickListener onClickListener) {
        this.cancelListener = onClickListener;
    }

    /** The companion's create, as Kotlin callers call it on the class. */
    public static ConfirmDialog2 create(String title, String content, String okStr, String cancelStr, int fromType) {
        return Companion.create(title, content, okStr, cancelStr, fromType);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        // Bits of mask mark the arguments left at their defaults.
        public static ConfirmDialog2 create$default(Companion companion, String title, String content, String okStr, String cancelStr, int fromType, int mask, Object marker) {
            if ((mask & 1) != 0) {
                title = null;
            }
            if ((mask & 2) != 0) {
                content = null;
            }
            if ((mask & 4) != 0) {
                okStr = null;
            }
            if ((mask & 8) != 0) {
                cancelStr = null;
            }
            if ((mask & 16) != 0) {
                fromType = 0;
            }
            return companion.create(title, content, okStr, cancelStr, fromType);
        }

        public final ConfirmDialog2 create(String title, String content, String okStr, String cancelStr, int fromType) {
            // Values go into arguments rather than fields so they survive the fragment being
            // re-created by its manager.
            ConfirmDialog2 confirmDialog2 = new ConfirmDialog2();
            Bundle bundle = new Bundle();
            // Null becomes an empty string; onViewCreated treats both as unset.
            bundle.putString("title", title == null ? "" : title);
            bundle.putString("content", content == null ? "" : content);
            bundle.putString("ok_str", okStr == null ? "" : okStr);
            bundle.putString("cancel_str", cancelStr == null ? "" : cancelStr);
            bundle.putInt("from_type", fromType);
            confirmDialog2.setArguments(bundle);
            return confirmDialog2;
        }
    }

    @Override // app.ui.dialog.BaseDialogFragment
    public void show(FragmentManager fragmentManager, String tag) {
        Intrinsics.checkNotNullParameter(fragmentManager, "manager");
        try {
            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            beginTransaction.add(this, tag);
            beginTransaction.commitAllowingStateLoss();
        } catch (Exception ignored) {
        }
    }
}

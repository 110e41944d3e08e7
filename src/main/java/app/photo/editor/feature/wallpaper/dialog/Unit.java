/*
 * Shows a dialog anchored to the bottom with three choices: lock screen, wallpaper, or both. Each
 * choice reaches the caller through an optional Function0 callback. The caller assigns the
 * callbacks and then calls show. show adds this fragment in a transaction that tolerates state
 * loss and logs a "pg_setbg" event. Each click dismisses first and then runs its callback, if one
 * is set.
 */
package app.photo.editor.feature.wallpaper.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.filter.camera.lite.R.id;
import com.lanlevel.cameraaccts.R;

import kotlin.jvm.functions.Function0;

import app.display.hdr.device.tracking.EventTracker;

public final class Unit extends DialogFragment {
    /**
     * Any of these three callbacks may be null, and a click then only dismisses. attemptCount is
     * the one run for tv_set_both.
     */
    public Function0<kotlin.Unit> attemptCount;
    public Function0<kotlin.Unit> lockScreenCallback;
    public Function0<kotlin.Unit> wallpaperCallback;
    /**
     * Set by show and cleared in onViewCreated. It covers the gap between a queued commit and
     * isAdded() turning true.
     */
    private boolean showPending;

    public static final void onBothClick(Unit unit, View view) {
        // The callback runs after the dismissal has been requested.
        unit.dismissAllowingStateLoss();
        Function0<kotlin.Unit> attemptCount = unit.getAttemptCount();
        if (attemptCount != null) {
            attemptCount.invoke();
        }
    }

    public static final void onLockScreenClick(Unit unit, View view) {
        unit.dismissAllowingStateLoss();
        Function0<kotlin.Unit> lockScreenCallback = unit.getLockScreenCallback();
        if (lockScreenCallback != null) {
            lockScreenCallback.invoke();
        }
    }

    public static final void onWallpaperClick(Unit unit, View view) {
        unit.dismissAllowingStateLoss();
        Function0<kotlin.Unit> wallpaperCallback = unit.getWallpaperCallback();
        if (wallpaperCallback != null) {
            wallpaperCallback.invoke();
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        Window window;
        super.onActivityCreated(bundle);
        Dialog dialog = getDialog();
        if (dialog == null) {
            window = null;
        } else {
            window = dialog.getWindow();
        }
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        if (attributes != null) {
            // Width is MATCH_PARENT (-1), height is WRAP_CONTENT (-2), and gravity is
            // Gravity.BOTTOM (80). The result spans the full width at the bottom edge.
            // ColorDrawable(0) is transparent, so the layout's own background shows.
            attributes.width = -1;
            attributes.height = -2;
            attributes.gravity = 80;
            window.setAttributes(attributes);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        return inflater.inflate(R.layout.z8, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The add has run by now, so isAdded() blocks repeat shows from here on. After a dismissal
        // both checks are false, and the same instance can be shown again.
        showPending = false;
        View view2 = getView();
        ((TextView) (view2 == null ? null : view2.findViewById(id.tv_set_lock_screen))).setOnClickListener(clickedView -> onLockScreenClick(this, clickedView));
        View view4 = getView();
        ((TextView) (view4 == null ? null : view4.findViewById(id.tv_set_as_wallpaper))).setOnClickListener(clickedView -> onWallpaperClick(this, clickedView));
        View view5 = getView();
        ((TextView) (view5 != null ? view5.findViewById(id.tv_set_both) : null)).setOnClickListener(clickedView -> onBothClick(this, clickedView));
    }

    @Override
    public void show(FragmentManager fragmentManager, String str) {
        // A second show while this instance is already added, or its add is still queued, does
        // nothing. This means no duplicate add and no second tracking event.
        if (isAdded() || showPending) {
            return;
        }
        showPending = true;
        // The fragment adds itself instead of calling super.show. commitAllowingStateLoss queues
        // the add even after the host state was saved.
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(this, str);
        beginTransaction.commitAllowingStateLoss();
        // 2046 marks every argument after the event name as defaulted.
        EventTracker.logEvent("pg_setbg", null, null, null, null, null, null, null, null, null, null, 2046, null);
    }

    public final Function0<kotlin.Unit> getAttemptCount() {
        return this.attemptCount;
    }

    public final Function0<kotlin.Unit> getLockScreenCallback() {
        return this.lockScreenCallback;
    }

    public final Function0<kotlin.Unit> getWallpaperCallback() {
        return this.wallpaperCallback;
    }

    /**
     * Callbacks are read at click time, so setting one any time before the click is enough.
     */
    public final void setAttemptCount(Function0<kotlin.Unit> callback) {
        this.attemptCount = callback;
    }

    public final void setLockScreenCallback(Function0<kotlin.Unit> callback) {
        this.lockScreenCallback = callback;
    }

    public final void setWallpaperCallback(Function0<kotlin.Unit> callback) {
        this.wallpaperCallback = callback;
    }
}

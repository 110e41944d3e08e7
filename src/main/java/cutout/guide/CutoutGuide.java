/*
 * Shows one highlighted guide dialog over a target view on the cutout page and records which guide
 * steps have been shown. show measures the view's window rectangle and builds a dialog whose
 * layout reveals the hint for the requested step code and highlights that rectangle. It then
 * stores the dialog in the shared static field and marks the step in preferences. dismiss and
 * isShowing act on that same field, and isStepPending reads the saved flags to decide whether a
 * step is still due.
 */
package cutout.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanlevel.cameraaccts.R;

import ubaeubb7ubcd.ubaaubc7ubb0ub9fubbeub95ubcdubc7ubb8.view.ShapeType;
import ubaeubb7ubcd.ubaaubc7ubb0ub9fubbeub95ubcdubc7ubb8.view.GuideDialogs;
import app.listener.base.CancelListener;
import ads.consent.bridge.ReportEventsKt;
import app.prefs.DefaultPrefs;

public class CutoutGuide {
    /**
     * Holds the dialog most recently built by show; only one is tracked at a time.
     */
    public static GuideDialogs guide;

    // Each guide step is a bit flag; the saved progress keeps the steps already shown.
    public static void setSavedProgress(int i) {
        // OR keeps earlier steps: saved 1 then step 256 gives 257, and saving a step twice leaves
        // the value unchanged.
        DefaultPrefs.putInt("key_cut_out_show_guide_progress", getSavedProgress() | i);
    }

    public static void dismiss() {
        if (guide != null) {
            if (guide.isShowing()) {
                guide.dismiss();
            }
            // Cleared even when the dialog was no longer showing, so isShowing reports false
            // afterwards.
            guide = null;
        }
    }

    public static boolean isShowing() {
        return guide != null && guide.isShowing();
    }

    public static Rect getViewRect(View view) {
        int[] iArr = new int[2];
        view.getLocationInWindow(iArr);
        // Window coordinates: a view at (40, 900) sized 200x100 gives Rect(40, 900, 240, 1000).
        return new Rect(iArr[0], iArr[1], iArr[0] + view.getWidth(), view.getHeight() + iArr[1]);
    }

    public static int getSavedProgress() {
        return DefaultPrefs.getInt("key_cut_out_show_guide_progress", 0);
    }

    public static boolean isStepPending(int i) {
        // Pending unless every bit of i is saved: saved 257 with i 4096 gives 257 & 4096 = 0, so
        // pending. An i of 0 is never pending.
        return (getSavedProgress() & i) != i;
    }

    public static GuideDialogs show(Context context, View view, GuideDialogs.MaskClickListener singleLiveEvent1, CancelListener lifecycleOwner, int i, int i2) {
        GuideDialogs guideBuilder;
        if (context == null || view == null) {
            // Returns early without showing anything or saving progress.
            return null;
        }
        // Measured once here, so the hint placement and the highlight both use this position.
        Rect viewRect = getViewRect(view);
        if (context instanceof Activity) {
            GuideDialogs.Builder builder = new GuideDialogs.Builder((Activity) context);
            builder.setLayout(R.layout.xo, viewGroup -> {
                int dimension = (int) viewGroup.getResources().getDimension(R.dimen.ft);
                int dimension2 = (int) viewGroup.getResources().getDimension(R.dimen.fh);
                // Show the hint that belongs to the requested step, placed relative to the target view.
                switch (i) {
                    case 1:
                        View findViewById = viewGroup.findViewById(R.id.a7u);
                        findViewById.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findViewById.getLayoutParams();
                        // The bottom margin is the target's height plus the fh spacing.
                        layoutParams.bottomMargin = (viewRect.bottom - viewRect.top) + dimension2;
                        layoutParams.leftMargin = viewRect.left + dimension;
                        findViewById.setLayoutParams(layoutParams);
                        break;
                    case 256:
                        View findViewById2 = viewGroup.findViewById(R.id.a7v);
                        findViewById2.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) findViewById2.getLayoutParams();
                        layoutParams2.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.fk);
                        // The margin is a fifth of the target's right edge, so a right edge of
                        // 1000 gives 200.
                        layoutParams2.leftMargin = viewRect.right / 5;
                        findViewById2.setLayoutParams(layoutParams2);
                        break;
                    case 4096:
                        View findViewById3 = viewGroup.findViewById(R.id.a7w);
                        findViewById3.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) findViewById3.getLayoutParams();
                        layoutParams3.bottomMargin = (viewRect.bottom - viewRect.top) + dimension2;
                        layoutParams3.rightMargin = dimension2;
                        findViewById3.setLayoutParams(layoutParams3);
                        break;
                }
                // Reports the step code as text, such as "256", when this layout callback runs.
                ReportEventsKt.reportTimed("cutout_guide", null, null, "cutout_cut_page", Integer.toString(i), null, null, null, 0L, 0L);
            });
            builder.setShape(ShapeType.ROUNDED_RECTANGLE);
            // Centres the highlight on the target and gives it the target's size.
            builder.setHighlight(viewRect.centerX(), viewRect.centerY(), viewRect.width(), viewRect.height());
            builder.setOnMaskClick(singleLiveEvent1);
            builder.clearOld();
            builder.setCancelable(true);
            builder.setOutside(true);
            builder.setCanceledOnTouch(false);
            builder.setOwner(lifecycleOwner);
            builder.setFocusable(true);
            builder.setPosition(i2);
            guide = builder.build();
            guide.show();
            // Progress is saved as soon as the dialog is shown, so the step counts as done even if
            // the user closes it at once.
            setSavedProgress(i);
            guideBuilder = guide;
        } else {
            // Non-Activity contexts get no dialog, and progress stays unchanged.
            guideBuilder = null;
        }
        return guideBuilder;
    }
}

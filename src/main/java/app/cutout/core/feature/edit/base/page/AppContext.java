package app.cutout.core.feature.edit.base.page;

import android.view.LayoutInflater;
import android.view.View;

import app.sizing.DetailRecord;

/**
 * Base of a cutout page: it inflates the page's layout once, wires it in initViews, and reports
 * back through the holder the page is attached to.
 *
 * @param <H> what the page reports to
 */
public abstract class AppContext<H> {
    public View rootView;
    public H holder;
    /** Where the page was opened from, for the reports. */
    public DetailRecord detail;

    public void attach(H holder, DetailRecord detail) {
        this.holder = holder;
        this.detail = detail;
    }

    public View createView(LayoutInflater inflater) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutResId(), null);
            initViews();
        }
        return rootView;
    }

    /** False when the page took the back press (the screen stays); true lets the screen go back. */
    public boolean onBackPressed() {
        return true;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void showLoading() {
    }

    /** Lets go of the page's drawing view and its bitmaps. */
    public void releaseGraffiti() {
    }

    /** Ends the page when its screen goes: its views are let go and the holder is dropped. */
    public void onDestroy() {
        releaseGraffiti();
        holder = null;
    }

    public abstract int getLayoutResId();

    public abstract void initViews();
}

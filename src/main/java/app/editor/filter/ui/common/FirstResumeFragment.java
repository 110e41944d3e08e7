package app.editor.filter.ui.common;

import android.os.SystemClock;

import app.ui.base.BaseFragment;

public abstract class FirstResumeFragment extends BaseFragment {

    public boolean firstResume = true;

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared before the callback, so a resume caused inside onFirstResume does
        // not run it twice.
        if (firstResume) {

            firstResume = false;

            SystemClock.elapsedRealtime();
            onFirstResume();
        }
    }

    /** Called on the first resume, or on the next resume after {@link #setFirstResume(boolean)} with true. */
    public abstract void onFirstResume();

    public final void setFirstResume(boolean firstResume) {
        this.firstResume = firstResume;
    }
}

package app.editor.parcel;

import app.report.event.Analytics;

/**
 * Logs how the permission screen was left; code 0 is the user's exit without granting.
 */
public class BaseFragment {
    public static final BaseFragment tracker = new BaseFragment();

    public void track(int code) {
        Analytics.getInstance().trackClick("access_permission_exit", String.valueOf(code));
    }
}

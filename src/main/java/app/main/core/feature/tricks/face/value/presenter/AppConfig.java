package app.main.core.feature.tricks.face.value.presenter;

import androidx.annotation.Nullable;

import app.display.hdr.device.analytics.EventTracker;

/**
 * Presenter of the face-value tricks page: reports the page's clicks as "fun_list_page" events,
 * each with its action and the page's trick type. The argument of each call is the event's source
 * (null when the page has none).
 */
public final class AppConfig {

    public String type = "";

    public final void setType(String type) {
        this.type = type == null ? "" : type;
    }

    /** The transform button: the user goes on to pick a photo. */
    public final void onTransformClick(@Nullable String source) {
        track("use", source);
    }

    /** The page's own back button. */
    public final void onBackClick(@Nullable String source) {
        track("back", source);
    }

    /** The system back key. */
    public final void onSystemBack(@Nullable String source) {
        track("photo_back", source);
    }

    /** The home or recent-apps key closed the system dialogs while the page was shown. */
    public final void handleAction(@Nullable String source) {
        track("home", source);
    }

    private void track(String action, @Nullable String source) {
        EventTracker.logEvent("fun_list_page", source, action, null, null, null, null, null, type, null, null, null, null, null, null, null, null, 129786, null);
    }
}

/*
 * Sends "fun_list_page" analytics events through EventTracker, one method per user action, each
 * differing only in its action string. Every event carries the given config's name and a ref
 * parameter built from the shared pageRef field. pageRef is read at call time, so setPageRef must
 * run before a track call for that event to carry it.
 */
package app.avatar.option.base.face.model.option.tracking;

import app.display.hdr.device.analytics.EventTracker;
import com.filter.camera.lite.tricks.FaceEffectManager;
import app.avatar.option.base.face.model.option.AppConfig;

// 129786 is the mask of the logEvent arguments that keep their default values.
public final class ListPageTracker {

    /**
     * Shared by all five track methods.
     */
    public String pageRef = "";

    public final void trackUse(AppConfig appConfig) {
        // A null appConfig still logs the event, with null in the name slot.
        EventTracker.logEvent("fun_list_page", null, "use", null, null, null, null, null, appConfig == null ? null : appConfig.getName(), null, FaceEffectManager.Companion.refParam(this.pageRef), null, null, null, null, null, null, 129786, null);
    }

    /**
     * Stores the value unchecked, including null, and later track calls pass it to refParam.
     */
    public final void setPageRef(String str) {
        this.pageRef = str;
    }

    public final void trackHome(AppConfig appConfig) {
        EventTracker.logEvent("fun_list_page", null, "home", null, null, null, null, null, appConfig == null ? null : appConfig.getName(), null, FaceEffectManager.Companion.refParam(this.pageRef), null, null, null, null, null, null, 129786, null);
    }

    public final void trackPhotoBack(AppConfig appConfig) {
        // The payload matches trackBack, and only the action string tells the two apart.
        EventTracker.logEvent("fun_list_page", null, "photo_back", null, null, null, null, null, appConfig == null ? null : appConfig.getName(), null, FaceEffectManager.Companion.refParam(this.pageRef), null, null, null, null, null, null, 129786, null);
    }

    public final void trackBack(AppConfig appConfig) {
        EventTracker.logEvent("fun_list_page", null, "back", null, null, null, null, null, appConfig == null ? null : appConfig.getName(), null, FaceEffectManager.Companion.refParam(this.pageRef), null, null, null, null, null, null, 129786, null);
    }

    public final void trackGear(AppConfig appConfig) {
        // Uses the same null handling and pageRef lookup as the other track methods.
        EventTracker.logEvent("fun_list_page", null, "gear", null, null, null, null, null, appConfig == null ? null : appConfig.getName(), null, FaceEffectManager.Companion.refParam(this.pageRef), null, null, null, null, null, null, 129786, null);
    }
}

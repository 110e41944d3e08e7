/*
 * Base class of ad lifecycle hooks whose defaults do nothing, so a subclass overrides only the
 * events it needs. onListener and onContent pass their argument back, which lets an override
 * substitute or null the view or response; @CheckResult marks that callers should use the returned
 * value.
 */
package ads.config;

import android.view.View;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import app.ads.listeners.AdView;
import app.ads.listeners.AdResponse;

public abstract class AdEventObserver {
    /**
     * Returns the given ad view; subclasses may return a different one.
     */
    @CheckResult
    @Nullable
    public AdView onListener(@NonNull NativeAdWrapper wrapper, @Nullable AdView adView, @Nullable String adView2) {
        return adView;
    }

    public void onRequestStart(@NonNull AdRequest request, @Nullable String adView) {
    }

    public void onRequestEnd(@NonNull AdRequest request, @Nullable String adView) {
    }

    /**
     * Returns the given response; subclasses may return a different one.
     */
    @CheckResult
    @Nullable
    public AdResponse onContent(@NonNull AdRequest request,
                                @Nullable AdResponse response, @Nullable String adView) {
        return response;
    }

    public void onShow(@NonNull AdRequest request, @Nullable String adView) {
    }

    public void onRequestFail(@NonNull AdRequest request, @Nullable String adView) {

    }

    /**
     * The default ignores the wrapper, view info and list of views it receives.
     */
    public void onViewAttached(@NonNull NativeAdWrapper wrapper, @NonNull AdViewInfo viewInfo, @NonNull List<View> adView) {

    }
}

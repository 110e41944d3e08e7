/*
 * Defines an AdConfig2 variant that builds a FaceChangeApi miteTix request from the edit result
 * and the current observer, and that reports skip, close, show and click events to EventTracker.
 * Its slot is StepDefaults's timeout and its priority is an effect id from FaceEffectManager.
 * buildRequest reuses getPriority, so the request carries the same id that getPriority returns.
 * Each value that depends on the observer tolerates a missing observer by becoming null or an
 * empty string.
 */
package com.filter.camera.lite.tricks.ads.camera.zone;

import com.filter.camera.lite.StringDecoder;
import com.filter.camera.lite.tricks.StepDefaults;
import com.filter.camera.lite.tricks.FaceEffectManager;
import com.filter.camera.lite.tricks.EditResult;
import com.filter.camera.lite.tricks.ClearCacheDialog;
import com.filter.camera.lite.tricks.FaceChangeApi;
import app.display.hdr.device.tracking.EventTracker;
import app.net.http.ApiException;
import com.filter.camera.common.res.DimenUtils;
import org.jetbrains.annotations.NotNull;

public final class StringUtils extends AdConfig2 {

    @Override
    public int getSlot() {
        return StepDefaults.getTimeout();
    }

    @Override
    public String buildRequest(@NotNull EditResult config) throws ApiException {
        String settling = config.getChecksum();
        int tree = this.getPriority();
        AdEventObserver loaded = this.getObserver();
        // A missing observer and a missing subtitle both become an empty string, so miteTixRequest
        // never receives null for this argument.
        String spring = loaded == null ? null : loaded.getSubtitle();
        if (spring == null) {
            spring = "";
        }
        // String.valueOf turns the age into text, so for example an age of 25 becomes "25".
        String xml = String.valueOf(config.getRealAge());
        // The isMale flag alone picks which of two literals is decoded for the gender argument.
        String toolBar = StringDecoder.decode(config.isMale() ? "" : "");
        return FaceChangeApi.INSTANCE.miteTixRequest(settling, StringDecoder.decode(""), StringDecoder.decode(""), tree, spring, xml, "", toolBar);
    }

    @Override
    public int getPriority() {
        FaceEffectManager manager = FaceEffectManager.INSTANCE;
        return manager.getEffectId(StringDecoder.decode(""));
    }

    @Override
    public void reportSkip() {
        // Calls getObserver again before each field and null-checks each result, so title, reward
        // key and subtitle each become null when no observer is present. In that case getRewardKey
        // is called with null.
        AdEventObserver observer = this.getObserver();
        String popup = observer == null ? null : observer.getTitle();
        observer = this.getObserver();
        String dialog = FaceEffectManager.INSTANCE.getRewardKey(observer == null ? null : observer.getRewardId());
        observer = this.getObserver();
        String subtitle = observer != null ? observer.getSubtitle() : null;
        // Sends the title, reward key and subtitle in fixed argument positions and leaves every
        // other string null. The trailing int and Object are the same in all four report methods.
        EventTracker.track(StringDecoder.decode(""), (String) null, StringDecoder.decode(""), subtitle, (String) null, (String) null, (String) null, (String) null, popup, (String) null, dialog, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, 129778, (Object) null);
    }

    @Override
    public void reportClose() {
        // Collects the same three observer values as reportSkip and sends an event with identical
        // arguments.
        AdEventObserver observer = this.getObserver();
        String popup = observer == null ? null : observer.getTitle();
        observer = this.getObserver();
        String dialog = FaceEffectManager.INSTANCE.getRewardKey(observer == null ? null : observer.getRewardId());
        observer = this.getObserver();
        String subtitle = observer != null ? observer.getSubtitle() : null;
        EventTracker.track(StringDecoder.decode(""), (String) null, StringDecoder.decode(""), subtitle, (String) null, (String) null, (String) null, (String) null, popup, (String) null, dialog, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, 129778, (Object) null);
    }

    @Override
    public void reportShow() {
        // Passes the same literal and observer-derived arguments as reportSkip.
        AdEventObserver observer = this.getObserver();
        String popup = observer == null ? null : observer.getTitle();
        observer = this.getObserver();
        String dialog = FaceEffectManager.INSTANCE.getRewardKey(observer == null ? null : observer.getRewardId());
        observer = this.getObserver();
        String subtitle = observer != null ? observer.getSubtitle() : null;
        EventTracker.track(StringDecoder.decode(""), (String) null, StringDecoder.decode(""), subtitle, (String) null, (String) null, (String) null, (String) null, popup, (String) null, dialog, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, 129778, (Object) null);
    }

    @Override
    public void reportClick() {
        // Uses the same argument list as the other report methods, so any change to the event
        // layout must be repeated in all four.
        AdEventObserver observer = this.getObserver();
        String popup = observer == null ? null : observer.getTitle();
        observer = this.getObserver();
        String dialog = FaceEffectManager.INSTANCE.getRewardKey(observer == null ? null : observer.getRewardId());
        observer = this.getObserver();
        String subtitle = observer != null ? observer.getSubtitle() : null;
        EventTracker.track(StringDecoder.decode(""), (String) null, StringDecoder.decode(""), subtitle, (String) null, (String) null, (String) null, (String) null, popup, (String) null, dialog, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, 129778, (Object) null);
    }

    @Override
    @NotNull
    public String getDescription() {
        // Looks up the transfer_desc_age resource through DimenUtils and returns an empty string
        // when the lookup yields null, which keeps the NotNull contract.
        String clipboardManager = DimenUtils.getString(ClearCacheDialog.transfer_desc_age);
        return clipboardManager == null ? "" : clipboardManager;
    }
}

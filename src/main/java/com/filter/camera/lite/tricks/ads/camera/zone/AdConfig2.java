package com.filter.camera.lite.tricks.ads.camera.zone;

import com.filter.camera.lite.tricks.EditResult;

import app.net.http.ApiException;

/**
 * One face effect of the zone (Intrinsics picks it by name): the request it sends for the chosen
 * face, its free-use count, the effect id it asks the face server for, the text shown while the
 * result is made, and its page events. The entry the user chose is the observer.
 */
public abstract class AdConfig2 {
    public AdEventObserver observer;

    public final AdEventObserver getObserver() {
        return this.observer;
    }

    public final void setObserver(AdEventObserver observer) {
        this.observer = observer;
    }

    /** How many times the effect is free before it must be unlocked. */
    public abstract int getSlot();

    /** Sends the effect's request for the face and returns the id of the result. */
    public abstract String buildRequest(EditResult face) throws ApiException;

    /** The effect id the face server is asked for. */
    public abstract int getPriority();

    /** The text shown while the result is made. */
    public String getDescription() {
        return "";
    }

    public void reportSkip() {
    }

    public void reportClose() {
    }

    public void reportShow() {
    }

    public void reportClick() {
    }
}

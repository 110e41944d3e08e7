/*
 * Singleton holding a shared processor and action handler in static fields, and forwarding VIP tip
 * visibility to FaceEffectManager.
 */
package com.filter.camera.lite.tricks;

/**
 * Central registry of face effect capabilities exposed to the host app.
 */
public final class FaceManager {

    public static final FaceManager INSTANCE = new FaceManager();

    public static FaceProcessor processor;
    public static FaceActionHandler handler;

    public boolean isEnabled() {
        return FaceEffectManager.INSTANCE.shouldShowVipTips();
    }

    public void reset() {
        FaceEffectManager.INSTANCE.hideVipTips();
    }

    public FaceProcessor getProcessor() {
        return processor;
    }

    public FaceActionHandler getHandler() {
        return handler;
    }

    /**
     * Writes the static field, so the handler is shared by every caller; both fields stay null
     * until assigned.
     */
    public void setHandler(FaceActionHandler handler) {
        FaceManager.handler = handler;
    }
}

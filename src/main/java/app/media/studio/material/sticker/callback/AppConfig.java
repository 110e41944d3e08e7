/*
 * Callback interface for sticker events: start and completion carry an event code, message and
 * Payload, and errors carry a code and message.
 */
package app.media.studio.material.sticker.callback;

import app.media.studio.material.sticker.event.Events.Payload;

public interface AppConfig {
    void onComplete(int event, String message, Payload payload);
    void onError(String errorCode, String errorMessage);
    void onProgress(int code, int value);
    void onStart(int event, String message, Payload payload);
}

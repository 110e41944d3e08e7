/*
 * Capture callback that advances EventTracker's two state machines from each completed capture,
 * first focusState and then precaptureState. It reads and writes the tracker's public fields on
 * the background handler and sends requests through the tracker's session and shared
 * requestBuilder. Results are ignored once the tracker has no session.
 */
package app.camera.camera2;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import androidx.annotation.NonNull;

public class PageQueryWithType extends CameraCaptureSession.CaptureCallback{
    public final EventTracker tracker;

    public PageQueryWithType(EventTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onCaptureCompleted(
            @NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
        if (session == null) {
            return;
        } else if (tracker.attemptCount == null) {
            return;
        }
        // Focus handling runs first, so a focus completion that re-sends the preview request
        // happens before the still sequence reacts to the same result.
        handleFocusState(result);
        handlePrecaptureState(result);
    }

    @Override
    public void onCaptureProgressed(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull CaptureResult result) {
    }

    public final void handlePrecaptureState(CaptureResult result) {
        Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
        Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);

        // Both fields are refreshed on every result, whatever the state. takePicture and
        // captureWhenReady read them later.
        tracker.aeState = aeState;
        tracker.notFocusLocked = afState == null || afState != CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN;

        switch (tracker.precaptureState) {
            // A null AE state or PRECAPTURE advances to WAITING_EXPOSURE at once. Any other state
            // waits until 1300 ms after runPrecapture. For example, CONVERGED at 500 ms stays put,
            // and at 1300 ms it advances and restarts the timer.
            case EventTracker.STATE_WAITING_PRECAPTURE: {
                if (aeState != null && aeState != CaptureResult.CONTROL_AE_STATE_PRECAPTURE) {
                    if (tracker.focusStartTime != -1) {
                        if (System.currentTimeMillis() - tracker.focusStartTime >= 1300) {
                            tracker.precaptureState = EventTracker.STATE_WAITING_EXPOSURE;
                            tracker.focusStartTime = System.currentTimeMillis();
                        }
                    }
                } else {
                    tracker.precaptureState = EventTracker.STATE_WAITING_EXPOSURE;
                    tracker.focusStartTime = System.currentTimeMillis();
                }
                break;
            }
            case EventTracker.STATE_WAITING_LOCK: {
                if (tracker.notFocusLocked) {
                    // The state is reset before captureWhenReady, so a runPrecapture it starts can
                    // set WAITING_PRECAPTURE without being overwritten here.
                    tracker.precaptureState = EventTracker.STATE_PREVIEW;
                    tracker.captureWhenReady();
                }
                break;
            }
            // While AE still reports PRECAPTURE, the still is taken 1200 ms after entering this
            // state. Any other or null AE state captures on this result.
            case EventTracker.STATE_WAITING_EXPOSURE: {
                if (aeState != null && aeState == CaptureResult.CONTROL_AE_STATE_PRECAPTURE) {
                    if (tracker.focusStartTime != -1 && System.currentTimeMillis() - tracker.focusStartTime >= 1200) {
                        tracker.captureStill();
                        tracker.precaptureState = EventTracker.STATE_PREVIEW;
                    }
                } else {
                    tracker.captureStill();
                    tracker.precaptureState = EventTracker.STATE_PREVIEW;
                }
                break;
            }
        }
    }

    /**
     * Writes IDLE for the AF trigger and CANCEL for the AE precapture trigger into requestBuilder.
     * They stay there for later builds until overwritten. For flash on (2) the repeating preview runs AE
     * with auto flash and flash off, not always-flash.
     */
    public final void triggerPrecapture() {
        tracker.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
        tracker.requestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_CANCEL);
        // AE ON is written first so a camera without a flash unit still gets an explicit AE mode.
        // With a flash unit, applyFlashAndZoom then overwrites it with aeMode.
        tracker.requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureResult.CONTROL_AE_MODE_ON);
        tracker.applyFlashAndZoom(tracker.requestBuilder, false);

        if (tracker.flashMode == 2) {
            tracker.requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON_AUTO_FLASH);
            tracker.requestBuilder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF);
        }

        try {
            if (tracker.attemptCount != null)
                tracker.attemptCount.setRepeatingRequest(tracker.requestBuilder.build(), tracker.captureCallback, tracker.dirty);
        } catch (CameraAccessException | IllegalStateException t) {
        }
    }

    /**
     * Only WAITING_FOCUS and WAITING_FOR_TRIGGER do work; the other listed states just settle in
     * PREVIEW.
     */
    public final void handleFocusState(CaptureResult result) {
        Integer focusState = result.get(CaptureResult.CONTROL_AF_STATE);
        Integer exposureState = result.get(CaptureResult.CONTROL_AE_STATE);

        switch (tracker.focusState) {
            case EventTracker.STATE_PREVIEW: {
                tracker.focusState = EventTracker.STATE_PREVIEW;
                break;
            }
            case EventTracker.STATE_WAITING_ZOOM: {
                tracker.focusState = EventTracker.STATE_PREVIEW;
                break;
            }
            case EventTracker.STATE_PROCESSING: {
                tracker.focusState = EventTracker.STATE_PREVIEW;
                break;
            }
            case EventTracker.STATE_WAITING_FOR_TRIGGER: {
                tracker.focusState = EventTracker.STATE_PREVIEW;
                try {
                    tracker.applyFlashAndZoom(tracker.requestBuilder, false);
                    if (tracker.attemptCount != null)
                        tracker.attemptCount.setRepeatingRequest(tracker.requestBuilder.build(), tracker.captureCallback, tracker.dirty);

                    try {
                        // This sleep holds up the background handler for 200 ms, delaying later
                        // results and posted work.
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } catch (CameraAccessException t) {
                } catch (IllegalStateException e) {

                }
                break;
            }
            // Every report passes true to onAutoFocus, whether focus locked or the 400 ms fallback
            // fired.
            case EventTracker.STATE_WAITING_FOCUS: {
                // Report passive focus movement start and end
                if (focusState != null && focusState == CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN
                        && focusState != tracker.lastAfState) {
                    if (tracker.autoFocusMoveCallback != null) {
                        tracker.autoFocusMoveCallback.onAutoFocusMoving(true, null);
                    }
                } else if (focusState != null && tracker.lastAfState == CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN
                        && focusState != tracker.lastAfState
                        && tracker.autoFocusMoveCallback != null) {
                    tracker.autoFocusMoveCallback.onAutoFocusMoving(false, null);
                }
                // An AF state equal to the previous one counts as settled. One delayed report is
                // armed, and its runnable does nothing if the callback was already cleared.
                if (focusState != null && focusState == tracker.lastAfState) {
                    if (!tracker.focusScheduled) {
                        tracker.focusScheduled = true;
                        tracker.dirty.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (tracker.autoFocusCallback != null) {
                                    tracker.focusState = EventTracker.STATE_PREVIEW;
                                    tracker.autoFocusCallback.onAutoFocus(true, null);
                                    tracker.autoFocusCallback = null;
                                    triggerPrecapture();
                                }
                            }
                        }, 400);
                    }
                    return;
                }
                // FOCUSED_LOCKED or PASSIVE_FOCUSED reports at once unless a report is already
                // armed. In both cases the machine returns to PREVIEW and the precapture triggers
                // are reset.
                boolean fokusState = focusState != null && (focusState == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED || focusState == CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED);
                if (fokusState) {
                    if (!tracker.focusScheduled) {
                        if (tracker.autoFocusCallback != null) {
                            tracker.autoFocusCallback.onAutoFocus(true, null);
                            tracker.autoFocusCallback = null;
                            tracker.focusScheduled = true;
                        }
                    }

                    tracker.focusState = EventTracker.STATE_PREVIEW;
                    triggerPrecapture();
                } else if (!tracker.focusScheduled) {
                    tracker.focusScheduled = true;
                    tracker.dirty.postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    if (tracker.autoFocusCallback != null) {
                                        tracker.focusState = EventTracker.STATE_PREVIEW;
                                        tracker.autoFocusCallback.onAutoFocus(true, null);
                                        tracker.autoFocusCallback = null;
                                        triggerPrecapture();
                                    }
                                }
                            }, 400);
                }
                break;
            }
        }
        // lastAfState tracks every non-null AF state in all focus states. A null result leaves it
        // unchanged.
        if (focusState == null) {
        } else if (focusState != tracker.lastAfState) {
            tracker.lastAfState = focusState;
        }
    }
}

/*
 * Polls whether an ad container has been seen long enough to count as an impression, using a
 * zero-sized FrameLayout as the hook. Attaching to a window starts a check, and each failed check
 * posts a delayed message to mHandler, which comes back through handleMessage to check again one
 * second later. Polling ends when the offer is already impressioned, when ViewImpressChecker
 * accepts the container, or when the view is detached. The optional ImpressMonitor supplies video
 * progress to the checker and is called when a check passes.
 */
package org.lorvaria.ssplib;

import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import app.display.hdr.device.StringDecryptor;

public final class TrackView extends FrameLayout implements SspHandler.IHandler {

    /**
     * Assigned 1 in the constructor, and used as the what code for posting, testing and removing
     * check messages.
     */
    public final int MSG_CHECK_IMPRESS_STATUS;
    public final Context mContext;
    public final ViewGroup mAdContainer;
    public final SspAdOffer mSspAdOffer;
    public final SspHandler mHandler;

    /**
     * May be null, in which case the checker is given a progress of 0 and no impression is
     * reported.
     */
    public ImpressMonitor impressMonitor;

    public TrackView(Context context, ViewGroup adContainer, SspAdOffer sspAdOffer) {
        super(context);
        MSG_CHECK_IMPRESS_STATUS = 1;

        mContext = context;
        mAdContainer = adContainer;
        mSspAdOffer = sspAdOffer;

        // Zero size, so adding this view to a layout takes no visible space while it still gets
        // attach and detach callbacks.
        setLayoutParams(new ViewGroup.LayoutParams(0, 0));

        mHandler = new SspHandler(new WeakReference<>(this));
    }

    public final void setImpressMonitor(ImpressMonitor impressMonitor) {
        this.impressMonitor = impressMonitor;
    }

    public final SspHandler getMHandler$ssplib_1_6_6_glide4xRelease() {
        return this.mHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only check messages trigger a check, and other what values are ignored.
        if (msg.what == MSG_CHECK_IMPRESS_STATUS) {
            if (SspSdkKt.DEBUG) {
                Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
            performImpressCheck();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (SspSdkKt.DEBUG) {
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        // Each attach starts a new round of checks, including a reattach after a detach cleared
        // the queue.
        performImpressCheck();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (SspSdkKt.DEBUG) {
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        // Dropping the queued check stops polling while detached, so no check runs against a
        // container that is off screen.
        mHandler.removeMessages(MSG_CHECK_IMPRESS_STATUS);
    }

    private void performImpressCheck() {
        // Already impressioned, so there is no check and no reschedule, which ends the loop.
        if (mSspAdOffer.getMImpressioned$ssplib_1_6_6_glide4xRelease()) {
            if (SspSdkKt.DEBUG) {
                Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        } else if (ViewImpressChecker.INSTANCE.isViewImpressed(mContext, mAdContainer, mSspAdOffer, impressMonitor != null ? impressMonitor.getVideoDisplayProgressMills() : 0)) {
            // Passed, so there is no reschedule. The result is only reported if a monitor is set.
            if (impressMonitor != null) {
                impressMonitor.reportImpress();
            }
            if (SspSdkKt.DEBUG) {
                Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        } else {
            if (SspSdkKt.DEBUG) {
                Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
            // Not impressed yet: check again in one second
            if (mHandler.hasMessages(MSG_CHECK_IMPRESS_STATUS)) {
                mHandler.removeMessages(MSG_CHECK_IMPRESS_STATUS);
            }
            // Removing any queued check before posting keeps at most one pending check, so
            // repeated attaches do not multiply the polling.
            mHandler.sendEmptyMessageDelayed(MSG_CHECK_IMPRESS_STATUS, TimeUnit.SECONDS.toMillis(1L));
        }
    }

    /**
     * getVideoDisplayProgressMills is compared in milliseconds against the offer's minimum video
     * duration, and reportImpress is called once a check passes.
     */
    public interface ImpressMonitor {
        int getVideoDisplayProgressMills();

        void reportImpress();
    }

}

package org.lorvaria.ssplib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

/** The own SSP's ads as a user meets them: click responses, splash ads and video players. */
@RunWith(RobolectricTestRunner.class)
public class SspAdViewTest {

    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void clickResponseWithOnlyItsResultCodeReadsAsNone() {
        assertNull(GDTClickUrlResponse.fromJsonString("{\"\":1}"));
    }

    @Test
    public void splashAdNeverShownIsDestroyed() {
        new SspSplashAd(new SspAdOffer()).destroy();
    }

    @Test
    public void videoPausedAndResumedCountsOneStart() throws Exception {
        SspAdOffer offer = new SspAdOffer();
        for (String name : new String[]{"adPlacementId", "adTitle"}) {
            Field field = SspAdOffer.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(offer, name);
        }
        ShadowLog.setLoggable("AppInfo", Log.DEBUG);
        View[] views = {new MediaView(context, offer), new InterstitialFullVideoView(context, offer)};
        for (View view : views) {
            view.onWindowFocusChanged(true);
            view.onWindowFocusChanged(false);
            view.onWindowFocusChanged(true);
        }

        int starts = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppInfo")) {
            if (item.msg.contains("video_display")) {
                starts++;
            }
        }
        assertEquals(views.length, starts);
    }

    @Test
    public void trackViewAttachedBeforeItsMonitorIsSet() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        container.addView(new TrackView(activity, container, new SspAdOffer()));
    }

    @Test
    public void videoViewLeavingItsWindowWhilePlayingStopsItsUpdates() throws Exception {
        SspAdOffer offer = new SspAdOffer();
        for (String name : new String[]{"adPlacementId", "adTitle"}) {
            Field field = SspAdOffer.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(offer, name);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        InterstitialFullVideoView view = new InterstitialFullVideoView(activity, offer);
        container.addView(view);
        view.onWindowFocusChanged(true);
        container.removeView(view);
        assertFalse(view.mHandler.hasMessages(InterstitialFullVideoView.UPDATE_PLAY_TIME));
    }
}

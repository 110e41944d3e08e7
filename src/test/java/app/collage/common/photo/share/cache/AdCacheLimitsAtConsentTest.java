package app.collage.common.photo.share.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.bramerel.edit.free.CameraApp;
import com.lanlevel.cameraaccts.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.account.cancel.SwitchConfigKt;
import app.ad.flow.nativead.CacheLimits;
import app.ad.flow.nativead.CacheManager;
import app.collage.common.photo.ad.AdConfig;
import app.collage.share.cache.setup.startup.AppConfig;
import app.ui.notify.NotificationRegistry;
import com.filter.camera.lite.tricks.FaceManager;

/**
 * The collage start-up step that hands the ad cache the host's limits, as the app runs it at
 * consent (CameraApp.onPrivacyAgreed): the ad layer then asks the host's switch, context and
 * loading animation.
 */
@RunWith(RobolectricTestRunner.class)
public class AdCacheLimitsAtConsentTest {

    @After
    public void forgetStartUp() {
        CacheManager.instance = null;
        NotificationRegistry.register(null);
        FaceManager.INSTANCE.setHandler(null);
    }

    @Test
    public void consentGivesTheAdCacheTheHostLimits() {
        CameraApp app = (CameraApp) RuntimeEnvironment.getApplication();
        app.onPrivacyAgreed();

        CacheLimits limits = CacheManager.getLimits();
        assertNotNull(limits);
        assertSame(AppConfig.INSTANCE, CacheManager.getInstanceSync().sticker);
        assertSame(AdConfig.getInstance(app), limits.getContext());
        assertEquals(SwitchConfigKt.isSwitchOn(), limits.isReady());
        assertEquals(R.raw.i, CacheManager.getInstanceSync().getLoadingAnimation());
    }
}

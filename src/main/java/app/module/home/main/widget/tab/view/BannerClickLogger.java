/*
 * Handles a click on a promotional banner as a Kotlin one-argument callback. invoke forwards each
 * banner to onBannerClick and returns Unit. onBannerClick acts only when ScanThrottle.allow()
 * returns true, passing the application context and a decoded source string to the banner's
 * handleClick.
 */
package app.module.home.main.widget.tab.view;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.promotion.model2.AdData;
import app.display.hdr.device.StringDecoder;
import app.camera.order.ScanThrottle;
import com.bramerel.edit.free.CameraApp;

public final class BannerClickLogger implements Function1<AdData, Unit> {

    /**
     * Holds no state, so one shared instance serves every caller; DimenUtils.setupBannerView hands
     * it to the banner Layer as its click callback.
     */
    public static final BannerClickLogger INSTANCE = new BannerClickLogger();

    @Override
    public Unit invoke(AdData banner) {
        onBannerClick(banner);
        return Unit.INSTANCE;
    }

    public final void onBannerClick(AdData banner) {
        if (ScanThrottle.allow()) {
            Context context = CameraApp.getContext();
            banner.handleClick(context, StringDecoder.decode("FQ9UJQEAHlwKGQAI"));
        }
    }
}

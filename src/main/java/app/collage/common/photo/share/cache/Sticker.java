/*
 * Sets up the CacheManager builder with the sticker config, an event reporter and a limits object,
 * then builds it. Any exception during setup is swallowed, so init returns normally even if build
 * never ran.
 */
package app.collage.common.photo.share.cache;

import android.content.Context;

import com.lanlevel.cameraaccts.R;

import app.account.cancel.SwitchConfigKt;
import app.collage.common.photo.ad.AdConfig;
import app.ad.flow.nativead.CacheLimits;
import app.ad.flow.nativead.CacheManager;
import app.collage.common.photo.helper.context.AppContext;
import ads.consent.bridge.EventReporterImpl;
import app.collage.share.cache.setup.startup.AppConfig;

public class Sticker {
    public static void init(final Context context) {
        try {
            CacheManager.CacheBuilder builder = CacheManager.getInstance(context);
            builder.sticker(AppConfig.INSTANCE);
            builder.setReporter(new EventReporterImpl());
            // isEnabled asks SwitchConfigKt on every call, so it follows the switch's current
            // value, not the value at init. The app context is looked up from the captured context
            // each time.
            builder.limits(new CacheLimits() {
                @Override
                public boolean isEnabled() {
                    return SwitchConfigKt.isSwitchOn();
                }

                @Override
                public int getResId() {
                    return R.raw.i;
                }

                @Override
                public AppContext getAppContext() {
                    return AdConfig.getInstance(context);
                }
            });
            builder.build();
        } catch (Exception e) {
        }
    }
}

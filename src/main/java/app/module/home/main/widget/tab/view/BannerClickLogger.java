package app.module.home.main.widget.tab.view;

import app.display.hdr.device.ui.banner.BannerReporter;
import app.promotion.model2.AdData;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The home banner's click: reported under the banner's own source. */
public final class BannerClickLogger implements Function1<AdData, Unit> {
    public static final BannerClickLogger INSTANCE = new BannerClickLogger();

    @Override
    public Unit invoke(AdData banner) {
        if (banner != null) {
            BannerReporter.INSTANCE.reportClick(banner, null, banner.getSource());
        }
        return Unit.INSTANCE;
    }
}

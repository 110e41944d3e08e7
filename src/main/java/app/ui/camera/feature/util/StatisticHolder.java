package app.ui.camera.feature.util;

import app.display.hdr.device.ShareContext;
import app.download2.sticker.resource.model.AppContext;

/** The statistic source and template of the cutout page being opened, kept for the whole session. */
public class StatisticHolder {
    public static final StatisticHolder instance = new StatisticHolder();

    private ShareContext statistic;
    private AppContext template;

    public void setStatistic(ShareContext statistic) {
        this.statistic = statistic;
    }

    public void setTemplate(AppContext template) {
        this.template = template;
    }
}

package app.cutout.core.feature.page.model;

/** The model of the cutout page. */
public class PageModel {
    /** The project the page shows. */
    public app.vip.base.pay.launcher.IllegalStateFailure config;

    public app.vip.base.pay.launcher.IllegalStateFailure getConfig() {
        return config;
    }
}

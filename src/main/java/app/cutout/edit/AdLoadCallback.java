package app.cutout.edit;

import app.cutout.core.core.AppConfig;

/** Hears the reward ad the cutout background page shows before an export. */
public class AdLoadCallback {
    public final AppConfig<?> page;

    public AdLoadCallback(AppConfig<?> page) {
        this.page = page;
    }
}

package app.account.base.user;

import app.analytics.dispatch.params.EventParams;
import core.analytics.base.AdConfig2;

/** Reports the account screens' events, each with one parameter, to the app's event dispatch. */
public final class AppContext {
    private static final AppContext INSTANCE = new AppContext();

    private AppContext() {
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public void report(String event, AdConfig2 param) {
        new EventParams().withCategory(event).withAction(param.key.name()).withLabel(param.value).build().dispatch();
    }
}

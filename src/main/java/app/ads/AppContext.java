package app.ads;

public final class AppContext implements app2.app.ui.context.AppContext {

    public static final AppContext INSTANCE = new AppContext();

    private AppContext() {
    }
}

package app.jsbridge;

/**
 * The callback of one plugin call, as PluginManager2 makes it.
 */
public class AppContext extends Callback2 {
    public AppContext(PluginManager2 pluginManager) {
        super(pluginManager);
    }
}

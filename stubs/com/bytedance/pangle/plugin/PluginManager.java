/* Stand-in for the Pangle plugin loader (com.bytedance.pangle, not served): only what the app calls. */
package com.bytedance.pangle.plugin;

/** Knows no plugins: every look-up answers null. */
public class PluginManager {
    private static final PluginManager INSTANCE = new PluginManager();

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    public Plugin getPlugin(String packageName) {
        return null;
    }
}

/* Stand-in for the Pangle plugin loader (com.bytedance.pangle, not served): only what the app calls. */
package com.bytedance.pangle.plugin;

/** A loaded plugin and its version. */
public class Plugin {
    private final int version;

    public Plugin(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }
}

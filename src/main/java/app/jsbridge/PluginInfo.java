/*
 * Describes one plugin: its lookup name, the class created by reflection, and whether init loads
 * it eagerly.
 */
package app.jsbridge;

/**
 * Plugin information
 */
public class PluginInfo {

    /**
     * Defaults to false because the constructor leaves it unset; set the field directly to request
     * eager loading.
     */
    public boolean autoLoad;

    public String name;

    public String className;

    public PluginInfo(String name, String className) {
        this.name = name;
        this.className = className;
    }

    public boolean isAutoLoad() {
        return autoLoad;
    }

    public String getName() {
        return name;
    }

    public String getClassName() {
        return className;
    }
}

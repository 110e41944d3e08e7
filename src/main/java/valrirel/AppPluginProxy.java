/*
 * A final, empty subclass of PluginProxy that adds no behavior.
 */
package valrirel;

import app.plugin.core.PluginProxy;

public final class AppPluginProxy extends PluginProxy {}

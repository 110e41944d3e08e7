/*
 * An empty subclass of PluginHandler that adds no fields or methods.
 */
package valrirel;

import app.plugin.core.PluginHandler;

public class AppPluginHandler extends PluginHandler {}

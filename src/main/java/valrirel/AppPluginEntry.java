/*
 * An empty subclass of PluginEntry that adds no fields or methods.
 */
package valrirel;

import app.plugin.core.PluginEntry;

public class AppPluginEntry extends PluginEntry {}

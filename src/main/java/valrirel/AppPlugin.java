/*
 * An empty subclass of Plugin that adds no behavior of its own.
 */
package valrirel;

import app.plugin.core.Plugin;

public class AppPlugin extends Plugin {}

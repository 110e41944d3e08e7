package app.plugin.core;

/**
 * Base of valrirel.AppPluginHandler; its callers use none of its members.
 */
public class PluginHandler {
}

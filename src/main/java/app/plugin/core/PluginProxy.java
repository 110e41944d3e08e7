package app.plugin.core;

/**
 * Base of valrirel.AppPluginProxy; its callers use none of its members.
 */
public class PluginProxy {
}

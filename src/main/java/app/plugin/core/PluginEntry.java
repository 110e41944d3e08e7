package app.plugin.core;

/**
 * Base of valrirel.AppPluginEntry; its callers use none of its members.
 */
public class PluginEntry {
}

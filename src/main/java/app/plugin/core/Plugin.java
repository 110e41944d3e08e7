package app.plugin.core;

/**
 * Base of valrirel.AppPlugin; its callers use none of its members.
 */
public class Plugin {
}

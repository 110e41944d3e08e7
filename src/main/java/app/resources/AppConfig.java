/*
 * Holds two int constants, inlined into callers at compile time.
 */
package app.resources;

public final class AppConfig {
    public static final int tersearch_window_fade_in = 2130772078;
    public static final int tersearch_window_fade_out = 2130772079;
}

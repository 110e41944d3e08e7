/*
 * Holds one public, mutable static prefix string shared across the process.
 */
package app.stats.log;

public class AppConfig {
    public static String defaultPrefix = "";
}

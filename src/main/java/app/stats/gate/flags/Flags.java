/*
 * Holds a global debug switch that is read when ad events are built.
 */
package app.stats.gate.flags;

public class Flags {
    public static volatile boolean debug = false;

    public static boolean isDebug() {
        return debug;
    }
}

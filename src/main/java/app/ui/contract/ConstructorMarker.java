/*
 * Final holder of one static measure operation taking a DimenUtils.
 */
package app.ui.contract;

public final class ConstructorMarker {

    public static void measure(DimenUtils soothingSound) {
    }
}

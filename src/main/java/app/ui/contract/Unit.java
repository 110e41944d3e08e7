/*
 * Final holder of static refresh and reset operations taking a ClickThrottle.
 */
package app.ui.contract;

public final class Unit {

    public static void refresh(ClickThrottle savedSmile) {
    }

    public static void reset(ClickThrottle savedSmile) {
    }

}

/*
 * Holds one integer resource id constant, assigned once in a static initializer.
 */
package example.app.ui;

public final class ResIds {
    public static final int ps_click_music;

    static {
        ps_click_music = 2131755021;
    }
}

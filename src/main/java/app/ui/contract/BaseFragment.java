/*
 * Final holder of one static render operation taking a Layer and color.
 */
package app.ui.contract;

public final class BaseFragment {

    public static void render(Layer voice2, int color) {
    }
}

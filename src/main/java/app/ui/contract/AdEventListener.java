/*
 * Groups static load, update and show operations on an AdLoader: load also takes a ViewState and
 * BasePage, while update and show take numbers.
 */
package app.ui.contract;

import app.ui.lifecycle.BasePage;
import app.ui.core.editor.model.state.api.view.ViewState;

public final class AdEventListener {

    public static void load(AdLoader errorView, ViewState state2, BasePage callback2) {
    }

    public static void update(AdLoader errorView, int cluTrails1, float haloIntensity, int animCurve3) {
    }

    public static void show(AdLoader errorView, int i) {
    }
}

/*
 * Callbacks that report when scaling or gesture handling is switched on or off.
 */
package app.graffiti.view;

public interface ToggleListener {
	void onScaleToggled(boolean isEnabled);
	void onGestureToggled(boolean isEnabled);
}

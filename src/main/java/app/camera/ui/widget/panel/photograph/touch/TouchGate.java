/*
 * Contract that lets callers ask an implementer whether touch input is enabled.
 */
package app.camera.ui.widget.panel.photograph.touch;

public interface TouchGate {

    boolean isTouchEnabled();
}

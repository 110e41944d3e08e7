/*
 * Holds a static apply hook that takes a Renderer; its body is empty.
 */
package app.photo.editor.feature.cutout.contract;

import app.gl.filter4.Renderer;

public final class LayerOperationListener {

    public static void apply(Renderer renderer) {}
}

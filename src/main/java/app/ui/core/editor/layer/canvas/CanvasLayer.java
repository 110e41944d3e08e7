package app.ui.core.editor.layer.canvas;

/** One layer of the editor canvas, as the editor's pages add, list and remove them. */
public class CanvasLayer {
}

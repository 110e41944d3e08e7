package app.studio.ui.editor.template;

import app.edit.layer.EditLayer;

/** A template's background layer: the edit layer the canvas takes its text and effects from. */
public class Tile extends EditLayer {
}

package app.studio.ui.editor.cutout.edit;

import app.studio.ui.editor.template.Tile;

/** A template result for the cutout editor: its background layer and type. */
public class IllegalStateFailure {
    public Tile layer;
    public int type;
}

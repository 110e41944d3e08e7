package app.engine.studio.studio.studio.listener;

import app.editor.adjust.ImageAdjustments;

/** The adjust panel's values for the handled layer. */
public class EditRendererBean extends ImageAdjustments {
}

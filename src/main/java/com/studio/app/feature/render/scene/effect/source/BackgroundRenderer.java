package com.studio.app.feature.render.scene.effect.source;

import app.edit.layer.EditRenderer;

/** The renderer of one background of the cutout page, kept by the page's key: the effect its layer is drawn with. */
public class BackgroundRenderer extends EditRenderer {
}

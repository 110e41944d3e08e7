package com.studio.app.feature.render.scene.effect.source;

/** The renderer of one background of the cutout page, kept by the page's key. */
public class BackgroundRenderer {
}

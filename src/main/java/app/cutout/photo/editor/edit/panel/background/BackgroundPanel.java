package app.cutout.photo.editor.edit.panel.background;

import app.studio.core.feature.background.BackgroundPage;

/** The editor menu's background entry: the cutout page's background page. */
public class BackgroundPanel extends BackgroundPage {
}

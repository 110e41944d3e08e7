package app.main.feature.ui.cutout.edit.strip;

/** The item of the cutout page's tool strip that the page shows. */
public class StripItem {
}

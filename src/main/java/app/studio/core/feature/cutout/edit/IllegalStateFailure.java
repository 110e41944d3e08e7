package app.studio.core.feature.cutout.edit;

/** The failure the last cutout on the page ended with; the page only keeps it. */
public class IllegalStateFailure {
}

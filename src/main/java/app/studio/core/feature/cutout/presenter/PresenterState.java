package app.studio.core.feature.cutout.presenter;

/** The state of the cutout page's presenter; the page only keeps it. */
public class PresenterState {
}

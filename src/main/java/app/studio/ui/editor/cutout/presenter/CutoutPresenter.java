package app.studio.ui.editor.cutout.presenter;

/** The presenter of the cutout editor page. */
public interface CutoutPresenter {
}

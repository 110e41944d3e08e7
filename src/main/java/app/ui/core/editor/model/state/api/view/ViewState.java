package app.ui.core.editor.model.state.api.view;

/**
 * The state of an editor view that its pages hand to one another when binding and updating a
 * layer; the pages keep what they need of it themselves.
 */
public class ViewState {
}

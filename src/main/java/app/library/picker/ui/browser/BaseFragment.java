package app.library.picker.ui.browser;

/** The page the picker shows its list in. */
public interface BaseFragment {
}

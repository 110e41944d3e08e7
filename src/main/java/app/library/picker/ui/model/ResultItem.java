package app.library.picker.ui.model;

/** One picture the user picked, as the result callback receives it. */
public class ResultItem {
}

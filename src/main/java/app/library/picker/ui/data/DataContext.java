package app.library.picker.ui.data;

/** Where the picker reads its pictures from. */
public interface DataContext {
}

package app.camera.capture.ui.camera.picker;

/**
 * Told by the category list (CategoryPickerView) when it is touched, when a scroll settles on a category and when
 * a category is tapped.
 */
public interface CategoryListener {

    void onTouch();

    void onSettled(int position);

    void onItemSelected(int position);
}

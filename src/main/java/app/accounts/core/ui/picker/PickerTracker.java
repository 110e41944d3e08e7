package app.accounts.core.ui.picker;

/** Event tracker handed to the picker opened from the home list. */
public class PickerTracker {
}

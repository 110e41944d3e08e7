package app.cutout.core.feature.edit.dialog;

/** A dialog of the cutout edit page (the edit and the confirm dialog). */
public class EditDialog {
}

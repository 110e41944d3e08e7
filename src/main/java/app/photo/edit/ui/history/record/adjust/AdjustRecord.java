package app.photo.edit.ui.history.record.adjust;

import app.photo.edit.ui.history.record.EditState;

/**
 * The two states of one adjustment step. Undo goes back to redoBean, the state the step started
 * from; redo goes on to undoBean, the state the step made.
 */
public class AdjustRecord {
    public EditState redoBean;
    public EditState undoBean;
}

package app.cutout.edit;

import app.photo.edit.ui.history.record.RenderItem;

/** A cutout result handed to the page: its state (4: the template needs an ad) and the history step it makes. */
public class IllegalStateFailure {
    public int state;
    public RenderItem value;
}

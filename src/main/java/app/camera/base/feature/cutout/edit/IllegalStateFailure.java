package app.camera.base.feature.cutout.edit;

import app.camera.base.feature.sticker.sheet.state.page.Status;

/** A page that failed to finish, with its state. */
public class IllegalStateFailure {
    public Status pageContract;
}

package app.camera.base.feature.sticker.sheet.state.page;

/** The state of a page that failed: whether it is still loading and the mode it shows in. */
public class Status {
    public boolean loading;
    public int mode;

    public boolean isLoading() {
        return loading;
    }

    public int getMode() {
        return mode;
    }
}

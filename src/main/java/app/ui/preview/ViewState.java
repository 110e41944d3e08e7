package app.ui.preview;

/** The state of the album bucket panel's title: Loading while the panel opens and closes by taps. */
public abstract class ViewState {

    public static final class Loading extends ViewState {
        public static final Loading INSTANCE = new Loading();

        private Loading() {
        }
    }
}

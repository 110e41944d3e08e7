package app.studio.core.feature.cutout.edit.preview;

/** Plays the cutout's preview; it stops while the page is paused. */
public class PreviewPlayer {
    public boolean playing = true;

    public void onPause() {
        playing = false;
    }

    public void onResume() {
        playing = true;
    }
}

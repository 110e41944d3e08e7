/*
 * Host callbacks, under AppConfig, for a picked photo, a seek with position, offset and state, a
 * tab choice and the sheet state.
 */
package app.filter.category.callback;

import app.base.ui.AppConfig;
import app.gallery.puzzle.Photo;

public interface EditHostCallback extends AppConfig {
    void onPhotoSelected(Photo photo);

    void onSeek(int position, float offset, int state);

    void onTabSelected(int index);

    /** The drag sheet's state: 0 open, 1 closed, 2 dragging. */
    void onScrollStateChanged(int state);
}

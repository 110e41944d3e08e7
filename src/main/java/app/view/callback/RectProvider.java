/*
 * Supplies two rectangles on request, one from getRect and one from getBounds.
 */
package app.view.callback;

import android.graphics.Rect;

public interface RectProvider {

    Rect getRect();

    Rect getBounds();
}

/*
 * Implementations are asked whether they are visible, selectable and animated, and are told which
 * view was clicked.
 */
package app.gallery.picture.model;

import android.view.View;

public interface PictureAdListener {
     boolean isVisible();
     boolean isSelectable();
     boolean isAnimated();
     void onItemClick(View clickedDivide);
}

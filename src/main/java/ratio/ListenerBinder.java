/*
 * Declares the single method for handing an IndexListener to an implementer.
 */
package ratio;

import app.ui.carousel.model.IndexListener;

public interface ListenerBinder {

    void setIndexListener(IndexListener listener);
}

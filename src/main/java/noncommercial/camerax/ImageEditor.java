package noncommercial.camerax;

import android.graphics.Bitmap;

/**
 * An editor page of the photo editor: the save button asks the page added under the tag
 * "EditFragment" for its edited bitmap.
 */
public interface ImageEditor {

    /**
     * The edited result, or null when there is nothing to save yet.
     */
    Bitmap getBitmap();
}

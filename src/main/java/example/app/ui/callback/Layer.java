/*
 * Declares a factory method that builds an Android Dialog for the given Context.
 */
package example.app.ui.callback;

import android.app.Dialog;
import android.content.Context;

public interface Layer {

    Dialog create(Context context);
}

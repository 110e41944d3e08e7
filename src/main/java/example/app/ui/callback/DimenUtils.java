/*
 * Declares a void callback that gets a View and a boolean flag named isVisible.
 */
package example.app.ui.callback;

import android.view.View;

public  interface DimenUtils {
    
    void setVisible(View view, boolean isVisible);
}

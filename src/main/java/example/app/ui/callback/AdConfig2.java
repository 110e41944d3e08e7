/*
 * Declares a void callback that receives a View together with an int progress value.
 */
package example.app.ui.callback;

import android.view.View;

public  interface AdConfig2 {
     void apply(View view, int progress);
}

/*
 * Declares a callback that turns a View into a long timestamp value.
 */
package example.app.ui.callback;

import android.view.View;

public  interface AdEventListener2 {
    long timestamp(View view);
}

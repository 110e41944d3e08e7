/*
 * Callback for an ad dismissal that receives a reflective Method.
 */
package app.cache.listener2;

import java.lang.reflect.Method;

public interface AdDismissListener {
    void onAdDismissed(Method method);
}

/*
 * Declares two Context-taking hooks, one to preload and one to clear.
 */
package com.filter.camera.lite.tricks;

import android.content.Context;

public interface Analytics {
   void preload(Context context);

   void clear(Context context);
}

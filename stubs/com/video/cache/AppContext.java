/* Stand-in for the video cache library's cache listener (com.video.cache, not served by any registry). */
package com.video.cache;

import java.io.File;

public interface AppContext {

    /** The file that holds url's data, and how much of it is cached (100 once complete). */
    void onResult(File cacheFile, String url, int percentsAvailable);
}

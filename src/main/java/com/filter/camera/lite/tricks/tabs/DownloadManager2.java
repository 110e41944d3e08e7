/*
 * Callbacks for the start, each update with an AgeLabel, and the end of a run.
 */
package com.filter.camera.lite.tricks.tabs;

import app.gender.flow.AgeLabel;

public interface DownloadManager2{
    void onStart();
    void onUpdate(AgeLabel resourceInfo);
    void onFinish();
}

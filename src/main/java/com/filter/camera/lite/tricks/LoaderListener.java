package com.filter.camera.lite.tricks;

import app.gender.flow.GenderPickerState;
import app.net.http.ApiException;

/**
 * Loads the choices a face effect's page offers (the age or gender steps of a topic) and releases
 * what it holds when the page goes.
 */
public interface LoaderListener {
    GenderPickerState loadTopic(String source, String topicName, boolean isCommon, boolean forward, int defaultAge) throws ApiException;

    void release();
}

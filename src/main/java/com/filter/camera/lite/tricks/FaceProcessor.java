/*
 * Loads a GenderPickerState for a named topic, possibly failing with ApiException, and offers
 * release.
 */
package com.filter.camera.lite.tricks;

import app.gender.flow.GenderPickerState;
import app.net.http.ApiException;

public interface FaceProcessor {

    GenderPickerState loadTopic(String source, String topicName, boolean isCommon, boolean forward, int defaultAge) throws ApiException;

    void release();
}

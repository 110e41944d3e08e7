/*
 * Declares a store keyed by a featured id string. It reports whether generation is running,
 * returns a path or pending value for an id, saves EditResult items with their labels, and submits
 * a list of results as a fusion request.
 */
package app.renratro.photo;

import java.util.List;

import com.filter.camera.lite.tricks.EditResult;
import com.filter.camera.lite.remote.model.fusion.IllegalStateFailure;

public interface DocumentStore {
    boolean isGenerating();

    String resolvePath(String featuredId);

    String getPending(String featuredId);

    void saveItem(String featuredId, EditResult result, boolean isResume, String label, String iconUrl, String typeLabel, String mediaType);

    void submitFusion(String featuredId, List<EditResult> requiredResults, IllegalStateFailure request, boolean mergeRelated);

    void save(String featuredId, EditResult result, boolean isResume, String label, String fromContext);
}

package app.renratro.photo;

import java.util.List;

import com.filter.camera.lite.tricks.EditResult;
import sdk.core.media.editor.task.result.IllegalStateFailure;

/**
 * Every operation is keyed by a featured id; exportBatch handles a list of results, the save
 * methods one result.
 */
public interface DocumentStore {
    boolean isReady();

    String resolvePath(String featuredId);

    String resolveName(String featuredId);

    void saveItem(String featuredId, EditResult result, boolean isResume, String label, String iconUrl, String typeLabel, String mediaType);

    void exportBatch(String featuredId, List<EditResult> requiredResults, IllegalStateFailure request, boolean mergeRelated);

    void saveCopy(String featuredId, EditResult result, boolean isResume, String label, String fromContext);
}

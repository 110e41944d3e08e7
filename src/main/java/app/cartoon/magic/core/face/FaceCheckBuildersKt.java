package app.cartoon.magic.core.face;

import java.util.ArrayList;
import java.util.List;

import app.net.http.ApiException;
import app.net.http.PagedResult;
import com.filter.camera.lite.tricks.EditResult;
import com.filter.camera.lite.tricks.FaceChangeApi;
import app.net.http.ProgressListener;
import com.filter.camera.lite.tricks.TricksBean;

/** The cartoon face jobs' face-server requests, through the face tricks' FaceChangeApi. */
public final class FaceCheckBuildersKt {
    public static final FaceCheckBuildersKt instance = new FaceCheckBuildersKt();

    private FaceCheckBuildersKt() {
    }

    /** The faces the face server finds in the uploaded photo at path. */
    public PagedResult<Face> searchFaces(String path, ProgressListener progress, boolean selectMode, int type) throws ApiException {
        PagedResult<EditResult> scores = FaceChangeApi.INSTANCE.appearanceScore(path, progress, selectMode, type);
        List<Face> faces = new ArrayList<>();
        for (EditResult face : scores.getItems()) {
            faces.add(new Face(face.getChecksum(), face.getRect()));
        }
        PagedResult<Face> result = new PagedResult<>();
        result.setItems(faces);
        return result;
    }

    public static PagedResult<Face> searchFaces$default(FaceCheckBuildersKt api, String path, ProgressListener progress,
                                                        boolean selectMode, int type, int mask, Object marker) throws ApiException {
        return api.searchFaces(path, (mask & 2) != 0 ? null : progress, selectMode, type);
    }

    /** The result pictures of the request id, for the given task type. */
    public PagedResult<SearchItem> searchByName(String requestId, int type) throws ApiException {
        PagedResult<TricksBean> records = FaceChangeApi.INSTANCE.getRecordResult(requestId, type);
        List<SearchItem> items = new ArrayList<>();
        for (TricksBean bean : records.getItems()) {
            items.add(new SearchItem(bean.getUrl()));
        }
        PagedResult<SearchItem> result = new PagedResult<>();
        result.setItems(items);
        return result;
    }
}

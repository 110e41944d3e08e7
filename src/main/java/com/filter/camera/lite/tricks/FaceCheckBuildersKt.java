package com.filter.camera.lite.tricks;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.net.http.ApiException;
import app.net.http.PagedResult;
import app.net.http.ProgressListener;

/**
 * The face-check helpers: read the result fields of the face server's answers (through the
 * parsers of FaceChangeApi) and turn a photo into its cartoon form. One shared instance, reachable
 * under the names its callers use.
 */
public final class FaceCheckBuildersKt {
    public static final FaceCheckBuildersKt INSTANCE = new FaceCheckBuildersKt();
    public static final FaceCheckBuildersKt instance = INSTANCE;
    public static final FaceCheckBuildersKt addFields = INSTANCE;
    public static final FaceCheckBuildersKt DEFAULT = INSTANCE;

    /** The field of an answer that holds the id of the server's result. */
    public static final String resultKey = "id";

    /** Colour levels per channel in the cartoon form. */
    private static final int LEVELS = 4;

    private FaceCheckBuildersKt() {
    }

    /** The string under key in the answer, or "" when the answer is no object or lacks it. */
    /** The face server's appearance score of the picture at path, run by execute(). */
    public static final class FaceRequest {
        public final String path;
        public final ProgressListener progress;
        public final boolean selectMode;
        public final int type;

        public FaceRequest(String path, ProgressListener progress, boolean selectMode, int type) {
            this.path = path;
            this.progress = progress;
            this.selectMode = selectMode;
            this.type = type;
        }

        /** The faces the server found, best first as it lists them. */
        public List<Face> execute() throws ApiException {
            return new ArrayList<>(FaceChangeApi.INSTANCE.appearanceScore(path, progress, selectMode, type).items);
        }
    }

    /** Bit 2 of defaultsMask leaves progress at its default, none. */
    public static FaceRequest buildFaces(FaceCheckBuildersKt api, String path, ProgressListener progress, boolean selectMode,
                                         int type, int defaultsMask, Object marker) {
        if ((defaultsMask & 2) != 0) {
            progress = null;
        }
        return new FaceRequest(path, progress, selectMode, type);
    }

    public static String parseString(String key, Object json) {
        if (!(json instanceof JSONObject)) {
            return "";
        }
        return ((JSONObject) json).optString(key);
    }

    /** The result images of the answer; the answer's field under key is the id they carry. */
    public static PagedResult<TricksBean> parsePagedResult(String key, Object json) {
        return FaceChangeApi.INSTANCE.parseChangeImages(json);
    }

    /** The id of the answer: mapper of the requests that answer only with the id of their result. */
    public static String invokeWith(FaceCheckBuildersKt api, Object json) {
        return parseString(resultKey, json);
    }

    public static PagedResult<FaceFusionBean> buildPlainRequest(FaceCheckBuildersKt api, Object json) {
        return FaceChangeApi.INSTANCE.parseFusionImages(json);
    }

    public static PagedResult<TricksBean> buildDefaultRequest(FaceCheckBuildersKt api, Object json) {
        return FaceChangeApi.INSTANCE.parseChangeImages(json);
    }

    public static String buildStringRequest(FaceCheckBuildersKt api, Object json) {
        return FaceChangeApi.INSTANCE.getIdFromJson(json);
    }

    /** The faces of the answer, their rects relative to a photo of width x height. */
    public static PagedResult<EditResult> buildSizedRequest(FaceCheckBuildersKt api, Object json, int width, int height) {
        return FaceChangeApi.INSTANCE.parseFaceScores(json, width, height);
    }

    /**
     * The cartoon form of the photo: each colour channel reduced to a few flat levels. Returns
     * null for a null photo.
     */
    public final Bitmap toCartoon(Bitmap source) {
        if (source == null) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int step = 256 / LEVELS;
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = Color.red(p) / step * step + step / 2;
            int g = Color.green(p) / step * step + step / 2;
            int b = Color.blue(p) / step * step + step / 2;
            pixels[i] = Color.argb(Color.alpha(p), r, g, b);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}

/*
 * Sends face edit and face fusion requests to a remote API on a background thread and reports each
 * outcome to a GradeView on the UI thread. The two request paths share the generating flag, the
 * error fields and two maps keyed by request id or operation key. pendingRequests holds "" while a
 * request runs and the result id once it succeeds, and resolvedPaths holds the returned URL. A key
 * that already holds a non-empty result id goes straight to success with no new call. storeResult
 * and reportFailure record the outcome and send an analytics event, and fillFacePairs builds the
 * face-to-template JSON for fusion.
 */
package app.renratro.photo;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import bolts.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import valrirel.GrowOldPageActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import com.filter.camera.lite.tricks.FaceFusionBean;
import com.filter.camera.lite.tricks.TricksBean;
import com.filter.camera.lite.tricks.EditResult;
import com.filter.camera.lite.tricks.FaceChangeApi;
import ads.consent.bridge.ReportEventsKt;
import com.filter.camera.lite.remote.model.fusion.IllegalStateFailure;
import app.net.http.ApiException;
import app.mvp.impl.BasePresenter;
import app.mitetix.MultiFace;
import app.mitetix.GradeView;

public class FaceGenerator extends BasePresenter implements DocumentStore {

    /**
     * The "" placeholder stays after a failure, so a later call with the same key sees an empty
     * value and sends the request again.
     */
    public final Map<String, String> pendingRequests = new HashMap<>();
    /**
     * Filled only on success, from the first returned item, and read back through resolvePath.
     */
    public final Map<String, String> resolvedPaths = new HashMap<>();
    /**
     * Zero means no error. It is reset when each request starts, written on the background thread
     * and read by the UI-thread continuation.
     */
    public int errorCode = 0;
    public String errorMessage = "";

    /**
     * Blocks overlapping requests across both entry paths. Every early return clears it, and so
     * does each continuation.
     */
    public boolean generating = false;

    @Override
    public void save(String style, EditResult face, boolean isMale, String prompt, String requestId) {
        // Delegates with empty ratio and extra values.
        saveItem(style, face, isMale, prompt, requestId, "", "");
    }

    @Override
    public void saveItem(String style, EditResult face, boolean isMale, String prompt, String requestId, String ratio, String extra) {
        if (generating) return;
        generating = true;
        errorCode = 0;
        errorMessage = "";
        GradeView view = (GradeView) getView();
        // With no view there is nothing to report to, so the flag is released before returning.
        if (view == null) {
            generating = false;
            return;
        }
        String existing = pendingRequests.get(requestId);
        // A stored result id means this request already succeeded, so success is shown without
        // calling the API.
        if (existing != null && !existing.isEmpty()) {
            generating = false;
            view.showSuccess();
            return;
        }
        // Marks the request as in flight, so getPending returns "" rather than null until it
        // finishes.
        pendingRequests.put(requestId, "");
        Task.callInBackground(() -> {
            try {
                // Only the first returned item is used. The style is mapped through
                // getDisplayIndex before sending.
                List<TricksBean> list = FaceChangeApi.INSTANCE.miteTix(face.getChecksum(), isMale ? "male" : "female", prompt, face.getRect(), GrowOldPageActivity.guideHelper.getDisplayIndex(style), ratio, extra).getItems();
                if (list.size() > 0) {
                    TricksBean ret = list.get(0);
                    resolvedPaths.put(requestId, ret.getUrl());
                    return storeResult(requestId, ret.getResultId());
                } else {
                    return reportFailure();
                }
            } catch (ApiException e) {
                errorCode = e.getCode();
                errorMessage = e.getMessageText();
                return reportFailure();
            } catch (Exception e) {
                // Unlike the ApiException branch, this skips reportFailure, so no analytics event
                // is sent and errorMessage stays "".
                errorCode = -1;
                return false;
            }
        }).continueWith(task -> {
            // Cleared before the host check so that a finishing activity cannot leave the
            // presenter stuck in generating.
            generating = false;
            // Skips the view callbacks once the activity is finishing or destroyed.
            if (isHostGone()) return null;
            Boolean result = task.getResult();
            if (result) {
                view.showSuccess();
            } else {
                view.showError(errorCode, errorMessage);
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void submitFusion(String entryPoint, List<EditResult> faces, IllegalStateFailure op, boolean hasFaces) {
        if (generating) return;
        generating = true;
        errorCode = 0;
        errorMessage = "";
        GradeView gv = (GradeView) getView();
        if (gv == null) {
            generating = false;
            return;
        }
        // Without an operation there is no key or style to send, so the error is shown at once
        // with code -1.
        if (op == null) {
            generating = false;
            gv.showError(-1, "");
            return;
        }
        // The short-circuit on an already stored result id uses the operation key here instead of
        // a request id.
        String existing = pendingRequests.get(op.getKey());
        if (existing != null && !existing.isEmpty()) {
            generating = false;
            gv.showSuccess();
            return;
        }
        if (faces.isEmpty()) {
            generating = false;
            gv.showError(-1, "");
            return;
        }
        JSONArray facesJson = new JSONArray();
        // With hasFaces each captured face is paired with a template face id. Otherwise a single
        // entry with an empty templateFaceId carries the first captured face's rectangle.
        if (hasFaces) {
            List<MultiFace> templateFaces = op.getTemplates();
            if (templateFaces == null || templateFaces.size() == 0) {
                generating = false;
                gv.showError(-1, "");
                return;
            }
            try {
                fillFacePairs(facesJson, faces, templateFaces);
            } catch (Exception e) {
            }
        } else {
            try {
                JSONObject arrayObject = new JSONObject();
                arrayObject.put("templateFaceId", "");
                arrayObject.put("faceLocation", faces.get(0).getRect().toJson());
                facesJson.put(arrayObject);
            } catch (Exception e) {
            }
        }
        pendingRequests.put(op.getKey(), "");
        Task.callInBackground(() -> {
            try {
                // The checksum comes only from the first captured face. The pairings travel in
                // facesJson.
                List<FaceFusionBean> ret = FaceChangeApi.INSTANCE.fusionFace(faces.get(0).getChecksum(), op.getStyle(), op.getRatio(), op.getKey(), facesJson, GrowOldPageActivity.guideHelper.getDisplayIndex(entryPoint)).getItems();
                if (ret.size() > 0) {
                    FaceFusionBean result = ret.get(0);
                    resolvedPaths.put(op.getKey(), result.getUrl());
                    return storeResult(op.getKey(), result.getResultId());
                } else {
                    return reportFailure();
                }
            } catch (ApiException e) {
                errorCode = e.getCode();
                errorMessage = e.getMessageText();
                return reportFailure();
            } catch (Exception e) {
                errorCode = -1;
                return false;
            }
        }).continueWith(task -> {
            generating = false;
            if (isHostGone()) return null;
            Boolean result = task.getResult();
            if (result) {
                gv.showSuccess();
            } else {
                gv.showError(errorCode, errorMessage);
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public String resolvePath(String operationKey) {
        // Returns null for a key that never succeeded.
        if (resolvedPaths.containsKey(operationKey)) {
            return resolvedPaths.get(operationKey);
        }
        return null;
    }

    @Override
    @Nullable
    public String getPending(String requestId) {
        // Returns null if the id was never submitted, "" while it runs or after a failure, and the
        // result id after a success.
        if (pendingRequests.containsKey(requestId)) {
            return pendingRequests.get(requestId);
        }
        return null;
    }

    @Override
    public boolean isGenerating() {
        return generating;
    }

    /**
     * True only when the view's context is an Activity that is destroyed or finishing. With no
     * view, a null context or a non-Activity context it returns false, so the callbacks still run
     * on the view captured at submit time.
     */
    public final boolean isHostGone() {
        GradeView host = (GradeView) getView();
        if (host == null) return false;
        Context ctx = host.getContext();
        if (ctx == null) return false;
        if (!(ctx instanceof Activity)) return false;
        Activity act = (Activity) ctx;
        return act.isDestroyed() || act.isFinishing();
    }

    public final boolean storeResult(String requestId, String templateId) {
        // Replaces the "" placeholder, which turns later duplicate submissions into immediate
        // successes.
        pendingRequests.put(requestId, templateId);
        ReportEventsKt.reportWithSource("fun_request", "remote_generate", "ok");
        return true;
    }

    public final boolean reportFailure() {
        // Gives every failure a non-zero code. For example, an empty item list leaves errorCode at
        // 0, so it becomes -1 and the event reports "-1".
        if (errorCode == 0) {
            errorCode = -1;
        }
        ReportEventsKt.reportWithSource("fun_request", "remote_generate", errorCode + "");
        return false;
    }

    // Pairs template faces with captured faces, matching by gender when the counts allow it.
    public final void fillFacePairs(JSONArray out, List<EditResult> captured, List<MultiFace> templateFaces) throws Exception {
        Map<String, List<EditResult>> edits = splitByGender(captured);
        Map<String, List<MultiFace>> faces = splitTemplatesByGender(templateFaces);
        // Gender matching applies only when the totals are equal. Otherwise every template gets
        // some captured face.
        if (templateFaces.size() == captured.size()) {
            // Only the male counts are compared. Because the totals are equal, the female counts
            // then match as well.
            if (edits.get("male").size() == faces.get("male").size()) {
                // Each gender's lists are zipped by index. For 2 male and 1 female on both sides,
                // male template 0 pairs with male capture 0. HashMap key order decides which
                // gender is written first.
                for (String k : faces.keySet()) {
                    List<MultiFace> templateL = faces.get(k);
                    List<EditResult> editL = edits.get(k);
                    for (int i = 0; i < templateL.size(); i++) {
                        MultiFace template = templateL.get(i);
                        EditResult edit = editL.get(i);
                        JSONObject arrayObject = new JSONObject();
                        arrayObject.put("templateFaceId", template.getFaceId());
                        arrayObject.put("faceLocation", edit.getRect().toJson());
                        out.put(arrayObject);
                    }
                }
            } else {
                // The gender mix differs, so templates are shuffled in place, which reorders the
                // list passed in, and then paired with captures by index.
                Collections.shuffle(templateFaces);
                for (int i = 0; i < templateFaces.size(); i++) {
                    MultiFace template = templateFaces.get(i);
                    EditResult edit = captured.get(i);
                    JSONObject arrayObject = new JSONObject();
                    arrayObject.put("templateFaceId", template.getFaceId());
                    arrayObject.put("faceLocation", edit.getRect().toJson());
                    out.put(arrayObject);
                }
            }
            return;
        }
        // The counts differ. Templates beyond the number of captures get a random capture, and
        // extra captures go unused.
        Collections.shuffle(templateFaces);
        for (int i = 0; i < templateFaces.size(); i++) {
            MultiFace template = templateFaces.get(i);
            // For example, 3 templates and 2 captures give index 2 a random capture from 0 to 1.
            // submitFusion rejects an empty capture list before this point.
            EditResult edit = captured.size() > i ? captured.get(i) : captured.get(new Random().nextInt(captured.size()));
            JSONObject arrayObject = new JSONObject();
            arrayObject.put("templateFaceId", template.getFaceId());
            arrayObject.put("faceLocation", edit.getRect().toJson());
            out.put(arrayObject);
        }
    }

    /**
     * Both keys are always present, even with empty lists, which fillFacePairs relies on when it
     * calls get("male").size(). Input order is kept within each list.
     */
    public final Map<String, List<EditResult>> splitByGender(List<EditResult> captured) {
        Map<String, List<EditResult>> existing = new HashMap<>();
        List<EditResult> male = new ArrayList<>();
        List<EditResult> female = new ArrayList<>();
        for (EditResult o : captured) {
            if (o.isMale())
                male.add(o);
            else
                female.add(o);
        }
        existing.put("male", male);
        existing.put("female", female);
        return existing;
    }

    /**
     * Splits templates the same way, with both keys always present.
     */
    public final Map<String, List<MultiFace>> splitTemplatesByGender(List<MultiFace> faces) {
        Map<String, List<MultiFace>> existing = new HashMap<>();
        List<MultiFace> male = new ArrayList<>();
        List<MultiFace> female = new ArrayList<>();
        for (MultiFace o : faces) {
            if (o.isMale())
                male.add(o);
            else
                female.add(o);
        }
        existing.put("male", male);
        existing.put("female", female);
        return existing;
    }

}

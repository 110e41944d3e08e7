/*
 * Presents face-fusion results: it checks a photo for faces on the device, sends it to a remote
 * scoring call, and loads style materials or grade configs in background tasks. Two independent
 * results, the face-check stage and the data-load state, are combined on the UI thread in
 * refreshView, which picks what the GradeView shows. Styles and grades are split into a first and
 * a second side (groupOne/gradeListOne versus groupTwo/gradeListTwo). The shared firstSelected
 * flag decides which side is shown, and toggleFusion, pickGroup and computeMode can change it.
 * Either load may finish first, since refreshView only acts once both stage and loadState have
 * been set.
 */
package app.renratro.photo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import bolts.Continuation;
import bolts.Task;

import com.filter.camera.common.pref.CommonSharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import valrirel.GrowOldPageActivity;

import com.filter.camera.lite.tricks.FaceDetector;
import com.filter.camera.lite.tricks.EditResult;
import com.filter.camera.lite.tricks.FaceChangeApi;
import ads.consent.bridge.ReportEventsKt;
import com.filter.camera.lite.remote.model.fusion.IllegalStateFailure;
import com.filter.camera.lite.material.faceswap.model.FaceSplitter;
import app.calrilia.template.editor.spiral.menu.custom.EditCategory;
import app.net.http.ApiException;
import app.imaging.ImageSaver;
import app.mvp.impl.BasePresenter;
import app.mitetix.GradeView;
import app.mitetix.Grade;
import app.mitetix.MiteTixConfigLoader;

/**
 * Each background task writes shared fields on a worker thread and then reports through a
 * continuation on Task.UI_THREAD_EXECUTOR, so view calls only happen on the UI thread.
 */
public class FusionPresenter extends BasePresenter implements LayerOperationListener {
    /**
     * This is -1 for a local or empty remote failure, or the ApiException code; refreshView passes
     * it to showError when stage is 2.
     */
    public int errorCode = 0;
    public String errorMessage = "";

    /**
     * These map a material key to its items: groupOne holds items whose group is not 0 (or every
     * item in multi fusion), and groupTwo holds items whose group is not 1.
     */
    public final Map<String, List<IllegalStateFailure>> groupOne = new HashMap<>();
    public final Map<String, List<IllegalStateFailure>> groupTwo = new HashMap<>();

    /**
     * gradeListOne is filled from the config loader's male items and gradeListTwo from its female
     * items, both in loadGradeConfig.
     */
    public final List<Grade> gradeListOne = new ArrayList<>();
    public final List<Grade> gradeListTwo = new ArrayList<>();
    /**
     * The keys are listed in the order loadMaterials met them, so the view gets only keys that
     * have at least one item on that side.
     */
    public final List<String> keysOne = new ArrayList<>();
    public final List<String> keysTwo = new ArrayList<>();

    public List<EditResult> remoteFaces;
    public int stage = 0; //0 未开始，1 人脸检测通过，2 检测失败，3 本地人脸检测失败
    public int loadState = 0; //0 未加载，1 加载成功，2 加载失败

    public boolean firstSelected; //true 表示，一张或者两张，是左边的脸被选中
    public String currentKey;

    public MiteTixConfigLoader configLoader; //读取资源的类
    /**
     * This is the highest number of remote faces used directly; with more faces than this,
     * refreshView shows a face list instead.
     */
    public int maxCount = 1;
    public final List<EditResult> selectedFaces = new ArrayList<>(); // 选中的底图
    public String fusionType; // 是多人融合还是单人融合

    /**
     * Only shows the loading state; it does not restart detection or loading.
     */
    @Override
    public void onRetry() {
        GradeView gradeView = (GradeView) getView();
        if (gradeView != null) {
            gradeView.showLoading();
        }
    }

    /**
     * FaceSplitter.release runs after the base release.
     */
    @Override
    public void release() {
        super.release();
        FaceSplitter.release();
    }

    /**
     * Loads materials for the chosen category and fills the two groups on a worker thread, then
     * sets loadState through setDataReady. An empty map or any exception gives false, so loadState
     * becomes 2.
     */
    @Override
    public void loadMaterials(String key, boolean fusionNeedOne, boolean multiFusion) {
        currentKey = key;

        Task.callInBackground(() -> {
            String selectedKey = key;
            try {
                Map<String, List<IllegalStateFailure>> map;
                // The fusionType check comes before multiFusion, so old_fusion_v3 and
                // younger_fusion_v3 use their own categories even when multiFusion is true.
                if ("old_fusion_v3".equals(fusionType)) {
                    map = FaceSplitter.split(EditCategory.FUSION_OLD);
                } else if ("younger_fusion_v3".equals(fusionType)) {
                    map = FaceSplitter.split(EditCategory.FUSION_YOUNGER);
                } else if (multiFusion) {
                    map = FaceSplitter.split(EditCategory.MUTIL_MATERIAL);
                } else {
                    map = FaceSplitter.split(EditCategory.MATERIAL);
                }

                // On an empty map the old groups and keys are kept, because this return comes
                // before the clearing below.
                if (map.isEmpty()) {
                    return false;
                }

                keysOne.clear();
                keysTwo.clear();
                groupOne.clear();
                groupTwo.clear();

                // Example: key "a" with items of group 1, 0 and 2 gives listOne [g1, g2] and
                // listTwo [g0, g2], so "a" is added to both keysOne and keysTwo.
                if (!fusionNeedOne) { //全部
                    for (String s : map.keySet()) {
                        List<IllegalStateFailure> listOne = new ArrayList<>();
                        List<IllegalStateFailure> listTwo = new ArrayList<>();
                        final List<IllegalStateFailure> itemList = map.get(s);
                        for (IllegalStateFailure item : itemList) {
                            if (multiFusion) { // 如果是多人融合，直接选左边的图
                                listOne.add(item);
                            } else {
                                if (item.getGroup() == 1) {
                                    listOne.add(item);
                                } else if (item.getGroup() == 0) {
                                    listTwo.add(item);
                                } else {
                                    listTwo.add(item);
                                    listOne.add(item);
                                }
                            }
                        }
                        if (listOne.size() > 0) {
                            groupOne.put(s, listOne);
                            keysOne.add(s);
                        }
                        if (listTwo.size() > 0) {
                            groupTwo.put(s, listTwo);
                            keysTwo.add(s);
                        }
                    }
                } else { //单页
                    // If the requested key is missing, the first key from the map's iterator is
                    // used, so the page never comes out empty when the map has entries.
                    if (!map.containsKey(selectedKey)) {
                        final Set<String> strings = map.keySet();
                        selectedKey = strings.iterator().next();
                    }
                    for (String s : map.keySet()) {
                        if (s.equals(selectedKey)) {
                            List<IllegalStateFailure> listOne = new ArrayList<>();
                            List<IllegalStateFailure> listTwo = new ArrayList<>();
                            final List<IllegalStateFailure> itemList = map.get(s);
                            for (IllegalStateFailure item : itemList) {
                                if (multiFusion) { // 如果是多人融合，直接选左边的图
                                    listOne.add(item);
                                } else {
                                    if (item.getGroup() == 1) {
                                        listOne.add(item);
                                    } else if (item.getGroup() == 0) {
                                        listTwo.add(item);
                                    } else {
                                        listTwo.add(item);
                                        listOne.add(item);
                                    }
                                }
                            }
                            if (listOne.size() > 0) {
                                groupOne.put(s, listOne);
                                keysOne.add(s);
                            }
                            if (listTwo.size() > 0) {
                                groupTwo.put(s, listTwo);
                                keysTwo.add(s);
                            }
                        }
                    }
                }
                return true;
            } catch (Exception e) {
                return false;
            }
        }).continueWith((Continuation<Boolean, Void>) task -> {
            // If the activity is finishing or destroyed, loadState is left unchanged.
            if (isHostDestroyed()) return null;
            // 通知显示数据是否加载完毕
            setDataReady(task.getResult());
            return null;
        }, (Task.UI_THREAD_EXECUTOR));
    }

    /**
     * The faces list must not be empty, because faces.get(0) is read for the male check and for
     * showGrades.
     */
    @Override
    public void onFacesSelected(List<EditResult> faces) {
        GradeView gradeView = (GradeView) getView();
        if (gradeView == null) {
            return;
        }
        selectedFaces.clear();
        selectedFaces.addAll(faces);
        // For multi_face_fusion the first side is always used; for the other types it comes from
        // the first face's isMale.
        firstSelected = "multi_face_fusion".equals(fusionType) || selectedFaces.get(0).isMale();

        // These four types show style groups with computeMode/pickGroup. Any other type shows
        // grade lists with computeFaceMode/pickGradeList.
        if ("face_fusion".equals(fusionType) || "multi_face_fusion".equals(fusionType) ||
                "younger_fusion_v3".equals(fusionType) || "old_fusion_v3".equals(fusionType)) {
            gradeView.showFaceGrades(computeMode(), pickGroup(), true, selectedFaces);
        } else {
            gradeView.showGrades(computeFaceMode(), pickGradeList(), selectedFaces.get(0));
        }
        gradeView.hideLoading();
    }

    /**
     * Returns 1 on success. It returns -1 only when no face is found locally on the first such
     * failure, and -2 for every other failure. setFaceState turns these codes into stage.
     */
    @Override
    public void startFusion(Bitmap bitmap, String fusionType, int maxCount) {
        // fusionType is stored here, before the background work, because loadMaterials,
        // refreshView and the mode helpers read it later.
        this.maxCount = maxCount;
        this.fusionType = fusionType;

        GradeView gradeView = (GradeView) getView();
        if (gradeView == null) return;
        gradeView.showLoading();
        final Context context = gradeView.getContext();
        if (context == null) {
            return;
        }
        Task.callInBackground(() -> {
            // The local face check runs before any upload, so a photo with no face never reaches
            // the remote call.
            if (!FaceDetector.INSTANCE.hasFace(bitmap)) {
                errorCode = -1;
                ReportEventsKt.reportWithSource("fun_request", "local_face", "error");
                // The flag defaults to true and is set to false in refreshView after the first
                // stage-3 error. Later local failures then return -2, which gives stage 2 and the
                // errorCode/errorMessage error.
                boolean isFirstFaceError = CommonSharedPrefs.loadBoolean("sp_fusion_name", context, "key_first_face_error", true);
                return isFirstFaceError ? -1 : -2;
            } else {
                ReportEventsKt.reportWithSource("fun_request", "local_face", "ok");
            }

            try {
                // The bitmap is saved to a file first, because the scoring call takes a path and a
                // display index for this fusionType.
                final String savePath = ImageSaver.saveAsFormat(context, bitmap, false);
                remoteFaces = FaceChangeApi.INSTANCE.appearanceScore(savePath, null,
                        true, GrowOldPageActivity.guideHelper.getDisplayIndex(fusionType)).getItems();
                if (remoteFaces.size() <= 0) {
                    errorCode = -1;
                    ReportEventsKt.reportWithSource("fun_request", "remote_review", errorCode + "");
                    return -2;
                } else {
                    selectedFaces.clear();
                    if (remoteFaces.size() > maxCount) {
                        remoteFaces.subList(0, maxCount);
                    } else {
                        selectedFaces.addAll(remoteFaces);
                    }
                }
                ReportEventsKt.reportWithSource("fun_request", "remote_review", "ok");
                return 1;
            } catch (ApiException e) {
                // A code of 0 from the server is replaced with -1, so showError never gets 0 as a
                // failure code.
                errorCode = e.getCode();
                if (errorCode == 0) {
                    errorCode = -1;
                }
                errorMessage = e.getMessageText();
                ReportEventsKt.reportWithSource("fun_request", "remote_review", errorCode + "");
                return -2;
            } catch (Exception e) {
                // A code left over from an earlier failure is kept here; only a 0 is replaced with
                // -1.
                if (errorCode == 0) {
                    errorCode = -1;
                }
                return -2;
            }
        }).continueWith((Continuation<Integer, Void>) task -> {
            // Skips updating the stage when the host is gone. The stage is still set when there is
            // no view or the context is not an Activity.
            if (isHostDestroyed()) return null;
            setFaceState(task.getResult());
            return null;
        }, (Task.UI_THREAD_EXECUTOR));
    }

    /**
     * Example: 1 with two remote faces gives stage 1. -1 gives stage 3. -2, or 1 with no remote
     * faces, gives stage 2.
     */
    public final void setFaceState(int value) {
        if (value > 0 && remoteFaces != null && remoteFaces.size() > 0) {
            stage = 1;
        } else if (value == -1) {
            stage = 3;
        } else {
            stage = 2;
        }
        refreshView();
    }

    /**
     * Searches only the side chosen by firstSelected and matches titles exactly. It returns null
     * when no grade has that name.
     */
    @Override
    public Grade getGradeByName(String gradeName) {
        if (firstSelected) {
            for (Grade grade : gradeListOne) {
                if (grade.getTitle().equals(gradeName)) {
                    return grade;
                }
            }
        } else {
            for (Grade grade : gradeListTwo) {
                if (grade.getTitle().equals(gradeName)) {
                    return grade;
                }
            }
        }
        return null;
    }

    /**
     * The loader is created once and reused on later calls.
     */
    @Override
    public void loadGradeConfig(String config) {
        if (configLoader == null) {
            configLoader = new MiteTixConfigLoader();
        }
        Task.callInBackground(() -> {
            try {
                configLoader.loadConfig(config);
                return true;
            } catch (Exception e) {
                return false;
            }
        }).continueWith((Continuation<Boolean, Void>) task -> {
            // A failed load clears both lists, so the data-ready check below reports failure.
            if (task.getResult()) {
                gradeListOne.clear();
                gradeListOne.addAll(configLoader.getMaleItems());
                gradeListTwo.clear();
                gradeListTwo.addAll(configLoader.getFemaleItems());
            } else {
                gradeListOne.clear();
                gradeListTwo.clear();
            }
            // 必有一个list不为空才为true
            setDataReady(!(gradeListOne.size() <= 0 && gradeListTwo.size() <= 0));
            return null;
        }, (Task.UI_THREAD_EXECUTOR));
    }

    /**
     * This state is shared by loadMaterials and loadGradeConfig, so whichever finishes last sets
     * the final loadState.
     */
    public final void setDataReady(boolean result) {
        loadState = result ? 1 : 2;
        refreshView();
    }

    /**
     * The keys follow the same side as firstSelected, so they match the group shown after
     * toggleFusion or pickGroup.
     */
    @Override
    public List<String> getKeyList() {
        if (firstSelected) {
            return keysOne;
        } else {
            return keysTwo;
        }
    }

    /**
     * Flips firstSelected and shows the other side with a fixed mode, 2 for the second side and 1
     * for the first. The last argument false tells showFaceGrades this is a switch, not a first
     * display.
     */
    @Override
    public void toggleFusion() {
        GradeView gradeView = (GradeView) getView();
        if (gradeView == null) {
            return;
        }
        if (firstSelected) {
            firstSelected = false;
            if ("face_fusion".equals(fusionType) || "younger_fusion_v3".equals(fusionType) || "old_fusion_v3".equals(fusionType)) {
                gradeView.showFaceGrades(2, groupTwo, false, selectedFaces);
            } else {
                gradeView.showGrades(2, gradeListTwo, selectedFaces.get(0));
            }
        } else {
            firstSelected = true;
            if ("face_fusion".equals(fusionType) || "younger_fusion_v3".equals(fusionType) || "old_fusion_v3".equals(fusionType)) {
                gradeView.showFaceGrades(1, groupOne, false, selectedFaces);
            } else {
                gradeView.showGrades(1, gradeListOne, selectedFaces.get(0));
            }

        }

    }

    /**
     * The checks run in order: a stage-3 error waits until loadState is 1 or 2, and stage 2 shows
     * its error whatever the load state. Content appears only when stage is 1 and loadState is 1
     * or 2, so nothing changes while either task is still running.
     */
    public final void refreshView() {
        GradeView gradeView = (GradeView) getView();
        if (gradeView == null) return;
        //人脸检测失败且风格数据已加载完成时，显示检测错误。
        if (stage == 3 && (loadState == 1 || loadState == 2)) {
            Context context = gradeView.getContext();
            if (context == null) return;
            // Stores that the first local face error has been shown, so startFusion returns -2 for
            // later local failures.
            CommonSharedPrefs.saveBoolean("sp_fusion_name", context, "key_first_face_error", false);
            gradeView.showError();
        } else if (stage == 2) {
            gradeView.showError(errorCode, errorMessage);
        } else if (loadState == 2 && stage == 1) {
            gradeView.showNoFace();
        } else if (loadState == 1 && stage == 1) {
            if ("face_fusion".equals(fusionType) || "younger_fusion_v3".equals(fusionType) || "old_fusion_v3".equals(fusionType)) {
                // 只有一张人脸时，直接显示
                if (remoteFaces.size() == 1) {
                    firstSelected = selectedFaces.get(0).isMale();
                    gradeView.showFaceGrades(computeMode(), pickGroup(), true, selectedFaces);
                    gradeView.hideLoading();
                } else {
                    gradeView.showGradeList(remoteFaces);
                }
            } else if ("multi_face_fusion".equals(fusionType)) {
                // Example: with maxCount 3, two faces show the styles directly and four faces show
                // the face list.
                if (remoteFaces.size() <= maxCount) {
                    firstSelected = true;
                    gradeView.showFaceGrades(computeMode(), pickGroup(), true, selectedFaces);
                    gradeView.hideLoading();
                } else {
                    gradeView.showGradeList(remoteFaces);
                }
            } else {
                // 只有一张人脸时，直接显示
                if (remoteFaces.size() == 1) {
                    firstSelected = selectedFaces.get(0).isMale();
                    gradeView.showGrades(computeFaceMode(), pickGradeList(), selectedFaces.get(0));
                    gradeView.hideLoading();
                } else {
                    gradeView.showGradeList(remoteFaces);
                }
            }
        }
    }


    /**
     * Returns false when there is no view or the context is not an Activity. The callbacks then
     * still run, and refreshView returns early if the view is null.
     */
    public final boolean isHostDestroyed() {
        GradeView gradeView = (GradeView) getView();
        if (gradeView == null) {
            return false;
        }
        Context ctx = gradeView.getContext();
        if (ctx == null) {
            return false;
        }
        if (ctx instanceof Activity) {
            Activity activity = (Activity) ctx;
            return activity.isDestroyed() || activity.isFinishing();
        }
        return false;
    }

    /**
     * When both groups have entries, currentKey forces the side if only one group contains it;
     * otherwise the current firstSelected is kept. When a group is empty, the larger group is
     * returned, and groupTwo on a tie, without changing firstSelected.
     */
    public final Map<String, List<IllegalStateFailure>> pickGroup() {
        if (groupOne.size() != 0 && groupTwo.size() != 0) {
            if (groupOne.containsKey(currentKey) && !groupTwo.containsKey(currentKey)) {
                firstSelected = true;
                return groupOne;
            } else if (!groupOne.containsKey(currentKey) && groupTwo.containsKey(currentKey)) {
                firstSelected = false;
                return groupTwo;
            } else {
                if (firstSelected) {
                    return groupOne;
                } else {
                    return groupTwo;
                }
            }
        } else {
            // Example: groupOne has 0 keys and groupTwo has 3, so groupTwo is returned.
            return groupOne.size() > groupTwo.size() ? groupOne : groupTwo;
        }
    }

    /**
     * When either list is empty, the other list is used whatever firstSelected says; groupTwo's
     * counterpart gradeListTwo wins a tie.
     */
    public final List<Grade> pickGradeList() {
        if (gradeListOne.size() != 0 && gradeListTwo.size() != 0) {
            if (firstSelected) {
                return gradeListOne;
            } else {
                return gradeListTwo;
            }
        } else {
            return gradeListOne.size() > gradeListTwo.size() ? gradeListOne : gradeListTwo;
        }
    }

    /**
     * Mode 0 means only one side has grades, so there is no side to switch to. 1 and 2 mark the
     * first and second side.
     */
    public final int computeFaceMode() {
        if (gradeListOne.size() != 0 && gradeListTwo.size() != 0) {
            //同时还同时都是人像的时候还是上次的人选择
            return firstSelected ? 1 : 2;
        } else {
            return 0;
        }
    }

    /**
     * Uses the same currentKey rules as pickGroup and sets firstSelected the same way. Calls
     * evaluate computeMode before pickGroup, so both see the same side.
     */
    public final int computeMode() {
        if (groupOne.size() != 0 && groupTwo.size() != 0) {
            if (groupOne.containsKey(currentKey) && !groupTwo.containsKey(currentKey)) {
                firstSelected = true;
                return 1;
            } else if (!groupOne.containsKey(currentKey) && groupTwo.containsKey(currentKey)) {
                firstSelected = false;
                return 2;
            } else {
                // Example: currentKey is in both groups and firstSelected is false, so the mode is
                // 2 and firstSelected is left unchanged.
                return !firstSelected ? 2 : 1;
            }
        } else {
            return 0;
        }
    }
}

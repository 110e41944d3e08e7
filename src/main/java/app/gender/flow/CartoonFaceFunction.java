/*
 * Runs a remote cartoon-face image process. It maps a numeric style choice to a style key, sends
 * the first face to the face-change service, opens an editor with the result and logs analytics.
 * The mutable functionType field is the shared state: process, getObserver and trackTapped write
 * it, and launchEditor, getWeight and the tracking calls read it, so events reflect the last key
 * written. createPickerState fills the inherited label list with four entries, and getObserver
 * indexes into that list. Fixed flags mark the process as remote, face-requiring, uncached and
 * active.
 */
package app.gender.flow;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.channel.camera.AppContext;

import app.net.http.ApiException;

import com.beldarex.core.model.launch.StickerView;

import com.filter.camera.lite.tricks.StepDefaults;
import com.filter.camera.lite.tricks.ResultListener;
import com.filter.camera.lite.tricks.LayerData;
import com.filter.camera.lite.tricks.FaceEffectManager;
import com.filter.camera.lite.tricks.Face;
import com.filter.camera.lite.tricks.ClearCacheDialog;
import com.filter.camera.lite.tricks.ConfigUtils;
import com.filter.camera.lite.tricks.FaceChangeApi;
import com.filter.camera.lite.analytics.EventTracker;

/**
 * Holds the current cartoon style key. The constructor sets it, then process, getObserver and
 * trackTapped overwrite it, and the tracking calls and getWeight read whatever was written last.
 */
public final class CartoonFaceFunction extends AbsGeneralImageProcess {
    public String functionType;

    /**
     * The initial key is whatever the caller passes, and it is also forwarded to the superclass.
     * It stays in force until process, getObserver or trackTapped overwrites it.
     */
    public CartoonFaceFunction(String functionType) {
        super(functionType);
        this.functionType = functionType;
    }

    /**
     * Maps the request name "1", "2" or "3" to a style key, and any other name to "cartoon_face".
     * For example, "2" stores "cartoon_face_3d". The service call still gets the raw name as its
     * style argument, the checksum of the first face only, and the effect id looked up for
     * "cartoon_face" whatever the style. The faces list must hold at least one entry.
     */
    @Override
    public String process(Request2 param) throws ApiException {
        String str;
        Intrinsics.checkNotNullParameter(param, "param");
        switch (param.getName()) {
            case "1":
                str = "cartoon_face";
                break;
            case "2":
                str = "cartoon_face_3d";
                break;
            case "3":
                str = "cartoon_face_two_dimensional";
                break;
            default:
                str = "cartoon_face";
                break;
        }
        // The key is stored before the service call, so it stays updated even if magicFace throws
        // ApiException.
        functionType = str;
        return FaceChangeApi.INSTANCE.magicFace(param.getName(), param.getFaces().get(0).getChecksum(), null, FaceEffectManager.INSTANCE.getEffectId("cartoon_face"), false);
    }

    @Override
    public String getKey() {
        return "cartoon";
    }

    @Override
    public boolean getRemote() {
        return true;
    }

    @Override
    public boolean needsCache() {
        return false;
    }

    @Override
    public boolean getNeedFace() {
        return true;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public boolean getActive() {
        return true;
    }

    @Override
    public void launchEditor(Activity activity, boolean fromUser, List<String> list, String id, AgeLabel observer) {
        // Failure reasons work as follows. A null activity, or one that is finishing or destroyed,
        // reports "page_close". A live activity that gets here reports "original_image_fail" for a
        // null or single-entry list.
        if (list == null || list.size() <= 1 || activity == null) {
            reportFail(activity != null && !activity.isFinishing() && !activity.isDestroyed() ? (list == null || list.size() <= 1) ? "original_image_fail" : "watermark_fail" : "page_close");
            return;
        }
        StickerView detailRecord = new StickerView();
        // A null observer gives a null number, which is not "0". Only an explicit "0" entry marks
        // the record as "origin". Otherwise the source is the resolved name of the current key.
        Object obj = observer == null ? null : observer.getNumber();
        detailRecord.source = Intrinsics.areEqual(obj, "0") ? "origin" : ConfigUtils.INSTANCE.resolve(this.functionType);
        detailRecord.eventKey = Intrinsics.stringPlus(getKey(), "_fun");
        detailRecord.position = id;
        detailRecord.isBeta = fromUser;
        detailRecord.functionType = this.functionType;
        detailRecord.from = 1;
        // launchPuzzle receives entry 1 before entry 0. The size check above guarantees both
        // getOrNull calls return entries. With no handler registered nothing opens, but save
        // success is still tracked below.
        ResultListener listener = ConfigUtils.INSTANCE.getHandler();
        if (listener != null) {
            listener.launchPuzzle(activity, CollectionsKt.getOrNull(list, 1), CollectionsKt.getOrNull(list, 0), detailRecord, this.functionType);
        }
        trackSaveSuccess();
    }

    @Override
    public int getWeight() {
        String str = this.functionType;
        // The switch compares the string's hash first, and equals() guards against another string
        // with the same hash. Unknown keys, including "origin" set by trackTapped, fall back to the
        // default id.
        switch (str.hashCode()) {
            case -2087169054:
                if (str.equals("cartoon_face_3d")) {
                    return StepDefaults.get3dId();
                }
                break;
            case 396829838:
                if (str.equals("cartoon_face")) {
                    return StepDefaults.getDefaultId();
                }
                break;
            case 957375725:
                if (str.equals("cartoon_face_two_dimensional")) {
                    return StepDefaults.getTwoDimensionalId();
                }
                break;
        }
        return StepDefaults.getDefaultId();
    }

    /**
     * Returns the selected index, the same value getSortOrder reports. After getObserver has run,
     * it is 1 to 3.
     */
    @Override
    public int getMaxCount() {
        return getSelectedIndex();
    }

    /**
     * Copies the superclass's function type into the field, then maps it to an index.
     * "cartoon_face_3d" gives 2, "cartoon_face_two_dimensional" gives 3, and every other key gives
     * 1. For example, the two-dimensional key selects the fourth label, numbered "3". That label
     * then goes through trackTapped, which rewrites the field from the label's number and logs a
     * list click.
     */
    @Override
    public AgeLabel getObserver(List<Face> faces) {
        int i;
        this.functionType = getFunctionType();
        String functionType = getFunctionType();
        switch (functionType.hashCode()) {
            case -2087169054:
                if (functionType.equals("cartoon_face_3d")) {
                    i = 2;
                    break;
                }
                i = 1;
                break;
            case 396829838:
                if (functionType.equals("cartoon_face")) {
                    i = 1;
                    break;
                }
                i = 1;
                break;
            case 957375725:
                if (functionType.equals("cartoon_face_two_dimensional")) {
                    i = 3;
                    break;
                }
                i = 1;
                break;
            default:
                i = 1;
                break;
        }
        setSelectedIndex(i);
        // The items must already be filled, usually by createPickerState, or this lookup throws.
        Object obj = getAdEvents().get(getSelectedIndex());
        Intrinsics.checkNotNullExpressionValue(obj, "tapPosition[firstTapIndex]");
        AgeLabel adEventObserver = (AgeLabel) obj;
        trackTapped(adEventObserver, getPageId());
        return adEventObserver;
    }

    /**
     * tapPosition may be null. In that case the event carries a null number, and the source falls
     * back to the resolved current key.
     */
    @Override
    public void trackSave(AgeLabel tapPosition, String touchPosition, String msg) {
        String sourceName = Intrinsics.stringPlus(getKey(), "_save");
        Object obj = tapPosition == null ? null : tapPosition.getNumber();
        EventTracker.INSTANCE.trackClick("fun_preview_page", touchPosition, sourceName, tapPosition != null ? tapPosition.getNumber() : null, msg, Intrinsics.areEqual(obj, "0") ? "origin" : ConfigUtils.INSTANCE.resolve(this.functionType));
    }

    @Override
    public void trackSaveSuccess() {
        // There is no tapped entry here, so the source is always derived from the current field
        // value rather than the "0" check used by the click events.
        EventTracker.INSTANCE.trackPage("fun_preview_page", Intrinsics.stringPlus(getKey(), "_save_success"), null, ConfigUtils.INSTANCE.resolve(this.functionType), "save");
    }

    /**
     * Same shape as trackSave, but with the "_unlock" suffix and no message.
     */
    @Override
    public void trackUnlock(AgeLabel tapPosition, String touchPosition) {
        String str = Intrinsics.stringPlus(getKey(), "_unlock");
        Object obj = tapPosition == null ? null : tapPosition.getNumber();
        EventTracker.INSTANCE.trackClick("fun_preview_page", touchPosition, str, tapPosition != null ? tapPosition.getNumber() : null, null, Intrinsics.areEqual(obj, "0") ? "origin" : ConfigUtils.INSTANCE.resolve(this.functionType));
    }

    @Override
    public void trackTapped(AgeLabel tapPosition, String touchPosition) {
        String str;
        Intrinsics.checkNotNullParameter(tapPosition, "tapPosition");
        // A one-character string hashes to its character code, so 49, 50 and 51 are "1", "2" and
        // "3". "0" and every other value set "origin". A null number would throw here, because
        // only tapPosition itself is null-checked.
        String value = tapPosition.getNumber();
        switch (value.hashCode()) {
            case 49:
                if (value.equals("1")) {
                    str = "cartoon_face";
                    break;
                }
                str = "origin";
                break;
            case 50:
                if (value.equals("2")) {
                    str = "cartoon_face_3d";
                    break;
                }
                str = "origin";
                break;
            case 51:
                if (value.equals("3")) {
                    str = "cartoon_face_two_dimensional";
                    break;
                }
                str = "origin";
                break;
            default:
                str = "origin";
                break;
        }
        this.functionType = str;
        String str2 = Intrinsics.stringPlus(getKey(), "_list");
        // The source is computed after the field is rewritten. Tapping "3" therefore logs the
        // resolved "cartoon_face_two_dimensional" name, and tapping "0" logs "origin".
        String value2 = Intrinsics.areEqual(tapPosition.getNumber(), "0") ? "origin" : ConfigUtils.INSTANCE.resolve(this.functionType);
        EventTracker.INSTANCE.trackClick("fun_preview_page", touchPosition, str2, tapPosition.getNumber(), null, value2);
    }

    /**
     * Uses the same null handling as trackSave. A missing tap entry still yields a close event
     * with the resolved current key.
     */
    @Override
    public void trackClose(AgeLabel tapPosition, String touchPosition) {
        String str = Intrinsics.stringPlus(getKey(), "_close");
        Object obj = tapPosition == null ? null : tapPosition.getNumber();
        EventTracker.INSTANCE.trackClick("fun_preview_page", touchPosition, str, tapPosition != null ? tapPosition.getNumber() : null, null, Intrinsics.areEqual(obj, "0") ? "origin" : ConfigUtils.INSTANCE.resolve(this.functionType));
    }

    /**
     * reason must be non-null. It travels as the detail of a "save_fail" page event, tagged with
     * the resolved current key.
     */
    @Override
    public void reportFail(String reason) {
        Intrinsics.checkNotNullParameter(reason, "reason");
        EventTracker.INSTANCE.trackPage("fun_preview_page", "save_fail", reason, ConfigUtils.INSTANCE.resolve(this.functionType), "save");
    }

    @Override
    public GenderPickerState createPickerState() {
        // Once the list has entries it is reused as is. Repeated calls therefore never append
        // duplicate labels.
        if (!getAdEvents().isEmpty()) {
            GenderPickerState imageSourceGroup = new GenderPickerState();
            imageSourceGroup.setLabels(getAdEvents());
            return imageSourceGroup;
        }
        ArrayList<AgeLabel> modelList = getAdEvents();
        AgeLabel modelType = new AgeLabel();
        // Each entry's position in the list equals its value: "0" is the original and "1" to "3"
        // are the styles that trackTapped and getObserver map to keys.
        modelType.setNumber("0");
        modelType.setIcon(LayerData.icon_cartoon_face_now);
        // Titles come from the application context's string resources, not the activity's. This
        // lets the list be built without a screen.
        String string = AppContext.getContext().getString(ClearCacheDialog.now);
        Intrinsics.checkNotNullExpressionValue(string, "getContext().getString(R.string.now)");
        modelType.setTitle(string);
        modelList.add(modelType);
        ArrayList<AgeLabel> modelList2 = getAdEvents();
        AgeLabel modelType2 = new AgeLabel();
        modelType2.setNumber("1");
        modelType2.setIcon(LayerData.icon_cartoon_face1);
        String string2 = AppContext.getContext().getString(ClearCacheDialog.cartoon_face);
        Intrinsics.checkNotNullExpressionValue(string2, "getContext().getString(R.string.cartoon_face)");
        modelType2.setTitle(string2);
        modelList2.add(modelType2);
        ArrayList<AgeLabel> modelList3 = getAdEvents();
        AgeLabel modelType3 = new AgeLabel();
        modelType3.setNumber("2");
        modelType3.setIcon(LayerData.icon_cartoon_face1_3d);
        String string3 = AppContext.getContext().getString(ClearCacheDialog.cartoon_face_3d);
        Intrinsics.checkNotNullExpressionValue(string3, "getContext().getString(R.string.cartoon_face_3d)");
        modelType3.setTitle(string3);
        modelList3.add(modelType3);
        ArrayList<AgeLabel> modelList4 = getAdEvents();
        AgeLabel modelType4 = new AgeLabel();
        modelType4.setNumber("3");
        modelType4.setIcon(LayerData.icon_cartoon_ac);
        String string4 = AppContext.getContext().getString(ClearCacheDialog.cartoon_face_ac);
        Intrinsics.checkNotNullExpressionValue(string4, "getContext().getString(R.string.cartoon_face_ac)");
        modelType4.setTitle(string4);
        modelList4.add(modelType4);
        // A fresh picker state wraps the same inherited list the entries were appended to.
        GenderPickerState imageSourceGroup2 = new GenderPickerState();
        imageSourceGroup2.setLabels(getAdEvents());
        return imageSourceGroup2;
    }

    /**
     * Mirrors getMaxCount. Both report the index getObserver last stored.
     */
    @Override
    public int getSortOrder() {
        return getSelectedIndex();
    }
}

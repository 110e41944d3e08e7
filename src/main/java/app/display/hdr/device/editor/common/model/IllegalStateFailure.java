/*
 * Holds one expression resource entry built from a JSON object and tracks where its image files
 * sit on disk. The main constructor maps the resource type to a layer and fills the base record.
 * It then derives local paths: EFFECTS and MASK layers use one PNG, and other layers use back and
 * front files inside the resource directory. canDecodeBitmaps and validateFiles check those same
 * paths, so their results only mean something after the constructor or the path setters have run.
 * The face list is built from faceConfig once the template id is stored.
 */
package app.display.hdr.device.editor.common.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import app.download2.sticker.resource.model.AppContext;
import app.download2.sticker.resource.model.Layer;
import app.display.hdr.template.common.Md5Utils;
import app.mitetix.MultiFace;

/**
 * Class: 表情相关资源配置信息
 **/
public final class IllegalStateFailure extends AppContext {

    public String frontPath;
    public String backPath;
    /**
     * Stays -1 until setState is called.
     */
    public int state = -1;
    /**
     * Stays null when the JSON has no faceConfig array and setFaces is never called. An empty
     * faceConfig array gives an empty list, not null.
     */
    public List<MultiFace> faces;
    public int gender;
    /**
     * These string fields start as "", and their setters throw on null through
     * checkNotNullParameter.
     */
    public String thirdpartyTemplateId = "";
    public String sourceKey = "";
    public String thirdpartyActivityId = "";
    public String gear = "";

    // Default-argument bridge: bit 8 of the mask selects ResourceType.SPIRAL
    public IllegalStateFailure(JSONObject jSONObject, int i, String str, ResourceType resourceType, int mask,
            DefaultConstructorMarker marker) {
        // When the bit is set, the passed resourceType is ignored and may be null. The
        // four-argument constructor's null check then only sees SPIRAL.
        this(jSONObject, i, str, (mask & 8) != 0 ? ResourceType.SPIRAL : resourceType);
    }

    public final int getGender() {
        return gender;
    }

    public final void setThirdpartyTemplateId(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.thirdpartyTemplateId = str;
    }

    public final void setFaces(List<MultiFace> list) {
        this.faces = list;
    }

    public final void setSourceKey(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.sourceKey = str;
    }

    public final void setThirdpartyActivityId(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.thirdpartyActivityId = str;
    }

    public final String getGear() {
        return this.gear;
    }

    public final String getSourceKey() {
        return this.sourceKey;
    }

    /**
     * Probes the stored paths by fully decoding them. It returns true when at least one bitmap
     * decodes, and false when none do or a decode throws.
     */
    public final boolean canDecodeBitmaps() {
        try {
            boolean result = true;
            Bitmap backBitmap = null;
            Bitmap frontBitmap = null;
            // EFFECTS and MASK entries have only a front image, so their backPath is never read
            // here. Other layers try both files.
            if (getLayer() != Layer.EFFECTS && getLayer() != Layer.MASK) {
                if (this.backPath != null && !StringsKt.isBlank(this.backPath)) {
                    backBitmap = BitmapFactory.decodeFile(this.backPath);
                }
                if (this.frontPath != null && !StringsKt.isBlank(this.frontPath)) {
                    frontBitmap = BitmapFactory.decodeFile(this.frontPath);
                }
            } else {
                if (this.frontPath != null && !StringsKt.isBlank(this.frontPath)) {
                    frontBitmap = BitmapFactory.decodeFile(this.frontPath);
                }
            }
            // A single readable file is enough. For example, a missing back file with a valid
            // front file still returns true.
            if (backBitmap == null && frontBitmap == null) {
                result = false;
            }
            // The bitmaps exist only to test decoding, so they are recycled at once to release
            // their pixel memory.
            if (backBitmap != null) {
                backBitmap.recycle();
            }
            if (frontBitmap != null) {
                frontBitmap.recycle();
            }
            return result;
        } catch (Exception e) {
            return false;
        }
    }

    public final void setBackPath(String str) {
        this.backPath = str;
    }

    public final String getThirdpartyActivityId() {
        return this.thirdpartyActivityId;
    }

    public final List<MultiFace> getFaces() {
        return this.faces;
    }

    public final String getFrontPath() {
        return this.frontPath;
    }

    public final int getState() {
        return this.state;
    }

    public final String getThirdpartyTemplateId() {
        return this.thirdpartyTemplateId;
    }

    public final void setFrontPath(String str) {
        this.frontPath = str;
    }

    public final void setState(int i) {
        this.state = i;
    }

    /**
     * Only EFFECTS and MASK entries with a non-blank id are checked. Every other entry returns
     * true at once. A missing local file also counts as valid.
     */
    public final boolean validateFiles() {
        if (StringsKt.isBlank(getId()) || !(getLayer() == Layer.EFFECTS || getLayer() == Layer.MASK)) {
            return true;
        }
        File file = new File(getLocalPath());
        if (file.exists()) {
            String md5 = Md5Utils.getFileMd5(file);
            // A null digest becomes "", so it mismatches any non-empty expected MD5 and leads to
            // deletion.
            if (md5 == null) {
                md5 = "";
            }
            // An empty expected MD5 skips the comparison. On a mismatch, the corrupt file is
            // deleted and the entry is marked not downloaded, so it can be fetched again.
            if (!TextUtils.isEmpty(getFileMd5()) && !kotlin.jvm.internal.Intrinsics.areEqual(md5, getFileMd5())) {
                file.delete();
                setDownloaded(false);
                return false;
            }
        }
        return true;
    }

    public final void setGear(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.gear = str;
    }

    public final String getBackPath() {
        return this.backPath;
    }

    public final void setGender(int i) {
        this.gender = i;
    }

    /**
     * @param jSONObject id: 表情id
     *                   iconStatus: 图标UI状态
     *                   faceConfig : [{"faceId":"", "sex": 0}]
     *                   zipUrl : "",
     *                   name : "名称"
     */
    public IllegalStateFailure(JSONObject jSONObject, int i, String str, ResourceType resourceType) {
        // With a null JSON object, the id, name and URLs all become "" and templateType becomes 0.
        // EFFECTS maps to Layer.EFFECTS, MASK maps to Layer.MASK, and any other type, SPIRAL
        // included, maps to Layer.NORMAL.
        super(optStringOrEmpty(jSONObject, "id"), i, checkedParam(str, "groupName"), 0, "",
                optStringOrEmpty(jSONObject, "name"), "",
                optStringOrEmpty(jSONObject, "zipUrl"),
                optStringOrEmpty(jSONObject, "previewUrl"), false, "",
                checkedParam(resourceType, "resourceType") == ResourceType.EFFECTS ? Layer.EFFECTS : checkedParam(resourceType, "resourceType") == ResourceType.MASK ? Layer.MASK : Layer.NORMAL,
                0, jSONObject == null ? 0 : jSONObject.optInt("templateType"),
                jSONObject == null ? null : jSONObject.optString("originUrl"),
                null, 32768, null);
        if (jSONObject != null) {
            setPayed(jSONObject.optInt("isPayed") != 1);
            setIconStatus(jSONObject.optInt("iconStatus"));
            setFileMd5(jSONObject.optString("fileMd5"));
            // A blank id skips path setup, leaving frontPath and backPath null and the downloaded
            // flag untouched.
            if (!StringsKt.isBlank(getId())) {
                if (getLayer() == Layer.EFFECTS || getLayer() == Layer.MASK) {
                    // The ".png" suffix is appended to the directory path string. If
                    // getResourceDir returns d, the file is d.png beside it, not inside it.
                    File file = new File(kotlin.jvm.internal.Intrinsics.stringPlus(StickerView.Companion.getResourceDir(getId()), ".png"));
                    setFrontPath(file.getAbsolutePath());
                    setDownloaded(file.exists());
                    if (isLocalPreview()) {
                        String absolutePath = file.getAbsolutePath();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(absolutePath, "frontFile.absolutePath");
                        setPreviewPath(absolutePath);
                    }
                } else {
                    // Non-overlay layers keep two files named back and front inside the resource
                    // directory. Either one existing counts as downloaded.
                    File file2 = new File(StickerView.Companion.getResourceDir(getId()), "back");
                    File file3 = new File(StickerView.Companion.getResourceDir(getId()), "front");
                    setBackPath(file2.getAbsolutePath());
                    setFrontPath(file3.getAbsolutePath());
                    setDownloaded(file2.exists() || file3.exists());
                }
            }
            setGender(jSONObject.optInt("templateGender"));
            String optString = jSONObject.optString("thirdpartyActivityId");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(optString, "it.optString(\"thirdpartyActivityId\")");
            setThirdpartyActivityId(optString);

            // This must be set before faceConfig is read, because every MultiFace copies the
            // template id at creation.
            String optString2 = jSONObject.optString("thirdpartyTemplateId");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(optString2, "it.optString(\"thirdpartyTemplateId\")");
            setThirdpartyTemplateId(optString2);
            // If the key is absent, faces keeps its current value, null for a new object.
            JSONArray optJSONArray = jSONObject.optJSONArray("faceConfig");
            if (optJSONArray != null) {
                ArrayList arrayList = new ArrayList();
                int length = optJSONArray.length();
                // Walks indices 0 to length-1 once each. Every MultiFace takes its sex and faceId
                // from the item, using 0 and "" when they are absent.
                if (length > 0) {
                    int i2 = 0;
                    while (true) {
                        int i3 = i2 + 1;
                        JSONObject item = optJSONArray.optJSONObject(i2);
                        String templateId = getThirdpartyTemplateId();
                        int sex = item.optInt("sex");
                        String optString3 = item.optString("faceId");
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(optString3, "item.optString(\"faceId\")");
                        arrayList.add(new MultiFace(templateId, sex, optString3));
                        if (i3 >= length) {
                            break;
                        }
                        i2 = i3;
                    }
                }
                setFaces(arrayList);
            }
            String optString4 = jSONObject.optString("gear");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(optString4, "it.optString(\"gear\")");
            setGear(optString4);
        }
    }

    public IllegalStateFailure(int i, String str, int i2, String str2) {
        // Passes no JSON and uses mask 8, so the type becomes SPIRAL and the layer NORMAL. No
        // paths are set, because the JSON block is skipped.
        this(null, i, checkedParam(str, "groupName"), null, 8, null);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str2, "name");
        // The numeric icon is stored as its decimal text, for example 7 becomes "7".
        setIcon(String.valueOf(i2));
        setTitle(str2);
        // Marked downloaded without any file check.
        setDownloaded(true);
    }

    // Intentionally does nothing
    public final void setChecked(boolean z) {}

    /** 年龄段-映射标准 */
    public final String getAgeWeight(int i) {
        // "6" is the default, so ages 0–10, negative ages and ages above 120 all return "6". For
        // example, 35 falls in 31–40 and returns "1", and 55 returns "-3".
        String str = "6";
        if (!(i >= 0 && i <= 10)) {
            if (11 <= i && i <= 20) {
                str = "5";
            } else {
                if (21 <= i && i <= 30) {
                    str = "3";
                } else {
                    if (31 <= i && i <= 40) {
                        str = "1";
                    } else {
                        if (41 <= i && i <= 50) {
                            str = "-2";
                        } else {
                            if (51 <= i && i <= 60) {
                                str = "-3";
                            } else {
                                if (61 <= i && i <= 70) {
                                    str = "-4";
                                } else {
                                    if (71 <= i && i <= 120) {
                                        str = "-6";
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return str;
    }

    // Reads a string key, treating a missing object or value as ""
    private static String optStringOrEmpty(JSONObject jSONObject, String key) {
        // optString gives "" for a missing key, so the null branch only matters when the object
        // itself is null.
        String value = jSONObject == null ? null : jSONObject.optString(key);
        return value == null ? "" : value;
    }

    // Null-checks a constructor parameter before it is handed to the super constructor
    private static <T> T checkedParam(T value, String name) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
        return value;
    }
}

/*
 * Runs an age-change image process: it stores a picker state of age choices, picks an age label
 * from it, and sends one remote request built from the label and the detected face.
 * createPickerState derives a target age from the picked face's real age shifted by the offset and
 * stores the loaded picker state. getObserver reads that shared state, so it finds a real label
 * only after a picker state has been stored; otherwise it returns an empty AgeLabel. process then
 * turns the label and the request's first face into the arguments of the remote call.
 */
package app.gender.flow;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.filter.camera.lite.tricks.DrmSession;
import com.filter.camera.lite.tricks.ParseUtilsKt;
import com.filter.camera.lite.tricks.FaceEffectManager;
import com.filter.camera.lite.tricks.FaceProcessor;
import com.filter.camera.lite.tricks.FaceChangeApi;
import com.filter.camera.lite.tricks.Face;
import app.net.http.ApiException;

public final class AgeFunction extends AbsGeneralImageProcess {

    public AgeFunction(String functionType) {
        super(functionType);
    }
    @Override
    public int getMaxCount() {
        return DrmSession.getFusionAgeYoungerUnlockCount();
    }

    @Override
    public AgeLabel getObserver(List<Face> faces) {
        // Cached runs look choices up by label, others by key. Both use the selected gender as the
        // map key and take the first entry. They fall back to a new AgeLabel when the state, map,
        // list or entry is missing, so the result is never null.
        boolean cached = this.getFromCache();
        AgeLabel result = null;
        if (cached) {
            GenderPickerState pickerState = this.getPickerState();
            Map map;
            if (pickerState == null) {
                map = null;
            } else {
                map = pickerState.getChoicesByLabel();
            }
            if (map != null) {
                GenderPickerState selected = this.getPickerState();
                // With no picker state the lookup uses the null key.
                List list = (List) map.get(selected == null ? null : selected.getSelectedGender());
                if (list != null) {
                    // first entry, or null for an empty list
                    result = (AgeLabel) (list.isEmpty() ? null : list.get(0));
                }
            }
            if (result == null) {
                result = new AgeLabel();
            }
        } else {
            GenderPickerState pickerState = this.getPickerState();
            Map map;
            if (pickerState == null) {
                map = null;
            } else {
                map = pickerState.getChoicesByKey();
            }
            if (map != null) {
                GenderPickerState selected = this.getPickerState();
                List list = (List) map.get(selected == null ? null : selected.getSelectedGender());
                if (list != null) {
                    // first entry, or null for an empty list
                    result = (AgeLabel) (list.isEmpty() ? null : list.get(0));
                }
            }
            if (result == null) {
                result = new AgeLabel();
            }
        }
        return result;
    }

    @Override
    public boolean addItem(AgeLabel observer, boolean enabled) {
        return this.isRemoteItem(observer, enabled);
    }

    @Override
    public int getWeight() {
        return DrmSession.getDelayFusion();
    }

    @Override
    public boolean getNeedFace() {
        return true;
    }

    @Override
    public boolean needsCache() {
        return false;
    }

    @Override
    public boolean getRemote() {
        return true;
    }

    @Override
    public int getSortOrder() {
        return 0;
    }

    @Override
    public String getKey() {
        return "age";
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public String process(Request2 param) throws ApiException {
        AgeLabel result3 = param.getObserver();
        String result2 = null;
        String result5;
        if (result3 == null) {
            result5 = null;
        } else {
            result5 = result3.getTitle();
        }
        int result4;
        if (result5 == null) {
            result4 = -1;
        } else {
            // A title such as "30岁" gives index 2 and is cut to "30". A title without the unit, or
            // one that starts with it (index 0), is kept whole.
            result4 = result5.indexOf("岁");
        }
        // keep only the part in front of the age unit
        if (result4 > 0) {
            if (result5 == null) {
                result5 = null;
            } else {
                result5 = result5.substring(0, result4);
            }
        }

        // The request must carry at least one face: with Request2's default empty list, get(0)
        // throws IndexOutOfBoundsException.
        String result7 = param.getFaces().get(0).getChecksum();
        int result9 = FaceEffectManager.INSTANCE.getEffectId("cartoon_face");
        AgeLabel result6 = param.getObserver();
        String result8 = result6 == null ? null : result6.getNumber();
        AgeLabel result11 = param.getObserver();
        String result12 = result11 == null ? null : result11.getDesc();
        // The real age comes from a face picked from this process's own faces. The checksum and
        // detected gender come from the request's first face.
        Face result13 = pickFace(getFaces());
        // Null when no face is picked, otherwise the face's real age as decimal text.
        String result14 = result13 != null ? Integer.valueOf(result13.getRealAge()).toString() : result2;

        AgeLabel result15 = param.getObserver();
        Object result16;
        // A missing label or value counts as 1, so only a value equal to Integer 2 yields
        // "female". Because Integer.equals needs an Integer, a Long or String 2 still gives
        // "male".
        if (result15 == null || (result16 = result15.getValue()) == null) {
            result16 = 1;
        }
        String str2 = Objects.equals(result16, Integer.valueOf(2)) ? "female" : "male";
        // str1 is the detected face's gender, while str2 is the gender from the chosen label.
        String str1 = param.getFaces().get(0).isMale() ? "male" : "female";
        return FaceChangeApi.INSTANCE.miteTixRequest(result7, result8, result12, result9, result5, result14, str2, str1);
    }
    @Override
    public GenderPickerState createPickerState() {
        Face face = pickFace(getFaces());
        // An unparseable offset gives -1, which is clamped to 0 like any negative value.
        int offset = ParseUtilsKt.toIntOrMinusOne(this.getOffset());
        int base = 0;
        if (offset <= 0) {
            offset = 0;
        }
        int count;
        // reverse mode subtracts the offset from the face count, never going below zero
        if (this.isReverse()) {
            int diff = (face == null ? 0 : face.getRealAge()) - offset;
            count = diff > 0 ? diff : 0;
        } else {
            count = (face != null ? face.getRealAge() : base) + offset;
        }
        // If there is no processor, the stored state becomes null and callers get a fresh
        // GenderPickerState that is not stored.
        FaceProcessor processor = FaceEffectManager.INSTANCE.getFaceProcessor();
        try {
            this.setPickerState(processor == null ? null
                    : processor.loadTopic(this.getSource(), this.getTopicName(),
                    this.isCommon(), this.isReverse(), count));
        } catch (ApiException e) {
            // sneakyThrow always throws, so this throw statement never completes. The ApiException
            // reaches callers unwrapped.
            throw sneakyThrow(e);
        }
        GenderPickerState pickerState = this.getPickerState();
        return pickerState == null ? new GenderPickerState() : pickerState;
    }


    // Rethrows a checked exception without declaring it, as the Kotlin callers expect.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so it cannot fail, and the original exception
        // propagates as is.
        throw (T) thrown;
    }

    @Override
    public boolean getActive()
    {
        return true;
    }
}

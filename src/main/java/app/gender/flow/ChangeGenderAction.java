/*
 * Runs the remote gender-change effect on an image and builds the labels its picker shows.
 * createPickerState fills the shared getAdEvents list once, with a "now" entry after the first
 * gender. getObserver picks a label from that list by index, stores the index that getSortOrder
 * returns, and passes the label to addItem. process sends the gender parsed from the request name,
 * with the first face's checksum, to FaceChangeApi.
 */
package app.gender.flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.channel.AppInfo;
import app.net.http.ApiException;

import com.filter.camera.lite.tricks.StepDefaults;
import com.filter.camera.lite.tricks.FaceEffectManager;
import com.filter.camera.lite.tricks.Face;
import com.filter.camera.lite.tricks.DrmSession;
import com.filter.camera.lite.tricks.FaceChangeApi;
import com.filter.camera.lite.tricks.R;

public final class ChangeGenderAction extends AbsGeneralImageProcess {

    public ChangeGenderAction() {
        super("change_gender");
    }

    @Override
    public String process(Request2 request) throws ApiException {
        Intrinsics.checkNotNullParameter(request, "param");
        // The name must hold an integer, or parseInt throws NumberFormatException; writing it back
        // normalizes it, so "07" becomes "7".
        int gender = Integer.parseInt(request.getName());
        request.setName(String.valueOf(gender));
        // Only the first face is sent; an empty face list makes get(0) throw.
        return FaceChangeApi.INSTANCE.genderChange(
                Collections.singletonList(gender),
                request.getFaces().get(0).getChecksum(),
                null,
                FaceEffectManager.INSTANCE.getEffectId("change_gender"),
                false);
    }

    @Override
    public int getSortOrder() {
        // The value comes from the last getObserver call, so it depends on that call having run.
        return getSelectedIndex();
    }

    @Override
    public int getMaxCount() {
        return StepDefaults.getCount();
    }

    @Override
    public AgeLabel getObserver(List<Face> faces) {
        // A null or empty list selects index 2, as does a list of only male faces; a mix, or no
        // male face, selects 0.
        if (faces != null) {
            List selectedFaces = new ArrayList();
            for (Object obj : faces) {
                if (((Face) obj).isMale()) {
                    selectedFaces.add(obj);
                }
            }
            // 2 only when every face is selected, otherwise 0
            setSelectedIndex(faces.size() != selectedFaces.size() ? 0 : faces.isEmpty() || faces.get(0).isMale() ? 2 : 0);
        } else {
            setSelectedIndex(2);
        }
        // Needs at least three labels, which createPickerState yields from two or more genders;
        // with two genders the list is man, now, woman, so index 2 is the woman label and index 0
        // the man label.
        Object label = getAdEvents().get(getSelectedIndex());
        Intrinsics.checkNotNullExpressionValue(label, "tapPosition[firstTapIndex]");
        AgeLabel ageLabel = (AgeLabel) label;
        addItem(ageLabel, isVipEnabled());
        return ageLabel;
    }

    @Override
    public int getWeight() {
        return DrmSession.getDelayChangeGender();
    }

    @Override
    public GenderPickerState createPickerState() {
        // Labels are built only once; later calls wrap the same list.
        if (!getAdEvents().isEmpty()) {
            GenderPickerState state = new GenderPickerState();
            state.setLabels(getAdEvents());
            return state;
        }
        Iterable genders = StepDefaults.getGenders();
        Intrinsics.checkNotNullExpressionValue(genders, "genders");
        int gender = 0;
        for (Object obj : genders) {
            int gender2 = gender + 1;
            // Guards the running index against int overflow.
            if (gender < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            Integer gender3 = (Integer) obj;
            ArrayList<AgeLabel> labels = getAdEvents();
            AgeLabel label = new AgeLabel();
            label.setNumber(String.valueOf(gender3));
            // the first entry is shown as man, every later one as woman
            if (gender == 0) {
                label.setIcon(R.drawable.icon_change_gender_man);
                label.setTitle(AppInfo.getContext().getString(R.string.sex_man));
            } else {
                label.setIcon(R.drawable.icon_change_gender_woman);
                label.setTitle(AppInfo.getContext().getString(R.string.sex_woman));
            }
            Unit unit = Unit.INSTANCE;
            labels.add(label);
            gender = gender2;
        }
        ArrayList<AgeLabel> labels = getAdEvents();
        AgeLabel nowLabel = new AgeLabel();
        nowLabel.setNumber("0");
        nowLabel.setIcon(R.drawable.icon_grow_old_now);
        nowLabel.setTitle(AppInfo.getContext().getString(R.string.now));
        Unit unit = Unit.INSTANCE;
        // Inserting at index 1 places "now" after the first gender and needs at least one gender
        // label already in the list, or add throws IndexOutOfBoundsException.
        labels.add(1, nowLabel);
        GenderPickerState state2 = new GenderPickerState();
        state2.setLabels(getAdEvents());
        return state2;
    }

    @Override
    public String getKey() {
        return "gender";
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
}

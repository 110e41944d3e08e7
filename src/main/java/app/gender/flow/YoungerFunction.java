/*
 * A younger-face image step whose picker lists age entries and whose process call asks
 * FaceChangeApi for an age change on the first face. createPickerState fills the inherited
 * getAdEvents list once, with a "now" entry at index 0 followed by one entry per StepDefaults
 * value. getObserver then preselects index 1 of that same list, so it needs createPickerState to
 * have run first. process parses the request's name as an int and sends it with the first face's
 * checksum and the effect id for "grow_old".
 */
package app.gender.flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.channel.AppInfo;
import app.net.http.ApiException;
import com.filter.camera.lite.tricks.StepDefaults;
import com.filter.camera.lite.tricks.LayerData;
import com.filter.camera.lite.tricks.FaceEffectManager;
import com.filter.camera.lite.tricks.Face;
import com.filter.camera.lite.tricks.ClearCacheDialog;
import com.filter.camera.lite.tricks.DrmSession;
import com.filter.camera.lite.tricks.FaceChangeApi;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class YoungerFunction extends AbsGeneralImageProcess {
    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public String process(Request2 request) throws ApiException {
        Intrinsics.checkNotNullParameter(request, "param");
        // Throws NumberFormatException when the name is not a plain int; writing it back in the
        // next line stores it normalised, so "007" becomes "7".
        int parseInt = Integer.parseInt(request.getName());
        request.setName(String.valueOf(parseInt));
        // get(0) needs at least one face in the request; only that face's checksum is sent, and
        // the age goes in as a one-element list.
        return FaceChangeApi.INSTANCE.ageChangeList(Collections.singletonList(parseInt), request.getFaces().get(0).getChecksum(), null, FaceEffectManager.INSTANCE.getEffectId("grow_old"), false);
    }

    @Override
    public String getKey() {
        return "young";
    }

    @Override
    public int getSortOrder() {
        // Sort order follows the selection, so after getObserver it is 1.
        return getSelectedIndex();
    }

    @Override
    public int getMaxCount() {
        return StepDefaults.getMaxCount();
    }

    @Override
    public int getWeight() {
        return DrmSession.getDelayGrowYoung();
    }

    public YoungerFunction() {
        super("grow_old");
    }

    @Override
    public AgeLabel getObserver(List<Face> list) {
        // Index 1 is the first entry after the "now" entry inserted at 0, so the list must hold at
        // least two entries or get throws IndexOutOfBoundsException.
        setSelectedIndex(1);
        AgeLabel ageLabel = getAdEvents().get(getSelectedIndex());
        Intrinsics.checkNotNullExpressionValue(ageLabel, "tapPosition[firstTapIndex]");
        AgeLabel ageLabel2 = ageLabel;
        addItem(ageLabel2, isVipEnabled());
        return ageLabel2;
    }

    @Override
    public GenderPickerState createPickerState() {
        // Once the list is filled, later calls reuse it unchanged rather than appending a second
        // copy.
        if (!getAdEvents().isEmpty()) {
            GenderPickerState genderPickerState = new GenderPickerState();
            genderPickerState.setLabels(getAdEvents());
            return genderPickerState;
        }
        Iterable iterable = StepDefaults.getValues();
        Intrinsics.checkNotNullExpressionValue(iterable, "old");
        int i = 0;
        for (Object obj : iterable) {
            int i2 = i + 1;
            // i only turns negative if the counter wraps past Integer.MAX_VALUE, which this check
            // reports.
            if (i < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            // The value becomes the entry's number text, so 10 is stored as "10".
            Integer value = (Integer) obj;
            ArrayList<AgeLabel> items = getAdEvents();
            AgeLabel ageLabel = new AgeLabel();
            ageLabel.setNumber(String.valueOf(value));
            // Only the first three values get an icon and title; a fourth or later value keeps
            // icon 0 and an empty title.
            if (i == 0) {
                ageLabel.setIcon(LayerData.icon_young_1);
                String string = AppInfo.getContext().getString(ClearCacheDialog.ten_years_ago);
                Intrinsics.checkNotNullExpressionValue(string, "getContext().getString(R.string.ten_years_ago)");
                ageLabel.setTitle(string);
            } else if (i == 1) {
                ageLabel.setIcon(LayerData.icon_young_2);
                String string2 = AppInfo.getContext().getString(ClearCacheDialog.twenty_years_ago);
                Intrinsics.checkNotNullExpressionValue(string2, "getContext().getString(R.string.twenty_years_ago)");
                ageLabel.setTitle(string2);
            } else if (i == 2) {
                ageLabel.setIcon(LayerData.icon_young_3);
                String string3 = AppInfo.getContext().getString(ClearCacheDialog.tongyan);
                Intrinsics.checkNotNullExpressionValue(string3, "getContext().getString(R.string.tongyan)");
                ageLabel.setTitle(string3);
            }
            Unit adItem = Unit.INSTANCE;
            items.add(ageLabel);
            i = i2;
        }
        // The "now" entry always goes first
        ArrayList<AgeLabel> items2 = getAdEvents();
        AgeLabel ageLabel2 = new AgeLabel();
        ageLabel2.setNumber("0");
        ageLabel2.setIcon(LayerData.icon_young_now);
        String string4 = AppInfo.getContext().getString(ClearCacheDialog.now);
        Intrinsics.checkNotNullExpressionValue(string4, "getContext().getString(R.string.now)");
        ageLabel2.setTitle(string4);
        Unit adItem2 = Unit.INSTANCE;
        // With values 10, 20 and 30 the list ends as now(0), 10, 20, 30, which is why
        // getObserver's index 1 points at 10.
        items2.add(0, ageLabel2);
        GenderPickerState genderPickerState2 = new GenderPickerState();
        genderPickerState2.setLabels(getAdEvents());
        return genderPickerState2;
    }

    @Override
    public boolean getActive() {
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
    public boolean getRemote() {
        return true;
    }
}

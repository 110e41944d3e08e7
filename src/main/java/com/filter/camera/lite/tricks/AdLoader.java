package com.filter.camera.lite.tricks;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ubb8ubb0ub95ubcdubb7ubaeubcd.ubaeubb0ubcdubbeubbeubcdubb8ubc7_2;

import app.gender.flow.AgeLabel;
import app.gender.flow.GenderPickerState;
import com.filter.camera.lite.feature.data.model.IllegalStateFailure;
import com.filter.camera.lite.feature.data.model.StickerView;

/**
 * Base loader. loadTopic returns an empty state, and subclasses override it with real lookups.
 */
public class AdLoader implements LoaderListener {
    @Override
    public GenderPickerState loadTopic(String source, String topicName, boolean isCommon, boolean forward, int defaultAge) {
        Intrinsics.checkNotNullParameter(topicName, "topicName");
        return new GenderPickerState();
    }

    @Override
    public void release() {
        StickerView.INSTANCE.release();
    }

    /**
     * Builds a pair of lists. With hide, every tap goes to the first list. Otherwise type 1 goes
     * only to the first, type 0 only to the second, and any other type to both. Input order is
     * kept. Example: types [1, 0, 2] give first [1, 2] and second [0, 2].
     */
    public final Pair<List<AgeLabel>, List<AgeLabel>> splitTaps(List<IllegalStateFailure> taps, boolean hide) {
        Intrinsics.checkNotNullParameter(taps, "taps");
        if (taps.isEmpty()) {
            // Empty input returns early without looping.
            return new Pair<>(ubaeubb0ubcdubbeubbeubcdubb8ubc7_2.னபக(), ubaeubb0ubcdubbeubbeubcdubb8ubc7_2.னபக());
        }

        ArrayList<AgeLabel> inputList = new ArrayList();
        ArrayList affiliateDayList = new ArrayList();

        for (IllegalStateFailure inner : taps) {
            if (hide) {
                inputList.add(this.toObserver(inner));
            } else {
                switch (inner.getType()) {
                    case 1:
                        inputList.add(this.toObserver(inner));
                        break;
                    case 0:
                        affiliateDayList.add(this.toObserver(inner));
                        break;
                    default:
                        // Converted twice, so the two lists never hold the same AgeLabel instance.
                        inputList.add(this.toObserver(inner));
                        affiliateDayList.add(this.toObserver(inner));
                }
            }
        }

        return new Pair(inputList, affiliateDayList);
    }

    public final AgeLabel toObserver(IllegalStateFailure inner) {
        AgeLabel result = new AgeLabel();
        result.setAdId(inner.getAdId());
        result.setSlot(inner.getSlot());
        result.setPosition(inner.getPosition());
        result.setCaption(inner.getCaption());
        result.setPriority(inner.getPriority());
        result.setSource(inner.getSource());
        result.setFormat(inner.getFormat());
        result.setNetwork(inner.getInterruptWaitTime());
        // The numeric type is kept as its decimal text, e.g. 2 becomes "2".
        result.setTypeName(String.valueOf(inner.getType()));
        return result;
    }
}

/*
 * Turns material entries into label objects and sorts them into two parallel lists by each entry's
 * group. splitTaps walks the entries and calls toObserver once per list an entry joins, so an
 * entry placed in both lists gets two separate label objects. loadTopic here returns an empty
 * state whatever its inputs, and release hands cleanup to FaceSplitter.
 */
package com.filter.camera.lite.tricks;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import app.gender.flow.AgeLabel;
import app.gender.flow.GenderPickerState;
import app.net.http.ApiException;
import com.filter.camera.lite.material.faceswap.model.FaceSplitter;
import com.filter.camera.lite.remote.model.fusion.IllegalStateFailure;

public class AdLoader implements LoaderListener, FaceProcessor {
    @Override
    public GenderPickerState loadTopic(String source, String topicName, boolean isCommon, boolean forward, int defaultAge) throws ApiException {
        Intrinsics.checkNotNullParameter(topicName, "topicName");
        // Only topicName is checked and no other input is read; a subclass supplies the real
        // loading.
        return new GenderPickerState();
    }

    @Override
    public void release() {
        FaceSplitter.release();
    }

    /**
     * Returns (first, second). With hide set, every entry goes to first and second stays empty.
     * Otherwise group 1 goes to first only, group 0 to second only, and any other group to both.
     * For example, groups [1, 0, 2] with hide false give first [1, 2] and second [0, 2].
     */
    public final Pair<List<AgeLabel>, List<AgeLabel>> splitTaps(List<IllegalStateFailure> taps, boolean hide) {
        Intrinsics.checkNotNullParameter(taps, "taps");
        if (taps.isEmpty()) {
            // Empty input returns two empty lists, not two new ArrayLists.
            return new Pair<>(CollectionsKt.emptyList(), CollectionsKt.emptyList());
        }

        ArrayList<AgeLabel> inputList = new ArrayList();
        ArrayList affiliateDayList = new ArrayList();

        for (IllegalStateFailure inner : taps) {
            if (hide) {
                inputList.add(this.toObserver(inner));
            } else {
                switch (inner.getGroup()) {
                    case 1:
                        inputList.add(this.toObserver(inner));
                        break;
                    case 0:
                        affiliateDayList.add(this.toObserver(inner));
                        break;
                    default:
                        inputList.add(this.toObserver(inner));
                        // toObserver is called twice, so the two lists never share a label
                        // instance.
                        affiliateDayList.add(this.toObserver(inner));
                }
            }
        }

        return new Pair(inputList, affiliateDayList);
    }

    public final AgeLabel toObserver(IllegalStateFailure inner) {
        AgeLabel result = new AgeLabel();
        // The material's id is the entry's number and its name the title the tabs show.
        result.setNumber(inner.getKey());
        result.setTitle(inner.getName());
        result.setCaption(inner.getPreviewUrl());
        result.setDesc(inner.getStyle());
        result.setSubtext(inner.getRatio());
        result.setTip(inner.getGear());
        // The numeric group is kept as its decimal text, e.g. 2 becomes "2".
        result.setExtra(String.valueOf(inner.getGroup()));
        return result;
    }
}

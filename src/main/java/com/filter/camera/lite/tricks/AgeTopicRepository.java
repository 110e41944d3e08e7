/*
 * Builds an age picker state from the age material set. loadTopic loads the set and keeps keys
 * that pass a check against "岁" and whose parsed value is non-negative. It then picks a selected
 * key: the requested age if present, otherwise one from resolveAge, otherwise the first key.
 * buildResult then groups each key's entries through the inherited splitTaps. resolveAge chooses
 * between getNearestAge and getAdjacentAge, which both sort the caller's list in place and return
 * a value suffixed with "岁".
 */
package com.filter.camera.lite.tricks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub95ub95ubbe.ubb7ub9fubb8ubbeubbeubae_2;

import app.calrilia.template.editor.spiral.menu.custom.EditCategory;

import app.gender.flow.GenderPickerState;
import app.net.http.ApiException;
import com.filter.camera.lite.material.faceswap.model.FaceSplitter;
import com.filter.camera.lite.remote.model.fusion.IllegalStateFailure;

public class AgeTopicRepository extends AdLoader {
    /**
     * Adds self to the caller's list, so the list grows by one, then takes the neighbour of self's
     * first occurrence. For example, with [10, 20, 30] forward: self 15 gives 20, self 25 gives 30
     * (last), and self 35 lands last and gives 30 (element size-2). Going back with self 5, index
     * 0 returns element 0, which is self itself ("5岁").
     */
    public final String getNearestAge(ArrayList<Integer> nodeSlice, int self, boolean before) {
        nodeSlice.add(self);
        CollectionsKt.sort(nodeSlice);
        int currentIndex = nodeSlice.indexOf(self);

        return before ? (currentIndex >= 1 ? nodeSlice.get(currentIndex - 1) + "岁" : nodeSlice.get(0) + "岁") :
                (currentIndex + 1 < nodeSlice.size() - 1 ? nodeSlice.get(currentIndex + 1) + "岁" :
                        currentIndex == nodeSlice.size() - 1 ? nodeSlice.get(nodeSlice.size() - 2) + "岁" : nodeSlice.get(nodeSlice.size() - 1) + "岁");
    }

    /**
     * Expects self to be in the list already, because resolveAge only calls it after a contains
     * check. The step is clamped at both ends: with [10, 20, 30], forward from 30 gives 30 and
     * back from 10 gives 10. If self were absent, indexOf would give -1.
     */
    public final String getAdjacentAge(ArrayList<Integer> nodeSlice, int self, boolean before) {
        CollectionsKt.sort(nodeSlice);
        int currentIndex = nodeSlice.indexOf(self);

        return before ? (currentIndex > 0 ? nodeSlice.get(currentIndex - 1) + "岁" : nodeSlice.get(0) + "岁") :
                (currentIndex < nodeSlice.size() - 1 ? nodeSlice.get(currentIndex + 1) + "岁" : nodeSlice.get(nodeSlice.size() - 1) + "岁");
    }

    /**
     * Each map key is parsed to an int age. A non-empty topicName is parsed (zero if unparsable)
     * and matched against those ages. An empty topicName falls back to preloadDays as the age.
     * With no keys, the input age itself is returned with the suffix.
     */
    public final String resolveAge(Map<String, ? extends List<IllegalStateFailure>> children, String topicName, boolean forward, int preloadDays) {
        ArrayList ages = new ArrayList();
        Iterator<String> tab = children.keySet().iterator();
        while (tab.hasNext()) {
            ages.add(ParseUtilsKt.parseCateValue(tab.next()));
        }

        if (topicName.length() > 0) {
            if (ages.isEmpty()) {
                return Intrinsics.stringPlus(topicName, "岁");
            } else {
                return this.getNearestAge(ages, ParseUtilsKt.parseAgeOrZero(topicName), forward);
            }
        } else if (ages.isEmpty()) {
            return preloadDays + "岁";
        } else {
            // When the age is already a key, getAdjacentAge moves one step without inserting.
            // Otherwise getNearestAge inserts it first so its neighbours can be found.
            return ages.contains(preloadDays) ? this.getAdjacentAge(ages, preloadDays, forward) : this.getNearestAge(ages, preloadDays, forward);
        }
    }

    /**
     * Keys keep the map's iteration order, and keys whose list is null are skipped entirely. A key
     * enters each grouped map only if its split list is non-empty, so keys can hold keys missing
     * from one or both grouped maps.
     */
    public GenderPickerState buildResult(Map<String, ? extends List<IllegalStateFailure>> map, String ageTab, boolean isCommon) {
        Intrinsics.checkNotNullParameter(map, "map");
        Intrinsics.checkNotNullParameter(ageTab, "topicName");
        ArrayList<String> keys = new ArrayList();
        LinkedHashMap choices = new LinkedHashMap();
        LinkedHashMap choicesByLabel = new LinkedHashMap();
        Iterator nodeSlice = map.keySet().iterator();

        while (nodeSlice.hasNext()) {
            String self = (String) nodeSlice.next();
            List before = (List) map.get(self);
            if (before != null) {
                keys.add(self);
                // hide is false, so grouping by group value applies here.
                Pair currentIndex = this.splitTaps(before, false);
                Collection forward = (Collection) currentIndex.getFirst();
                if (!(forward == null || forward.isEmpty())) {
                    choices.put(self, (List) currentIndex.getFirst());
                }

                Collection secondList = (Collection) currentIndex.getSecond();
                if (!(secondList == null || secondList.isEmpty())) {
                    choicesByLabel.put(self, (List) currentIndex.getSecond());
                }
            }
        }

        GenderPickerState result = new GenderPickerState();
        result.setChoicesByKey(choices);
        result.setChoicesByLabel(choicesByLabel);
        result.setKeys(keys);
        result.setSelectedGender(ageTab);
        return result;
    }

    @Override
    public GenderPickerState loadTopic(String source, String topicName, boolean isCommon, boolean forward, int defaultAge) throws ApiException {
        Intrinsics.checkNotNullParameter(topicName, "topicName");
        Map ageItems = FaceSplitter.split(EditCategory.AGE_SET);
        // A LinkedHashMap keeps the loaded order, so "first key" below is the first age in the
        // loaded set.
        LinkedHashMap filteredMap = new LinkedHashMap();
        Iterator iterator = ageItems.entrySet().iterator();

        while (iterator.hasNext()) {

            Map.Entry entry = (Map.Entry) iterator.next();
            if (ubb7ub9fubb8ubbeubbeubae_2.பகபோே((CharSequence) entry.getKey(), "岁", false, 2, null) && ParseUtilsKt.parseCateValue((String) entry.getKey()) >= 0) {
                filteredMap.put(entry.getKey(), entry.getValue());
            }
        }

        // Nothing usable yields an empty state rather than a state with no selection.
        if (filteredMap.isEmpty()) {
            return new GenderPickerState();
        } else {
            String ageKey = Intrinsics.stringPlus(topicName, "岁");
            String selectedKey = ageKey;
            if (!filteredMap.isEmpty() && !filteredMap.containsKey(ageKey)) {
                selectedKey = this.resolveAge(filteredMap, topicName, forward, defaultAge);
            }

            // resolveAge can return a value that is not a key, such as the input age itself at the
            // low end, so this falls back to the first key.
            if (!filteredMap.isEmpty() && !filteredMap.containsKey(selectedKey)) {
                selectedKey = (String) CollectionsKt.first(filteredMap.keySet());
            }

            return this.buildResult(filteredMap, selectedKey, isCommon);
        }
    }
}

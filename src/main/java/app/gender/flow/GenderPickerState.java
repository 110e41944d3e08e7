package app.gender.flow;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Plain holder. Setters store the given collection itself, not a copy.
 */
public final class GenderPickerState {
    /**
     * LinkedHashMap keeps choices in insertion order when iterated.
     */
    public LinkedHashMap<String, List<AgeLabel>> choicesByLabel;
    public LinkedHashMap<String, List<AgeLabel>> choicesByKey;
    public ArrayList<AgeLabel> labels;
    public ArrayList<String> keys;
    /**
     * Starts as an empty string, never null. The setter rejects null, unlike the other fields.
     */
    public String selectedGender = "";
    /** The tricks page's own lists: its items, or else its tricks with these tags under title. */
    public List<AgeLabel> items;
    public List<String> groups;
    public List<String> options;
    public List<String> tags;
    public String title = "";

    public final void setKeys(ArrayList<String> arrayList) {
        this.keys = arrayList;
    }

    public final void setChoicesByLabel(LinkedHashMap<String, List<AgeLabel>> linkedHashMap) {
        this.choicesByLabel = linkedHashMap;
    }

    public final void setLabels(ArrayList<AgeLabel> arrayList) {
        this.labels = arrayList;
    }

    public final ArrayList<AgeLabel> getLabels() {
        return this.labels;
    }

    public final void setSelectedGender(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.selectedGender = str;
    }

    public final LinkedHashMap<String, List<AgeLabel>> getChoicesByKey() {
        return this.choicesByKey;
    }

    public final LinkedHashMap<String, List<AgeLabel>> getChoicesByLabel() {
        return this.choicesByLabel;
    }

    public final String getSelectedGender() {
        return this.selectedGender;
    }

    public final ArrayList<String> getKeys() {
        return this.keys;
    }

    public final void setChoicesByKey(LinkedHashMap<String, List<AgeLabel>> linkedHashMap) {
        this.choicesByKey = linkedHashMap;
    }

    /**
     * Shows the unlock ad of the picker with its four outcomes (dismissed, loaded, failed, shown).
     * No ad network is in the build, so no ad comes: the failure outcome runs, as for the other
     * full-screen ads.
     */
    public static void show(Function0<Unit> onDismiss, Function0<Unit> onLoaded, Function0<Unit> onError, Function0<Unit> onShown) {
        onError.invoke();
    }
}

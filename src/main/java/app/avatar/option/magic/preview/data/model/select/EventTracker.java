/*
 * Supplies the age-change option set: four options that pair female or male with younger or older.
 * The options are built once into the inherited items list and then reused. loadSelected maps the
 * current gender and age to one of those entries. The header and tips come from string lookups,
 * with "" used when the lookup yields null. Both load methods return their result directly and
 * never use the continuation.
 */
package app.avatar.option.magic.preview.data.model.select;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import com.filter.camera.lite.tricks.ImageProcessor;
import app.avatar.option.magic.preview.ClearCacheDialog;
import app.avatar.option.magic.preview.data.model.SelectOption;
import app.avatar.option.common.util.DimenUtils;

public final class EventTracker extends AppConfig {
    @Override
    public int getViewType() {
        return 2;
    }

    @Override
    public String getHeaderTitle() {
        String str = DimenUtils.getString(ClearCacheDialog.preview_select_title_old_to_young);
        // The lookup can return null, and callers of this override always get a non-null string.
        return str == null ? "" : str;
    }

    @Override
    public String getTips() {
        String str = DimenUtils.getString(ClearCacheDialog.preview_select_old_to_young_tips);
        return str == null ? "" : str;
    }

    @Override
    public Object loadItems(Continuation<? super List<SelectOption>> continuation) {
        // The cache check makes repeat calls return the same four entries instead of appending
        // four more.
        if (!getItems().isEmpty()) {
            return getItems();
        }
        // Index order matters because loadSelected relies on it: 0 female young, 1 female old, 2
        // male young, 3 male old. The ids "1" to "4" follow the same order.
        getItems().add(new SelectOption("1", DimenUtils.getString(ClearCacheDialog.preview_select_women_to_younger), ImageProcessor.Companion.get("female_young"), "young", "female", null, null, ImageProcessor.Companion.get("original_female_young"), 96, null));
        getItems().add(new SelectOption("2", DimenUtils.getString(ClearCacheDialog.preview_select_women_to_old), ImageProcessor.Companion.get("female_old"), "old", "female", null, null, ImageProcessor.Companion.get("original_female_old"), 96, null));
        getItems().add(new SelectOption("3", DimenUtils.getString(ClearCacheDialog.preview_select_men_to_younger), ImageProcessor.Companion.get("male_young"), "young", "male", null, null, ImageProcessor.Companion.get("original_male_young"), 96, null));
        getItems().add(new SelectOption("4", DimenUtils.getString(ClearCacheDialog.preview_select_men_to_old), ImageProcessor.Companion.get("male_old"), "old", "male", null, null, ImageProcessor.Companion.get("original_male_old"), 96, null));
        return getItems();
    }

    // Picks the item matching the current gender and age; falls back to the first item.
    @Override
    public Object loadSelected(Continuation<? super SelectOption> continuation) {
        // For example, gender "male" and age "old" give "male_old", which selects index 3, the
        // option with id "4". Empty gender and age give "_", which falls through to the default.
        switch (getGender() + "_" + getAge()) {
            case "male_young":
                return (SelectOption) CollectionsKt.elementAt(getItems(), 2);
            case "female_old":
                return (SelectOption) CollectionsKt.elementAt(getItems(), 1);
            case "male_old":
                return (SelectOption) CollectionsKt.elementAt(getItems(), 3);
            case "female_young":
                return (SelectOption) CollectionsKt.elementAt(getItems(), 0);
            default:
                break;
        }
        // This needs loadItems to have run first, because on an empty list elementAt throws.
        return (SelectOption) CollectionsKt.elementAt(getItems(), 0);
    }
}

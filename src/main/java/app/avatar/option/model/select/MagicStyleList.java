/*
 * Builds a three-entry style picker for a preview screen. Each entry pairs a localized label with
 * values read from ImageProcessor.settings under magic_cartoon, magic_3d or magic_ac, plus the
 * shared original_url setting. loadItems fills the inherited item list, and loadSelected picks an
 * entry by fixed position from getKey(). loadItems must therefore run before loadSelected, or
 * elementAt throws on the empty list.
 */
package app.avatar.option.model.select;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlin.collections.CollectionsKt;
import app.avatar.option.magic.preview.data.model.SelectOption;
import app.avatar.option.magic.preview.data.model.select.AppConfig;
import com.filter.camera.lite.tricks.ImageProcessor;
import com.filter.camera.lite.tricks.ClearCacheDialog;
import com.filter.camera.common.util.DimenUtils;

public final class MagicStyleList extends AppConfig {

    @Override
    public int getViewType() {
        // Returns the constant view type 1 for every instance.
        return 1;
    }

    @Override
    public String getTips() {
        StringBuilder sb = new StringBuilder();
        String string = DimenUtils.getString(ClearCacheDialog.tvTips);
        // A missing resource string gives an empty tip instead of null.
        if (string == null) {
            string = "";
        }
        sb.append(string);
        return sb.toString();
    }

    @Override
    public String getHeaderTitle() {
        StringBuilder sb = new StringBuilder();
        String string = DimenUtils.getString(ClearCacheDialog.preview_select_title_cartoon_face);
        // Uses the same null-to-empty fallback as getTips, so the header title is never null.
        if (string == null) {
            string = "";
        }
        sb.append(string);
        return sb.toString();
    }

    @Override
    public Object loadItems(Continuation<? super List<SelectOption>> continuation) {
        // Items are built only once; later calls return the cached list, so settings changed after
        // the first load are not reread.
        if (!this.getItems().isEmpty()) {
            return this.getItems();
        }
        // Insertion order matters: loadSelected maps magic_cartoon, magic_3d and magic_ac to indexes
        // 0, 1 and 2.
        String originalUrl = ImageProcessor.settings.getValue("original_url");
        // 112 is the default-argument mask: the remaining fields keep their defaults
        this.getItems().add(new SelectOption("1", DimenUtils.getString(ClearCacheDialog.preview_select_comic), ImageProcessor.settings.getValue("magic_cartoon"), "magic_cartoon", null, null, null, originalUrl, 112, null));
        this.getItems().add(new SelectOption("2", DimenUtils.getString(ClearCacheDialog.preview_select_3d_cartoon), ImageProcessor.settings.getValue("magic_3d"), "magic_3d", null, null, null, originalUrl, 112, null));
        this.getItems().add(new SelectOption("3", DimenUtils.getString(ClearCacheDialog.preview_select_hand_drawn), ImageProcessor.settings.getValue("magic_ac"), "magic_ac", null, null, null, originalUrl, 112, null));
        return this.getItems();
    }

    @Override
    public Object loadSelected(Continuation<? super SelectOption> continuation) {
        // Selects by position, not by option id. For example, key "magic_3d" gives index 1, which
        // is the second option added, with id "2".
        return switch (this.getKey()) {
            case "magic_ac" -> (SelectOption) CollectionsKt.elementAt(this.getItems(), 2);
            case "magic_3d" -> (SelectOption) CollectionsKt.elementAt(this.getItems(), 1);
            case "magic_cartoon" -> (SelectOption) CollectionsKt.elementAt(this.getItems(), 0);
            // Any unrecognized key falls back to the first entry, the same one magic_cartoon
            // selects.
            default -> (SelectOption) CollectionsKt.elementAt(this.getItems(), 0);
        };
    }
}

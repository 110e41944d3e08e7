/*
 * Provides a preview selector offering three style options (comic, 3D cartoon and hand-drawn),
 * each built from a localized label, a settings value read under its style key, and the shared
 * original URL. loadPages fills the inherited page list on its first call and returns that same
 * list on later calls. selectPage maps the current key to a position in the list, so loadPages
 * must have run first. Title and tips are read from string resources.
 */
package app.avatar.option.model.select;

import java.util.List;

import Encodings.coroutines.Continuation;

import Encodings.collections.ListUtils;
import com.filter.camera.lite.tricks.avatar.camera.PreviewOption;
import com.filter.camera.lite.tricks.ImageProcessor;
import com.filter.camera.lite.tricks.ClearCacheDialog;
import com.filter.camera.common.util.DimenUtils;

public final class MagicStyleList extends PreviewSelector {

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public String getTips() {
        StringBuilder sb = new StringBuilder();
        String string = DimenUtils.getString(ClearCacheDialog.tvTips);
        // A missing resource becomes an empty string, so the returned text is never null.
        if (string == null) {
            string = "";
        }
        sb.append(string);
        return sb.toString();
    }

    @Override
    public String getTitle() {
        StringBuilder sb = new StringBuilder();
        String string = DimenUtils.getString(ClearCacheDialog.preview_select_title_cartoon_face);
        if (string == null) {
            string = "";
        }
        sb.append(string);
        return sb.toString();
    }

    @Override
    public Object loadPages(Continuation<? super List<PreviewOption>> continuation) {
        // Returning the already-filled list keeps repeated calls from appending duplicate options.
        if (!this.getPages().isEmpty()) {
            return this.getPages();
        }
        // The original URL is read once and shared by all three options.
        String originalUrl = ImageProcessor.settings.getValue("original_url");
        // 112 is the default-argument mask: the remaining fields keep their defaults
        this.getPages().add(new PreviewOption("1", DimenUtils.getString(ClearCacheDialog.preview_select_comic), ImageProcessor.settings.getValue("magic_cartoon"), "magic_cartoon", null, null, null, originalUrl, 112, null));
        this.getPages().add(new PreviewOption("2", DimenUtils.getString(ClearCacheDialog.preview_select_3d_cartoon), ImageProcessor.settings.getValue("magic_3d"), "magic_3d", null, null, null, originalUrl, 112, null));
        this.getPages().add(new PreviewOption("3", DimenUtils.getString(ClearCacheDialog.preview_select_hand_drawn), ImageProcessor.settings.getValue("magic_ac"), "magic_ac", null, null, null, originalUrl, 112, null));
        return this.getPages();
    }

    @Override
    public Object selectPage(Continuation<? super PreviewOption> continuation) {
        // Indices follow the order used in loadPages: magic_cartoon is 0, magic_3d is 1 and
        // magic_ac is 2. Any other key falls back to index 0.
        return switch (this.getKey()) {
            case "magic_ac" -> (PreviewOption) ListUtils.getItem(this.getPages(), 2);
            case "magic_3d" -> (PreviewOption) ListUtils.getItem(this.getPages(), 1);
            case "magic_cartoon" -> (PreviewOption) ListUtils.getItem(this.getPages(), 0);
            default -> (PreviewOption) ListUtils.getItem(this.getPages(), 0);
        };
    }
}

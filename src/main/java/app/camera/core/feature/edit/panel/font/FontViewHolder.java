/*
 * Binds one font row from a FontItem and the currently chosen font id. The row is selected when
 * the ids match, a badge shows for a positive count, and the label shows the helper's name (or its
 * default when empty) drawn in a typeface found by the font's position in a string array.
 */
package app.camera.core.feature.edit.panel.font;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;

import java.util.Objects;

import app.ui.base.BaseRecyclerAdapter;
import app.ui.core.app.FontLoader;
import common.text.StringUtils;

public final class FontViewHolder extends BaseRecyclerAdapter.ItemViewHolder {
    public final ImageView badgeView;
    public final LinearLayout container;
    public final ImageView iconView;
    public final TextView fontNameView;

    public FontViewHolder(View view) {
        super(view);
        this.badgeView = (ImageView) itemView.findViewById(R.id.a2y);
        this.container = (LinearLayout) itemView.findViewById(R.id.a59);
        this.fontNameView = (TextView) itemView.findViewById(R.id.b19);
        this.iconView = (ImageView) itemView.findViewById(R.id.a2u);
    }

    /**
     * A null item leaves the views unchanged; Objects.equals counts two null ids as equal, so a
     * null item id is selected when fontId is also null.
     */
    public final void bind(FontItem item, String fontId) {
        if (item != null) {
            this.container.setSelected(Objects.equals(item.getFontId(), fontId));
            this.badgeView.setVisibility(item.getCount() > 0 ? View.VISIBLE : View.GONE);
            String name = StickerView.helper.getFontName(item.getFontId());
            this.fontNameView.setText(StringUtils.isEmpty(name) ? StickerView.helper.getDefaultName() : name);
            this.iconView.setImageResource(item.getIconRes());
            // The helper's index must lie within R.array.e or the lookup throws; a null typeface
            // from the resolver keeps the label's current face.
            int index = StickerView.helper.getIndex(item.getFontId());
            Context context = itemView.getContext();
            String[] stringArray = context.getResources().getStringArray(R.array.e);
            FontLoader.Companion resolver = FontLoader.Companion;
            Typeface fontModel = resolver.resolve(context, stringArray[index]);
            if (fontModel != null) {
                this.fontNameView.setTypeface(fontModel);
            }
        }
    }
}

/*
 * Binds one font item into a list row with a label, an icon, a badge and a selectable container.
 * The constructor finds the four child views, and bind fills them using the selected id. The label
 * text and its typeface both come from the item id: FontManager gives the name and an index, and
 * that index picks an entry from the string array R.array.e, which FontListAdapter turns into a
 * Typeface.
 */
package app.camera.core.ui.panel.holder;

import android.graphics.Typeface;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;

import java.util.Objects;

import app.camera.core.base.ItemAdapter;
import app.camera.core.ui.module.material.model.FontManager;
import app.camera.core.ui.module.material.model.MaterialItem;

public final class FontItemHolder extends ItemAdapter.ViewHolder {

    public final ImageView selectedIcon;

    public final LinearLayout container;

    public final TextView nameText;

    public final ImageView thumb;

    public FontItemHolder(View itemView) {
        super(itemView);
        this.selectedIcon = (ImageView) itemView.findViewById(R.id.a2y);
        this.container = (LinearLayout) itemView.findViewById(R.id.a59);
        this.nameText = (TextView) itemView.findViewById(R.id.b19);
        this.thumb = (ImageView) itemView.findViewById(R.id.a2u);
    }

    public final void bind(MaterialItem item, String selectedId) {
        if (item == null) return;
        
        container.setSelected(Objects.equals(item.getId(), selectedId));
        selectedIcon.setVisibility(item.getVipFlag() > 0? View.VISIBLE:View.GONE);
        
        String nameToShow = FontManager.INSTANCE.getFontName(item.getId());
        // A blank name, meaning empty or whitespace only, falls back to the default font name.
        if (kotlin.text.StringsKt.isBlank(nameToShow)) {
            nameToShow = FontManager.INSTANCE.getDefaultFontName();
        }
        nameText.setText(nameToShow);
        
        thumb.setImageResource(item.getIconRes());

        // The index must lie within R.array.e, because an index outside 0 to length minus 1 throws
        // ArrayIndexOutOfBoundsException on the next lookup.
        int id = FontManager.INSTANCE.getFontIndex(item.getId());
        Context context = itemView.getContext();
        String[] stringArray = context.getResources().getStringArray(R.array.e);
        Typeface font = app.font.color.FontListAdapter.INSTANCE.resolve(context, stringArray[id]);
        // When resolve returns null, the text view keeps whatever typeface it already had, which
        // may come from an earlier bind.
        if (font != null) {
            nameText.setTypeface(font);
        }
    }
}

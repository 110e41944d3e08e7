/*
 * Binds one font-sticker entry in a recycler list. It marks the row selected when its name matches
 * the current selection, shows the image only for a positive count, applies a typeface looked up
 * from a string-array entry, and sets the displayed name. Two specific sticker names get extra
 * layouts built in code: one stacks name, divider and bottom text vertically, the other places
 * them in a row. Every other name hides those extras and gets the name text's original layout
 * params back. Views are looked up once in the constructor and reused on each bind.
 */
package app.font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;

import java.util.Objects;

import app.font.color.FontListAdapter;
import app.ui.base.BaseRecyclerAdapter;
import app.ui.base.DisplayUtils;
import app.camera.core.ui.module.material.model.FontManager;

public final class Sticker extends BaseRecyclerAdapter.ItemViewHolder {
    public final RelativeLayout container;
    public final ImageView image;
    public final TextView nameText;
    public final TextView bottomText;
    public final View line;
    /**
     * Layout params of nameText as inflated, kept so the default branch can restore them after a
     * recycled holder was last bound with one of the two custom layouts.
     */
    private final ViewGroup.LayoutParams nameTextParams;
    
    public Sticker(View itemView) {
        super(itemView);
        
        image = itemView.findViewById(R.id.a2y);
        container = itemView.findViewById(R.id.a59);
        nameText = itemView.findViewById(R.id.b19);
        bottomText = itemView.findViewById(R.id.axj);
        line = itemView.findViewById(com.bytedance.sdk.openadsdk.R.id.line);
        nameTextParams = nameText.getLayoutParams();
    }
    
    /**
     * A null entity leaves every view as the previous bind left it. A null name matches a null
     * selectedSticker, so that row would be selected.
     */
    public final void bind(StringUtils entity, String selectedSticker) {
        if (entity != null) {
            container.setSelected(Objects.equals(entity.getName(), selectedSticker));
            image.setImageResource(R.drawable.amm);
            image.setVisibility(entity.getCount() > 0 ? View.VISIBLE : View.GONE);
            
            int fontId = FontManager.INSTANCE.getFontIndex(entity.getName());
            Context context = itemView.getContext();
            String[] stringArray = context.getResources().getStringArray(R.array.e);
            FontListAdapter.TypefaceResolver resolver = FontListAdapter.INSTANCE;
            String string = stringArray[fontId];
            Typeface font = resolver.resolve(context, string);
            // On a null typeface both texts keep whatever typeface they had before, possibly one
            // set while bound to another row.
            if (font != null) {
                nameText.setTypeface(font);
                bottomText.setTypeface(font);
            }
            String name = FontManager.INSTANCE.getFontName(entity.getName());
            // An empty or null name falls back to the default font name.
            nameText.setText(TextUtils.isEmpty(name) ? FontManager.INSTANCE.getDefaultFontName() : name);
            
            String stickerName = entity.getName();
            if (Objects.equals(stickerName, "yourname1")) {
                // Name above a horizontal divider, bottom text at the bottom centre
                bottomText.setVisibility(View.VISIBLE);
                
                // bottomText's id is the anchor for line's ABOVE rule below, so these params pin
                // it first. The chain runs bottom text at the bottom, then line above it, then
                // name above line.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                bottomText.setLayoutParams(params);
                
                line.setVisibility(View.VISIBLE);
                // A 50 by 1 dp bar with 4 dp above and below. Each dp value is converted to a
                // float and truncated by the int cast.
                line.setLayoutParams(new RelativeLayout.LayoutParams((int) DisplayUtils.dpToPx(line.getContext(), 50.0f), (int) DisplayUtils.dpToPx(line.getContext(), 1.0f)) {{
                    addRule(RelativeLayout.CENTER_HORIZONTAL);
                    addRule(RelativeLayout.ABOVE, R.id.axj);
                    topMargin = (int) DisplayUtils.dpToPx(line.getContext(), 4.0f);
                    bottomMargin = (int) DisplayUtils.dpToPx(line.getContext(), 4.0f);
                }});
                nameText.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT) {{
                    addRule(RelativeLayout.CENTER_HORIZONTAL);
                    addRule(RelativeLayout.ABOVE, com.bytedance.sdk.openadsdk.R.id.line);
                }});
            } else if (Objects.equals(stickerName, "yourname2")) {
                // Name, vertical divider and bottom text side by side at the end
                bottomText.setVisibility(View.VISIBLE);
                
                // Here the chain runs from the end: bottom text at the parent's end, line to its
                // start, name to the line's start, all centred vertically.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_END);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                bottomText.setLayoutParams(params);
                
                line.setVisibility(View.VISIBLE);
                // A 1 by 6 dp upright bar with 5 dp on each side.
                line.setLayoutParams(new RelativeLayout.LayoutParams((int) DisplayUtils.dpToPx(line.getContext(), 1.0f), (int) DisplayUtils.dpToPx(line.getContext(), 6.0f)) {{
                    addRule(RelativeLayout.CENTER_VERTICAL);
                    addRule(RelativeLayout.START_OF, R.id.axj);
                    leftMargin = (int) DisplayUtils.dpToPx(line.getContext(), 5.0f);
                    rightMargin = (int) DisplayUtils.dpToPx(line.getContext(), 5.0f);
                }});
                nameText.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT) {{
                    addRule(RelativeLayout.CENTER_VERTICAL);
                    addRule(RelativeLayout.START_OF, com.bytedance.sdk.openadsdk.R.id.line);
                }});
            } else {
                // Only visibility is reset for line and bottomText, and their custom params stay
                // in place while they are gone. nameText needs its original params back because
                // the custom ones anchor it to the line, which is now gone.
                line.setVisibility(View.GONE);
                bottomText.setVisibility(View.GONE);
                nameText.setLayoutParams(nameTextParams);
            }
        }
    }
}

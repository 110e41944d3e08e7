/*
 * Binds one font-list row: the constructor finds the row's child views once and saves the name
 * view's inflated layout params, and bind fills the row from a data item and the currently
 * selected key. bind marks the container selected when the keys match, toggles the selector image
 * by count, applies the font loaded for the key to both text views, and sets the display name. It
 * then rebuilds the layout for two special keys, stacking the views or placing them in a row, and
 * every other key gets the plain inflated layout back. Holders are reused, so each branch of bind
 * must reset what the others change.
 */
package app.ui.fontpicker.text.list.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.font.color.FontListAdapter;
import app.ui.base.BaseRecyclerAdapter.BaseViewHolder;
import app.ui.base.DisplayUtils;
import app.ui.fontpicker.text.data.font.model.StickerView;
import app.ui.fontpicker.text.data.font.model.StringUtils;

public final class ImageLoader2 extends BaseViewHolder {

    public final RelativeLayout container;
    public final ImageView selector;
    public final TextView name;
    public final TextView nameEnd;
    public final View line;
    /**
     * Kept so an ordinary row can get back the name layout after a reused holder was last bound to
     * a special key.
     */
    private final ViewGroup.LayoutParams nameLayoutParams;

    public ImageLoader2(View itemView) {
        super(itemView);
        selector = (ImageView) itemView.findViewById(R.id.a2y);
        container = (RelativeLayout) itemView.findViewById(R.id.a59);
        name = (TextView) itemView.findViewById(R.id.b19);
        nameEnd = (TextView) itemView.findViewById(R.id.axj);
        line = itemView.findViewById(com.bytedance.sdk.openadsdk.R.id.line);
        // Read here, before any bind has swapped in new params, so it holds the inflated ones.
        nameLayoutParams = name.getLayoutParams();
    }

    /**
     * A null data item changes nothing, so the row keeps whatever an earlier bind set. areEqual is
     * null-safe, so a null key with a null selectedPath still counts as selected.
     */
    public final void bind(StringUtils data, String selectedPath) {
        if (data != null) {
            container.setSelected(Intrinsics.areEqual(data.getKey(), selectedPath));
            selector.setImageResource(R.drawable.amm);
            selector.setVisibility(data.getCount() > 0 ? View.VISIBLE : View.GONE);

            // The index goes straight into the string array below, so an index outside it throws
            // ArrayIndexOutOfBoundsException.
            int fontId = StickerView.Companion.getFontIndex(data.getKey());
            Context context = itemView.getContext();

            String[] stringArray = context.getResources().getStringArray(R.array.e);
            Intrinsics.checkNotNullExpressionValue(stringArray, "context.resources.getStringArray(R.array.fontName)");
            Typeface typeface = FontListAdapter.Companion
                    .load(context, stringArray[fontId]);

            // When load returns null, both text views keep the typeface they already had.
            if (typeface != null) {
                name.setTypeface(typeface);
                nameEnd.setTypeface(typeface);
            }

            String text = StickerView.Companion.getFontName(data.getKey());
            // Blank covers empty and whitespace-only text, so "  " shows the default name.
            name.setText(StringsKt.isBlank(text) ? StickerView.Companion.getDefaultName() : text);


            String str = data.getKey();
            if (Intrinsics.areEqual(str, "yourname1")) {
                // name above a horizontal divider, nameEnd at the bottom
                nameEnd.setVisibility(View.VISIBLE);
                // Fresh params each time, so rules from the other special layout never carry over.
                RelativeLayout.LayoutParams nameEndLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                nameEndLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                nameEndLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                nameEnd.setLayoutParams(nameEndLp);

                line.setVisibility(View.VISIBLE);
                // The dp values are cast to int, which truncates: at density 2.0 this gives a 100
                // by 2 pixel divider.
                int width = (int) DisplayUtils.dpToPx(line.getContext(), 50F);
                int height = (int) DisplayUtils.dpToPx(line.getContext(), 1F);
                RelativeLayout.LayoutParams lineLayoutParams = new RelativeLayout.LayoutParams(width, height);
                lineLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // nameEnd sits at the bottom, the divider above it, and name above the divider,
                // giving a three-line stack.
                lineLayoutParams.addRule(RelativeLayout.ABOVE, R.id.axj);

                lineLayoutParams.topMargin = (int) DisplayUtils.dpToPx(line.getContext(), 4F);
                lineLayoutParams.bottomMargin = (int) DisplayUtils.dpToPx(line.getContext(), 4F);
                line.setLayoutParams(lineLayoutParams);

                RelativeLayout.LayoutParams nameLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                nameLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                nameLp.addRule(RelativeLayout.ABOVE, com.bytedance.sdk.openadsdk.R.id.line);
                name.setLayoutParams(nameLp);

            } else if (Intrinsics.areEqual(str, "yourname2")) {
                // name, a vertical divider and nameEnd in one row, aligned to the end
                nameEnd.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams nameEndLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                nameEndLp.addRule(RelativeLayout.ALIGN_PARENT_END);
                nameEndLp.addRule(RelativeLayout.CENTER_VERTICAL);
                nameEnd.setLayoutParams(nameEndLp);

                line.setVisibility(View.VISIBLE);
                int width = (int) DisplayUtils.dpToPx(line.getContext(), 1F);
                int height = (int) DisplayUtils.dpToPx(line.getContext(), 6F);
                RelativeLayout.LayoutParams lineLayoutParams = new RelativeLayout.LayoutParams(width, height);
                lineLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                // This chain runs leftward from nameEnd at the end edge: divider before it, name
                // before the divider, all centred vertically.
                lineLayoutParams.addRule(RelativeLayout.START_OF, R.id.axj);
                lineLayoutParams.leftMargin = (int) DisplayUtils.dpToPx(line.getContext(), 5F);
                lineLayoutParams.rightMargin = (int) DisplayUtils.dpToPx(line.getContext(), 5F);
                line.setLayoutParams(lineLayoutParams);

                RelativeLayout.LayoutParams nameLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                nameLp.addRule(RelativeLayout.CENTER_VERTICAL);
                nameLp.addRule(RelativeLayout.START_OF, com.bytedance.sdk.openadsdk.R.id.line);
                name.setLayoutParams(nameLp);
            } else {
                // Only name gets its params restored; line and nameEnd keep their special layouts
                // but are hidden.
                line.setVisibility(View.GONE);
                nameEnd.setVisibility(View.GONE);
                name.setLayoutParams(nameLayoutParams);
            }
        }
    }
}

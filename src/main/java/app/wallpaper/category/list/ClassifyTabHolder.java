/*
 * Holds the views of one category tab in a RecyclerView and styles the tab for its selection
 * state. The constructor runs initViews, which finds the tab container and the description text
 * and fixes the container's width from the screen width. The setters return the holder so calls
 * can be chained. setSelected and setStaticSelected are two separate selected styles, and their
 * unselected states share one background.
 */
package app.wallpaper.category.list;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.channel.AppInfo;

import app.camera.order.ScreenUtils;
import app.ui.base.DisplayUtils;
import app.wallpaper.module.common.category.ColorResources;
import app.data.feed.page.DrawableResources;
import app.data.feed.page.IdResources;

public class ClassifyTabHolder extends RecyclerView.ViewHolder {

    public LinearLayout tabLayout;

    public TextView descView;

    public ClassifyTabHolder(View itemView) {
        super(itemView);
        // The fields are filled here, so every setter below can use tabLayout and descView without
        // a null check.
        initViews();
    }

    public ClassifyTabHolder setClickListener(View.OnClickListener clickListener) {
        itemView.setOnClickListener(clickListener);
        return this;
    }

    /**
     * A null or empty description leaves the view's current text in place and does not clear it.
     */
    public ClassifyTabHolder setDescription(String description) {
        if (!TextUtils.isEmpty(description)) {
            descView.setText(description);
        }
        return this;
    }

    public ClassifyTabHolder setSelected(boolean isSelected) {
        if (isSelected) {
            tabLayout.setBackgroundResource(DrawableResources.bg_tab_classify_selected);

            descView.setTextColor(AppInfo.getContext().getResources().getColor(ColorResources.colorPrimary));
        } else {
            tabLayout.setBackgroundResource(DrawableResources.bg_tab_classify_unselected);

            descView.setTextColor(AppInfo.getContext().getResources().getColor(ColorResources.color_1C190E));
        }
        return this;
    }

    /**
     * The selected state uses its own background and pink text; the unselected state uses the same
     * background as setSelected but a grey text color.
     */
    public ClassifyTabHolder setStaticSelected(boolean isSelected) {
        if (isSelected) {
            tabLayout.setBackgroundResource(DrawableResources.bg_static_wallpaper_tab_classify_selected);

            descView.setTextColor(AppInfo.getContext().getResources().getColor(ColorResources.color_FF53B5));
        } else {
            tabLayout.setBackgroundResource(DrawableResources.bg_tab_classify_unselected);
            descView.setTextColor(AppInfo.getContext().getResources()
                    .getColor(ColorResources.color_757575));
        }
        return this;
    }

    /**
     * Public and called by the constructor, so calling it again looks the views up again and sets
     * the width again.
     */
    public void initViews() {
        tabLayout = itemView.findViewById(IdResources.ll_classify_tab);
        // Tab width fits 6.5 tabs across the screen minus a 16dp margin
        float squareWidth = (ScreenUtils.getScreenWidth(tabLayout.getContext()) - DisplayUtils.dp(tabLayout.getContext(), 16.0F)) / 6.5f;
        ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
        // For example, a 1080px screen at density 3 gives (1080 - 48) / 6.5 ≈ 158.8, which the
        // cast cuts to 158px.
        layoutParams.width = (int) squareWidth;
        tabLayout.setLayoutParams(layoutParams);

        descView = itemView.findViewById(IdResources.tv_desc);
    }
}

/*
 * Binds one wallpaper template to a grid cell that shows a thumbnail, a name and optional play and
 * shadow overlays. The constructor picks up the views and works out the cell size once from the
 * screen size and the wideLayout flag. bind then shows or hides the overlays, applies the height,
 * loads the preview through Glide after withSuffix adjusts its URL, and sets a click listener. On
 * a click, the static handleClick passes the holder's position and the template's top flag to the
 * caller's callback.
 */
package app.wallpaper.category.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import Encodings.text.StringAffixUtils;
import Encodings.text.StringUtils;

import app.ui.base.BaseAdapter;
import app.ui.base.DimenUtils;
import app.display.hdr.device.StringDecryptor;
import app.camera.order.ScreenUtils;
import app.data.feed.page.DrawableResources;
import app.data.feed.page.IdResources;
import app.model.catalog.SeriesBook;

public final class WallpaperTemplateHolder extends BaseAdapter.BaseViewHolder {
    public TextView nameView;

    public ImageView thumbView;

    public ImageView playView;

    public ImageView shadowView;

    /**
     * Fixed at construction and read by both the size calculation and bind, so the whole holder
     * follows one layout.
     */
    public boolean wideLayout;

    public View parentView;

    public float itemWidth, itemHeight;

    public WallpaperTemplateHolder(View view, boolean wideLayout) {
        super(view);
        // Kotlin's checkNotNullParameter throws at once if the view is null, before any
        // findViewById call.
        Intrinsics.checkNotNullParameter(view, StringDecryptor.decrypt(""));
        parentView = view.findViewById(IdResources.parent);
        nameView = (TextView) view.findViewById(IdResources.tv_template_name);
        thumbView = (ImageView) view.findViewById(IdResources.iv_wallpaper_cover_thumb);
        playView = (ImageView) view.findViewById(IdResources.ivPlay);
        shadowView = (ImageView) view.findViewById(IdResources.iv_shadow);
        this.wideLayout = wideLayout;
        // Three columns in the wide layout, two otherwise
        if(wideLayout) {
            float screenWidth = ScreenUtils.getScreenWidth(itemView.getContext());
            Context context = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, StringDecryptor.decrypt(""));
            // For example, a 1080px screen at density 3 gives (1080 - 144) / 3 = 312px per column,
            // and the 16:9 portrait height below gives 312 × 16 / 9 ≈ 554.7px.
            itemWidth = (screenWidth - DimenUtils.dpToPx(context, 48.0F)) / 3;
            itemHeight = itemWidth * 16 / 9;
        }else{
            float halfWidth = ScreenUtils.getScreenWidth(itemView.getContext()) / 2;
            Context context = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, StringDecryptor.decrypt(""));
            itemWidth = halfWidth - DimenUtils.dpToPx(context, 23.0F);
            // The two-column height comes from the screen height rather than the width, so it does
            // not keep a fixed aspect ratio.
            itemHeight = (float) (ScreenUtils.getScreenHeight(itemView.getContext()) * 0.43);
        }
    }

    /**
     * The callback receives the position and the top flag as a String, and it may be null.
     */
    public void bind(SeriesBook template, Function2<? super Integer, ? super String, Unit> onItemClick) {
        Intrinsics.checkNotNullParameter(template, StringDecryptor.decrypt(""));

        if(wideLayout){
            if(shadowView != null){
                shadowView.setVisibility(View.GONE);
            }
            if(playView != null){
                playView.setVisibility(View.GONE);
            }
        }else {
            if(shadowView != null){
                shadowView.setVisibility(View.VISIBLE);
            }
            if(playView != null){
                playView.setVisibility(View.VISIBLE);
            }
        }

        // Only the height is changed here; the width stays as the layout file gives it.
        ViewGroup.LayoutParams layoutParams = parentView == null ? null : parentView.getLayoutParams();
        if(layoutParams != null){
            layoutParams.height = (int) itemHeight;
        }
        if(parentView != null){
            parentView.setLayoutParams(layoutParams);
        }

        if (thumbView != null) {
            // DiskCacheStrategy.ALL caches both the source and the resized image, and the same
            // 16:9 placeholder is shown while loading and on failure.
            Glide.with(thumbView).load(withSuffix(template.getPrevUrl())).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(DrawableResources.ic_default_placeholder_16_9).error(DrawableResources.ic_default_placeholder_16_9).into(thumbView);
        }
        if (nameView != null) {
            nameView.setText(template.getName());
        }

        // The listener is replaced on each bind, so a recycled holder always reports the template
        // it was last bound to.
        itemView.setOnClickListener(view -> handleClick(onItemClick, this, template, view));
    }

    /**
     * Static, and it takes the holder and template as arguments, so the lambda in bind only passes
     * its captured values.
     */
    public static void handleClick(Function2 function2, WallpaperTemplateHolder holder, SeriesBook template, View view)  {
        Intrinsics.checkNotNullParameter(holder, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(template, StringDecryptor.decrypt(""));
        if (function2 != null) {
            // getPosition reads the holder's position when the click happens, not when it was
            // bound.
            function2.invoke(Integer.valueOf(holder.getPosition()), String.valueOf(template.isTop()));
        }
    }

    // Returns the url unchanged when it passes the checks, otherwise with suffix parts appended
    public String withSuffix(String url) {
        // The URL comes back unchanged when it is non-null and either contains the first marker or
        // does not start with the prefix. Otherwise one of two separators is appended, chosen by
        // whether the URL already ends with a given text, and then a fixed tail is added.
        return (Intrinsics.areEqual(url == null?null:StringUtils.contains(url, StringDecryptor.decrypt(""), false, 2, null), Boolean.valueOf(true)) ||
                Intrinsics.areEqual(url == null?null:StringUtils.startsWith(url, StringDecryptor.decrypt(""), false, 2, null), Boolean.valueOf(false))) && url != null?
                url:url + (Intrinsics.areEqual(url == null?null:StringAffixUtils.endsWith(url, StringDecryptor.decrypt(""), false, 2, null), Boolean.valueOf(true))?
                        StringDecryptor.decrypt(""):
                        StringDecryptor.decrypt("")
                ) + StringDecryptor.decrypt("");
    }
}

/*
 * Binds one promotion ad into a list cell that shows a title and a banner image, with the cell
 * sized so that about 2.7 cells fit across the screen width minus 46 dp. WebP URLs are loaded
 * straight through Glide, using the ad's background colour as the placeholder. Other URLs go
 * through ImageLoader with a fixed drawable.
 */
package app.template.holder;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lanlevel.cameraaccts.R;

import kotlin.text.StringsKt;

import app.ui.base.BaseRecyclerAdapter;
import app.common.base.ui.util.DimenUtils;
import app.common.core.main.DisplayUtils;
import app.display.hdr.device.ImageLoader;
import app.promotion.model2.AdData;

public final class PromotionBannerHolder extends BaseRecyclerAdapter.ItemViewHolder {
    public final ImageView imageView;
    public final float itemWidth;
    public final TextView titleView;

    public PromotionBannerHolder(View view) {
        super(view);
        // Example: on a 1080 px screen where 46 dp is 138 px, this gives 942 px, so the cell width
        // set below is 942 / 2.7, truncated to 348 px.
        this.itemWidth = (float) (DisplayUtils.getScreenWidth(this.itemView.getContext()) - DimenUtils.dpToPx(this.itemView.getContext(), 46.0f));
        this.imageView = (ImageView) this.itemView.findViewById(R.id.a38);
        this.titleView = (TextView) this.itemView.findViewById(R.id.ayr);
        // Overrides the width coming from the inflated layout, so every cell gets the same
        // computed width.
        this.itemView.getLayoutParams().width = (int) (this.itemWidth / 2.7d);
    }

    public final void bind(AdData adData) {
        int i;
        Drawable drawable;
        this.titleView.setText(adData.getTitle());
        String imageUrl = adData.getBannerUrl();
        // With a null URL only the title changes, and the image view keeps whatever it showed
        // before.
        if (imageUrl != null) {
            // WebP images go through Glide's WebP decoder so animations keep the centre crop
            if (StringsKt.endsWith(imageUrl, ".gif?format=webp", true) || StringsKt.endsWith(imageUrl, ".webp", true)) {
                try {
                    // parseColor throws on a null or malformed colour string, and the catch then
                    // falls back to the default drawable.
                    drawable = new ColorDrawable(Color.parseColor(adData.getBgColor()));
                } catch (Exception e) {
                    drawable = ContextCompat.getDrawable(this.titleView.getContext(), R.drawable.a50);
                }
                // The same drawable serves as both the placeholder and the error image, and DATA
                // caches the fetched source bytes.
                Glide.with(this.imageView.getContext()).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.DATA).optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(new CenterCrop())).placeholder(drawable).error(drawable).into(this.imageView);
                return;
            }
            i = R.drawable.a50;
            ImageView targetView = this.imageView;
            DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.DATA;
            // The default drawable is passed twice here as well, presumably as the placeholder and
            // the error image.
            ImageLoader.load$default(targetView, imageUrl, i, i, diskCacheStrategy, false, false, 96, null);
        }
    }
}

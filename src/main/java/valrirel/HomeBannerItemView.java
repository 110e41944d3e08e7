/*
 * Shows one home banner entry from an AdData. The constructor inflates a layout, finds the
 * background, icon and title views, and colours the background to match the theme. bindData then
 * sets the title, shows or hides the icon, and loads the banner image. The banner load path
 * depends on whether the background view has been laid out yet. Only the sized path reports each
 * load's success or failure as a "glide_load" event. bindData relies on the views that initViews
 * found, so it must run after construction.
 */
package valrirel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lanlevel.cameraaccts.R;

import Encodings.text.StringUtils;

import app.display.hdr.device.ImageLoader;
import app.payment.config.RemoteConfig;
import app.display.hdr.device.analytics.EventTracker;
import app.promotion.model2.AdData;

/**
 * Its only constructor takes an AttributeSet, so it is built from XML or with explicit attributes.
 */
public final class HomeBannerItemView extends FrameLayout {

    public ImageView ivBg;
    public ImageView ivTitle;
    public TextView name;
    public final String tag = "HomeBannerItemView";

    public HomeBannerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Any view the layout lacks leaves its field null, which is why every later use checks for
     * null first.
     */
    public void initViews() {

        LayoutInflater.from(getContext()).inflate(R.layout.a23, this);
        ivBg = (ImageView) findViewById(R.id.ea);
        name = (TextView) findViewById(R.id.e8);
        ivTitle = (ImageView) findViewById(R.id.a0f);

        // The colour is set on the banner view itself, behind whatever image is later loaded into
        // it.
        if(RemoteConfig.isLightTheme()){
            if(ivBg != null){
                ivBg.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }else{
            if(ivBg != null){
                ivBg.setBackgroundColor(Color.parseColor("#292537"));
            }
        }


    }


    /**
     * When true, bindData logs the banner URL and title under tag.
     */
    public boolean debug = false;

    public void bindData(final AdData adData) {
        // A null adData leaves every view unchanged.
        if (adData == null) {
            return;
        }
        if (name != null) {
            name.setText(adData.getTitle());
        }
        if (ivTitle !=null){
            // A null or empty icon hides ivTitle; otherwise the icon URL passes through
            // ImageLoader.withWebpFormat before Glide loads it.
            if (adData.getIcon() == null || StringUtils.isEmpty(adData.getIcon())) {
                ivTitle.setVisibility(View.GONE);
            } else {
                Glide.with(getContext()).load(ImageLoader.withWebpFormat(adData.getIcon())).into(ivTitle);
                ivTitle.setVisibility(View.VISIBLE);
            }
        }

        // The title and icon are already set at this point, so only the banner load is skipped.
        if (this.ivBg == null) {
            return;
        }

        ImageView imageView = this.ivBg;
        if (this.debug) {
            Log.d(tag, "bindData url=" + adData.getBannerUrl());
            Log.d(tag, "bindData des=" + adData.getTitle());
        }
        // Before layout the view reports zero width or height, so no size is passed. The banner is
        // loaded with the same drawable in both drawable slots and DiskCacheStrategy.ALL, and no
        // load events are tracked.
        if (imageView.getWidth() == 0 || imageView.getHeight() == 0) {
            String cachedUrl = adData.getBannerUrl();
            int i = R.drawable.a4y;
            DiskCacheStrategy strategy = DiskCacheStrategy.ALL;
            ImageLoader.load$default(imageView, cachedUrl, i, i, strategy, false, false, 96, null);
            return;
        }
        String cachedUrl2 = adData.getBannerUrl();
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        final ImageView imageView2 = this.ivBg;
        // Once the view is measured, its width and height go to the loader with the URL, and the
        // listener records the outcome.
        ImageLoader.load(imageView2, width, height, cachedUrl2, 0.0f, R.drawable.a4y, R.drawable.a4y, null, new RequestListener<Drawable>() {

            @Override
            public boolean onLoadFailed(GlideException e, Object obj, Target<Drawable> target, boolean z) {
                EventTracker.trackEvent$default("glide_load", null, null, null, null, adData.getBannerUrl(), null, null, "failed", null, null, null, null, null, null, 32478, null);
                // Returning false lets Glide keep its default handling, so the listener only
                // observes.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object obj, Target<Drawable> target, DataSource dataSource, boolean z) {
                // Both callbacks record the banner URL, differing only in the "success" or
                // "failed" status.
                EventTracker.trackEvent$default("glide_load", null, null, null, null, adData.getBannerUrl(), null, null, "success", null, null, null, null, null, null, 32478, null);
                return false;
            }
        }, 72, null);


    }


}

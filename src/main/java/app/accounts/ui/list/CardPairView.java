/*
 * A FrameLayout that shows two ad cards in one row. It binds the first two AdData entries of a
 * list to two image views, loads each card's banner with Glide and, on a tap, opens the tapped
 * card's AdData and sends tracking events. The constructor calls init, which inflates the layout
 * and makes this view the click listener for both images. bind, or the setters, must supply the
 * card data before taps do more than send the general event. The card fields are read at tap time,
 * so later setter calls change what a tap opens.
 */
package app.accounts.ui.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanlevel.cameraaccts.R;

import java.util.List;

import app.camera.order.ScanThrottle;
import app.deeplink.navigation.DeepLinks;
import app.display.hdr.device.ImageLoader;
import app.display.hdr.device.StringDecryptor;
import ads.consent.bridge.EventTracker;
import app.promotion.model2.AdData;
import app.channel.AppInfo;
import kotlin.text.StringsKt;

/**
 * 说明 ：卡片布局内容，这里一行放两个
 */
public final class CardPairView extends FrameLayout implements View.OnClickListener {

    /**
     * Card shown in the left image; filled from index 0 by bind or by the setter, and null until
     * then, in which case a tap only sends the general event.
     */
    public AdData firstCardBean;
    /**
     * Card shown in the right image; filled from index 1 by bind or by the setter, and null until
     * then.
     */
    public AdData secondCardBean;

    public CardPairView(Context context) {
        super(context);
        init(context);
    }

    public final AdData getFirstCardBean() {
        return this.firstCardBean;
    }

    public final AdData getSecondCardBean() {
        return this.secondCardBean;
    }

    @Override
    public void onClick(View view) {
        // When the throttle returns false the tap is dropped before any open or tracking call.
        if (!ScanThrottle.allow(500L)) {
            return;
        }

        // Boxing the id lets a null view fail both checks below, so it does nothing; ids other
        // than the two card images are ignored too.
        Integer valueOf = view == null ? null : view.getId();
        if (valueOf != null && valueOf.intValue() == R.id.card_first) {
            onFirstCardClicked();
            return;
        }
        if (valueOf != null && valueOf.intValue() == R.id.card_second) {
            onSecondCardClicked();
        }
    }

    public final void setFirstCardBean(AdData bean) {
        this.firstCardBean = bean;
    }

    public final void setSecondCardBean(AdData bean) {
        this.secondCardBean = bean;
    }

    /**
     * Works in three steps: open the card if present, always send the general click event, then
     * send a second event carrying the card's link and source, but only when the card is present.
     */
    public final void onSecondCardClicked() {
        AdData adData = this.secondCardBean;
        if (adData != null) {
            adData.open(AppInfo.getContext(), StringDecryptor.decrypt(""));
        }

        EventTracker.track(
                StringDecryptor.decrypt(""), null, null, null, StringDecryptor.decrypt(""), null,
                StringDecryptor.decrypt(""), null, null, null, null, null, null, null, null, null,
                null, 130990, null
        );

        AdData dumpBean = this.secondCardBean;
        if (dumpBean != null) {
            // The source value is one of two fixed strings, chosen by whether the card is a URL
            // card.
            String source = dumpBean.isUrl()
                    ? StringDecryptor.decrypt("")
                    : StringDecryptor.decrypt("");
            String link;
            // Only deep-link cards go through the resolver. A null or blank link, or any link on a
            // non-deep-link card, is passed on unchanged.
            if (dumpBean.isDeeplink()) {
                String current = dumpBean.getLink();
                // Non-blank links are passed through the deep link resolver
                link = current != null && !StringsKt.isBlank(current)
                        ? DeepLinks.INSTANCE.resolveDeepLink(dumpBean.getLink())
                        : dumpBean.getLink();
            } else {
                link = dumpBean.getLink();
            }
            EventTracker.track(
                    StringDecryptor.decrypt(""), null, null, StringDecryptor.decrypt(""), link, null,
                    source, null, null, null, StringDecryptor.decrypt(""), null, null, null, null,
                    null, null, 129958, null
            );
        }
    }

    /**
     * Same steps as onSecondCardClicked but reads firstCardBean; keep the two methods in step when
     * changing either.
     */
    public final void onFirstCardClicked() {
        AdData adData = this.firstCardBean;
        if (adData != null) {
            adData.open(AppInfo.getContext(), StringDecryptor.decrypt(""));
        }

        EventTracker.track(
                StringDecryptor.decrypt(""), null, null, null, StringDecryptor.decrypt(""), null,
                StringDecryptor.decrypt(""), null, null, null, null, null, null, null, null, null,
                null, 130990, null
        );

        AdData dumpBean = this.firstCardBean;
        if (dumpBean != null) {
            String source = dumpBean.isUrl()
                    ? StringDecryptor.decrypt("")
                    : StringDecryptor.decrypt("");
            String link;
            if (dumpBean.isDeeplink()) {
                String current = dumpBean.getLink();
                // Non-blank links are passed through the deep link resolver
                link = current != null && !StringsKt.isBlank(current)
                        ? DeepLinks.INSTANCE.resolveDeepLink(dumpBean.getLink())
                        : dumpBean.getLink();
            } else {
                link = dumpBean.getLink();
            }
            EventTracker.track(
                    StringDecryptor.decrypt(""), null, null, StringDecryptor.decrypt(""), link, null,
                    source, null, null, null, StringDecryptor.decrypt(""), null, null, null, null,
                    null, null, 129958, null
            );
        }
    }

    public final void loadImage(final ImageView imageView, AdData adData) {
        // The view event is sent with the title, or with null for a null card, before the banner
        // URL is checked.
        String title = adData == null ? null : adData.getTitle();
        EventTracker.trackView(
                StringDecryptor.decrypt(""), null, null, title, null, StringDecryptor.decrypt(""),
                null, null, null, null, null, 2006, null
        );

        String imgUrl = adData.getBannerUrl();
        // With no banner URL no request is started, so the image view keeps whatever it showed
        // before.
        if (imgUrl == null) {
            return;
        }

        // DATA caching keeps the downloaded source on disk. The optional WebP transform applies a
        // center crop only to animated WebP results, and the same drawable serves as placeholder
        // and error image.
        RequestBuilder<Drawable> requestBuilder = Glide.with(imageView.getContext())
                .load(ImageLoader.getUri(imgUrl))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(new CenterCrop()))
                .placeholder(R.drawable.ij)
                .error(R.drawable.ij);

        // Placeholder, error and cleared drawables are shown center-cropped, while the loaded
        // banner switches to FIT_CENTER so the whole image is visible.
        requestBuilder.into(new CustomTarget<Drawable>() {

            @Override
            public void onLoadCleared(Drawable resource) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageDrawable(resource);
            }

            @Override
            public void onLoadFailed(Drawable resource) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageDrawable(resource);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageDrawable(placeholder);
            }

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setImageDrawable(resource);
            }
        });
    }

    public final void bind(List<AdData> cards) {
        // Fewer than two cards hides the whole row and leaves the card fields as they were. With
        // three or more cards, only indexes 0 and 1 are used.
        if (cards.size() >= 2) {
            LinearLayout container = findViewById(com.filter.camera.lite.R.id.ll_card_layout);
            container.setVisibility(VISIBLE);

            firstCardBean = cards.get(0);
            secondCardBean = cards.get(1);

            ImageView firstImg = findViewById(com.filter.camera.lite.R.id.card_first);
            loadImage(firstImg, firstCardBean);

            ImageView secondImg = findViewById(com.filter.camera.lite.R.id.card_second);
            loadImage(secondImg, secondCardBean);
        } else {
            LinearLayout container = findViewById(com.filter.camera.lite.R.id.ll_card_layout);
            container.setVisibility(GONE);
        }
    }

    public final void init(Context context) {
        // Inflates the layout into this view itself, so the findViewById calls here and in bind
        // search this layout.
        inflate(context, R.layout.ad8, this);
        ImageView img1 = findViewById(com.filter.camera.lite.R.id.card_first);
        img1.setOnClickListener(this);

        ImageView img2 = findViewById(com.filter.camera.lite.R.id.card_second);
        img2.setOnClickListener(this);
    }
}

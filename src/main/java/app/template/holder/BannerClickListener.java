/*
 * Handles a click on one ad in a banner list: the ad is opened in the banner's context, tagged
 * with the "template_tab" source, and the holder's listener, if one is set, then receives the
 * holder's current adapter position.
 */
package app.template.holder;

import android.content.Context;

import valrirel.HomeBanner;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import app.promotion.model2.AdData;

public final class BannerClickListener extends Lambda implements Function1 {
    public final HomeBanner $banner;
    public final BannerListHolder this$0;

    public BannerClickListener(HomeBanner homeBanner, BannerListHolder bannerListHolder) {
        // Arity 1: invoke takes a single argument, which is cast to AdData.
        super(1);
        this.$banner = homeBanner;
        this.this$0 = bannerListHolder;
    }

    @Override
    public Object invoke(Object obj) {
        onClick((AdData) obj);
        return Unit.INSTANCE;
    }

    public final void onClick(AdData adData) {
        Context context = this.$banner.getContext();
        // Without a context the ad is not opened, but the listener is still notified.
        if (context != null) {
            adData.open(context, "template_tab");
        }
        Function1 listener = BannerListHolder.access$getListener$p(this.this$0);
        if (listener != null) {
            listener.invoke(this.this$0.getAdapterPosition());
        }
    }
}

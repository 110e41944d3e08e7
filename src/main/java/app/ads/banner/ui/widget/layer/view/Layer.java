/*
 * An abstract ConstraintLayout that holds three optional Kotlin function callbacks for banner ads:
 * ad close, banner click, and page selection. Subclasses supply refresh, release and setData. Each
 * callback is stored as a public field with a wildcard type. A setter writes each field, and a
 * getter reads it back cast to exact type arguments.
 */
package app.ads.banner.ui.widget.layer.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.List;

import app.model3.BannerInfoBean;
import app.promotion.model2.AdData;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public abstract class Layer extends ConstraintLayout {

    /**
     * Null means no close handler is set; the field is public, so it can be assigned directly as
     * well as through setAdCloseClickListener.
     */
    @Nullable
    public Function2<? super BannerInfoBean, ? super Integer, Unit> adCloseClickListener;
    @Nullable
    public Function1<? super AdData, Unit> clickBannerViewListener;

    /**
     * Receives an Integer, an AdData and a second Integer.
     */
    @Nullable
    public Function3<? super Integer, ? super AdData, ? super Integer, Unit> onPageSelectedWithIndex;

    public abstract void refresh();

    public abstract void release();

    /**
     * Takes a nullable list, so implementations must accept null input.
     */
    public abstract void setData(@Nullable List<BannerInfoBean> bannerInfoBeanList);

    @Nullable
    @SuppressWarnings("unchecked")
    public final Function2<BannerInfoBean, Integer, Unit> getAdCloseClickListener() {
        // The unchecked cast is sound for callers: a function accepting any supertype of
        // BannerInfoBean and Integer can be invoked with exactly those types. The cast only
        // narrows the declared parameter types and has no runtime check, because of type erasure.
        return (Function2<BannerInfoBean, Integer, Unit>) adCloseClickListener;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public final Function3<Integer, AdData, Integer, Unit> getOnPageSelectedWithIndex() {
        return (Function3<Integer, AdData, Integer, Unit>) onPageSelectedWithIndex;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public final Function1<AdData, Unit> getClickBannerView() {
        return (Function1<AdData, Unit>) clickBannerViewListener;
    }

    public final void setAdCloseClickListener(@Nullable Function2<? super BannerInfoBean, ? super Integer, Unit> listener) {
        adCloseClickListener = listener;
    }

    public final void setClickBannerView(@Nullable Function1<? super AdData, Unit> function1) {
        clickBannerViewListener = function1;
    }

    public final void setOnPageSelectedWithIndex(@Nullable Function3<? super Integer, ? super AdData, ? super Integer, Unit> listener) {
        onPageSelectedWithIndex = listener;
    }

    /**
     * Delegates with a defStyleAttr of 0, so no default style attribute is applied.
     */
    public Layer(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public Layer(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}

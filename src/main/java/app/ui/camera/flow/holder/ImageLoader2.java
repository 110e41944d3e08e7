/*
 * Holds one list item that shows a native ad in a FlowAdView and passes the ad view's delete
 * clicks to a position callback. The constructor finds the view, gives it 2 dp top, start and end
 * margins, clears the padding of a LinearLayout parent and connects the delete listener to the
 * invoker. Each bind call looks up the item's position in the fragment's map, hands the ad's
 * wrapper and count to the view, and stores the position on the view.
 */
package app.ui.camera.flow.holder;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.lanlevel.cameraaccts.R;

import java.util.Map;

import valrirel.FlowAdView;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import ads.config.NativeAdWrapper;
import app.core.camera.sdk.feed.model.NativeAd;
import app.ads.callback.AdPositionListener;
import app.ui.camera.base.list.ItemViewHolder;
import app.display.hdr.device.StringDecryptor;
import app.ui.base.DisplayUtils;

public final class ImageLoader2
        extends ItemViewHolder {
    /**
     * Callback that receives a position; only the view and fragment are null-checked, so this may
     * be null and the delete listener then does nothing.
     */
    public final Function1<Integer, Unit> invoker;
    /**
     * Source of the position-to-ad map that bind reads on every call.
     */
    public final BaseFragment fragment;
    public final FlowAdView adView;

    public final Function1<Integer, Unit> getInvoker() {
        return this.invoker;
    }

    @Override
    public void bind(int value) {
        // Keys are boxed Integer positions; a position with no entry binds a null wrapper and a
        // count of 0.
        Map map = this.fragment.getMap();
        // The two log lines run only when debug tracking is enabled and do not change what is
        // bound.
        if (EventTracker.debug.enabled()) {
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + value + StringDecryptor.decrypt("") + map.keySet());
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + value + StringDecryptor.decrypt("") + map.get((Integer)value) + StringDecryptor.decrypt("") + map.get((Integer)value));
        }
        FlowAdView flowAdView = this.adView;
        // The map is read twice, and each read is null-checked on its own.
        NativeAd nativeAd = (NativeAd)map.get((Integer)value);
        NativeAdWrapper nativeAdWrapper = nativeAd != null ? nativeAd.getWrapper() : null;
        NativeAd nativeAd2 = (NativeAd)map.get((Integer)value);
        int n = nativeAd2 != null ? nativeAd2.getCount() : 0;
        flowAdView.bindAd(nativeAdWrapper, n);
        // Stores the bound position on the view.
        this.adView.setClickPosition(value);
    }

    public ImageLoader2(View view, Function1<? super Integer, Unit> invoker, BaseFragment baseFragment) {
        super(view);
        Intrinsics.checkNotNullParameter(view, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(baseFragment, StringDecryptor.decrypt(""));
        this.invoker = (Function1<Integer, Unit>)invoker;
        this.fragment = baseFragment;
        // The cast below throws ClassCastException if this view is not a FlowAdView.
        View view2 = this.itemView.findViewById(R.id.q5);
        Intrinsics.checkNotNullExpressionValue(view2, StringDecryptor.decrypt(""));
        this.adView = (FlowAdView)view2;
        ViewGroup.LayoutParams layoutParams = this.adView.getLayoutParams();
        // Existing LinearLayout params are reused; otherwise new ones are made with width -1
        // (match parent) and height -2 (wrap content).
        LinearLayout.LayoutParams layoutParams2 = layoutParams instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams)layoutParams : null;
        LinearLayout.LayoutParams layoutParams3 = layoutParams2;
        if (layoutParams3 == null)
            layoutParams3 = new LinearLayout.LayoutParams(-1, -2);
        Context topContext = this.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(topContext, StringDecryptor.decrypt(""));
        // Each margin is 2 dp passed through DisplayUtils.dp2px, and the cast to int drops any
        // fraction.
        layoutParams3.topMargin = (int)DisplayUtils.dp2px(topContext, 2.0f);
        LinearLayout.LayoutParams layoutParams4 = layoutParams3;
        LinearLayout.LayoutParams layoutParams5 = layoutParams4;
        Context context = this.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, StringDecryptor.decrypt(""));
        layoutParams5.setMarginStart((int)DisplayUtils.dp2px(context, 2.0f));
        LinearLayout.LayoutParams layoutParams6 = layoutParams4;
        LinearLayout.LayoutParams layoutParams7 = layoutParams6;
        Context context2 = this.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, StringDecryptor.decrypt(""));
        layoutParams7.setMarginEnd((int)DisplayUtils.dp2px(context2, 2.0f));
        // Parent padding is cleared only when the parent is a LinearLayout; other parents are left
        // as they are.
        ViewParent viewParent = this.adView.getParent();
        LinearLayout linearLayout = viewParent instanceof LinearLayout ? (LinearLayout)viewParent : null;
        if (linearLayout != null)
            linearLayout.setPadding(0, 0, 0, 0);
        this.adView.setOnClickDeleteListener(new AdPositionListener(){

            // Forwards the position the ad view reports to the invoker unchanged.
            @Override
            public void onPositionChanged(int n) {
                Function1<Integer, Unit> invoker2 = ImageLoader2.this.getInvoker();
                if (invoker2 != null) {
                    Function1<Integer, Unit> invoker3 = invoker2;
                    Integer n2 = n;
                    invoker3.invoke(n2);
                }
            }
        });
        // Applied after all three margins are set, so newly created params reach the view and
        // reused ones are laid out again.
        this.adView.setLayoutParams(layoutParams4);
    }
}

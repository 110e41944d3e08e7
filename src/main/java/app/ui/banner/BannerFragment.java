/*
 * Shows a screen whose buttons and two-image banner each report a tap to an event tracker obtained
 * from the AdConfig2 singleton. bindView wires seven click listeners to the static handlers, sets
 * the indicator options, builds the banner list, adapter and page listener, and attaches the
 * adapter last. onResume and onPause start and stop the banner with the lifecycle. Each handler
 * fetches the host activity first and skips tracking when it is null, so taps after detach record
 * nothing.
 */
package app.ui.banner;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;

import valrirel.BannerIndicator;

import app.banner.AdConfig2;
import app.banner.BaseAutoSizeActivity;
import app.banner.R;
import app.banner.adapter.BannerImageAdapter;
import camera.ui.databinding.CameraMainFragmentBinding;
import app.banner.indicator.IndicatorHelpersKt;
import app.banner.model.BannerInfo;
import app.ui.ThemeMode;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BannerFragment extends BaseAutoSizeActivity<CameraMainFragmentBinding> {

    public static final Companion Companion = new Companion(null);

    /**
     * Static handler that takes the instance explicitly; bindView's lambdas pass
     * BannerFragment.this. Every handler below follows this shape: resolve the activity, and only
     * when it exists, ask the tracker for it and call one track method.
     */
    public static final void onFirstClick(BannerFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            AdConfig2.Companion.getInstance().getEventTracker(activity).trackFirst(activity);
        }
    }

    public static final void onSixthClick(BannerFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            AdConfig2.Companion.getInstance().getEventTracker(activity).trackSixth(activity);
        }
    }

    public static final void onFifthClick(BannerFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            AdConfig2.Companion.getInstance().getEventTracker(activity).trackFifth(activity);
        }
    }

    public static final void onThirdClick(BannerFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            AdConfig2.Companion.getInstance().getEventTracker(activity).trackThird(activity);
        }
    }

    public static final void onFourthClick(BannerFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            AdConfig2.Companion.getInstance().getEventTracker(activity).trackFourth(activity);
        }
    }

    public static final void onSecondClick(BannerFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            AdConfig2.Companion.getInstance().getEventTracker(activity).trackSecond(activity);
        }
    }

    /**
     * Reports trackFirst, the same event as onFirstClick, so taps on ivPhotoBeauty and photoLayout
     * are counted alike.
     */
    public static final void onRootClick(BannerFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            AdConfig2.Companion.getInstance().getEventTracker(activity).trackFirst(activity);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops banner playback while the screen is paused; onResume restarts it, so the two calls
        // must stay paired.
        getBinding().banner.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        getBinding().banner.start();
    }

    @Override
    public boolean isAdEnabled() {
        // Always answers false to callers of isAdEnabled for this screen.
        return false;
    }

    @Override
    public CameraMainFragmentBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflates without the container, so the root view is not attached to a parent here.
        CameraMainFragmentBinding inflate = CameraMainFragmentBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater)");
        return inflate;
    }

    @Override
    public ThemeMode getThemeMode() {
        return ThemeMode.LightMode;
    }

    @Override
    public void bindView(CameraMainFragmentBinding binding, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        // The base setup runs before any listeners are wired.
        super.bindView(binding, savedInstanceState);
        // Seven views map to six track methods: photoLayout and ivPhotoBeauty both end in
        // trackFirst, and frameView, stickLayout, filterLayout, waterLayout and cropLayout map to
        // sixth, fifth, second, fourth and third.
        binding.photoLayout.setOnClickListener(view -> onFirstClick(BannerFragment.this, view));
        binding.frameView.setOnClickListener(view -> onSixthClick(BannerFragment.this, view));
        binding.stickLayout.setOnClickListener(view -> onFifthClick(BannerFragment.this, view));
        binding.ivPhotoBeauty.setOnClickListener(view -> onRootClick(BannerFragment.this, view));
        binding.filterLayout.setOnClickListener(view -> onSecondClick(BannerFragment.this, view));
        binding.waterLayout.setOnClickListener(view -> onFourthClick(BannerFragment.this, view));
        binding.cropLayout.setOnClickListener(view -> onThirdClick(BannerFragment.this, view));
        Context fragmentContext = getContext();
        if (fragmentContext != null) {
            // The $default helper with mask 2 makes the second argument use its Kotlin default, so
            // the false passed here is not used.
            binding.ivBannerIndicator.setIndicatorOptions(
                    IndicatorHelpersKt.createIndicatorOptions$default(fragmentContext, false, 2, null));
        }
        // The list order fixes the page positions: banner1 is position 0 and banner3 is position
        // 1. The click listener and the page count below depend on this.
        ArrayList<BannerInfo> newArrayList = CollectionsKt.arrayListOf(
                new BannerInfo(R.drawable.nc_camera_ic_valrirel_banner1),
                new BannerInfo(R.drawable.nc_camera_ic_valrirel_banner3)
        );
        BannerIndicator indicator = binding.ivBannerIndicator;
        Context context = indicator.getContext();
        if (context != null) {
            // This runs after the options set at 136, with true passed explicitly. When a context
            // exists, these are the options applied last.
            indicator.setIndicatorOptions(IndicatorHelpersKt.createIndicatorOptions(context, true));
        }
        // The page count comes from the list size, which is 2 here, so the indicator tracks one
        // page per image.
        indicator.getIndicatorOptions().setPageCount(newArrayList.size());
        BannerImageAdapter adp = new BannerImageAdapter();
        adp.setDatas(newArrayList);
        // Position 0 reports trackFifth and position 1 reports trackFirst; any other position
        // reports nothing. The lambda returns Unit because the listener is a Kotlin function type.
        adp.setOnItemClickListener((info, position) -> {
            if (position == 0) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    AdConfig2.Companion.getInstance().getEventTracker(activity).trackFifth(activity);
                }
            } else if (position == 1) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    AdConfig2.Companion.getInstance().getEventTracker(activity).trackFirst(activity);
                }
            }
            return Unit.INSTANCE;
        });
        Banner banner = binding.banner;
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Drops positions at or beyond the adapter's item count. With two items, positions
                // 0 and 1 reach the indicator and 2 or more are ignored.
                if (adp.getItemCount() <= position) {
                    return;
                }
                binding.ivBannerIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        // The adapter is attached only after its data, click listener and page listener are in
        // place.
        banner.setAdapter(adp);
    }

    public static final class Companion {

        public Companion() {
        }

        /**
         * Delegates to the no-argument constructor; the static Companion field is built through
         * this overload with a null marker.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Creates a new instance with no arguments bundle; every call returns a separate object.
         */
        public final BannerFragment newInstance() {
            return new BannerFragment();
        }
    }
}

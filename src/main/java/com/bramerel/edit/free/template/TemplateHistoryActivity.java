/*
 * A screen that lists TemplateUseRecord items. onCreate wires the back and action buttons, puts a
 * lazily built adapter on a spaced recycler list, and asks the presenter to load the feed. Each
 * onResume attaches a callback that either fills the adapter or switches to the empty panel. The
 * lazy presenter is shared by loading, observing and the adapter, and the adapter can also toggle
 * the empty state through EmptyStateCallback. The action button opens a deep link or the picture
 * picker, depending on a remote flag.
 */
package com.bramerel.edit.free.template;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.filter.camera.lite.R;

import java.util.List;

import valrirel.MediaSelectActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.ui.base.BaseActivity;
import app.display.hdr.device.StringDecoder;
import app.feed.callback.DataCallback;
import app.deeplink.navigation.DeepLinks;
import app.display.hdr.device.analytics.EventTracker;
import app.feed.ads.holder.AdConfig2;
import app.common.base.ui.util.DimenUtils;
import app.payment.config.RemoteConfig;
import app.feed.hdr.base.feed.AdItem;
import app.gallery.picture.model.AdTheme;
import app.account.dialog.BannerAdController;
import app.feed.hdr.base.feed.Param;
import com.bramerel.edit.free.present.feed.MinePresenter;
import app.cache.record.db.template.entity.TemplateUseRecord;
import app.filter.ItemSpacingDecoration;
import app.module.square.common.bean.SquareError;
import app.gallery.picture.model.PictureConfig;

public final class TemplateHistoryActivity extends BaseActivity {
    /**
     * A shared launcher that callers use to open this screen.
     */
    public static final Launcher LAUNCHER = new Launcher(null);

    public final String TAG = StringDecoder.decode("");
    /**
     * This is filled from PresenterFactory on the first getPresenter call, so loading, observing
     * and the adapter all use one presenter.
     */
    public final Lazy presenter = LazyKt.lazy(PresenterFactory.PRESENTER_FACTORY);
    /**
     * Building the adapter forces the presenter into existence first. The trailing 16 is a Kotlin
     * default mask with only bit 4 set, so the fifth argument, the 0, takes its declared default.
     */
    public final Lazy adapter = LazyKt.lazy(new Function0<AdConfig2>() {
        @Override
        public AdConfig2 invoke() {
            return new AdConfig2(TemplateHistoryActivity.presenterOf(TemplateHistoryActivity.this), true, true, TemplateHistoryActivity.this.getSupportFragmentManager(), 0, 2, new EmptyStateCallback(TemplateHistoryActivity.this), 16, null);
        }
    });

    /**
     * This gates the debug log in onGoToDoClick and starts false.
     */
    public boolean debugLogging;

    public static final AdConfig2 adapterOf( TemplateHistoryActivity receiver) {
        return receiver.getAdapter();
    }

    /**
     * EmptyStateCallback and the data callback both call this to switch between the empty panel
     * and the list.
     */
    public static final void setEmptyState( TemplateHistoryActivity receiver,  boolean visible) {
        receiver.setEmptyVisible(visible);
    }

    /**
     * The back icon goes through onBackPressed, so the back event is tracked as well.
     */
    public static final void onBackClick(TemplateHistoryActivity activity,  View it) {
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode(""));
        activity.onBackPressed();
    }

    public static final MinePresenter presenterOf( TemplateHistoryActivity receiver) {
        return receiver.getPresenter();
    }

    public static final void onGoToDoClick(TemplateHistoryActivity activity,  View it) {
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode(""));
        if (activity.debugLogging) {
            Log.d(activity.TAG, StringDecoder.decode(""));
        }
        // Either route through the deep link router or open the picture picker directly
        if (RemoteConfig.isVipEnabled()) {
            String navigateToUrl = StringDecoder.decode("");
            DeepLinks.DeeplinkResolver companion = DeepLinks.INSTANCE;
            // This uses the clicked view's context rather than the activity itself.
            Context context = it.getContext();
            Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode(""));
            companion.openDeepLink(navigateToUrl, context, StringDecoder.decode(""));
        } else {
            activity.showDialog();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // 131062 is 0x1FFF6, a Kotlin default mask with bits 0 and 3 clear. Only the first and
        // fourth arguments, the two strings, are used, and every other parameter takes its
        // default.
        EventTracker.trackEvent$default(StringDecoder.decode(""), null, null, StringDecoder.decode(""), null, null, null, null, null, null, null, null, null, null, null, null, null, 131062, null);
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are wired before loading starts, so the list already has the adapter when data
        // arrives. initViews also creates the lazy adapter and presenter.
        initViews();
        initData();
        // Mask 2046 is 0x7FE, so only the first argument is used and the ten parameters after it
        // take their defaults.
        EventTracker.trackPageView(StringDecoder.decode(""), null, null, null, null, null, null, null, null, null, null, 2046, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so each return to the screen attaches a new callback.
        observeData();
    }

    /**
     * Exactly one of the empty panel and the list is made visible. A view that is not found is
     * skipped.
     */
    public final void setEmptyVisible( boolean visible) {
        LinearLayout linearLayout;
        RecyclerView recyclerView;
        if (visible) {
            linearLayout = findViewById(R.id.ll_no_work_container);
            if (linearLayout != null) {
                linearLayout.setVisibility(View.VISIBLE);
            }
            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            linearLayout = findViewById(R.id.ll_no_work_container);
            if (linearLayout != null) {
                linearLayout.setVisibility(View.GONE);
            }
            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void initData() {
        MinePresenter presenter = getPresenter();
        // Mask 1 sets bit 0, so the first parameter takes its declared default and the false
        // passed here is not used.
        MinePresenter.loadFeed$default(presenter, false, 1, null);
    }

    public final void observeData() {
        // An error and an empty result both show the empty panel, and the error object is not
        // inspected.
        getPresenter().attach(new DataCallback<TemplateUseRecord>() {
            @Override
            public void onError(SquareError error) {
                TemplateHistoryActivity.setEmptyState(TemplateHistoryActivity.this, true);
            }

            @Override
            public void onSuccess(List<TemplateUseRecord> list) {
                // The empty panel is hidden before the list reaches the adapter, which can switch
                // it back through EmptyStateCallback.
                TemplateHistoryActivity.setEmptyState(TemplateHistoryActivity.this, false);
                TemplateHistoryActivity.adapterOf(TemplateHistoryActivity.this).setMaterials(list);
            }

            @Override
            public void onEmpty() {
                TemplateHistoryActivity.setEmptyState(TemplateHistoryActivity.this, true);
            }
        });
    }

    /**
     * This builds a picker config with camera, gallery and cropping on, plus new listener, ad
     * listener and theme objects, then starts MediaSelectActivity from this activity.
     */
    public final void showDialog() {
        MediaSelectActivity.Launcher launcher = MediaSelectActivity.LAUNCHER;
        PictureConfig.Builder builder = new PictureConfig.Builder();
        builder.setCamera(true);
        builder.setGallery(true);
        // Mask 2 sets bit 1, so the false is replaced by the parameter's declared default.
        Param param = new Param(StringDecoder.decode(""), false, 2, null);
        builder.setTitle(param);
        builder.setHint(StringDecoder.decode(""));
        builder.setCrop(true);
        BannerAdController encoding = new BannerAdController();
        builder.setListener(encoding);
        AdItem item2 = new AdItem();
        builder.setAdListener(item2);
        AdTheme theme = new AdTheme();
        builder.setTheme(theme);
        PictureConfig build = builder.build();
        launcher.launch(this, build);
    }

    /**
     * The first call runs PresenterFactory, and later calls return the same instance.
     */
    public final MinePresenter getPresenter() {
        return (MinePresenter) presenter.getValue();
    }

    public final void initViews() {
        int i = R.id.iv_back;
        ImageView view = (ImageView) findViewById(i);
        if (view != null) {
            view.setOnClickListener(v -> onBackClick(this, v));
        }
        int i3 = R.id.tv_go_to_do;
        TextView view2 = (TextView) findViewById(i3);
        if (view2 != null) {
            view2.setOnClickListener(v -> onGoToDoClick(this, v));
        }
        RecyclerView view3 = (RecyclerView) findViewById(R.id.recyclerView);
        if (view3 != null) {
            // The 6 dp item spacing is converted to pixels using the list's own context.
            view3.addItemDecoration(new ItemSpacingDecoration(DimenUtils.dpToPx(view3.getContext(), 6.0f)));
            view3.setAdapter(getAdapter());
        }
    }

    /**
     * The first call builds AdConfig2 through the lazy initializer above, and later calls reuse
     * it.
     */
    public final AdConfig2 getAdapter() {
        return (AdConfig2) adapter.getValue();
    }

    @Override
    public int getLayoutResId() {
        return com.lanlevel.cameraaccts.R.layout.bm;
    }

    /**
     * This starts the screen with a plain intent that carries no extras.
     */
    public static final class Launcher {
        public Launcher() {
        }

        public final void startActivity( Context context) {
            Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
            context.startActivity(new Intent(context, TemplateHistoryActivity.class));
        }

        /**
         * Only the LAUNCHER field uses this constructor, and it just delegates to the no-argument
         * one.
         */
        public Launcher(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

}

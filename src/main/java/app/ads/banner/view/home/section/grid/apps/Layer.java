/*
 * Feeds a grid of AdData entries into a RecyclerView, where each cell shows an icon, a title and
 * an optional badge. createItemViewHolder sizes each cell from the screen width and spanCount.
 * onBindItemViewHolder fills the cell and installs a click listener. A click runs the optional
 * callback, then goes to a reward dialog, straight to openDetail, or to the VIP purchase screen,
 * depending on login state, remote config flags and position. openDetail records an analytics
 * event and then asks the AdData to open itself.
 */
package app.ads.banner.view.home.section.grid.apps;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlevel.cameraaccts.R;

import java.util.Objects;

import app.imageshare.VipBuyLauncher;
import app.common.base.ui.util.DimenUtils;
import app.account.cancel.SessionManager;
import app.ui.base.BaseRecyclerAdapter;
import app.display.hdr.device.ImageLoader;
import app.display.hdr.device.StringDecryptor;
import app.payment.config.RemoteConfig;
import app.deeplink.navigation.DeepLinks;
import app.display.hdr.device.reward.PeopleRewardDialogFragment;
import app.display.hdr.device.analytics.EventTracker;
import app.promotion.model2.AdData;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class Layer extends BaseRecyclerAdapter<AdData> {

    /**
     * Picks the larger cell layout, the wider side margin and the shorter analytics event.
     */
    public final boolean large;
    /**
     * Number of columns; it divides the usable width in createItemViewHolder and sets the page
     * size in openDetail, so it must be non-zero.
     */
    public final int spanCount;
    /**
     * Runs first on every click, before any navigation is chosen; may be null.
     */
    public final Function0<Unit> callback ;

    public Layer(boolean large, int i, Function0<Unit> callback2) {
        this.large = large;
        this.spanCount = i;
        this.callback = callback2;
    }

    @Override
    public void onBindItemViewHolder(BaseRecyclerAdapter.ItemViewHolder baseViewHolder, final int i) {
        // A position with no data keeps whatever the holder showed from its last bind.
        final AdData adData = getData(i);
        if (adData == null) {
            return;
        }
        // Only this adapter's ItemViewHolder exposes the badge, title and icon, so any other
        // holder type is left untouched.
        ItemViewHolder itemViewHolder = baseViewHolder instanceof ItemViewHolder ? (ItemViewHolder) baseViewHolder : null;
        if (itemViewHolder == null) {
            return;
        }
        ImageView image = itemViewHolder.getImage();
        if (image != null) {
            // Holders are recycled, so the badge is made visible again here because a previous
            // bind may have hidden it.
            image.setVisibility(View.VISIBLE);
        }
        // Known positions get a badge, anything else hides it
        String position = adData.getTitle();
        if (position != null) {
            // Each case confirms the match with equals, so a title that only shares a hash code
            // falls into the hide branch instead of getting a badge.
            switch (position.hashCode()) {
                case 970830:
                    if (position.equals(StringDecryptor.decrypt(""))) {
                        ImageView image2 = itemViewHolder.getImage();
                        if (image2 != null) {
                            image2.setImageResource(R.drawable.akb);
                        }
                    } else {
                        ImageView image4 = itemViewHolder.getImage();
                        if (image4 != null) {
                            image4.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 35037362:
                    if (position.equals(StringDecryptor.decrypt(""))) {
                        ImageView image2 = itemViewHolder.getImage();
                        if (image2 != null) {
                            image2.setImageResource(R.drawable.akc);
                        }
                    } else {
                        ImageView image4 = itemViewHolder.getImage();
                        if (image4 != null) {
                            image4.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 699592009:
                    if (position.equals(StringDecryptor.decrypt(""))) {
                        ImageView image2 = itemViewHolder.getImage();
                        if (image2 != null) {
                            image2.setImageResource(R.drawable.akc);
                        }
                    } else {
                        ImageView image4 = itemViewHolder.getImage();
                        if (image4 != null) {
                            image4.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 1020427849:
                    if (position.equals(StringDecryptor.decrypt(""))) {
                        ImageView image3 = itemViewHolder.getImage();
                        if (image3 != null) {
                            image3.setImageResource(R.drawable.akb);
                        }
                    } else {
                        ImageView image4 = itemViewHolder.getImage();
                        if (image4 != null) {
                            image4.setVisibility(View.GONE);
                        }
                    }
                    break;
                default:
                    ImageView image4 = itemViewHolder.getImage();
                    if (image4 != null) {
                        image4.setVisibility(View.GONE);
                        break;
                    } else {
                        break;
                    }
            }
        } else {
            ImageView image4 = itemViewHolder.getImage();
            if (image4 != null) {
                image4.setVisibility(View.GONE);
            }
        }
        // The colour is set on every bind, so a recycled holder picks up the current night-mode
        // setting.
        if (RemoteConfig.isNightModeEnabled()) {
            TextView title = itemViewHolder.getTitle();
            if (title != null) {
                title.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
            }
        } else {
            TextView title2 = itemViewHolder.getTitle();
            if (title2 != null) {
                title2.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
            }
        }
        TextView title3 = itemViewHolder.getTitle();
        if (title3 != null) {
            title3.setText(adData.getTitle());
        }
        ImageView icon = itemViewHolder.getIcon();
        if (icon != null) {
            String imageUrl = adData.getIcon();
            // DiskCacheStrategy.ALL keeps both the source and the transformed image in Glide's
            // disk cache.
            DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;
            ImageLoader.load$default(icon, imageUrl, R.drawable.im, R.drawable.im, diskCacheStrategy, false, false, 96, null);
        }
        // The position i is captured at bind time and is reused both for choosing the branch and
        // for analytics.
        itemViewHolder.itemView.setOnClickListener((v) -> {
            if (callback != null) {
                callback.invoke();
            }
            // For a logged-in user, the one matching title first shows the reward dialog, and the
            // detail opens only when that dialog sends its result.
            if (SessionManager.isLoggedIn() && Objects.equals(StringDecryptor.decrypt(""), adData.getTitle())) {
                final Context context = itemViewHolder.itemView.getContext();
                // Without a FragmentActivity there is no fragment manager, so in this branch
                // nothing opens at all.
                if (context != null && (context instanceof FragmentActivity)) {
                    PeopleRewardDialogFragment newInstance = PeopleRewardDialogFragment.Companion.newInstance();
                    newInstance.setFromInterface(true);
                    newInstance.resultSent(new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            invokeLaunch();
                            return Unit.INSTANCE;
                        }

                        private void invokeLaunch() {
                            launch(Layer.this, context, adData, i);
                        }
                    });
                    FragmentManager supportFragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                    newInstance.show(supportFragmentManager, StringDecryptor.decrypt(""));
                }
            } else if (SessionManager.INSTANCE.checkLogin() || !RemoteConfig.isBannerVisible() || !(i == 4 || i == 5 || i == 6 || i == 7)) {
                Context context2 = v.getContext();
                openDetail(context2, adData, i);
            } else {
                // Items 4 to 7 lead to the VIP purchase screen for non-trial users while the banner flag is on
                Context context3 = v.getContext();
                VipBuyLauncher.launch$default(context3, null, 2, null);
            }
        });
    }

    /**
     * Static forwarder that the dialog's result callback uses to reach openDetail on this adapter.
     */
    public static final void launch(Layer layer, Context context, AdData adData, int i) {
        layer.openDetail(context, adData, i);
    }

    @Override
    public BaseRecyclerAdapter.BaseViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        // attachToRoot is false, so the parent only supplies layout params and the RecyclerView
        // attaches the view later.
        View inflate = getLayoutInflater(context).inflate(large ? R.layout.a_i : R.layout.a_j, viewGroup, false);
        ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
        Context context2 = viewGroup.getContext();
        // Split the screen width, minus the side margins, evenly across the span
        layoutParams.width = (DimenUtils.getWidth(viewGroup.getContext()) - DimenUtils.dpToPx(context2, large ? 56.0f : 24.0f)) / spanCount;
        return new ItemViewHolder(inflate);
    }

    /**
     * Without a title, nothing is tracked and nothing is opened.
     */
    public final void openDetail(Context context, AdData adData, int i) {
        final String title = adData.getTitle();
        if (title == null) {
            return;
        }
        final String subtitle = adData.getDes();
        String trackedTitle;
        // Deeplink titles are normalized for tracking only; open below still receives the raw
        // title.
        if (adData.isDeeplink()) {
            trackedTitle = DeepLinks.INSTANCE.normalizePath(title);
        } else {
            trackedTitle = title;
        }
        if (large) {
            EventTracker.trackEvent$default(
                    StringDecryptor.decrypt(""), null, null, StringDecryptor.decrypt(""), null, null, trackedTitle, null, null, null, null, null, null, null, null, null, null, 130998, null);
        } else {
            String valueOf = String.valueOf(i);
            // Small grids report the position and a 1-based page made of two rows. With spanCount
            // 4, position 9 gives 9 / 8 + 1 = 2.
            String valueOf2 = String.valueOf(((i / (spanCount * 2)) + 1));
            EventTracker.trackEvent$default(
                    StringDecryptor.decrypt(""), null, null, StringDecryptor.decrypt(""), trackedTitle, null, subtitle, adData.getTitle(), null, valueOf2, valueOf, null, null, null, null, null, null, 129318, null);
        }
        // The event is recorded before the item opens, so tracking happens even if opening leaves
        // the screen.
        adData.open(context, title);
    }

    /** A grid item: the app's icon, its name and the badge some items carry. */
    public static final class ItemViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        public final ImageView image;
        public final TextView title;
        public final ImageView icon;

        /**
         * findViewById returns null when the inflated layout lacks an id, which is why binding
         * null-checks every getter result.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_badge);
            title = itemView.findViewById(R.id.tv_title);
            icon = itemView.findViewById(R.id.iv_icon);
        }

        public ImageView getImage() {
            return image;
        }

        public TextView getTitle() {
            return title;
        }

        public ImageView getIcon() {
            return icon;
        }
    }
}

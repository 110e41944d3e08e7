/*
 * Inflates a small ad-card layout, caches its child views and binds a native ad into them. The
 * constructor inflates and looks up every view, so the fields are filled before any bind. When
 * adWrapper holds a native ad, bindAd shows the card and fills the title, text and call-to-action.
 * It then maps ad slots to view ids in an AdViewInfo, picks clickable views through
 * NativeAdViewSelector and passes both to adWrapper.show. A delete icon reports clickPosition to
 * onClickDeleteListener, so setClickPosition must be called first for deletes to reach it.
 */
package valrirel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ext.core.lib.ads.widget.BaseAdView;

import java.util.List;

import org.lorvaria.mediation.openapi.NativeMediaView;

import app.ad.flow.nativead.core.view.AdConfigProp;

import app.ads.callback.AdPositionListener;

import ads.config.AdViewInfo;

import app.ad.flow.nativead.core.view.NativeAdViewSelector;

import app.ad.flow.nativead.card.ActivityRef;

import app.ad.flow.nativead.card.IdRes2;

import app.ad.flow.nativead.card.BaseRecyclerAdapter;

import app.ad.flow.nativead.card.LayerOperationListener;

public final class AdFlowSmallItemView extends BaseAdView {

    @Deprecated
    public static final String TAG = null;

    public TextView callActionBtn;

    public TextView titleView;

    public TextView contentView;

    public NativeMediaView mediaView;

    public ImageView adIconView;

    public View adChoiceView;

    public ViewGroup adRootLayout;

    public View topLayout;

    public View containerTrue;

    public View placeholderView;

    public View frameContainer;

    public ImageView adDeleteView;

    /**
     * Minus one means no position is known; delete clicks are ignored until setClickPosition
     * stores a value of zero or more.
     */
    public int clickPosition = -1;
    public AdPositionListener onClickDeleteListener;

    public final void setClickPosition(int i) {
        this.clickPosition = i;
    }

    /** Shows the first count tags, joined, as the card's content line. */
    public final void setTags(List<String> tags, int count) {
        // Nothing happens when either is null; the current text is left as it was.
        if (contentView == null || tags == null) {
            return;
        }
        // The count is clamped to the range zero to tags.size(). With five tags, a count of 3
        // joins the first three with spaces, a count of -2 gives an empty string and a count of 10
        // joins all five.
        contentView.setText(TextUtils.join(" ", tags.subList(0, Math.min(Math.max(count, 0), tags.size()))));
    }

    public final void setOnClickDeleteListener(AdPositionListener listener) {
        this.onClickDeleteListener = listener;
    }

    public AdFlowSmallItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initLayout();
    }

    public final void initLayout() {
        // Passing this as the root attaches the inflated layout as this view's children, which the
        // lookups below then search.
        View.inflate(getContext(), BaseRecyclerAdapter.ad_flow_small_ad_item_cn, this);
        adDeleteView = (ImageView) this.findViewById(IdRes2.iv_delete);
        Log.d(TAG, "initLayout mAdDelete = " + adDeleteView + "  ");

        // findViewById returns null when the id is absent, and then no delete listener is set.
        if (adDeleteView != null) {
            adDeleteView.setOnClickListener((view) -> {
                // A negative position means setClickPosition has not given a usable index, so the
                // click is dropped.
                if (clickPosition < 0) {
                    return;
                }
                // The listener is read at click time, so one set after inflation is still used.
                AdPositionListener onClickDeleteListener = AdFlowSmallItemView.this.onClickDeleteListener;
                if (onClickDeleteListener != null) {
                    onClickDeleteListener.onPositionChanged(clickPosition);
                }

            });
        }
        // Unlike the delete icon, these lookups are not null-checked, and bindAd dereferences them
        // directly.
        this.titleView = (TextView) this.findViewById(IdRes2.card_title);
        this.contentView = (TextView) this.findViewById(IdRes2.card_content);
        this.topLayout = this.findViewById(IdRes2.top_layout);
        this.adRootLayout = (ViewGroup) this.findViewById(IdRes2.pop_ad_root);
        this.callActionBtn = (TextView) this.findViewById(IdRes2.card_footer_btn);
        this.containerTrue = this.findViewById(IdRes2.constraintLayout_true);
        this.placeholderView = this.findViewById(IdRes2.constraintLayout_placeholder);
        this.mediaView = (NativeMediaView) this.findViewById(IdRes2.card_content_bg);
        this.adChoiceView = this.findViewById(IdRes2.ad_choice_container);
        this.adIconView = (ImageView) this.findViewById(IdRes2.rl_ad_icon);
        this.frameContainer = this.findViewById(IdRes2.frame_container);
    }

    @Override
    public void bindAd(int position) {
        // Without a wrapper or a native ad, nothing changes, including the card's visibility.
        if (this.adWrapper != null && this.adWrapper.getNativeAd() != null) {
            setVisibility(View.VISIBLE);
            if (adDeleteView != null) {
                // The delete icon is shown only when the shared config reports native ads as
                // enabled.
                adDeleteView.setVisibility(AdConfigProp.Companion.getInstance(getContext()).isNativeAdEnabled() ? View.VISIBLE : View.GONE);

            }
            this.callActionBtn.setVisibility(View.VISIBLE);
            // The placeholder is hidden and the real content container is shown in its place.
            this.placeholderView.setVisibility(View.GONE);
            this.containerTrue.setVisibility(View.VISIBLE);
            this.adChoiceView.setVisibility(View.VISIBLE);
            this.adRootLayout.setVisibility(View.VISIBLE);
            this.frameContainer.setBackground(ContextCompat.getDrawable(getContext(), LayerOperationListener.rectangle_f2f2f2_8dp));
            String title = this.adWrapper.getTitle();
            // An empty title clears the view's text. Empty content hides its view instead.
            if (!TextUtils.isEmpty(title)) {
                this.titleView.setText(title);
            } else {
                this.titleView.setText("");
            }

            String content = this.adWrapper.getAdText();
            if (!TextUtils.isEmpty(content)) {
                this.contentView.setText(content);
                this.contentView.setVisibility(View.VISIBLE);
            } else {
                this.contentView.setVisibility(View.GONE);
            }

            this.topLayout.setVisibility(View.VISIBLE);
            String callToAction = this.adWrapper.getCallToAction();
            if (!TextUtils.isEmpty(callToAction)) {
                this.callActionBtn.setText(callToAction);
            } else {
                // A missing call-to-action falls back to a fixed string resource.
                this.callActionBtn.setText(ActivityRef.ad_more);
            }

            // Removes any click listener already set on the root layout before the ad is
            // registered on it.
            this.adRootLayout.setOnClickListener((View.OnClickListener) null);
            AdViewInfo.AppContext builder = new AdViewInfo.AppContext(this.adRootLayout);
            // Whatever their names, these builder fields receive view ids: title, content, icon,
            // media view, footer button and ad-choices container.
            builder.padding = IdRes2.card_title;
            builder.margin = IdRes2.card_content;
            builder.height = IdRes2.rl_ad_icon;
            builder.gravity = IdRes2.card_content_bg;
            builder.color = IdRes2.card_footer_btn;
            builder.rotation = IdRes2.ad_choice_container;
            AdViewInfo viewBinder = new AdViewInfo(builder);
            // The mode is set on the shared selector before selectViews runs, so the selection
            // uses this position.
            NativeAdViewSelector.getInstance().setSelectMode(position);
            NativeAdViewSelector appContext = NativeAdViewSelector.getInstance();

            NativeMediaView media = this.mediaView;
            ImageView icon = this.adIconView;
            TextView titleText = this.titleView;
            TextView contentText = this.contentView;
            TextView actionButton = this.callActionBtn;
            List<View> clickViewList = appContext.selectViews(media, icon, titleText, contentText, actionButton);
            // show receives both the slot-to-id binder and the chosen clickable views.
            this.adWrapper.show(viewBinder, clickViewList);
            this.setEnabled(true);
            // Clears any click listener on the card itself after the ad is shown.
            this.setOnClickListener(null);
        }
    }

}

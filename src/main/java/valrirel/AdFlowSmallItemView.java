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

import common.ext.core.layout.ads.widget.BaseAdItemView;

import java.util.List;

import org.lorvaria.mediation.openapi.NativeMediaView;

import app.ad.flow.nativead.core.view.AdConfigProp;

import app.ads.callback.AdPositionListener;

import app2.sdk.AdLoaderFactory.binding.StickerView;

import app.ad.flow.nativead.feed.helper.AppContext;

import app.ad.flow.nativead.feed.ActivityRef;

import app.ad.flow.nativead.feed.IdRes2;

import app.ad.flow.nativead.feed.ListUtils;

import app.ad.flow.nativead.feed.PageType;

/**
 * Item view for a small native ad card. The delete button reports the row set by setClickPosition
 * to the listener.
 */
public final class AdFlowSmallItemView extends BaseAdItemView {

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

    public int clickPosition = -1;
    public AdPositionListener onClickDeleteListener;

    public final void setClickPosition(int i) {
        this.clickPosition = i;
    }

    public final void setOnClickDeleteListener(AdPositionListener listener) {
        this.onClickDeleteListener = listener;
    }

    public AdFlowSmallItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initLayout();
    }

    public final void initLayout() {
        // Inflating must come first. Every findViewById below reads from this layout, and bind
        // uses those fields without null checks, except for the delete button.
        View.inflate(getContext(), ListUtils.ad_flow_small_ad_item_cn, this);
        adDeleteView = (ImageView) this.findViewById(IdRes2.iv_delete);
        Log.d(TAG, "initLayout mAdDelete = " + adDeleteView + "  ");

        if (adDeleteView != null) {
            adDeleteView.setOnClickListener((view) -> {
                // A negative position, including the default -1, means no row has been set, so the
                // tap is ignored.
                if (clickPosition < 0) {
                    return;
                }
                AdPositionListener onClickDeleteListener = AdFlowSmallItemView.this.onClickDeleteListener;
                if (onClickDeleteListener != null) {
                    onClickDeleteListener.onDeleteClick(clickPosition);
                }

            });
        }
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
    public void bind(int position) {
        // Without ad data or a native ad nothing is touched, and the view keeps its earlier
        // visibility and content.
        if (this.adData != null && this.adData.getNativeAd() != null) {
            setVisibility(View.VISIBLE);
            if (adDeleteView != null) {
                adDeleteView.setVisibility(AdConfigProp.ruleCreator.getRule(getContext()).isShowDelete() ? View.VISIBLE : View.GONE);

            }
            // Visibility and background are set again on every bind, so state left from earlier
            // use is reset.
            this.callActionBtn.setVisibility(View.VISIBLE);
            this.placeholderView.setVisibility(View.GONE);
            this.containerTrue.setVisibility(View.VISIBLE);
            this.adChoiceView.setVisibility(View.VISIBLE);
            this.adRootLayout.setVisibility(View.VISIBLE);
            this.frameContainer.setBackground(ContextCompat.getDrawable(getContext(), PageType.rectangle_f2f2f2_8dp));
            String title = this.adData.getAdTitle();
            // An empty title keeps whatever text the view already shows. Empty content hides its
            // view instead.
            if (!TextUtils.isEmpty(title)) {
                this.titleView.setText(title);
            }

            String content = this.adData.getAdContent();
            if (!TextUtils.isEmpty(content)) {
                this.contentView.setText(content);
                this.contentView.setVisibility(View.VISIBLE);
            } else {
                this.contentView.setVisibility(View.GONE);
            }

            this.topLayout.setVisibility(View.VISIBLE);
            String callToAction = this.adData.getCallToAction();
            if (!TextUtils.isEmpty(callToAction)) {
                this.callActionBtn.setText(callToAction);
            } else {
                this.callActionBtn.setText(ActivityRef.ad_more);
            }

            // Clearing this removes any earlier click listener from the root before the ad views
            // are registered.
            this.adRootLayout.setOnClickListener((View.OnClickListener) null);
            // These ids must match the views looked up in initLayout, because the binder is built
            // on adRootLayout.
            StickerView.IntUniform builder = new StickerView.IntUniform(this.adRootLayout);
            builder.titleId(IdRes2.card_title);
            builder.textId(IdRes2.card_content);
            builder.iconImageId(IdRes2.rl_ad_icon);
            builder.mediaViewId(IdRes2.card_content_bg);
            builder.callToActionId(IdRes2.card_footer_btn);
            builder.adChoiceViewGroupId(IdRes2.ad_choice_container);
            StickerView viewBinder = builder.build();
            // Each bind overwrites the position stored on the shared instance.
            AppContext.getInstance().setPosition(position);
            AppContext appContext = AppContext.getInstance();

            NativeMediaView media = this.mediaView;
            ImageView icon = this.adIconView;
            TextView titleText = this.titleView;
            TextView contentText = this.contentView;
            TextView actionButton = this.callActionBtn;
            // Only these five views go to registerViews as click targets. The delete button and
            // adChoiceView are left out.
            List<View> clickViewList = appContext.collectViews(media, icon, titleText, contentText, actionButton);
            this.adData.registerViews(viewBinder, clickViewList);
            this.setEnabled(true);
            this.setOnClickListener(null);
        }
    }

}

/*
 * Builds a full-screen splash ad view from an SspAdOffer. It inflates its layout and exposes the
 * skip label and the view that should receive ad clicks. The constructor runs init, so the fields
 * used by the setters and by getClickResponseView are filled in as soon as it returns.
 */
package org.lorvaria.ssplib;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import AppHolder.text.channel.ActionKeys.StringDecryptor;

public class SplashAdView  extends FrameLayout {
    public static final String TAG = StringDecryptor.decode("MhpVNB4JK10DBAQd");
    public static final boolean DEBUG = false;
    public View clickResponseView;
    public Context mContext;
    public SspAdOffer mSspAdOffer;
    public ImageView ivMain;
    public TextView mOpenClickTextView;
    public TextView tvSkip;

    public SplashAdView(@NonNull Context context, @NonNull SspAdOffer sspAdOffer) {
        super(context);
        this.mContext = context;
        this.mSspAdOffer = sspAdOffer;
        init();
    }

    private void init() {
        // -1 is MATCH_PARENT for both width and height, so the view fills its parent.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        setLayoutParams(layoutParams);
        View inflate = FrameLayout.inflate(this.mContext, R.layout.layout_splash_view, this);
        this.ivMain = (ImageView) inflate.findViewById(R.id.iv_main);
        this.tvSkip = (TextView) inflate.findViewById(R.id.tv_skip);
        this.mOpenClickTextView = (TextView) inflate.findViewById(R.id.click_compliance_text);
        // With no offer or an empty openActionText, the whole view takes clicks and the text is
        // hidden. Otherwise only the text view takes clicks, and it shows the offer's text.
        if (this.mSspAdOffer == null || TextUtils.isEmpty(this.mSspAdOffer.openActionText)) {
            this.clickResponseView = this;
            this.mOpenClickTextView.setVisibility(GONE);
            return;
        }
        this.clickResponseView = this.mOpenClickTextView;
        this.mOpenClickTextView.setText(this.mSspAdOffer.openActionText);
        this.mOpenClickTextView.setVisibility(VISIBLE);
    }

    /**
     * Callers attach their ad click handler here; which view this is was fixed once in init.
     */
    public View getClickResponseView() {
        return this.clickResponseView;
    }

    public void setSkipListener(View.OnClickListener onClickListener) {
        this.tvSkip.setOnClickListener(onClickListener);
    }

    public void setSkipText(String str) {
        this.tvSkip.setText(str);
    }

    public void setSkipVisibility(int i) {
        // Only VISIBLE (0), INVISIBLE (4) and GONE (8) are applied; any other value is ignored and
        // leaves the skip label unchanged.
        if (i == 0 || i == 4 || i == 8) {
            this.tvSkip.setVisibility(i);
        }
    }
}

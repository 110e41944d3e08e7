/*
 * Shows a reward ad's end screen, made of a close frame and an end cover image, and forwards
 * clicks on them to an IRewardImageListener. Every constructor funnels into the three-argument
 * one, which inflates the layout through initView. Because of that, setVideoEndCover can find its
 * image view right after construction. The listener can be set at any time, since each click
 * handler reads it when the click happens and does nothing while it is null.
 */
package org.lorvaria.ssplib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import AppHolder.text.channel.ActionKeys.StringDecryptor;

public final class RewardImageView extends FrameLayout {

    public final Context mContext;
    public IRewardImageListener mIRewardImageListener;

    public RewardImageView(Context context){
        // Mask 6 sets both bits 2 and 4, so the chain passes a null attribute set and style 0.
        this(context,null,0,6,null);
    }

    public RewardImageView(Context context,AttributeSet attributeSet){
        // Mask 4 keeps the given attribute set and only defaults the style to 0.
        this(context,attributeSet,0,4,null);
    }

    public RewardImageView(Context context,AttributeSet attributeSet,int i){
        super(context, attributeSet, i);
        // mContext must be assigned before initView, which inflates with it.
        mContext = context;
        initView();
    }

    // Bits of defaultsMask pick the default attribute set (2) and style (4)
    public RewardImageView(Context context,AttributeSet attributeSet,int i,int defaultsMask,DefaultConstructorMarker marker){
        this(context,(defaultsMask & 2) != 0 ? null : attributeSet,(defaultsMask & 4) != 0 ? 0 : i);
    }

    private final void initView(){
        // Inflating with this as parent attaches the layout, so the findViewById calls below find
        // its children.
        inflate(mContext, R.layout.reward_image_view,this);
        FrameLayout ivClose = (FrameLayout) findViewById(R.id.interstitial_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if(mIRewardImageListener != null){
                    mIRewardImageListener.onAdPageClose();
                }
            }
        });

        ImageView videoCoverEnd = (ImageView) findViewById(R.id.video_cover_end);
        videoCoverEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if(mIRewardImageListener != null){
                    mIRewardImageListener.onAdImageClicked();
                }
            }
        });
    }

    public final void setIRewardImageListener(IRewardImageListener iRewardImageListener){
        Intrinsics.checkNotNullParameter(iRewardImageListener,StringDecryptor.decode("DQNKIQgPD0s="));
        mIRewardImageListener = iRewardImageListener;
    }

    public final void setVideoEndCover(String coverStr){
        Intrinsics.checkNotNullParameter(coverStr,StringDecryptor.decode("BARdFgIXD0sAHw0="));
        // This is the same image view that initView made clickable, so the loaded cover also fires
        // onAdImageClicked.
        ImageView videoCoverEnd = (ImageView) findViewById(R.id.video_cover_end);
        Glide.with(mContext).load(coverStr).into(videoCoverEnd);
    }

    /**
     * onAdPageClose is fired by the close frame and onAdImageClicked by the end cover image.
     */
    public interface IRewardImageListener{
        public void onAdPageClose();

        public void onAdImageClicked();
    }
}

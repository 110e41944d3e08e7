/*
 * A feed card that shows one material item. init inflates the layout, caches its child views, sets
 * equal side padding and works out two bottom paddings. setMaterial then fills the author row,
 * banner, like count, keyword tag and paid marker from a MaterialBean, and picks a bottom padding
 * from what ended up visible. Taps on the author row, the banner and the like button all go to
 * onClick, which passes the stored position to positionClickListener, so the caller cannot tell
 * which of the three views was tapped. The banner's aspect ratio is set on its container before
 * Glide loads the image, and glideListener switches the scale type when the load finishes.
 */
package app.feed.materialcard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import kotlin.jvm.functions.Function1;

import app.module.square.common.bean.UserInfo;
import app.display.hdr.device.R;
import app.display.hdr.device.util.StringUtils;
import app.display.hdr.device.ImageLoader;
import app.feed.adapter2.LikeCountFormatter;
import app.module.square.material.bean.MaterialBean;

public class MaterialFeedCardView extends ConstraintLayout implements View.OnClickListener {

    public View authorContainer;
    public ImageView authorPhoto;
    public TextView authorName;
    /**
     * Index passed to the click callback. setMaterial does not change it, so setPosition must be
     * called on every bind.
     */
    public int position;
    public ViewGroup bannerContainer;
    public ImageView bannerImage;
    public ImageView likeBtn;
    public TextView likeUserTimes;
    public MaterialBean material;
    public View likeLayoutContainer;
    /**
     * Untyped Kotlin function. It is invoked with the boxed int position, and its return value is
     * ignored.
     */
    public Function1 positionClickListener;
    public TextView classicKeyword;

    /**
     * Pixel value from 12dp, used when neither the author row nor the keyword tag is visible;
     * bottomPaddingLarge comes from 16dp.
     */
    public int bottomPaddingSmall;
    public int bottomPaddingLarge;
    public Context context;
    public View ivNeedBuyTip;

    public MaterialFeedCardView(@NonNull Context context) {
        this(context, null);
    }

    public void setContainer(String container) {

    }

    public MaterialFeedCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Assigned before init because init uses context to inflate the layout and convert dp to
        // pixels.
        this.context = context;
        init();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setFromSource(String fromSource) {
    }

    @Override
    public void onClick(View view) {
        // Taps that arrive before a listener is set are ignored.
        if (positionClickListener != null) {
            positionClickListener.invoke(position);
        }
    }

    public void setBannerRatio(String ratio) {
        // A null or empty ratio leaves the container's current layout params in place. The cast
        // only succeeds while the container's parent is a ConstraintLayout.
        if (!TextUtils.isEmpty(ratio)) {
            ConstraintLayout.LayoutParams params = (LayoutParams) bannerContainer.getLayoutParams();
            params.dimensionRatio = ratio;
            bannerContainer.setLayoutParams(params);
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPositionClickListener(Function1 positionClickListener) {
        this.positionClickListener = positionClickListener;
    }

    public void setMaterial(MaterialBean bean) {
        // A null bean returns early, so the card keeps showing whatever was bound before.
        if (bean == null) {
            return;
        }
        this.material = bean;
        UserInfo userInfo = bean.getAuthor();
        // The author row is hidden and its text cleared when there is no author or the author has
        // no id.
        if (userInfo == null || !userInfo.hasId()) {
            authorName.setText("");
            authorContainer.setVisibility(GONE);
        } else {
            authorContainer.setVisibility(VISIBLE);
            authorName.setText(userInfo.name);
            Glide.with(authorPhoto)
                    .load(ImageLoader.getUri(userInfo.phone))
                    .placeholder(R.drawable.profile_photo_place_holder)
                    .error(R.drawable.profile_photo_place_holder)
                    .dontAnimate()
                    .into(authorPhoto);
        }
        // The banner URL is used when present; an empty one falls back to the preview URL.
        loadBanner(TextUtils.isEmpty(bean.getBannerUrl())
                ? bean.getPreviewUrl() : bean.getBannerUrl(), bean.getWhRatio());
        updateLikeState(bean);
        if (!TextUtils.isEmpty(bean.getKeyword())) {
            classicKeyword.setText(getResources().getString(R.string.tag_flag, bean.getKeyword()));
            classicKeyword.setVisibility(View.VISIBLE);
        } else {
            classicKeyword.setVisibility(View.GONE);
        }
        // Runs after both visibilities are set. The right padding is copied from the left, which
        // matches the equal side paddings set in init.
        if (authorContainer.getVisibility() == View.VISIBLE || classicKeyword.getVisibility() == View.VISIBLE) {
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingLeft(), bottomPaddingLarge);
        } else {
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingLeft(), bottomPaddingSmall);
        }
        // Only a price above zero shows the marker; zero or a negative price hides it.
        if (material.getPrice() > 0) {
            ivNeedBuyTip.setVisibility(View.VISIBLE);
        } else {
            ivNeedBuyTip.setVisibility(View.GONE);
        }
    }

    public void updateLikeState(MaterialBean bean) {
        if (bean == null) {
            return;
        }
        likeBtn.setSelected(bean.isILike());
        // A count of zero hides the text instead of showing a number.
        if (bean.getLikeCount() > 0) {
            likeUserTimes.setText(LikeCountFormatter.instance.format(bean.getLikeCount()));
            likeUserTimes.setVisibility(VISIBLE);
        } else {
            likeUserTimes.setVisibility(GONE);
        }
    }


    // Placeholder stays centered; a loaded banner fills the container.
    public RequestListener<Drawable> glideListener = new RequestListener<Drawable>() {


        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                    boolean isFirstResource) {
            // Returning false lets Glide show the error drawable, which stays centered rather than
            // cropped.
            bannerImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                       DataSource dataSource, boolean isFirstResource) {
            // The view is cleared and switched to crop. Returning false then lets Glide's target
            // set the loaded drawable, so the image fills the container.
            bannerImage.setImageDrawable(null);
            bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return false;
        }

    };

    public final void init() {
        LayoutInflater.from(context).inflate(R.layout.feed_material_card_view, this);
        // dpToPx's result is cast to int, which truncates any fraction of a pixel.
        int padding = (int) StringUtils.dpToPx(context, 6.f);
        setPadding(padding, 0, padding, 0);


        authorContainer = findViewById(R.id.author_container);
        authorPhoto = (ImageView) findViewById(R.id.author_photo);
        authorName = (TextView) findViewById(R.id.author_name);
        bannerContainer = (ViewGroup) findViewById(R.id.material_banner_container_view);
        bannerImage = (ImageView) findViewById(R.id.material_banner_view);
        likeBtn = (ImageView) findViewById(R.id.like_btn);
        likeUserTimes = (TextView) findViewById(R.id.like_user_times);
        likeLayoutContainer = findViewById(R.id.like_layout_container);
        classicKeyword = (TextView) findViewById(R.id.classic_keyword);
        ivNeedBuyTip = findViewById(R.id.iv_need_buy_tip);

        // All three clickable views share this one listener, so they all report the same position.
        findViewById(R.id.author_container).setOnClickListener(MaterialFeedCardView.this);
        findViewById(R.id.material_banner_container_view).setOnClickListener(MaterialFeedCardView.this);
        likeBtn.setOnClickListener(MaterialFeedCardView.this);
        bottomPaddingSmall = (int) StringUtils.dpToPx(context, 12.f);
        bottomPaddingLarge = (int) StringUtils.dpToPx(context, 16.f);

    }

    public final void loadBanner(String imageUrl, double ratio) {
        // The ratio goes into the constraint string as width to height. For example, 1.5 gives
        // "h,1.5:1", 2.0 gives "h,2.0:1", 0.3 is clamped to "h,1:2", and zero or a negative value
        // gives "h,1:1".
        if (ratio > 0) {
            if (ratio > 0.5) {
                setBannerRatio("h," + ratio + ":1");
            } else {
                setBannerRatio("h,1:2");
            }
        } else {
            setBannerRatio("h,1:1");
        }
        // Reset on every load because a reused card may still be set to CENTER_CROP from an
        // earlier successful load, and the placeholder should appear centered.
        bannerImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // DiskCacheStrategy.DATA caches the fetched source data on disk, not the resized result.
        Glide.with(context)
                .load(ImageLoader.getUri(imageUrl))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(glideListener)
                .placeholder(R.drawable.a_logo_app_placeholder_icon_cut_detail)
                .error(R.drawable.a_logo_app_placeholder_icon_cut_detail)
                .into(bannerImage);
    }


}

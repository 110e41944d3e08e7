package valrirel;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import app.banner.ChannelService;
import app.ui.BaseBindingActivity;
import app.ui.DrawableIds;
import app.ui.Layer;
import app.ui.StringDecoder;
import app.ui.binding.ActivityAboutUsBinding;

public final class AboutActivity
        extends BaseBindingActivity<ActivityAboutUsBinding> {
    /**
     * Single shared holder of the static start helper, reached as AboutActivity.Companion.
     */
    public static final Companion Companion = new Companion();


    @Override
    public ActivityAboutUsBinding inflateBinding(LayoutInflater layoutInflater) {
        return ActivityAboutUsBinding.inflate(layoutInflater);
    }

    @Override
    public void initViews(ActivityAboutUsBinding binding, final Bundle savedInstanceState) {
        // Translucent comes first, then light mode, so dark status-bar icons draw over the page's
        // own background.
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        final QMUITopBar top = binding.toolbar;
        QMUIQQFaceView textView = top.setTitle(AppUtils.getAppName());
        textView.setTextColor(ContextCompat.getColor(this, Layer.nc_base_color_black));
        textView.setTextSize(SizeUtils.sp2px(19.0F));
        top.setTitleGravity(16);

        ImageView back = top.addLeftBackImageButton();
        back.setImageResource(DrawableIds.nc_base_ic_close_black);
        // Debounced listener: rapid repeated taps on the close button collapse into a single
        // finish call.
        back.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(final View v) {
                AboutActivity.this.finish();
            }
        });

        binding.appIcon.setImageDrawable(AppUtils.getAppIcon());
        binding.appName.setText(AppUtils.getAppName());
        TextView view = binding.appVersion;
        ChannelService globalInstance = ChannelService.Companion.getInstance();
        Application globalInstance1 = getApplication();
        String name = globalInstance.getVersionName(globalInstance1);
        Application globalInstance2 = getApplication();
        String channel = globalInstance.getBuildChannel(globalInstance2);
        // Version and channel are joined with a dot, so a version name of 1.4.0 and a channel of
        // store show as 1.4.0.store.
        view.setText(name + "." + channel);



        // Builds one styled text in three parts: the privacy link, the connector word padded with
        // a space on each side, and the user agreement link. All three are 13 dp and use the same
        // color. The false argument leaves the links without underline, and create applies the
        // result to the userAgreement view.
        SpanUtils builder = SpanUtils.with(binding.userAgreement);
        builder.append(getString(StringDecoder.nc_base_about_us_privacy_policy))
                .setClickSpan(
                        ContextCompat.getColor(this, Layer.nc_base_color_66282837),
                        false,
                        v -> onPrivacyClick(v)
                )
                .setFontSize(13, true)
                .append(" " + getString(StringDecoder.nc_base_about_us_and) + " ")
                .setForegroundColor(ContextCompat.getColor(this, Layer.nc_base_color_66282837))
                .setFontSize(13, true)
                .append(getString(StringDecoder.nc_base_about_us_user_agreement))
                .setClickSpan(
                        ContextCompat.getColor(this, Layer.nc_base_color_66282837),
                        false,
                        v -> onUserAgreementClick(v)
                )
                .setFontSize(13, true)
                .create();


        binding.copyright.setText(getString(StringDecoder.nc_base_copyright_template, ChannelService.Companion.getInstance().getCopyright(this)));
    }

    /**
     * Both link handlers ask ChannelService for the address at tap time, not when the screen is
     * built.
     */
    private void onUserAgreementClick(View v) {
        WebActivity.Companion.start(this, ChannelService.Companion.getInstance().getUserAgreement(this));
    }

    private void onPrivacyClick(View v) {
        WebActivity.Companion.start(this, ChannelService.Companion.getInstance().getPrivacyPolicy(this));
    }


    public final static class Companion {
        public Companion() {
        }


        /**
         * Starts the screen with a bare intent that carries no extras or flags.
         */
        public final void start(Context context) {
            context.startActivity(new Intent(context, AboutActivity.class));
        }
    }

}

/*
 * Reports whether a stored switch is on, with the static disabled flag able to override it. It
 * also turns policy and privacy sentences into text whose link phrases open a url in
 * ShareWebActivity. Both text setters find each phrase in its string resource through
 * setClickSpan, color it in updateDrawState, and install LinkMovementMethod so taps reach the
 * spans.
 */
package app.feature.wallpaper.ui.privacy;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.filter.camera.common.pref.CommonSharedPrefs;
import com.lanlevel.cameraaccts.R;

import app.core.base.util.StringDecoder;
import ads.consent.bridge.ReportEventsKt;
import valrirel.ShareWebActivity;

public class AppConfig {

    public static String prefName = StringDecoder.decode("");
    public static String prefKey = StringDecoder.decode("");

    public static boolean disabled = false;

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    public static void setClickSpan(SpannableStringBuilder span, String content, String spanText, ClickableSpan clickableSpan) {
        // Only the first occurrence gets the span; if spanText is absent, start is -1 and setSpan
        // throws IndexOutOfBoundsException.
        int start = content.indexOf(spanText);
        int len = spanText.length();
        // Exclusive on both ends, so text typed right before or after the phrase does not join the
        // link.
        span.setSpan(clickableSpan, start, start + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static boolean isEnabled(Context context) {
        // The static flag wins over the stored value.
        if (disabled) {
            return false;
        }
        return CommonSharedPrefs.loadBoolean(prefName, context, prefKey, true);
    }

    public static void setPolicyText(Context context, TextView textView) {
        String policy = context.getString(R.string.as_);
        String url = StringDecoder.decode("");
        SpannableStringBuilder span = new SpannableStringBuilder(policy);

        String privacy_policy = context.getString(R.string.adr);
        setClickSpan(span, policy, privacy_policy, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The event is reported before the page opens.
                ReportEventsKt.reportWithSource(StringDecoder.decode(""), null, StringDecoder.decode(""));
                openWebPage(context, privacy_policy, url);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super applies the default link color and underline; the color is then replaced,
                // while the underline stays.
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context, R.color.c9));
            }
        });

        textView.setText(span);
        // Without LinkMovementMethod the TextView ignores taps on ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void setPrivacyText(Context context, TextView textView) {
        // Null arguments return silently, unlike setPolicyText, which has no such check.
        if (context == null || textView == null) return;
        String str = context.getString(R.string.au);
        String firstUrl = StringDecoder.decode("");
        String secondUrl = StringDecoder.decode("");
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        String secondLinkText = context.getString(R.string.ary);
        String firstLinkText = context.getString(R.string.ads);
        setClickSpan(builder, str, firstLinkText, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openWebPage(context, firstLinkText, firstUrl);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Underline removed and text faked bold, in white, so the link stands out only by
                // weight.
                ds.setUnderlineText(false);
                ds.setFakeBoldText(true);
                ds.setColor(ContextCompat.getColor(context, org.lorvaria.mediation.ssp.R.color.white));
            }
        });
        // Same styling as the first link, but opens secondUrl.
        setClickSpan(builder, str, secondLinkText, new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openWebPage(context, secondLinkText, secondUrl);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setFakeBoldText(true);
                ds.setColor(ContextCompat.getColor(context, org.lorvaria.mediation.ssp.R.color.white));
            }
        });
        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void openWebPage(Context context, String title, String url) {
        // Title, url and a false flag travel as extras; no new-task flag is added, so the context
        // should be one that can start an activity directly.
        Intent intent = new Intent(context, ShareWebActivity.class);
        intent.putExtra(StringDecoder.decode(""), title);
        intent.putExtra(StringDecoder.decode(""), url);
        intent.putExtra(StringDecoder.decode(""), false);
        context.startActivity(intent);
    }
}

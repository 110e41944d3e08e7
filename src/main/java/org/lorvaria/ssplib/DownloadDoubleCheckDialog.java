/*
 * Shows a confirmation dialog for an app-download ad offer. It fills the title, icon, version and
 * advertiser from the offer only when each value is non-empty, so any missing value keeps what the
 * layout already shows. The close and download buttons forward to the optional
 * IDownLoadPopListener as onAdClose or onAdClick and then report an event. The permission-list and
 * privacy links open the offer's URLs in WebViewUtilActivity. The listener is read at click and
 * dismiss time rather than captured, so it can be attached through setIDownLoadPopListener after
 * construction, as long as that happens before the user acts.
 */
package org.lorvaria.ssplib;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import Encodings.text.StringUtils;
import kotlin.jvm.internal.Intrinsics;

import app.report.event.EventReporter;

import app.display.hdr.device.StringDecryptor;

public final class DownloadDoubleCheckDialog extends Dialog {
    /**
     * Optional callback. While it is null, button clicks are still reported and tracked, but
     * nothing is forwarded and dismissal notifies no one.
     */
    public IDownLoadPopListener iDownLoadPopListener;

    public DownloadDoubleCheckDialog(final Activity activity, int i, final SspAdOffer sspAdOffer) {
        super(activity, i);
        Intrinsics.checkNotNullParameter(activity, StringDecryptor.decode(""));
        Intrinsics.checkNotNullParameter(sspAdOffer, StringDecryptor.decode(""));
        // Together with setCancelable(false), neither an outside touch nor the back key closes the
        // dialog, so the user leaves it through the close or download controls.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.download_double_check_pop);
        setCancelable(false);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
                // Every dismissal ends up here, including one made by code. If a listener
                // dismisses the dialog from its close callback, it receives onAdClose a second
                // time from this handler.
                IDownLoadPopListener listener = DownloadDoubleCheckDialog.this.getIDownLoadPopListener();
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });
        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The close button does not dismiss the dialog itself; hiding it is left to
                // whatever the listener does.
                IDownLoadPopListener listener = DownloadDoubleCheckDialog.this.getIDownLoadPopListener();
                if (listener != null) {
                    listener.onAdClose();
                }
                EventReporter.report(StringDecryptor.decode(""), StringDecryptor.decode(""), StringDecryptor.decode(""));
            }
        };
        ((TextView) findViewById(R.id.download_pop_close)).setOnClickListener(closeListener);
        View.OnClickListener downloadListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Like the close button, download only notifies and reports, and the dialog stays
                // open unless the listener dismisses it.
                IDownLoadPopListener listener = DownloadDoubleCheckDialog.this.getIDownLoadPopListener();
                if (listener != null) {
                    listener.onAdClick();
                }
                EventReporter.report(StringDecryptor.decode(""), StringDecryptor.decode(""), StringDecryptor.decode(""));
            }
        };
        ((TextView) findViewById(R.id.download_pop_button)).setOnClickListener(downloadListener);
        // Each text field is checked separately, so an offer with a name but no version still
        // shows its name.
        if (!StringUtils.isEmpty(sspAdOffer.getAppName$ssplib_1_6_6_glide4xRelease())) {
            TextView textView = (TextView) findViewById(R.id.download_pop_title);
            Intrinsics.checkNotNullExpressionValue(textView, StringDecryptor.decode(""));
            textView.setText(sspAdOffer.getAppName$ssplib_1_6_6_glide4xRelease());
        }
        if (!StringUtils.isEmpty(sspAdOffer.getAppIconUrl$ssplib_1_6_6_glide4xRelease())) {
            // Glide fetches the icon asynchronously, bound to the activity's lifecycle, so the
            // image may appear after the dialog is already visible.
            Glide.with(activity).load(sspAdOffer.getAppIconUrl$ssplib_1_6_6_glide4xRelease()).into((ImageView) findViewById(R.id.download_pop_icon));
        }
        if (!StringUtils.isEmpty(sspAdOffer.getAppVer$ssplib_1_6_6_glide4xRelease())) {
            TextView textView2 = (TextView) findViewById(R.id.download_pop_version);
            Intrinsics.checkNotNullExpressionValue(textView2, StringDecryptor.decode(""));
            textView2.setText(sspAdOffer.getAppVer$ssplib_1_6_6_glide4xRelease());
        }
        if (!StringUtils.isEmpty(sspAdOffer.getAdvertiserName$ssplib_1_6_6_glide4xRelease())) {
            TextView textView3 = (TextView) findViewById(R.id.download_pop_advertiser);
            Intrinsics.checkNotNullExpressionValue(textView3, StringDecryptor.decode(""));
            textView3.setText(sspAdOffer.getAdvertiserName$ssplib_1_6_6_glide4xRelease());
        }
        View.OnClickListener permissionListListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // When the URL is empty nothing opens, but the tracking call below still runs, so
                // every click is counted.
                if (!StringUtils.isEmpty(sspAdOffer.getPermissionListURL$ssplib_1_6_6_glide4xRelease())) {
                    WebViewUtilActivity.startWebViewActivity(activity, sspAdOffer.getPermissionListURL$ssplib_1_6_6_glide4xRelease(), true);
                }
                EventReporter.trackEvent(StringDecryptor.decode(""), StringDecryptor.decode(""));
            }
        };
        ((TextView) findViewById(R.id.download_pop_app_list)).setOnClickListener(permissionListListener);
        View.OnClickListener privacyListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (!StringUtils.isEmpty(sspAdOffer.getPrivacyURL$ssplib_1_6_6_glide4xRelease())) {
                    // Same pattern as the permission link, but passes false as the last argument
                    // where that link passes true.
                    WebViewUtilActivity.startWebViewActivity(activity, sspAdOffer.getPrivacyURL$ssplib_1_6_6_glide4xRelease(), false);
                }
                EventReporter.trackEvent(StringDecryptor.decode(""), StringDecryptor.decode(""));
            }
        };
        ((TextView) findViewById(R.id.download_pop_app_privacy)).setOnClickListener(privacyListener);
    }

    public final IDownLoadPopListener getIDownLoadPopListener() {
        return this.iDownLoadPopListener;
    }

    public final void setIDownLoadPopListener(IDownLoadPopListener iDownLoadPopListener2) {
        this.iDownLoadPopListener = iDownLoadPopListener2;
    }
}

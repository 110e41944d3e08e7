/*
 * Hosts a confirmation dialog that stands between an ad click and a file download. The caller goes
 * through startActivity, which stores the ad offer and the download parameters in static fields
 * and then launches this activity. onCreate later reads those fields back, because nothing is
 * passed through the Intent. If an offer is present, the dialog is built and shown. Confirming it
 * starts the download with the stored values, while closing it does not, and both paths dismiss
 * the dialog and finish the activity.
 */
package org.lorvaria.ssplib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.report.event.EventReporter;

import app.display.hdr.device.StringDecryptor;

public final class DownloadDoubleCheckActivity extends Activity {

    public static final Companion Companion = new Companion(null);
    /**
     * All of these static fields are shared by every instance and hold only the parameters of the
     * most recent startActivity call.
     */
    public static SspAdOffer mAdOffer;

    public static String downloadUrl;
    public static String dt;
    public static File filePath;
    public static String mimeTypeFromUrl;

    public static void startActivity(Context context, SspAdOffer sspAdOffer, String url, String dt, File file, String mimeTypeFromUrl) {
        Companion.startActivity(context, sspAdOffer, url, dt, file, mimeTypeFromUrl);
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * The marker argument is ignored, and this constructor behaves like the no-argument one.
         */
        public Companion(DefaultConstructorMarker marker) {
        }

        public final SspAdOffer getMAdOffer() {
            return mAdOffer;
        }

        public final void setMAdOffer(SspAdOffer ad) {
            mAdOffer = ad;
        }

        public final String getDownloadUrl() {
            String str = downloadUrl;
            if (str != null) {
                return str;
            }
            // This call always throws, so the throw null that follows is never reached; it is
            // there only to satisfy the compiler that no value is missing.
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            throw null;
        }

        public final void setDownloadUrl(String str) {
            // A null argument makes this check throw before the field is written.
            Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
            DownloadDoubleCheckActivity.downloadUrl = str;
        }

        public final String getDt() {
            String str = dt;
            if (str != null) {
                return str;
            }
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            throw null;
        }

        public final void setDt(String str) {
            Intrinsics.checkNotNullParameter(str, StringDecryptor.decrypt(""));
            DownloadDoubleCheckActivity.dt = str;
        }

        public final File getFilePath() {
            File file = filePath;
            if (file != null) {
                return file;
            }
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            throw null;
        }

        public final void setFilePath(File file) {
            Intrinsics.checkNotNullParameter(file, StringDecryptor.decrypt(""));
            DownloadDoubleCheckActivity.filePath = file;
        }

        /**
         * Unlike the other getters, this one can return null without throwing, because the MIME
         * type is optional.
         */
        public final String getMimeTypeFromUrl() {
            return mimeTypeFromUrl;
        }

        public final void setMimeTypeFromUrl(String str) {
            DownloadDoubleCheckActivity.mimeTypeFromUrl = str;
        }

        public final void startActivity(Context context, SspAdOffer sspAdOffer, String url, String dt, File file, String mimeTypeFromUrl) {
            // The MIME type is left out of these checks, so it is the only parameter allowed to be
            // null.
            Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(sspAdOffer, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(url, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(dt, StringDecryptor.decrypt(""));
            Intrinsics.checkNotNullParameter(file, StringDecryptor.decrypt(""));
            // The fields must be set before launching, because the new activity's onCreate reads
            // them.
            setMAdOffer(sspAdOffer);
            setDownloadUrl(url);
            setDt(dt);
            setFilePath(file);
            setMimeTypeFromUrl(mimeTypeFromUrl);
            Intent intent = new Intent(context, DownloadDoubleCheckActivity.class);
            if (!(context instanceof Activity)) {
                // Android requires this flag when an activity is started from a context that is
                // not an Activity, such as the application or a service.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDialogAndShow();
    }

    private void initDialogAndShow() {
        DownloadDoubleCheckDialog downloadDoubleCheckDialog = null;
        // Without an offer no dialog is created, the listener is registered as null, and nothing
        // is shown.
        if (mAdOffer != null) {
            downloadDoubleCheckDialog = new DownloadDoubleCheckDialog(this, R.style.interstitial_dialog, mAdOffer);
        }

        if (downloadDoubleCheckDialog != null) {
            final DownloadDoubleCheckDialog capturedDialog = downloadDoubleCheckDialog;
            downloadDoubleCheckDialog.setIDownLoadPopListener(new IDownLoadPopListener() {

                @Override
                public void onAdClick() {
                    if (capturedDialog != null) {
                        capturedDialog.dismiss();
                    }

                    SspAdOffer adOffer = DownloadDoubleCheckActivity.Companion.getMAdOffer();
                    if (adOffer != null) {
                        Context applicationContext = getApplicationContext();
                        Intrinsics.checkNotNull(applicationContext, StringDecryptor.decrypt(""));
                        // The application context is used here because this activity finishes
                        // right after the call. Every getter used here other than the MIME type
                        // throws if startActivity never set its field.
                        SspAdClickHelper.INSTANCE.performRealDownload(applicationContext,
                                adOffer,
                                DownloadDoubleCheckActivity.Companion.getDownloadUrl(),
                                DownloadDoubleCheckActivity.Companion.getDt(),
                                DownloadDoubleCheckActivity.Companion.getFilePath(),
                                DownloadDoubleCheckActivity.Companion.getMimeTypeFromUrl());
                    }
                    finish();
                }


                @Override
                public void onAdClose() {
                    if (capturedDialog != null) {
                        capturedDialog.dismiss();
                    }
                    finish();
                }
            });
        }

        // Registers the dialog's listener with DownloadHelper under a fixed key, so code outside
        // this activity can reach the same click and close callbacks.
        DownloadHelper.putListener(StringDecryptor.decrypt(""), downloadDoubleCheckDialog != null ? downloadDoubleCheckDialog.getIDownLoadPopListener() : null);

        if (downloadDoubleCheckDialog != null) {
            downloadDoubleCheckDialog.show();
        }

        // The event is reported whether or not a dialog was shown.
        EventReporter.report(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

}

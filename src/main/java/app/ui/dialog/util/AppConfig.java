/*
 * Builds the dialogs a WebView host shows for SSL errors, JavaScript alert and confirm calls,
 * geolocation prompts and media permission requests, and turns the user's choice into the matching
 * callback. The SSL dialog reports to an AdEventObserver, the JavaScript dialogs resolve a
 * JsResult, and the geolocation and media prompts use SearchWebPermissionDialog to answer a
 * GeolocationPermissions.Callback or a PermissionRequest. Every method is static and keeps no
 * state, so each call builds its own dialog whose listeners capture only that call's arguments.
 */
package app.ui.dialog.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;

import java.util.Enumeration;
import java.util.Vector;

import app.ui.dialog.Strings;
import app.search.webview.dialog.SearchWebPermissionDialog;
import app.display.hdr.device.StringDecryptor;

public class AppConfig {
    /**
     * The positive button calls onAccept, the negative button calls onDecline, and a cancel such
     * as the back key calls onCancel, so callers can tell an explicit refusal from a dismissal.
     * dirty must be non-null because every listener calls it without a check.
     */
    public static void showSslErrorDialog(Context context, final AdEventObserver dirty) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(Strings.ssl_dialog_error_title));
        builder.setMessage(context.getString(Strings.ssl_dialog_error_message));
        builder.setPositiveButton(Strings.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dirty.onAccept();
            }
        });
        builder.setNegativeButton(Strings.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dirty.onDecline();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dirty.onCancel();
            }
        });
        builder.show();
    }

    /**
     * Receives the outcome of the SSL error dialog, one method for each way out as wired in
     * showSslErrorDialog.
     */
    public interface AdEventObserver {
        void onCancel();

        void onDecline();

        void onAccept();
    }

    /**
     * Confirm calls invoke(pageUrl, true, true), which grants the request and asks WebView to
     * retain it; cancel and the back key call invoke(pageUrl, false, false), which denies without
     * retaining. A null callback is tolerated: the dialog still shows, but nothing is reported.
     */
    public static final void showGeolocationPrompt(final Activity activity, final String pageUrl, final GeolocationPermissions.Callback geolocationCallback) {
        final SearchWebPermissionDialog dirty = new SearchWebPermissionDialog(activity);
        dirty.show();
        dirty.setDescription(pageUrl + " " + activity.getResources().getString(Strings.geolocation_permissions_prompt_message));
        dirty.setConfirmText(Strings.geolocation_permissions_prompt_share);
        dirty.setCancelText(Strings.geolocation_permissions_prompt_dont_share);
        dirty.adjustLayoutWidth();
        // Touching outside cannot close the dialog, so the only exits are the two buttons and the
        // back key, and each of them reports a decision.
        dirty.setCanceledOnTouchOutside(false);
        dirty.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dirty.dismiss();
                    if (geolocationCallback != null) {
                        geolocationCallback.invoke(pageUrl, false, false);
                    }
                }
                // Returning false leaves the key event unconsumed, so the dialog's default back
                // handling still runs after the denial is sent.
                return false;
            }
        });
        dirty.setPermissionListener(new SearchWebPermissionDialog.PermissionListener() {
            @Override
            public void onCancel() {
                if (geolocationCallback != null) {
                    geolocationCallback.invoke(pageUrl, false, false);
                }
            }

            @Override
            public void onConfirm() {
                if (geolocationCallback != null) {
                    geolocationCallback.invoke(pageUrl, true, true);
                }
            }
        });
    }

    /**
     * WebView keeps the page's confirm() call waiting until the JsResult is resolved, so every
     * exit resolves it: Yes confirms, and both No and a cancel call cancel. An empty or null title
     * or message is left out instead of being shown as blank text.
     */
    public static final void showJsConfirm(Context context, String title, String message, JsResult dirty) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        builder.setPositiveButton(Strings.common_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dirty.confirm();
            }
        });
        builder.setNegativeButton(Strings.common_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dirty.cancel();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dirty.cancel();
            }
        });
        builder.show();
    }

    /**
     * Has the same shape as showJsConfirm but only one OK button, which confirms; a cancel still
     * resolves the JsResult with cancel, so the page's alert() call is released.
     */
    public static void showJsAlert(Context context, String title, String message, JsResult dirty) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        builder.setPositiveButton(Strings.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dirty.confirm();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dirty.cancel();
            }
        });
        builder.show();
    }

    /**
     * Each requested resource is compared with three decrypted constants. A match adds a localized
     * label to v and the raw resource to described, and unmatched resources are dropped. Confirm
     * grants only described, so unrecognized resources are not granted; cancel and the back key
     * deny the whole request.
     */
    @SuppressLint({"NewApi"})
    @TargetApi(21)
    public static final void showMediaPermissionRequest(final Activity activity, final PermissionRequest request) {
        if (request == null) {
            return;
        }
        String[] resources = request.getResources();
        Vector<String> v = new Vector();
        Vector<String> described = new Vector<>();
        for (String resource2 : resources) {
            if (resource2.equals(StringDecryptor.decrypt(""))) {
                v.add(activity.getResources().getString(Strings.resource_video_capture));
                described.add(resource2);
            } else if (resource2.equals(StringDecryptor.decrypt(""))) {
                v.add(activity.getResources().getString(Strings.resource_audio_capture));
                described.add(resource2);
            } else if (resource2.equals(StringDecryptor.decrypt(""))) {
                v.add(activity.getResources().getString(Strings.resource_protected_media_id));
                described.add(resource2);
            }
        }
        // When no resource was recognized, no dialog is shown; this check also ensures the
        // enumeration below has a first element for nextElement.
        if (v.isEmpty()) {
            return;
        }
        Enumeration<String> e = v.elements();
        // The first label seeds the builder, and each later label is preceded by the decrypted
        // separator: labels A and B give A, separator, B, while A alone gives no separator.
        StringBuilder resourcesSb = new StringBuilder(e.nextElement());
        while (e.hasMoreElements()) {
            resourcesSb.append(StringDecryptor.decrypt(""));
            resourcesSb.append(e.nextElement());
        }
        String message = request.getOrigin() + resourcesSb.toString();

        final SearchWebPermissionDialog dirty = new SearchWebPermissionDialog(activity);
        dirty.show();
        dirty.setDescription(message);
        dirty.setConfirmText(Strings.common_accept);
        dirty.setCancelText(Strings.common_decline);
        dirty.adjustLayoutWidth();
        dirty.setCanceledOnTouchOutside(false);
        dirty.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dirty.dismiss();
                    request.deny();
                }
                return false;
            }
        });
        dirty.setPermissionListener(new SearchWebPermissionDialog.PermissionListener() {
            @Override
            public void onCancel() {
                request.deny();
            }

            @Override
            public void onConfirm() {
                request.grant(described.toArray(new String[0]));
            }
        });
    }
}

/*
 * Collects share settings in a chained Options holder, then picks a share handler from the target
 * package and runs it. send() returns early when options or context is null. An empty package goes
 * to an intent share. A package matching the decrypted constant goes to FBShareActivity when
 * Sticker reports it supported or ready, and to a text share otherwise. Any other installed
 * package goes to an intent share, and a missing one shows a toast and reports to the callback.
 * The chosen handler is kept so onActivityResult can forward results to it.
 */
package app.share.invite;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.n.share.sms.ui.FBShareActivity;

import app.config3.AppInfo;
import app.share.handlers.IntentShareHandler;
import app.share.handlers.ShareHandler;
import app.share.handlers.TextShareHandler;
import app.cache.core.Toaster;
import app.display.hdr.device.StringDecryptor;

public class InviteSender {

    public static class Options {

        public Context context;

        public String text;
        public String extra;
        public String packageName;
        public String title;
        public ResultCallback callback;
        public Uri uri;
        public String link;
        public String mimeType;

        public Options(Context context) {
            this.context = context;
        }

        public Options setTitle(String title) {
            this.title = title;
            return this;
        }

        public Options setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Options setText(String text) {
            this.text = text;
            return this;
        }

        public Options setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public Options setCallback(ResultCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Appends text, then extra, then link, skipping any that are empty; the link is placed
         * between two decrypted strings, so an empty result means all three were empty.
         */
        public String buildText() {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(text)) {
                sb.append(text);
            }
            if (!TextUtils.isEmpty(extra)) {
                sb.append(extra);
            }
            if (!TextUtils.isEmpty(link)) {
                sb
                        .append(StringDecryptor.decrypt(""))
                        .append(link)
                        .append(StringDecryptor.decrypt(""));
            }
            return sb.toString();
        }

        public Options setLink(String link) {
            this.link = link;
            return this;
        }
    }

    public Options options;
    /**
     * Set only by send(); it stays null when no handler was chosen, and then onActivityResult
     * forwards nothing.
     */
    public ShareHandler handler;

    public InviteSender(Options options) {
        this.options = options;
    }

    public static void send(Options options) {
        new InviteSender(options).send();
    }

    public static Options create(Context context) {
        return new Options(context);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (handler != null) {
            handler.onActivityResult(requestCode, resultCode, data);
        }
    }

    public final void sendToFacebook() {
        // required app missing: show a toast and report to the callback
        boolean facebookNotInstalledToast = TextUtils.equals(options.packageName, StringDecryptor.decrypt("")) && !AppInfo.isPackageInstalled(options.context, StringDecryptor.decrypt(""));
        if (facebookNotInstalledToast) {
            Toaster.getInstance().show(options.context.getApplicationContext(),
                    -4116,
                    options.context.getResources().getString(
                            R.string.invite_friend_no_app));
            ResultCallback cb = options.callback;
            if (cb != null) {
                cb.onResult(options.context.getApplicationContext(), options.packageName);
            }
            return;
        }
        // The sender is registered on FBShareActivity before the activity is started, so it is
        // already in place when the activity launches.
        FBShareActivity.setSender(this);
        FBShareActivity.start(options.context);
    }

    public void send() {
        if (null == options) {
            return;
        }
        if (null == options.context) {
            return;
        }
        if (TextUtils.isEmpty(options.packageName)) {
            handler = new IntentShareHandler(options);
        } else if (StringDecryptor.decrypt("").equals(options.packageName) && Sticker.of(options.context).isSupported()) {
            sendToFacebook();
            return;
        } else if (StringDecryptor.decrypt("").equals(options.packageName) && Sticker.of(options.context).isReady()) {
            sendToFacebook();
            return;
        } else if (StringDecryptor.decrypt("").equals(options.packageName)) {
            handler = new TextShareHandler(options);
        } else if (AppInfo.isPackageInstalled(options.context, options.packageName)) {
            handler = new IntentShareHandler(options);
        } else {
            Toaster.getInstance().show(options.context.getApplicationContext(),
                    -4116,
                    options.context.getResources().getString(
                            R.string.invite_friend_no_app));
            ResultCallback cb = options.callback;
            if (cb != null) {
                cb.onResult(options.context.getApplicationContext(), options.packageName);
            }
        }
        if (handler != null) {
            try {
                handler.share();
            } catch (Exception e) {
                // A failing handler is retried once as an intent share; a second failure is
                // silently ignored.
                try {
                    new IntentShareHandler(options).share();
                } catch (Exception e2) {
                }
            }
        }
    }
}

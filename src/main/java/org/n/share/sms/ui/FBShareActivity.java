/*
 * Runs a share flow for an InviteSender that callers must store with setSender before calling
 * start. On creation it labels the screen with the target platform, picks a Facebook or Messenger
 * handler by comparing the options' package name, and runs that handler's share. If the share
 * throws, it shares through a plain intent and closes. Results from launched activities go to the
 * sender, and the static reference is cleared when the activity is destroyed.
 */
package org.n.share.sms.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.share.invite.util.AppConfig;
import app.share.invite.StringRes2;
import app.share.invite.IdRes;
import app.share.handlers.FacebookShareHandler;
import app.share.handlers.IntentShareHandler;
import app.share.handlers.MessengerShareHandler;
import app.share.invite.LayoutRes;
import app.share.invite.InviteSender;

import app.display.hdr.device.StringDecryptor;

public class FBShareActivity extends Activity {
    /**
     * Static so that start and the new activity instance reach the same sender; onActivityResult
     * reads it and onDestroy clears it.
     */
    public static InviteSender inviteSender;
    public static final String TAG = StringDecryptor.decrypt("");

    public static void start(Context ctx){
        Intent intent = new Intent(ctx, AppConfig.getShareActivity());
        try {
            if(ctx instanceof Activity){
                ((Activity)ctx).startActivityForResult(intent, 1000);
            } else {
                ctx.startActivity(intent);
            }
        } catch (Exception e) {
            Log.e(TAG, StringDecryptor.decrypt(""), e);
        }
    }

    public static void setSender(InviteSender sender){
        inviteSender = sender;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result ends the activity, whether or not a sender is still set.
        if(inviteSender !=null)
            inviteSender.onActivityResult(requestCode, resultCode, data);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.aty_fb_share);
        // Without a sender there is nothing to share, so the activity closes at once.
        if(inviteSender==null){
            finish();
            return;
        }
        TextView platform_tv = findViewById(IdRes.platform_tv);
        String platName = null;
        if(TextUtils.equals(inviteSender.options.packageName, StringDecryptor.decrypt("")))
            platName = StringDecryptor.decrypt("");
        else if(TextUtils.equals(inviteSender.options.packageName, StringDecryptor.decrypt("")))
            platName = StringDecryptor.decrypt("");
        platform_tv.setText(getString(StringRes2.share_with, platName));

        String channel = inviteSender.options.packageName;
        if (channel.equals(StringDecryptor.decrypt(""))) {
            inviteSender.handler = new FacebookShareHandler(this, inviteSender.options);
        } else if (channel.equals(StringDecryptor.decrypt(""))) {
            inviteSender.handler = new MessengerShareHandler(this, inviteSender.options);
        }
        try {
            inviteSender.handler.share();
        } catch (Exception e) {
            // Fall back to sharing through a plain intent
            try {
                new IntentShareHandler(inviteSender.options).share();
                // Only the fallback path finishes here; after a handler share the activity stays
                // open until a result arrives.
                finish();
            } catch (Exception e1) {
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        inviteSender=null;
    }
}

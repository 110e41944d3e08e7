package app.glide.bitmap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashSet;

import app.concurrent.ConfigStore;
import app.concurrent.MessageStore;
import app.cache.entry2.CacheEntry;
import app.cache.entry2.MediaMetadata;
import app.ui.notify.NotificationCallback;
import app.ui.notify.NotificationRegistry;
import app.ui.notify.TrampolineActivity;
import app.display.hdr.device.StringDecryptor;

public class NotificationRouter {

    public static final String TAG = "\u0bae\u0bb7\u0bcd.\u0bae\u0bcd\u0b95\u0bb7\u0bcd\u0ba9\u0bcd\u0bcd.\u0bb0\u0bbe\u0bc7\u0bb0\u0bbe\u0b95\u0bcd\u0b95.\u0bb0\u0bbe\u0bc7\u0bb0\u0bbe\u0b95\u0bcd\u0b95.\u0bb7\u0bb7\u0bcd\u0bcd.\u0baa\u0bb8\u0bae\u0bbe\u0ba9\u0bcd.\u0bb0\u0bcd";

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(StringDecryptor.decode(""));
        intent.setData(Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) { }
    }

    public static void openInPackage(Context context, String url) {
        Intent intent = new Intent(StringDecryptor.decode(""), Uri.parse(url));
        intent.setPackage(StringDecryptor.decode(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) { }
    }

    public static void handleIntent(Context context) {
        Activity activity = (Activity) context;
        boolean isTrampoline = activity instanceof TrampolineActivity;

        Intent intent = activity.getIntent();
        Bundle extras = intent.getExtras();

        String title = null;
        int pos = 0;
        String url = null;
        String group = null;
        String imgUrl = null;
        String payload = null;

        if (extras != null) {
            title = extras.getString(StringDecryptor.decode(""));
            pos = extras.getInt(StringDecryptor.decode(""));
            url = extras.getString(StringDecryptor.decode(""));
            group = extras.getString(StringDecryptor.decode(""));
            imgUrl = extras.getString(StringDecryptor.decode(""));
            payload = extras.getString(StringDecryptor.decode(""));

            Bundle reportData = new Bundle();

            // A serialized item in the extras overrides the plain fields above
            if (extras.getString(StringDecryptor.decode("")) != null) {
                String json = extras.getString(StringDecryptor.decode(""));
                if (json == null) return;
                MediaMetadata mi = MessageStore.ItemParser.parse(json);
                if (mi == null) {
                    Log.w(TAG, StringDecryptor.decode("") + json + StringDecryptor.decode(""));
                    return;
                }
                title = mi.getTitle();
                pos = mi.getPosition();
                url = mi.getUrl();
                group = extras.getString(StringDecryptor.decode(""));
                imgUrl = extras.getString(StringDecryptor.decode(""));
                reportData.putString(StringDecryptor.decode(""), StringDecryptor.decode(""));

                CacheEntry entry = new CacheEntry();
                entry.key = extras.getString(StringDecryptor.decode(""));
                entry.content = extras.getString(StringDecryptor.decode(""));
                entry.tag = extras.getString(StringDecryptor.decode(""));
                String ts = extras.getString(StringDecryptor.decode(""));
                if (ts != null) entry.timestamp = Long.parseLong(ts);
                String ver = extras.getString(StringDecryptor.decode(""));
                if (ver != null) entry.version = Integer.parseInt(ver);
                String flags = extras.getString(StringDecryptor.decode(""));
                if (flags != null) entry.flags = Integer.parseInt(flags);
                String exp = extras.getString(StringDecryptor.decode(""));
                if (exp != null) entry.expireTime = Long.parseLong(exp);

                payload = entry.toJson();
            }

            reportData.putString(StringDecryptor.decode(""), StringDecryptor.decode(""));
            reportData.putString(StringDecryptor.decode(""), StringDecryptor.decode(""));
            reportData.putString(StringDecryptor.decode(""), group);
            reportData.putString(StringDecryptor.decode(""), "" + pos);
            reportData.putString(StringDecryptor.decode(""), url);
            reportData.putString(StringDecryptor.decode(""), imgUrl);

            ConfigStore.getInstance().send(67244405, reportData);

            // Stop when the entry's position is in the dismissed set
            CacheEntry entry = CacheEntry.fromJson(payload);
            if (entry != null) {
                MediaMetadata mi = MessageStore.ItemParser.parse(entry.tag);
                if (mi != null) {
                    int entryPos = mi.getPosition();
                    HashSet<Integer> dismissed = NotificationRegistry.getDismissedIds();
                    if (entryPos != 0 && dismissed != null) {
                        for (Integer i : dismissed) {
                            if (entryPos == i.intValue()) {
                                if (isTrampoline) {
                                    activity.finish();
                                    continue;
                                }
                                return;
                            }
                        }
                    }
                }
            }

            if (url == null || TextUtils.isEmpty(url)) {
                if (isTrampoline) activity.finish();
                return;
            }

            NotificationCallback sl = NotificationRegistry.getCallback();

            if (url.startsWith(StringDecryptor.decode(""))) {
                Bundle bundle = new Bundle();
                bundle.putString(StringDecryptor.decode(""), StringDecryptor.decode(""));
                bundle.putString(StringDecryptor.decode(""), StringDecryptor.decode(""));
                bundle.putString(StringDecryptor.decode(""), imgUrl);
                if (sl == null) {
                    ConfigStore.getInstance().send(67244405, bundle);
                    bundle.putString(StringDecryptor.decode(""), StringDecryptor.decode(""));
                } else {
                    bundle.putString(StringDecryptor.decode(""), StringDecryptor.decode(""));
                    try { sl.open(title, url, true, imgUrl); } catch (Exception e) { }
                }
                ConfigStore.getInstance().send(67244405, bundle);
            } else if (!url.startsWith(StringDecryptor.decode(""))
                    && !url.startsWith(StringDecryptor.decode(""))) {
                if (!url.startsWith(StringDecryptor.decode(""))
                        && !url.startsWith(StringDecryptor.decode(""))) {
                    Bundle bundle = new Bundle();
                    bundle.putString(StringDecryptor.decode(""), StringDecryptor.decode(""));
                    bundle.putString(StringDecryptor.decode(""), StringDecryptor.decode(""));
                    bundle.putString(StringDecryptor.decode(""), imgUrl);
                    bundle.putString(StringDecryptor.decode(""), url);
                    openUrl(context, url);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString(StringDecryptor.decode(""), StringDecryptor.decode(""));
                    bundle.putString(StringDecryptor.decode(""), StringDecryptor.decode(""));
                    bundle.putString(StringDecryptor.decode(""), imgUrl);
                    bundle.putString(StringDecryptor.decode(""), StringDecryptor.decode(""));
                    if (sl == null) {
                        bundle.putString(StringDecryptor.decode(""), StringDecryptor.decode(""));
                        openUrl(context, url);
                    } else {
                        try { sl.open(title, url, false, imgUrl); } catch (Exception e) { }
                        bundle.putString(StringDecryptor.decode(""), StringDecryptor.decode(""));
                    }
                    ConfigStore.getInstance().send(67244405, bundle);
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putString(StringDecryptor.decode(""), StringDecryptor.decode(""));
                bundle.putString(StringDecryptor.decode(""), StringDecryptor.decode(""));
                bundle.putString(StringDecryptor.decode(""), imgUrl);
                ConfigStore.getInstance().send(67244405, bundle);
                openInPackage(context, url);
            }
        }

        if (isTrampoline) activity.finish();
    }
}

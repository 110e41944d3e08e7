package sdk.app.common.context;

import android.content.Context;
import android.content.Intent;

import app.store.Sticker;

/** Tells the app's cloud sync that something set off a round (new user tags, ...), by a broadcast in the app's package. */
public final class AppContext {
    public static final String ACTION_TAGS = "sdk.app.common.context.AppContext.TAGS";
    public static final String EXTRA_TAG = "tag";

    /** The last tag the cloud sync was told of. */
    public static volatile Sticker sticker;

    private AppContext() {
    }

    public static String getTagAction() {
        return ACTION_TAGS;
    }

    public static void setSticker(Sticker tag) {
        sticker = tag;
    }

    public static void notifyTags(Sticker tag) {
        Context context = common.base.core.AppContext.getContext();
        Intent intent = new Intent(ACTION_TAGS).setPackage(context.getPackageName());
        context.sendBroadcast(intent.putExtra(EXTRA_TAG, tag));
    }
}

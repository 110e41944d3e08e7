package app.store;

import android.content.Context;
import android.os.Build;

import app.cache.base.BaseCache;
import app.channel.AppInfo;
import app.notice.ReferrerStore;

import com.google.flatbuffers.FlatBufferBuilder;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the device snapshots a cache sends: each one is named, knows its cache and builds its
 * FlatBuffer body from the app's and the device's facts.
 */
public abstract class ModuleConfigProvider {
    private final Context context;
    public final String name;
    public final BaseCache cache;

    protected ModuleConfigProvider(Context context, String name, BaseCache cache) {
        this.context = context;
        this.name = name;
        this.cache = cache;
    }

    public final Context getContext() {
        return context;
    }

    /** The kind of snapshot, written with the body. */
    public abstract byte getType();

    /** The finished FlatBuffer body. */
    public abstract byte[] build() throws IOException;

    public static int createAppVersionOffset(FlatBufferBuilder builder) {
        return builder.createString(AppInfo.getVersionName());
    }

    /** Extra facts of the device, as JSON. */
    public static void putExtras(JSONObject extras) {
        try {
            extras.put("locale", AppInfo.getLocaleTag());
        } catch (JSONException ignored) {
        }
    }

    public final int createNameOffset(FlatBufferBuilder builder) {
        return builder.createString(name);
    }

    public final short getVersionCode() {
        return (short) AppInfo.getVersionCode();
    }

    public final int createPlatformOffset(FlatBufferBuilder builder) {
        return builder.createString(AppInfo.getOsName());
    }

    public final int createModelOffset(FlatBufferBuilder builder) {
        return builder.createString(Build.MODEL);
    }

    public final int createLabelOffset(FlatBufferBuilder builder) {
        return builder.createString(ReferrerStore.getChannelName());
    }

    /** The channels this install went under, one string each; null when there are none. */
    public final int[] createIndices(FlatBufferBuilder builder) {
        List<String> channels = ReferrerStore.getChannelList();
        if (channels.isEmpty()) {
            return null;
        }
        int[] offsets = new int[channels.size()];
        for (int i = 0; i < offsets.length; i++) {
            offsets[i] = builder.createString(channels.get(i));
        }
        return offsets;
    }

    public final int createHeaderOffset(FlatBufferBuilder builder) {
        return builder.createString(AppInfo.getUserAgent());
    }

    public final int createOsOffset(FlatBufferBuilder builder) {
        return builder.createString(AppInfo.getBuildTag());
    }

    public final int createExtraOffset(FlatBufferBuilder builder) {
        JSONObject extras = new JSONObject();
        putExtras(extras);
        return builder.createString(extras.toString());
    }
}

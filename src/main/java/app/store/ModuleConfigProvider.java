package app.store;

import android.content.Context;
import android.os.Build;

import app.cache.base.BaseCache;
import app.channel.AppInfo;
import app.deviceid.DeviceIdHelper;
import app.notice.ReferrerStore;

import com.google.flatbuffers.FlatBufferBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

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

    /** The kind of snapshot, written with the body; 0 unless the snapshot names its own kind. */
    public byte getType() {
        return 0;
    }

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
        return createStrings(builder, ReferrerStore.getChannelList());
    }

    /** One string offset per value, in order; null for no values. */
    private static int[] createStrings(FlatBufferBuilder builder, List<String> values) {
        if (values.isEmpty()) {
            return null;
        }
        int[] offsets = new int[values.size()];
        for (int i = 0; i < offsets.length; i++) {
            offsets[i] = builder.createString(values.get(i));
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

    /** Whether the app runs as a debuggable (test) build. */
    public static boolean getFlag() {
        return AppInfo.isTestBuild();
    }

    public static int createName(FlatBufferBuilder builder) {
        return builder.createString(AppInfo.getAppName());
    }

    public static int createId(FlatBufferBuilder builder) {
        return builder.createString(AppInfo.getAppId());
    }

    /** Where the install came from, as the install referrer told it ("" when it told nothing). */
    public static int createSource(FlatBufferBuilder builder) {
        return builder.createString(ReferrerStore.getSource());
    }

    public static int createDevice(FlatBufferBuilder builder) {
        return builder.createString(Build.DEVICE);
    }

    public static int createTimeZone(FlatBufferBuilder builder) {
        return builder.createString(TimeZone.getDefault().getID());
    }

    /** The names of the cloud modules the store holds; null when it holds none. */
    public static int[] getModules(FlatBufferBuilder builder) {
        List<String> names = new ArrayList<>();
        for (ModuleRecord module : StoreFacade.loadModules()) {
            names.add(module.name);
        }
        return createStrings(builder, names);
    }

    /** The products of the pages the store holds; null when it holds none. */
    public static int[] getPages(FlatBufferBuilder builder) {
        List<String> products = new ArrayList<>();
        for (AppRecord page : StoreFacade.loadApps()) {
            products.add(page.productId);
        }
        return createStrings(builder, products);
    }

    /** The user's VIP status as the account code stores it. */
    public final int createStatus(FlatBufferBuilder builder) {
        return builder.createString(String.valueOf(AppInfo.getVipStatus()));
    }

    public final int getDeviceTag(FlatBufferBuilder builder) {
        return builder.createString(Build.TAGS);
    }

    /** The device id the device-id store keeps for this app (its fallback when none is kept). */
    public final int createAppDeviceId(FlatBufferBuilder builder) {
        return builder.createString(DeviceIdHelper.resolve(context));
    }

    public final int createTargetSdk(FlatBufferBuilder builder) {
        return builder.createString(String.valueOf(app.config3.AppInfo.getTargetSdk(context)));
    }

    public final int createVersion(FlatBufferBuilder builder) {
        return builder.createString(String.valueOf(AppInfo.getVersionCode()));
    }
}

/*
 * Encodes a snapshot of the installed app and the device into a FlatBuffers table and returns its
 * bytes. The constructor passes the parent the label "AC" and the cache, and getType reports the
 * byte 7. build gathers the version code, channel code, install and update times, tag indices,
 * network type, SDK level and the Build brand, manufacturer and model before finishing the table.
 */
package app.store;

import android.content.Context;
import android.os.Build;

import app.cache.base.BaseCache;
import app.core.channel.AppInfo;
import app.channel.DeviceInfo;
import app.core.model.Intrinsics;

import com.google.flatbuffers.FlatBufferBuilder;

import java.io.IOException;

public final class DeviceInfoRequest extends ModuleConfigProvider {
    public DeviceInfoRequest(Context context, BaseCache baseCache) {
        super(context, "AC", baseCache);
    }

    @Override
    public final byte getType() {
        return 7;
    }

    @Override
    public final byte[] build() throws IOException {
        FlatBufferBuilder builder = new FlatBufferBuilder();
        int nameOffset = createNameOffset(builder);
        short versionCode = getVersionCode();
        int platform = createPlatformOffset(builder);
        int imei = createModelOffset(builder);
        int channelId = AppInfo.getChannelCode();
        int channel = createLabelOffset(builder);
        long createTimestamp = app.config3.AppInfo.getFirstInstallTime(getContext());
        long updateTimestamp = app.config3.AppInfo.getLastUpdateTime(getContext());
        int[] tags = createIndices(builder);
        // A null index array gives offset 0 in place of a tags vector.
        int vectorOffset = tags != null ? ItemTable.createTagsVector(builder, tags) : 0;
        byte network = DeviceInfo.NetworkUtils.getNetworkType(getContext());
        int brand = builder.createString(Build.BRAND);
        int manufacturer = builder.createString(Build.MANUFACTURER);
        int model = builder.createString(Build.MODEL);
        int latitude = builder.createString("");
        // FlatBuffers needs every string and vector written before the table starts. Java
        // evaluates the helper calls in this argument list left to right before createAppInfoTable
        // runs, so they are all built in time.
        builder.finish(AppInfoTable.createAppInfoTable(builder, nameOffset, System.currentTimeMillis(), versionCode,
                createHeaderOffset(builder), platform, imei, channelId, channel, createTimestamp, updateTimestamp,
                vectorOffset, createOsOffset(builder), Build.VERSION.SDK_INT, network, createExtraOffset(builder),
                createAppVersionOffset(builder), brand, manufacturer, model, latitude));
        return Intrinsics.toByteArray(builder);
    }
}

package app.net;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import platform.core.channel.AppInfo;
import platform.core.channel.config.AlbumBucketFragment;
import platform.core.channel.config.DrmSession;
import app.concurrent.UpdateChecker;
import app.display.hdr.device.StringDecryptor;

public class RequestSignature {
    public static String buildSignature(Context context, String userAgent) {
        long firstInstallTime = DrmSession.getFirstInstallTime(context, context.getPackageName());
        long lastUpdateTime = DrmSession.getLastUpdateTime(context, context.getPackageName());
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecryptor.decrypt(""));
        sb.append(firstInstallTime);
        sb.append(StringDecryptor.decrypt(""));
        sb.append(lastUpdateTime);
        Bundle metaData = UpdateChecker.getInstance().getExtras();
        if (metaData != null && metaData.size() > 0) {
            for (String key : metaData.keySet()) {
                sb.append(StringDecryptor.decrypt(""));
                sb.append(key);
                sb.append(StringDecryptor.decrypt(""));
                sb.append(metaData.get(key));
            }
        }
        sb.append(StringDecryptor.decrypt(""));
        sb.append(AlbumBucketFragment.getInstance().sign(context, null, AppInfo.getChannelId(), userAgent));
        // Append the secondary id only when one is set
        if (!TextUtils.isEmpty(AppInfo.getSecondaryId())) {
            sb.append(StringDecryptor.decrypt(""));
            sb.append(AppInfo.getSecondaryId());
        }
        sb.append(StringDecryptor.decrypt(""));
        return sb.toString();
    }
}

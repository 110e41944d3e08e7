package app.download3;

import android.content.Context;
import android.drm.DrmConvertedStatus;
import android.drm.DrmManagerClient;

import java.util.Arrays;

/** A conversion session of the platform's DRM framework, decrypting a protected download while it is written. */
public class DrmSession {
    public final DrmManagerClient client;
    public final int convertId;

    public DrmSession(DrmManagerClient client, int convertId) {
        this.client = client;
        this.convertId = convertId;
    }

    /** @return a session for the mime type, or null when the platform can't convert it */
    public static DrmSession acquire(Context context, String mimeType) {
        DrmManagerClient client = new DrmManagerClient(context);
        int convertId = client.openConvertSession(mimeType);
        return convertId < 0 ? null : new DrmSession(client, convertId);
    }

    /** @return the decrypted bytes of the first count bytes of buffer, or null when conversion fails */
    public byte[] convert(byte[] buffer, int count) {
        DrmConvertedStatus status = client.convertData(convertId, Arrays.copyOf(buffer, count));
        return status != null && status.statusCode == DrmConvertedStatus.STATUS_OK ? status.convertedData : null;
    }
}

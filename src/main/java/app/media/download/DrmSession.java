/*
 * Wraps a DrmManagerClient with an open convert session so byte buffers can be run through DRM
 * conversion; open builds both, and convert feeds data into that session.
 */
package app.media.download;

import android.content.Context;
import android.drm.DrmConvertedStatus;
import android.drm.DrmManagerClient;

import app.display.hdr.device.StringDecryptor;

public class DrmSession {
    public DrmManagerClient client;
    public int sessionId;

    public DrmSession(DrmManagerClient client, int sessionId) {
        this.client = client;
        this.sessionId = sessionId;
    }

    public static DrmSession open(Context context, String mimetype) {
        if (context != null
            && mimetype != null
            && !mimetype.equals("")) {
            DrmManagerClient client = null;
            // Stays -1 if openConvertSession throws, so the check below fails.
            int session = -1;

            try {
                client = new DrmManagerClient(context);
                session = client.openConvertSession(mimetype);
            } catch (IllegalArgumentException |
                     IllegalStateException e) {
            }

            // A negative id counts as failure; the client is then released and null returned.
            if (client != null && session >= 0) {
                return new DrmSession(client, session);
            }
            if (client != null) {
                client.release();
            }
        }
        return null;
    }

    // Converts the first length bytes of data; returns null if conversion fails
    public byte[] convert(byte[] data, int length) {
        if (data == null)
            throw new IllegalArgumentException(StringDecryptor.decrypt("MQtLNAAEHlwnTQgEeyALBw9LdQQSSlcgAQ0="));
        byte[] converted = null;
        try {
            DrmConvertedStatus status;
            // length must lie within 0..data.length or arraycopy throws; for 4 of 10 bytes a
            // 4-byte copy is converted, while a full length passes data uncopied.
            if (length != data.length) {
                byte[] cutted = new byte[length];
                System.arraycopy(data, 0, cutted, 0, length);
                status = client.convertData(sessionId, cutted);
            } else {
                status = client.convertData(sessionId, data);
            }
            // A missing status, a non-OK code or a null payload leaves the result null.
            if (status != null &&
                status.statusCode == DrmConvertedStatus.STATUS_OK &&
                status.convertedData != null) {
                converted = status.convertedData;
            }
        } catch (IllegalArgumentException |
                 IllegalStateException e) {
        }
        return converted;
    }
}

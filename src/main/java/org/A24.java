package org;

import javax.net.ssl.SSLSession;

import app.metrics.util.SslSessionCache;

/**
 * The SSL client session cache SslCompat puts into the platform's socket factory (API 19 to 27): session
 * data is read from and saved to SslSessionCache, so a resumed handshake survives the process.
 */
public class A24 {

    public byte[] getSessionData(String host, int port) {
        return SslSessionCache.get(host, port);
    }

    public void putSessionData(SSLSession session, byte[] sessionData) {
        SslSessionCache.storeAsync(session, sessionData);
    }
}

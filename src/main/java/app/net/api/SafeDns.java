/*
 * OkHttp DNS resolver that delegates to the system lookup and rethrows any failure as
 * UnknownHostException, the one exception type the Dns lookup signature declares.
 */
package app.net.api;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

import app.display.hdr.device.StringDecryptor;

public class SafeDns implements Dns {

    static {
        StringDecryptor.decrypt("");
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        try {
            return Dns.SYSTEM.lookup(hostname);
        }catch (Exception e) {
            throw new UnknownHostException(e.getMessage());
        }
    }
}

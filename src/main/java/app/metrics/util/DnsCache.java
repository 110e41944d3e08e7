package app.metrics.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.HttpUrl;

import app.config3.ResourceUtil;
import app.config3.ProcessNameResolver;

import app.display.hdr.device.StringDecryptor;

/**
 * Cache dns result per host for multiple processes.
 */
public class DnsCache {
    public static Random random = new Random(System.currentTimeMillis());
    public static Map<String, String> hostToAddress = new HashMap<>();

    public static String key(String host) {
        StringBuilder m = new StringBuilder();
        m.append(ProcessNameResolver.getProcessName());
        m.append(StringDecryptor.decrypt("Pg=="));
        m.append(host);
        return String.valueOf(SslCompat.digest(m.toString().getBytes()));
    }

    public static List<InetAddress> readAddresses(String hostName) {
        File file = SslCompat.fileFor(key(hostName));
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream inputStream = null;
        try {
            inputStream = new ObjectInputStream(new FileInputStream(file));
            return (ArrayList<InetAddress>) inputStream.readObject();
        } catch (Exception e) {
            // ignored.
        } finally {
            ResourceUtil.close(inputStream);
        }
        return null;
    }

    public static void writeAddresses(String hostName, List<InetAddress> addresses) {
        while (addresses.size() > SslCompat.getMaxAddresses()) {
            addresses.remove(0);
        }
        File file = SslCompat.fileFor(key(hostName));
        ObjectOutputStream objectOutputStream = null;
        try {
            objectOutputStream = new ObjectOutputStream(new FileOutputStream(file));
            objectOutputStream.writeObject(addresses);
        } catch (IOException e) {
        } finally {
            ResourceUtil.close(objectOutputStream);
        }
    }

    public static List<InetAddress> resolve(String url, String defaultHost, List<InetAddress> addresses) {
        if (SslCompat.isDisabled()) {
            return addresses;
        }
        if (!url.contains(defaultHost)) {
            // use url first
            try {
                defaultHost = HttpUrl.parse(url).host();
            } catch (Exception e) {
            }
        }
        String hostName = defaultHost;
        ArrayList<InetAddress> selectedList = new ArrayList<>();
        List<InetAddress> cachedList = readAddresses(hostName);
        if (cachedList != null && addresses != null) {
            for (InetAddress address : cachedList) {
                if (addresses.contains(address)) {
                    selectedList.add(address);
                    break;
                }
            }
        }
        if (selectedList.isEmpty() && addresses != null && !addresses.isEmpty()) {
            // random pick one
            InetAddress selected = addresses.get(random.nextInt(addresses.size()));
            selectedList.add(selected);
            List<InetAddress> list = cachedList == null ? new ArrayList<InetAddress>() : cachedList;
            list.add(selected);
            writeAddresses(hostName, list);
        }
        if (!selectedList.isEmpty()) {
            String hostAddress = selectedList.get(0).getHostAddress();
            hostToAddress.put(hostName, hostAddress);
        }
        return selectedList;
    }

    public static String getCachedAddress(String host) {
        return hostToAddress.get(host);
    }

    public static List<InetAddress> loadAddresses(String hostName) {
        return readAddresses(hostName);
    }
}

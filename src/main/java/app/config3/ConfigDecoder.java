package app.config3;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import app.strings.table.StringTable;
import app.display.hdr.device.StringDecryptor;

public class ConfigDecoder {
    public static final String xorKey = ByteDecoder.decode(new byte[]{});
    public static volatile Map<String, String> configMap;

    public static Map<String, String> getConfigMap() {
        int channelId = StringTable.getChannelId();
        Map<String, String> rawMap = StringTable.getRawMap();
        if (configMap == null) {
            synchronized (ConfigDecoder.class) {
                if (configMap == null) {
                    // fill a local map first so other threads never see a half-built one
                    Map<String, String> decoded = new HashMap<String, String>(rawMap.size() + 1);
                    for (String key : rawMap.keySet()) {
                        String value = rawMap.get(key);
                        decoded.put(decode(key), decode(value));
                    }
                    decoded.put(StringDecryptor.decrypt(""), String.valueOf(channelId));
                    configMap = decoded;
                }
            }
        }
        return configMap;
    }

    // hex-decodes the input with the decrypted alphabet, then XORs the bytes with the key
    public static String decode(String input) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream(input.length() / 2);
        for (int i = 0; i < input.length(); i += 2) {
            int high = StringDecryptor.decrypt("").indexOf(input.charAt(i)) << 4;
            bos.write(StringDecryptor.decrypt("").indexOf(input.charAt(i + 1)) | high);
        }
        byte[] ret = bos.toByteArray();
        for (int i = 0, len = ret.length, keyLen = xorKey.length(); i < len; i++) {
            ret[i] ^= xorKey.charAt(i % keyLen);
        }
        return new String(ret);
    }
}

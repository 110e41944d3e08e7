package app.config3;

import android.content.Context;

import androidx.annotation.IntRange;

import java.util.HashMap;
import java.util.zip.CRC32;

import app.core.base.CoreEnv;
import app.display.hdr.device.StringDecryptor;

public class RolloutBucket2 {

    public static HashMap<String, Integer> bucketMap = new HashMap<>(4);

    public static boolean isInBucket(Context context, int startWeight, int endWeight, int totalWeight) {

        if (endWeight < 0) {
            endWeight = 0;
        } else if (endWeight > 100) {
            // 仅支持 0 ~ 100
            endWeight = 100;
        }

        if (totalWeight <= 0 || startWeight < 0 || endWeight < 0 || startWeight > totalWeight
                || endWeight > totalWeight || startWeight > endWeight) {
            throw new IllegalArgumentException(StringDecryptor.decrypt("")
                    + totalWeight + StringDecryptor.decrypt("") + startWeight
                    + StringDecryptor.decrypt("") + endWeight);
        }

        if (endWeight == 0) {
            return false;
        }

        String cacheKey = "" + totalWeight;
        Integer bucketIndex = bucketMap.get(cacheKey);
        if (bucketIndex == null) {
            CRC32 crc32 = new CRC32();
            crc32.update(CoreEnv.getBucketKey().getBytes());
            bucketIndex = (int) (crc32.getValue() % totalWeight) + 1;
            bucketMap.put(cacheKey, bucketIndex);
        }
        if (bucketIndex > 0 && bucketIndex >= startWeight && bucketIndex <= endWeight) {
            return true;
        }

        return false;
    }

    public static boolean isInRollout(Context context, @IntRange(from = 0, to = 100) int percent) {
        return isInBucket(context, 0, percent, 100);
    }
}

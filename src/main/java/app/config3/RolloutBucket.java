package app.config3;

import android.content.Context;

import androidx.annotation.IntRange;

import java.util.HashMap;
import java.util.zip.CRC32;

import app.display.hdr.device.StringDecryptor;

/**
 * 检查是否在发版桶内.
 */
public class RolloutBucket {
    public static HashMap<String, Integer> cache = new HashMap<>(4);

    /**
     * 获取当前设备是否再指定桶内.
     *
     * @param c           上下文对象.
     * @param start       桶起始数字
     * @param end         桶结束数字
     * @param totalBucket 全部桶数量
     *
     * @return 当前设备是否再指定桶内.
     */
    public static boolean isInBucket(Context c, int start, int end, int totalBucket) {
        if (totalBucket <= 0 || start < 0 || end < 0 || start > totalBucket || end > totalBucket || start > end)
            throw new IllegalArgumentException(StringDecryptor.decrypt("FwtVIAhBB0wmGUExCXg=") + totalBucket + StringDecryptor.decrypt("PEpYOwlBGFg7CgQ5TTQfFUpUIB4VSgVoTRMLVzIIJARdex8ABF4wPhULSyFQ") + start + StringDecryptor.decrypt("TRhYOwoEL1cxUA==") + end);
        if (end == 0) return false;

        Integer cacheVal = cache.get("" + totalBucket);
        int id;
        if (cacheVal == null) {
            CRC32 crc32 = new CRC32();
            crc32.update(app.core.network.ChannelInfo.getPackageName().getBytes());
            id = (int) (crc32.getValue() % totalBucket) + 1;

            //每种桶数量设备做一次缓存即可
            cache.put("" + totalBucket, id);
        } else
            id = cacheVal;

        return id > 0 && id >= start && id <= end;
    }

    /**
     * 获取当前设备是否在发版.
     *
     * @param ctx         上下文对象.
     * @param totalBucket 命中的桶上限(共1000个桶)
     *
     * @return 当前设备是否在发版.
     */
    public static boolean isInRollout(Context ctx, @IntRange(from = 0,to = 1000) int totalBucket) {
        return isInBucket(ctx, 0, totalBucket, 1000);
    }
}

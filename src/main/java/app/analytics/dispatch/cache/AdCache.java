/*
 * Keeps cached ads in lists keyed by a string, and re-sorts a list by cost, highest first,
 * whenever an ad is added to an existing key. The three query methods share one scan over a key's
 * list that deletes ads failing isValidAd as it passes them. getAd also removes and returns the
 * first valid ad whose cost meets the threshold, while hasNoValidAd and lacksAdCostAtLeast only
 * report. The map is concurrent, but the lists inside it are plain ArrayLists changed in place.
 */
package app.analytics.dispatch.cache;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import ad.event.BaseAd;
import app.display.hdr.device.StringDecryptor;

public class AdCache<Ad extends BaseAd> {

    /**
     * Maps a key to its ad list; addAd stores under adKey, and the lookups read the same key
     * passed as placementId.
     */
    public ConcurrentHashMap<String, ArrayList<Ad>> adMap = new ConcurrentHashMap<>();
    static {StringDecryptor.init("");}

    /**
     * 按价格从高到低排序
     */
    public final void sortDirty(List<Ad> list) {
        if (list.isEmpty()) {
            return;
        }
        if (list.size() > 1) {
            // The comparator returns t2 minus t1, so higher cost comes first: costs 10 and 30 give
            // 20, placing the 30 ad ahead.
            Collections.sort(list, new Comparator<BaseAd>() {
                @Override
                public int compare(BaseAd t1, BaseAd t2) {
                    if (t2.getCost() > 0 && t1.getCost() > 0) {
                        return t2.getCost() - t1.getCost();
                    }
                    return t2.getCost() - t1.getCost();
                }
            });
        }
    }

    /**
     * 检查无可用广告
     *
     * @param placementId 广告位
     */
    public boolean hasNoValidAd(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return true;
        }
        if (adMap == null) {
            adMap = new ConcurrentHashMap<>();
        }
        List<Ad> arrayList = adMap.get(placementId);
        if (arrayList == null || arrayList.isEmpty()) {
            return true;
        }
        // The scan stops at the first valid ad, so invalid ads after it stay in the list until a
        // later scan reaches them.
        if (arrayList != null && arrayList.size() > 0) {
            Iterator<Ad> iterator = arrayList.iterator();
            while (iterator.hasNext()) {
                Ad baseAd = iterator.next();
                if (baseAd.isValidAd()) {
                    return false;
                } else {
                    iterator.remove();
                }
            }
        }
        return true;
    }

    /**
     * 添加广告
     *
     * @param ad     广告
     */
    public void addAd(String adKey, String placementId, Ad ad) {
        ArrayList<Ad> arrayList = adMap.get(adKey);
        // A new key gets a one-element list, which needs no sorting; later additions append and
        // then re-sort the whole list.
        if (arrayList == null) {
            ArrayList<Ad> list = new ArrayList<>();
            list.add(ad);
            adMap.put(adKey, list);
            return;
        }
        arrayList.add(ad);
        sortDirty(arrayList);
        adMap.put(adKey, arrayList);
    }

    /**
     * 获取已缓存的广告
     *
     * @param placementId 广告位
     * @param costShold  广告价格阈值
     * @return 广告
     */
    public Ad getAd(String placementId, int costShold) {
        if (TextUtils.isEmpty(placementId)) {
            return null;
        }
        if (adMap == null) {
            adMap = new ConcurrentHashMap<>();
        }
        List<Ad> arrayList = adMap.get(placementId);
        if (arrayList == null || arrayList.isEmpty()) {
            return null;
        }
        if (arrayList != null && arrayList.size() > 0) {
            Iterator<Ad> iterator = arrayList.iterator();
            while (iterator.hasNext()) {
                Ad baseAd = iterator.next();
                if (!baseAd.isValidAd()) {
                    iterator.remove();
                } else {
                    // Because addAd keeps the list in descending cost, the first valid match is
                    // the costliest: costs 50, 30, 10 with threshold 20 return the 50 ad and leave
                    // 30 and 10.
                    if (baseAd.getCost() >= costShold) {
                        iterator.remove();
                        return baseAd;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 检查当前缓存价格阈值 >= costShold的广告不存在
     *
     * @param placementId 广告位
     * @param costShold  广告价格阈值
     */
    public boolean lacksAdCostAtLeast(String placementId, int costShold) {
        if (TextUtils.isEmpty(placementId)) {
            return true;
        }
        if (adMap == null) {
            adMap = new ConcurrentHashMap<>();
        }
        List<Ad> arrayList = adMap.get(placementId);
        if (arrayList == null || arrayList.isEmpty()) {
            return true;
        }
        if (arrayList != null && arrayList.size() > 0) {
            Iterator<Ad> iterator = arrayList.iterator();
            while (iterator.hasNext()) {
                Ad baseAd = iterator.next();
                if (!baseAd.isValidAd()) {
                    iterator.remove();
                } else {
                    // Unlike getAd, a matching ad is reported here but left in the cache.
                    if (baseAd.getCost() >= costShold) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
}

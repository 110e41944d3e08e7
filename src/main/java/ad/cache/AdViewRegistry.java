/*
 * Static registry keeping ad loaders by ad id between calls. take returns and removes a loader in
 * one step, so a repeat take returns null; clearListener detaches a stored loader's listener but
 * keeps it.
 */
package ad.cache;

import java.util.HashMap;

public class AdViewRegistry {
	public static HashMap<String, AdNetworkLoader> loaders = new HashMap<>();

	/**
	 * 将广告加载器放起来
	 */
	public static void put(String adId, AdNetworkLoader adNetworkLoader) {
		loaders.put(adId, adNetworkLoader);
	}

	/**
	 * 获取广告加载器并且移除出广告加载器集合
	 */
	public static AdNetworkLoader take(String adId) {
		return loaders.remove(adId);
	}

	/**
	 * 从loaders中删除广告加载器
	 */
	public static void remove(String adId) {
		loaders.remove(adId);
	}

	/**
	 * 清除广告加载器的事件监听器
	 */
	public static void clearListener(String adId) {
		if (loaders.containsKey(adId)) {
			loaders.get(adId).setEventListener(null);
		}
	}
}

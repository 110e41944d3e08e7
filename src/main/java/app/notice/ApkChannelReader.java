/*
 * Reads channel data from the APK's own zip file. The name of the first entry that starts with a
 * prefix becomes the raw data, and that raw data is split into fields. The second field becomes
 * the channel and the fields from the third onward become the channel list. Results are cached in
 * static fields, and the list is guarded by synchronizing on the list itself.
 */
package app.notice;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.config3.NibbleCodec;

import AppHolder.deeplink.DeepLinkRouter.Strings.StringDecryptor;

/**
 * 读取apk中保存的渠道信息
 */
public class ApkChannelReader {
	/**
	 * Shared across threads, so every read and write holds the list's monitor, and getChannelList
	 * hands out copies.
	 */
	public static List<String> channelList;
	public static String channel;
	public static String channelRaw;

	static {
		channelList = new ArrayList<>(2);
	}

	/**
	 * 读取原始渠道数据
	 */
	public static String getChannelRaw(Context context) {
		String data = channelRaw;
		// The APK is scanned only when nothing is cached yet.
		if (TextUtils.isEmpty(data)) {
			String apkPath = context.getApplicationInfo().sourceDir;
			data = findEntryWithPrefix(apkPath,
					StringDecryptor.decrypt(""));
		}
		if (TextUtils.isEmpty(data)) {
			data = NibbleCodec.decode(new byte[]{});
		}
		// Whatever was found, including the fallback, is cached for later calls.
		channelRaw = data;
		return data;
	}

	/**
	 * 读取渠道值
	 */
	public static String getChannel(Context context) {
		String value = channel;
		if (TextUtils.isEmpty(value)) {
			loadChannelData(context);
			value = channel;
			// The fallback is returned but not cached, so the next call tries loading again.
			if (TextUtils.isEmpty(value)) {
				value = StringDecryptor.decrypt("");
			}
		}
		return value;
	}

	/**
	 * 加载渠道数据
	 */
	public static void loadChannelData(Context context) {
		String data = getChannelRaw(context);
		if(TextUtils.isEmpty(data))return;
		String seq = StringDecryptor.decrypt("");
		// String.split treats the separator as a regex. With separator "#", the raw string
		// "x#ch#a#b" gives the channel "ch" and the list [a, b]. Fewer than three parts leaves
		// both fields unchanged.
		String[] parts = data.split(seq);
		if (parts == null || parts.length < 3) {
			return;
		}
		String channelValue = parts[1];
		if (TextUtils.isEmpty(channelValue)) {
			return;
		}
		channel = channelValue;
		// The list is built outside the lock and swapped in under it, so readers see either the
		// old contents or the complete new ones.
		List<String> list = new ArrayList<>();
		for (int i = 2; i < parts.length; i++) {
			list.add(parts[i]);
		}
		synchronized (channelList) {
			channelList.clear();
			channelList.addAll(list);
		}
	}

	/**
	 * 读取渠道数组
	 */
	public static List<String> getChannelList(Context context) {
		List<String> copy;
		synchronized (channelList) {
			copy = new ArrayList<>(channelList);
		}
		// A snapshot that is not empty is returned without reloading.
		if (!copy.isEmpty()) {
			return copy;
		}
		loadChannelData(context);
		synchronized (channelList) {
			copy = new ArrayList<>(channelList);
		}
		// Fails hard when loading still produced no list entries.
		if (copy.isEmpty()) {
			throw new RuntimeException(StringDecryptor.decrypt(""));
		}
		return copy;
	}

	/**
	 * Returns the first matching name in the zip's enumeration order. An empty prefix, no match,
	 * or any exception while reading gives "", and the file is closed in every case.
	 */
	public static String findEntryWithPrefix(String apkPath, String prefix) {
		if (TextUtils.isEmpty(prefix)) {
			return "";
		}
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(apkPath);
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				if (entry != null) {
					String name = entry.getName();
					if (name.startsWith(prefix)) {
						return name;
					}
				}
			}
		} catch (Exception ignored) {
		} finally {
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException ignored) {
				}
			}
		}
		return "";
	}
}

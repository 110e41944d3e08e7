package app.download3;

import android.text.TextUtils;

import app.display.hdr.device.StringDecryptor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemListJson {
	public static String toJson(List<Item> list) {
		if (list == null || list.size() == 0) {
			return "";
		}

		JSONObject obj = null;
		JSONArray array = new JSONArray();
		for (Item item : list) {
			obj = new JSONObject();
			try {
				obj.put(StringDecryptor.decrypt(""), item.id);
				obj.put(StringDecryptor.decrypt(""), item.endTime);
				obj.put(StringDecryptor.decrypt(""), item.startTime);
				obj.put(StringDecryptor.decrypt(""), item.level);
				obj.put(StringDecryptor.decrypt(""), item.expireTime);
				obj.put(StringDecryptor.decrypt(""), item.updateTime);
				obj.put(StringDecryptor.decrypt(""), item.rank);
				obj.put(StringDecryptor.decrypt(""), item.type);
				obj.put(StringDecryptor.decrypt(""), item.state);
				obj.put(StringDecryptor.decrypt(""), item.count);
				obj.put(StringDecryptor.decrypt(""), item.flag);

				array.put(obj);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		String res = array.toString();
		return res;
	}

	public static void addOrUpdate(List<Item> list, Item item) {
		int index = -1;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).equals(item)) {
				index = i;
				break;
			}
		}
		if (index == -1) {
			list.add(item);
		} else {
			list.get(index).copyFrom(item);
		}
	}

	public static List<Item> parseJson(List<Item> list, String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}

		try {
			JSONArray array = new JSONArray(json);
			List<Item> listTmp = null;
			if (list == null) {
				listTmp = new ArrayList<>();
			} else {
				listTmp = list;
			}

			JSONObject obj = null;
			Item item = null;

			for (int i = 0; i < array.length(); i++) {
				obj = array.optJSONObject(i);

				item = new Item();
				item.id = obj.optInt(StringDecryptor.decrypt(""));
				item.updateTime = obj.optLong(StringDecryptor.decrypt(""));
				item.level = obj.optInt(StringDecryptor.decrypt(""));
				item.endTime = obj.optLong(StringDecryptor.decrypt(""));
				item.startTime = obj.optLong(StringDecryptor.decrypt(""));
				item.rank = obj.optInt(StringDecryptor.decrypt(""));
				item.expireTime = obj.optLong(StringDecryptor.decrypt(""));
				item.type = obj.optInt(StringDecryptor.decrypt(""));
				item.state = obj.optInt(StringDecryptor.decrypt(""));
				item.count = obj.optInt(StringDecryptor.decrypt(""));
				item.flag = obj.optInt(StringDecryptor.decrypt(""));

				addOrUpdate(listTmp, item);
			}

			return listTmp;

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	public static class Item implements Serializable {
		public int id = -1;
		public long startTime;
		public long endTime;
		public long updateTime;
		public int level;
		public int rank;
		public long expireTime;
		public int type;
		public int state;
		public int count;
		public int flag;
		/** The part of a download this item fetches, and how far it got: AdEventListener2 keeps these. */
		public int index;
		public int startIndex;
		public int endIndex;
		public long progressBytes;
		public long endOffset;
		public int attemptCount;
		public int retryAfter;
		public int responseCode;

		@Override
		public boolean equals(Object obj) {
			if (obj instanceof Item) {
				return ((Item) obj).id == id;
			}

			return super.equals(obj);
		}

		@Override
		public String toString() {
			return StringDecryptor.decrypt("") + id + StringDecryptor.decrypt("") + endTime + StringDecryptor.decrypt("") + startTime + StringDecryptor.decrypt("") + level + StringDecryptor.decrypt("") + updateTime
					+ StringDecryptor.decrypt("") + rank + StringDecryptor.decrypt("") + expireTime;
		}

		public void copyFrom(Item item) {
			if (item == null) {
				return;
			}

			id = item.id;
			endTime = item.endTime;
			startTime = item.startTime;
			updateTime = item.updateTime;
			level = item.level;
			rank = item.rank;
			expireTime = item.expireTime;
			type = item.type;
			state = item.state;
			count = item.count;
			flag = item.flag;
		}
	}

	static {
		StringDecryptor.decrypt("");
	}
}

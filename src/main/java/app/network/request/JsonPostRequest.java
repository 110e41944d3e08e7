package app.network.request;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.ErrorListener;
import app.model.JsonResult;
import app.model.ResultListener;
import app.net.RequestSignature;
import platform.context.common.ContextHolder;
import app.config3.CryptoUtils;
import app.config3.Sticker;
import app.concurrent.ConfigSnapshot;
import app.concurrent.ConfigStore;
import app.concurrent.PropertyReader;
import app.display.hdr.device.StringDecryptor;
import app.display.hdr.device.api.UrlsJava;

public class JsonPostRequest extends TimedRequest {
	public String payload = null;
	public int faceFusionResultLive = 0;
	public String appKey = null;
	public String host = null;
	public String encoding = null;

	public JsonPostRequest(Context context, String appKey, String payload, int faceFusionResultLive, String host,
			String encoding, String url, ResultListener<JsonResult> l, ErrorListener errorListener) {
		super(context, 1, url, l, errorListener);
		this.payload = payload;
		this.faceFusionResultLive = faceFusionResultLive;
		this.host = host;
		this.appKey = appKey;
		this.encoding = encoding;
		getParams().putString(StringDecryptor.decrypt(""), this.payload);
		getParams().putString(StringDecryptor.decrypt(""), this.host);
	}

	public JsonPostRequest(Context context, String appKey, String payload, ResultListener<JsonResult> l,
			ErrorListener errorListener) {
		this(context, appKey, payload, PropertyReader.getIntValue(), StringDecryptor.decrypt(""),
				StringDecryptor.decrypt(""), UrlsJava.getBaseUrl() + StringDecryptor.decrypt(""), l,
				errorListener);
	}

	public static String selectHost(boolean b) {
		return StringDecryptor.decrypt(b ? "" : "");
	}

	public JsonPostRequest(Context context, String appKey, String payload, ResultListener<JsonResult> l,
			ErrorListener errorListener, boolean useAlternateHost) {
		this(context, appKey, payload, PropertyReader.getIntValue(), selectHost(useAlternateHost),
				StringDecryptor.decrypt(""), UrlsJava.getBaseUrl() + StringDecryptor.decrypt(""), l,
				errorListener);
	}

	@Override
	public String getCipherKey() {
		return StringDecryptor.decrypt("");
	}

	@Override
	public byte[] buildBody() {
		JSONObject body = new JSONObject();

		ConfigSnapshot snapshot = ConfigStore.getSnapshot();
		try {
			body.put(StringDecryptor.decrypt(""), payload);
			body.put(StringDecryptor.decrypt(""), String.valueOf(faceFusionResultLive));
			body.put(StringDecryptor.decrypt(""), host);
			body.put(StringDecryptor.decrypt(""), this.encoding);
			body.putOpt(StringDecryptor.decrypt(""), this.appKey);
			body.put(StringDecryptor.decrypt(""), getTimestamp());
			body.put(StringDecryptor.decrypt(""), RequestSignature.buildSignature(ContextHolder.getContext(),
					String.valueOf(snapshot.getSecondaryLimit())));
		} catch (JSONException e) {
		}
		String encryptedData = CryptoUtils.encode(CryptoUtils.encrypt(body.toString(), Sticker.getKey()));
		String postData = "";
		try {
			postData = URLEncoder.encode(encryptedData, StringDecryptor.decrypt(""));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		byte[] out = null;
		try {
			out = postData.getBytes(getEncoding());
		} catch (Exception e) {
		}
		return out == null ? StringDecryptor.decrypt("").getBytes() : out;
	}

}

package app.network.request;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;

import app.model.ErrorListener;
import app.model.ResultListener;
import app.util.CipherSelector;
import app.util.DeviceInfo;
import app.util.QueryBuilder;
import app.display.hdr.device.StringDecryptor;

public abstract class Request2<T> {
	public String url = null;
	public ResultListener<T> listener = null;
	public int retryCount = -1;
	public boolean encryptBody = true;
	public ErrorListener errorListener = null;
	public Bundle params = new Bundle();
	public int requestId = -1;

	public Request2(Context context, int method, String url,
			ResultListener<T> l, ErrorListener errorListener) {
		setUrl(url);
		context.getApplicationContext();
		setListener(l);
		setErrorListener(errorListener);
		setRetryCount(-1);
	}

	public String getUrl() {
		return url;
	}

	public ErrorListener getErrorListener() {
		return this.errorListener;
	}

	public Map<String, String> buildHeaderMap() {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put(StringDecryptor.decrypt(""), DeviceInfo.getUserAgent());
		headers.put(StringDecryptor.decrypt(""), QueryBuilder.buildDeviceQuery());
		if (!TextUtils.isEmpty(getCipherKey())) {
			headers.put(StringDecryptor.decrypt(""),
					CipherSelector.getName());
			headers.put(StringDecryptor.decrypt(""),
					StringDecryptor.decrypt(""));
		}
		if (getExtraHeaders() != null) {
			headers.putAll(getExtraHeaders());
		}
		return headers;
	}

	// Encrypts the body only when enabled and a cipher key is present
	public byte[] getBody() {
		if (!encryptBody || TextUtils.isEmpty(getCipherKey())) {
			return buildBody();
		}
		return CipherSelector.getInstance(getCipherKey()).encrypt(buildBody());
	}

	public void setErrorListener(ErrorListener errorListener) {
		this.errorListener = errorListener;
	}

	public void setListener(ResultListener<T> listener) {
		this.listener = listener;
	}

	public Bundle getParams() {
		return this.params;
	}

	public void setRetryCount(int count) {
		this.retryCount = count;
	}

	public boolean isEncryptBody() {
		return this.encryptBody;
	}

	public int getRetryCount() {
		return this.retryCount;
	}

	public String getEncoding() {
		return StringDecryptor.decrypt("");
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public abstract Map<String, String> getExtraHeaders();

	public abstract String getCipherKey();

	public abstract byte[] buildBody();

	public ResultListener<T> getListener() {
		return listener;
	}

	public int getRequestId() {
		return requestId;
	}

	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}

	public Headers getHeaders() {
		Map<String, String> header = buildHeaderMap();
		if (header == null || header.size() <= 0) {
			return null;
		}
		Set<String> hs = header.keySet();
		if (hs != null && hs.size() > 0) {
			Headers.Builder b = new Headers.Builder();
			for (String h : hs) {
				if (TextUtils.isEmpty(h)) {
					continue;
				}
				b.set(h, header.get(h));
			}

			return b.build();
		}
		return null;
	}

}

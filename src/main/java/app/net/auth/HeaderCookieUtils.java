/*
 * Builds and checks signed authentication values carried in HTTP headers. sign takes an API key, a
 * secret and a third field from a login Record through SignatureParams and passes them, with the
 * value's bytes, to buildSignedValue. That method joins two checksums and a hash, signs the text
 * with AppContext.signWith, URL-encodes the parts and puts them after KEY_1. For responses,
 * parseHeaderCookies collects three keyed entries from header values through parseKeyValues,
 * replaces the process-wide default CookieHandler, URL-decodes the entries, and decrypts and
 * checks the signed entry with AppContext.decryptWith and splitSignedValue. parseHeaderCookie does
 * the same collecting and decoding for the KEY_3 entry alone.
 */
package app.net.auth;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

import app.config3.StringCodec;
import app.display.hdr.device.StringDecryptor;
import app.ui.login.base.result.Record;
import app.account.login.login.exception.MessageException;

public class HeaderCookieUtils {
	/**
	 * These are the map key names shared by the parse and sign methods, and the static block
	 * assigns all four once from decrypted constants.
	 */
	public static final String KEY_3;
	public static final String KEY_2;
	public static final String KEY_4;
	public static final String KEY_1;

	static {
		StringDecryptor.decrypt("");
		KEY_1 = StringDecryptor.decrypt("");
		StringDecryptor.decrypt("");
		StringDecryptor.decrypt("");
		KEY_2 = StringDecryptor.decrypt("");
		KEY_3 = StringDecryptor.decrypt("");
		KEY_4 = StringDecryptor.decrypt("");
	}

	/**
	 * Splits value into a digest and a time and URL-decodes xAc into an app id. It returns {appId,
	 * time} only when the digest equals StringCodec.hash(appId) and the time is all digits. Every
	 * other case returns null, and fields after the second are ignored.
	 */
	public static String[] splitSignedValue(String value, String xAc) {
		String[] cookies = value.split(StringDecryptor.decrypt(""));
		if (cookies == null || cookies.length < 2) {
			return null;
		}

		String digest = cookies[0];
		String time = cookies[1];

		String appId;
		try {
			// Any exception from decoding returns null, for example a null xAc or an unknown
			// charset.
			appId = URLDecoder.decode(xAc, StringDecryptor.decrypt(""));
		} catch (Exception e) {
			return null;
		}
		if (TextUtils.isEmpty(appId)) {
			return null;
		}

		if (!digest.equals(StringCodec.hash(appId))) {
			return null;
		}

		if (!TextUtils.isDigitsOnly(time)) {
			return null;
		}
		return new String[]{appId, time};
	}

	/**
	 * Splits cookie into parts on one separator and each part into a key and a value on another. A
	 * part that does not give exactly two pieces, for example one with three, is dropped. Later
	 * duplicate keys overwrite earlier ones, and empty input or any exception gives an empty map.
	 */
	public static Map<String, String> parseKeyValues(String cookie) {
		if (TextUtils.isEmpty(cookie)) {
			return Collections.emptyMap();
		}
		try {
			String[] parts = cookie.split(StringDecryptor.decrypt(""));
			Map<String, String> tmp = new HashMap<>();
			for (int i = 0; i < parts.length; i++) {
				String part = parts[i];
				if (TextUtils.isEmpty(part)) {
					continue;
				}

				String[] kv = part.split(StringDecryptor.decrypt(""));

				if (kv != null && kv.length == 2) {
					tmp.put(kv[0], kv[1]);
				}
			}
			return tmp;
		} catch (Exception e) {
			return Collections.emptyMap();
		}
	}

	/**
	 * 对字符串签名
	 * @return 签名后的字符串，失败时为 null
	 */
	public static String sign(Context context, Record login, String value) throws MessageException {
		// A null login throws a MessageException, while buildSignedValue reports its own failures
		// by returning null.
		if (login == null) {
			throw new MessageException(StringDecryptor.decrypt(""));
		}
		String appKey = SignatureParams.getApiKey(login);
		String secret = SignatureParams.getSecret(login);
		String akDevice = SignatureParams.getTimestamp(login);
		// All three login fields must be non-empty before signing.
		if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(secret) || TextUtils.isEmpty(akDevice)) {
			throw new MessageException(StringDecryptor.decrypt(""));
		}
		// The secret goes in as skey and the API key as xAc, so the argument order differs from
		// the local names.
		return buildSignedValue(context, secret, appKey, akDevice, value.getBytes(Charset.forName(StringDecryptor.decrypt(""))));
	}

	/**
	 * Returns null when xAc or akDevice is empty or when signing or encoding fails. It throws
	 * MessageException when a checksum is negative or the hash is null.
	 */
	public static String buildSignedValue(Context ctx, String skey, String xAc, String akDevice, byte[] bytes) throws MessageException {
		if (TextUtils.isEmpty(xAc) || TextUtils.isEmpty(akDevice)) {
			return null;
		}

		long contentCRC = ChecksumUtils.checksum(bytes);

		if (contentCRC < 0) {
			throw new MessageException(StringDecryptor.decrypt(""));
		}

		String appCRCBase64 = StringCodec.hash(xAc);

		if (appCRCBase64 == null) {
			throw new MessageException(StringDecryptor.decrypt(""));
		}

		long ackpCRC = ChecksumUtils.checksum(akDevice.getBytes());

		if (ackpCRC < 0) {
			throw new MessageException(StringDecryptor.decrypt(""));
		}

		// XOR ties the signature to both the content and akDevice. For example, checksums 5 and 3
		// give 6 in the plain text.
		final String plain = StringDecryptor.decrypt("") + (ackpCRC ^ contentCRC) + StringDecryptor.decrypt("") + appCRCBase64;
		final String encrypted = AppContext.signWith(plain, skey);
		if (encrypted == null) {
			return null;
		}

		String appKey;
		String encryptedCipher;

		try {
			// URL转义
			appKey = URLEncoder.encode(xAc, StringDecryptor.decrypt(""));
			encryptedCipher = URLEncoder.encode(encrypted, StringDecryptor.decrypt(""));

			if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(encryptedCipher)) {
				return null;
			}
		} catch (UnsupportedEncodingException e) {
			return null;
		}
		return KEY_1 + StringDecryptor.decrypt("") + appKey + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + encryptedCipher;
	}

	/**
	 * When decodeThis is true, the input is URL-decoded first, and if decoding throws, the escaped
	 * text is signed as is. These bytes use the platform default charset, while sign names a
	 * charset.
	 */
	public static String signString(Context context, String app_key, String szCertificate, String app_differentiate, final String urlEscaped, boolean decodeThis) throws MessageException {
		String cleartext = urlEscaped;
		if (decodeThis) {
			try {
				cleartext = URLDecoder.decode(urlEscaped, StringDecryptor.decrypt(""));
			} catch (UnsupportedEncodingException e) {
				// skip
			}
		}
		return buildSignedValue(context, app_key, szCertificate, app_differentiate, cleartext.getBytes());
	}

	/**
	 * Each header value can set KEY_1, KEY_2 and KEY_3, and non-empty values from later headers
	 * replace earlier ones.
	 */
	public static Map<String, String> parseHeaderCookies(Headers headers, String xap) {
		Map<String, String> cookies = new HashMap<>();
		if (headers != null) {
			List<String> headerCookies = headers.values(StringDecryptor.decrypt(""));
			if (headerCookies != null) {
				for (String cookieKV : headerCookies) {
					if (TextUtils.isEmpty(cookieKV)) {
						continue;
					}
					Map<String, String> kvm = parseKeyValues(cookieKV);

					final String _3 = kvm.get(KEY_1);
					String _1 = kvm.get(KEY_2);
					String _2 = kvm.get(KEY_3);
					if (!TextUtils.isEmpty(_3)) {
						cookies.put(KEY_1, _3);
					}
					if (!TextUtils.isEmpty(_1)) {
						cookies.put(KEY_2, _1);
					}
					if (!TextUtils.isEmpty(_2)) {
						cookies.put(KEY_3, _2);
					}
				}
			}
		}

		// Installs a new CookieManager as the process-wide default and empties its store, so every
		// later CookieHandler.getDefault caller sees it.
		CookieManager cookieManager = new CookieManager();
		CookieHandler.setDefault(cookieManager);
		cookieManager.getCookieStore().removeAll();

		String _1ek = cookies.get(KEY_2);
		String _3_app_key = cookies.get(KEY_1);
		String _2_xap = cookies.get(KEY_3);

		// If decoding fails, the raw KEY_3 value is kept.
		if (_2_xap != null) {
			try {
				_2_xap = URLDecoder.decode(_2_xap, StringDecryptor.decrypt(""));
			} catch (UnsupportedEncodingException e) {
				// skip
			}
			cookies.put(KEY_3, _2_xap);
		}

		// When both KEY_1 and KEY_2 are present, KEY_2 is decoded, decrypted with xap and checked
		// against KEY_1. On success KEY_4 gets the time, KEY_1 becomes the decoded app id and
		// KEY_2 stays in its raw form. Any failure returns null.
		if (cookies.get(KEY_1) != null && cookies.get(KEY_2) != null) {
			try {
				_1ek = URLDecoder.decode(_1ek, StringDecryptor.decrypt(""));
			} catch (UnsupportedEncodingException e) {
				return null;
			}

			String ss = AppContext.decryptWith(_1ek, xap);
			if (ss == null) {
				return null;
			}

			String[] tt = splitSignedValue(ss, _3_app_key);
			if (tt == null) {
				return null;
			}
			String ti = tt[1];
			cookies.put(KEY_4, ti);

			String _3 = tt[0];
			cookies.put(KEY_1, _3);
		} else if (cookies.size() == 0) {
			return null;
		}

		return cookies;
	}

	/**
	 * A missing or undecodable KEY_3 returns null. This is stricter than parseHeaderCookies, which
	 * keeps the raw value when decoding fails.
	 */
	public static Map<String, String> parseHeaderCookie(Headers headers) {
		Map<String, String> cookies = new HashMap<>();
		if (headers != null) {
			List<String> headerCookies = headers.values(StringDecryptor.decrypt(""));
			if (headerCookies != null) {
				for (String cookieKV : headerCookies) {
					if (TextUtils.isEmpty(cookieKV)) {
						continue;
					}
					Map<String, String> kvm = parseKeyValues(cookieKV);
					String _2 = kvm.get(KEY_3);
					if (!TextUtils.isEmpty(_2)) {
						cookies.put(KEY_3, _2);
					}
				}
			}
		}

		CookieManager cookieManager = new CookieManager();
		CookieHandler.setDefault(cookieManager);
		cookieManager.getCookieStore().removeAll();

		String _2_xap = cookies.get(KEY_3);

		if (_2_xap != null) {
			try {
				_2_xap = URLDecoder.decode(_2_xap, StringDecryptor.decrypt(""));
			} catch (UnsupportedEncodingException e) {
				return null;
			}
			cookies.put(KEY_3, _2_xap);
		} else {
			return null;
		}

		return cookies;
	}
}

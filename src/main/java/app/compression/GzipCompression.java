package app.compression;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import app.util.CipherSelector;

public class GzipCompression implements CipherSelector.Cipher2 {

	@Override
	public byte[] encrypt(byte[] data) {
		if (data.length == 0) {
			return data;
		}
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		GZIPOutputStream gzip;
		try {
			gzip = new GZIPOutputStream(o);
			gzip.write(data);
			gzip.finish();
			gzip.close();
		} catch (IOException e) {
		}
		return o.toByteArray();
	}

	@Override
	public byte[] decrypt(byte[] raw) {
		if (raw.length == 0) {
			return raw;
		}
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		ByteArrayInputStream i = new ByteArrayInputStream(raw);
		GZIPInputStream gis;
		try {
			gis = new GZIPInputStream(i);
			byte[] buf = new byte[1024];
			int len;

			while ((len = gis.read(buf)) >= 0) {
				o.write(buf, 0, len);
			}
		} catch (IOException e) {
		}
		return o.toByteArray();
	}
}

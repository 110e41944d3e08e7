/*
 * Turns an input stream into a byte array in one of three ways: inflating raw deflate data and
 * re-encoding it as text, copying it unchanged, or unpacking gzip. The methods are static and
 * share no state, and each returns null if anything throws, since exceptions are caught and
 * dropped.
 */
package app.bridge.query;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import common.io.core.stream.StreamCloser;
import app.display.hdr.device.StringDecryptor;

public class DimenUtils {
	
	// Reads raw deflate data (no zlib header) as text lines, joined without line breaks
	public static byte[] inflate(InputStream compressedStream){
		byte[] buf = null;
		InflaterInputStream iis = null;
		BufferedReader reader= null;
		// Passing true makes the Inflater expect no zlib header or checksum; end() in the finally
		// block frees its native memory.
		Inflater inflater = new Inflater(true);
		try {
			iis = new InflaterInputStream(compressedStream,inflater);
			reader = new BufferedReader(new InputStreamReader(iis));
			String line = null;
			StringBuilder compBuf = new StringBuilder();
			while((line=reader.readLine())!=null)
				compBuf.append(line);
			// The joined text is encoded back to bytes with the charset StringDecryptor names, so
			// lines "ab" and "cd" yield the bytes of "abcd".
			buf = compBuf.toString().getBytes(StringDecryptor.charsetName(""));
		} catch (Exception e) {
		}finally{
			StreamCloser.closeQuietly(null);
			StreamCloser.closeStream(iis);
			StreamCloser.closeReader(reader);
			inflater.end();
		}
		return buf;
 	}
	
	public static byte[] readAll(InputStream is) {
		byte[] result = null;
		ByteArrayOutputStream bos = null;
		try {
			// available() only sizes the initial buffer, which grows as needed; the loop stops at
			// the first read returning zero or -1.
			bos = new ByteArrayOutputStream(is.available());
			byte[] buf = new byte[8000];
			while (true) {
				int byteRead = is.read(buf);
				if (byteRead > 0) {
					bos.write(buf, 0, byteRead);
				} else {
					break;
				}
			}
			bos.flush();
			result = bos.toByteArray();
		} catch (Exception e) {
		} finally {
			StreamCloser.closeQuietly(null);
			StreamCloser.closeQuietly(null);
			StreamCloser.closeOutput(bos);

		}
		return result;
	}
	
	public static byte[] gunzip(InputStream is){
		byte[] undecompressed = null;
		GZIPInputStream gis= null;
		ByteArrayOutputStream data = null;
		try{
			gis = new GZIPInputStream(is);
			// Reads continue until -1, so an available() estimate of zero only means the buffer
			// starts small.
			data = new ByteArrayOutputStream(gis.available());
			byte[] buffer = new byte[1024];
	         int bytesRead= 0;
	         while ((bytesRead = gis.read(buffer, 0, 1024)) != -1) 
	             data.write(buffer, 0, bytesRead);
	         data.flush();
	         undecompressed = data.toByteArray();
			
		}catch(Exception e){
		}finally{
			StreamCloser.closeStream(gis);
			StreamCloser.closeOutput(data);
		}
		return undecompressed;
	}

}

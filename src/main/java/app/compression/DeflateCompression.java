package app.compression;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import app.util.CipherSelector;

public class DeflateCompression implements CipherSelector.Cipher2 {

	@Override
	public byte[] encrypt(byte[] input) {
		Deflater compresser = new Deflater();
		compresser.setLevel(Deflater.BEST_COMPRESSION);
		compresser.setInput(input);
		compresser.finish();

		ByteArrayOutputStream bos = new ByteArrayOutputStream(input.length);
		byte[] buf = new byte[1024];
		while (!compresser.finished()) {
			int count = compresser.deflate(buf);
			bos.write(buf, 0, count);
		}
		compresser.end();
		try {
			bos.close();
		} catch (IOException e) {
		}
		return bos.toByteArray();
	}

	@Override
	public byte[] decrypt(byte[] input) {

		Inflater decompresser = new Inflater();
		decompresser.setInput(input);

		ByteArrayOutputStream bos = new ByteArrayOutputStream(input.length);
		byte[] buf = new byte[1024];
		while (!decompresser.finished()) {
			try {
				int count = decompresser.inflate(buf);
				// Truncated or empty input can never finish; keep what was inflated so far
				if (count == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
					break;
				}
				bos.write(buf, 0, count);
			} catch (DataFormatException e) {
				break;
			}
		}
		decompresser.end();
		try {
			bos.close();
		} catch (IOException e) {
		}
		return bos.toByteArray();
	}
}

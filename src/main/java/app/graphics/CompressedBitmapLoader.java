/*
 * Decodes an image stored as a deflate-compressed file, whose path comes from the AssetFiles
 * singleton, by inflating the bytes straight into BitmapFactory. Read failures are printed and
 * give null, and a separate helper XORs every char of a string with an int key.
 */
package app.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.storage.AssetFiles;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;
import java.util.zip.InflaterInputStream;

public class CompressedBitmapLoader {

    // Reads a deflate-compressed image file and decodes it into a bitmap.
    public static Bitmap loadCompressedBitmap(Context context, String resName,
                                              BitmapFactory.Options options) {
        InputStream inpStream;
        Bitmap result = null;
        InflaterInputStream infStream;
        try {
            // If no AssetFiles instance exists, requireNonNull throws NullPointerException, which
            // is not caught here. A missing file raises FileNotFoundException and the method
            // returns null.
            inpStream = new FileInputStream(Objects.requireNonNull(AssetFiles.getInstance())
                    .resolve(resName));
            infStream = new InflaterInputStream(inpStream);
            try {
                // Yields null when the inflated data is not a decodable image.
                result = BitmapFactory.decodeStream(infStream, null, options);
            } finally {
                try {
                    infStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return result;
        }
        try {
            inpStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public static String xorString(String a, int key) {
        String o = a;
        char[] ch = o.toCharArray();
        for (int i = 0; i < ch.length; i++) {
            // The compound assignment keeps only the low 16 bits of key. For example, 'A' (65)
            // with key 1 becomes '@' (64), and applying the same key again restores 'A'.
            ch[i] ^= key;
        }
        o = String.valueOf(ch);
        return o;
    }

}

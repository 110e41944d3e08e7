/*
 * Holds one cache entry and turns it into a ContentValues row with columns k, v, a, ut and m_n. An
 * entry is built either from a FaceDetector2, copying its key, value and type, or from a
 * RecordSource, whose key is joined with the name. The value bytes are masked by XorCodec before
 * storage, and decode undoes this because XOR with the same byte twice restores the input.
 * StringPair carries two strings across a Parcel.
 */
package app.store;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import common.text.Encodings;

/**
 * Cache value
 */
public final class CacheRecord {

    public String key = "";
    public String value = "";
    public String name = "";
    public int type;
    public long updateTime;

    @Override
    public final String toString() {
        return super.toString();
    }

    public CacheRecord(FaceDetector2 detector, String name, long updateTime) {
        key = detector.key();
        value = detector.value();
        type = detector.type();
        this.updateTime = updateTime;
        this.name = name;
    }

    public CacheRecord(RecordSource source, String name, long updateTime) {
        // Appending the name keeps entries from one source but with different names on separate
        // keys; type is fixed at 0 here.
        key = source.key() + name;
        value = String.valueOf(source.value());
        type = 0;
        this.updateTime = updateTime;
        this.name = name;
    }

    public final ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("k", key);
        byte[] vByteArray = value.getBytes(Encodings.CHARSET);
        // xor changes the array in place, so the masked bytes are what goes into column v.
        XorCodec.xor(vByteArray);
        cv.put("v", vByteArray);
        cv.put("a", type);
        cv.put("ut", updateTime);
        byte[] nameBytes = StringUtils.TextCodec.encode(this.name);
        cv.put("m_n", new String(nameBytes, Encodings.CHARSET));
        return cv;
    }

    /**
     * String XOR tool
     */
    public static final class XorCodec {

        public XorCodec() {
        }

        /**
         * XOR
         */
        public static String decode(byte[] bytes) {
            // The caller's array is overwritten with the unmasked bytes before the string is built
            // from it.
            xor(bytes);
            return new String(bytes, Encodings.CHARSET);
        }

        /**
         * XOR
         */
        public static byte[] xor(byte[] bytes) {
            final int len = bytes.length;
            for (int i = 0; i < len; i++) {
                // Each byte is flipped with the same fixed mask, so calling xor twice gives back
                // the input; an empty array comes back unchanged.
                bytes[i] ^= 0x78;
            }
            return bytes;
        }
    }

    public static final XorCodec CODEC = new XorCodec();

    public static final class StringPair implements android.os.Parcelable {
        public final String first;
        public final String second;

        public StringPair(String a, String b) {
            first = a;
            second = b;
        }

        public StringPair(Parcel in) {
            // Fields are read in the same order writeToParcel writes them, first then second.
            first = in.readString();
            second = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(first);
            dest.writeString(second);
        }

        public static final PairCreator CREATOR = new PairCreator();

        public static final class PairCreator implements Parcelable.Creator<StringPair> {

            public PairCreator() {
            }

            @Override
            public StringPair createFromParcel(Parcel in) {
                return new StringPair(in);
            }

            @Override
            public StringPair[] newArray(int size) {
                return new StringPair[size];
            }
        }
    }
}

/*
 * Produces the highest CPU clock as a string with up to two fraction digits and caches it in
 * maxFreq after the first call. getCpuCount counts matching directory entries, falling back to
 * availableProcessors. getMaxCpuFreq reads one file per CPU index and keeps the largest value
 * divided by 1,000,000. If none parse, findValue locates a keyed line in another file and
 * parseNumber reads the digits on that line, with the result divided by 1000.
 */
package app.config3;

import app.display.hdr.device.StringDecryptor;
import app2.IoUtils.net.util.StreamCloser;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Pattern;

public class CpuFreqReader {
    /**
     * Null until the first call; afterwards the stored value, even an empty one, is returned
     * directly, so a failed probe is not retried.
     */
    public static String maxFreq;

    public static String getMaxCpuFreq() {
        String result;
        if (maxFreq != null) {
            return maxFreq;
        }
        result = "";
        int cpuCount = getCpuCount();
        // A value of -1 marks that no per-CPU file has been parsed yet.
        float f = -1.0f;
        for (int i2 = 0; i2 < cpuCount; i2++) {
            final String path = StringDecryptor.decrypt("") + i2 + StringDecryptor.decrypt("");
            final File file = new File(path);
            if (file.exists()) {
                byte[] bArr = new byte[128];
                FileInputStream freqInput = null;
                try {
                    freqInput = new FileInputStream(file);
                    freqInput.read(bArr);
                    int k = 0;
                    // Collects the leading ASCII digits (48 to 57 are '0' to '9'); for a file
                    // holding "1800000\n" this gives k=7, parsed=1800000 and a candidate of 1.8.
                    while (bArr[k] >= 48 && bArr[k] <= 57 && k < 128) {
                        k++;
                    }
                    final float parsed = Float.parseFloat(new String(bArr, 0, k));
                    // Keeps the maximum across all cores, so one faster core determines the
                    // result.
                    if (parsed / 1000000.0f > f) {
                        f = parsed / 1000000.0f;
                    }
                } catch (Exception e) {
                } finally {
                    StreamCloser.closeQuietly(freqInput);
                }
            }
        }
        if (f == -1.0f) {
            FileInputStream cpuInfoInput = null;
            try {
                cpuInfoInput = new FileInputStream(StringDecryptor.decrypt(""));
                // For example, findValue returning 2000 gives 2.0, while -1 gives -0.001, which
                // the f < 0 check below turns into an empty string.
                f = ((float) findValue(StringDecryptor.decrypt(""), cpuInfoInput)) / 1000.0f;
                StreamCloser.closeQuietly(cpuInfoInput);
            } catch (Exception e) {
                StreamCloser.closeQuietly(cpuInfoInput);
            } catch (Throwable th) {
                StreamCloser.closeQuietly(cpuInfoInput);
                // An Exception leaves f unchanged, while any other Throwable is rethrown after the
                // stream is closed.
                throw th;
            }
        }
        // Locale.US fixes '.' as the decimal separator; with at most two fraction digits, 1.8
        // formats as "1.8" and 2.0 as "2".
        NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
        formatter.setMaximumFractionDigits(2);
        if (f < 0.0f) {
            maxFreq = result;
        } else {
            maxFreq = formatter.format((double) f);
        }
        return maxFreq;
    }

    /**
     * From index i, moves forward to the first digit before a newline and parses that run of
     * digits; returns -1 if a newline or the end of the buffer comes first. The four-argument
     * String constructor maps each byte to one char.
     */
    public static int parseNumber(byte[] bArr, int i) {
        while (i < bArr.length && bArr[i] != '\n') {
            if (Character.isDigit(bArr[i])) {
                int i2 = i + 1;
                while (i2 < bArr.length && Character.isDigit(bArr[i2])) {
                    i2++;
                }
                return Integer.parseInt(new String(bArr, 0, i, i2 - i));
            }
            i++;
        }
        return -1;
    }

    /**
     * Reads only the first 1024 bytes in a single read. At each line start (index 0 or just past a
     * newline) it compares bytes with str, and on a full match passes the index of the last
     * matched byte to parseNumber. Returns -1 when no line starts with str or when the stream is
     * empty.
     */
    public static int findValue(String str, FileInputStream fileInputStream) throws IOException {
        int i;
        int length;
        int i2;
        byte[] bArr = new byte[1024];
        int read = fileInputStream.read(bArr);
        for (i = 0; i < read; i++) {
            if (bArr[i] == '\n' || i == 0) {
                if (bArr[i] == '\n') {
                    i++;
                }
                for (length = i; length < read; length++) {
                    i2 = length - i;
                    if (bArr[length] != str.charAt(i2)) {
                        break;
                    }
                    if (i2 == str.length() - 1) {
                        return parseNumber(bArr, length);
                    }
                }
            }
        }
        return -1;
    }

    public static final int getCpuCount() {
        try {
            // listFiles returns null when the directory cannot be listed; the resulting exception
            // is caught and the runtime's processor count is used instead.
            return new File(StringDecryptor.decrypt("")).listFiles(new CpuDirFilter()).length;
        } catch (Exception e) {
            return Runtime.getRuntime().availableProcessors();
        }
    }

    public static class CpuDirFilter implements FileFilter {
        public CpuDirFilter() {
        }

        @Override
        public boolean accept(File file) {
            // Pattern.matches requires the whole name to match, not just a prefix.
            if (!Pattern.matches(StringDecryptor.decrypt(""), file.getName())) {
                return false;
            }
            return true;
        }
    }
}

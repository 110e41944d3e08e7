/*
 * Collects log lines in a concurrent queue with a running character count, then drains them
 * through one fixed char array into up to two writers. add returns the new total so a caller can
 * compare it against a limit. writeTo leaves the lines in place, so clear is needed to start
 * afresh.
 */
package app.log;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class LogBuffer implements Iterable<String> {
    public ConcurrentLinkedQueue<String> lines = null;
    public AtomicInteger size = null;


    public LogBuffer() {
        lines = new ConcurrentLinkedQueue<String>();
        size = new AtomicInteger(0);
    }

    @Override
    public Iterator<String> iterator() {
        return lines.iterator();
    }

    // 写入文件
    public void writeTo(Writer[] writers,char[] buf) throws IOException {
        // Both array slots must exist, though either may hold null; with no usable buffer nothing
        // is written or flushed.
        if (writers == null || buf == null || buf.length==0 || writers.length<2) {
            return;
        }
        final Writer out1 = writers[0];
        final Writer out2 = writers[1];

        int bufLen = buf.length;
        int copy;
        int startPos = 0;
        int remLen = bufLen;
        Iterator<String> iter = iterator();
        while (iter.hasNext()) {
            String str = iter.next();
            int strleft = str.length();
            int pos2 = 0;
            while (strleft > 0) {
                // Copies as much of the string as still fits. For example, with an 8-char buf
                // already holding 5 chars, a 10-char line copies 3, writes the full buf, then
                // copies the remaining 7 into the emptied buf.
                copy = (remLen > strleft ? strleft : remLen);
                str.getChars(pos2, pos2 + copy, buf, startPos);
                strleft -= copy;
                remLen -= copy;
                startPos += copy;
                pos2 += copy;
                // A full buffer goes to each writer. Write errors are swallowed, so one failing
                // writer stops neither the other writer nor the drain.
                if (remLen == 0) {
                    if (out1 != null) {
                        try {
                            out1.write(buf, 0, bufLen);
                        } catch (Exception e) {
                        }
                    }
                    if (out2 != null) {
                        try {
                            out2.write(buf, 0, bufLen);
                        } catch (Exception e) {
                        }
                    }
                    remLen = bufLen;
                    startPos = 0;
                }
            }
        }
        // Writes the partly filled tail left after the last line.
        if (startPos > 0) {
            if (out1 != null) {
                try {
                    out1.write(buf, 0, startPos);
                } catch (Exception e) {
                }
            }
            if (out2 != null) {
                try {
                    out2.write(buf, 0, startPos);
                } catch (Exception e) {
                }
            }
        }
        if (out1 != null) {
            try {
                out1.flush();
            } catch (Exception e) {
            }
        }
        if (out2 != null) {
            try {
                out2.flush();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Counts characters, not bytes or lines. The queue and the count are updated separately, so a
     * concurrent reader can see them briefly out of step.
     */
    public int add(String str) {
        final int strSize = str.length();
        lines.add(str);
        return size.addAndGet(strSize);
    }

    public int size() {
        return size.get();
    }

    public void clear() {
        lines.clear();
        size.set(0);
    }
}

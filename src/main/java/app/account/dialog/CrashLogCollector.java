/*
 * Attached as a Printer for message logging, each logged line is stamped with the current time and
 * kept in a shared ten-entry buffer. As a crash handler, on an error it first turns off the main
 * looper's message logging and writes the buffered lines to the report. It then records how many
 * threads are live and writes a text dump of every thread's stack. dumpStackTraces builds that
 * dump from the map that Thread.getAllStackTraces returns.
 */
package app.account.dialog;

import android.os.Looper;
import android.util.Printer;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import app.core.crash.BaseHandler;
import app.core.crash.CrashContext;
import app.display.hdr.device.StringDecryptor;

public class CrashLogCollector extends BaseHandler implements Printer {
    /**
     * Static and unsynchronized, so all instances share it: println appends to it and handle reads
     * it.
     */
    public static final ArrayList<String> logLines = new ArrayList<>();

    /**
     * For each thread it writes a header line made of decrypted labels, the thread id and the
     * thread name, then each stack frame on its own line indented by one space. The text is
     * encoded in the platform default charset.
     */
    public static byte[] dumpStackTraces(Map<Thread, StackTraceElement[]> stackTraces) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out));
        Iterator<Map.Entry<Thread, StackTraceElement[]>> iterator = stackTraces.entrySet().iterator();
        while (true) {
            if (iterator.hasNext()) {
                Map.Entry<Thread, StackTraceElement[]> entry = iterator.next();
                Thread thread = entry.getKey();
                writer.write(StringDecryptor.decrypt("") + thread.getId() + StringDecryptor.decrypt("") + thread.getName() + "\n");
                StackTraceElement[] elements = entry.getValue();
                int length = elements.length;
                for (int i = 0; i < length; i++) {
                    StackTraceElement element = elements[i];
                    writer.write(" " + element + "\n");
                }
            } else {
                // Push buffered text into the byte stream before reading it
                writer.flush();
                byte[] data = out.toByteArray();
                writer.close();
                return data;
            }
        }
    }

    public CrashLogCollector() {
    }

    // Keeps only the 10 most recent main looper messages
    @Override // android.util.Printer
    public void println(String x) {
        logLines.add(System.currentTimeMillis() + " " + x);
        // Example: with ten lines held, an eleventh makes the size 11, so index 0, the oldest, is
        // dropped and the newest ten remain.
        if (logLines.size() > 10) {
            logLines.remove(0);
        }
    }

    @Override // app.core.crash.BaseHandler
    public void handle(CrashContext context, Thread thread, Throwable error) {
        Looper mainLooper = Looper.getMainLooper();
        // Detaching the printer first stops new messages from changing the list while the loop
        // below iterates over it.
        mainLooper.setMessageLogging(null);
        CrashContext.Report report = context.getReport();
        StringBuilder builder = new StringBuilder();
        Iterator<String> it = logLines.iterator();
        while (it.hasNext()) {
            String line = it.next();
            builder.append(line).append("\n");
        }
        report.writeLog(StringDecryptor.decrypt(""), builder.toString());
        // A failure while taking or writing the thread dump is printed and swallowed, so the
        // looper log written above stays in the report.
        try {
            Map<Thread, StackTraceElement[]> traces = Thread.getAllStackTraces();
            report.writeCount(StringDecryptor.decrypt(""), String.valueOf(traces.size()));
            byte[] dump = dumpStackTraces(traces);
            report.writeDump(StringDecryptor.decrypt(""), dump);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}

package app.metrics.util;

import android.text.TextUtils;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.SSLSession;

import common.io.core.stream.StreamCloser;
import app.config3.StringCodec;
import app.config3.ProcessNameResolver;

import app.display.hdr.device.StringDecryptor;

public class SslSessionCache {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, StringDecryptor.decrypt(""));
        }
    });

    public static class SaveTask implements Runnable {
      public final SSLSession session;
      public final byte[] bytes;

      public SaveTask(SSLSession session, byte[] bytes) {
        this.session = session;
        this.bytes = bytes;
      }

      @Override
      public void run() {
        save(session, bytes);
      }
    }

    /**
     * Keeps the bytes in memory and on disk, pruning old cache files once the entry limit is reached.
     */
    public static void store(SSLSession session, byte[] bytes) {
      String m2 = buildKey(session.getPeerHost(), session.getPeerPort());
      if (m2 == null) {
        return;
      }
      memoryCache.put(m2, bytes);
      File[] files = SslCompat.getCacheDir().listFiles(new java.io.FilenameFilter() {
        @Override
        public boolean accept(File dir, String name) {
          return name.contains(StringDecryptor.decrypt(""));
        }
      });
      if (files != null) {
        int L = SslCompat.getMaxEntries();
        if (files.length >= L) {
          ArrayList<File> lrulist = new ArrayList<>(Arrays.asList(files));
          for (File f : lrulist) {
            if (!isFresh(f)) {
              f.delete();
            }
          }
          if (files.length > L) {
            // oldest first
            Collections.sort(lrulist, new Comparator<File>() {
              @Override
              public int compare(File o1, File o2) {
                long m1 = o1.lastModified();
                long m2 = o2.lastModified();
                if (m1 == m2) {
                  return 0;
                } else if (m1 > m2) {
                  return 1;
                } else {
                  return -1;
                }
              }
            });
            for (File f : lrulist) {
            }
            while (true) {
              if (lrulist.size() < L) {
                break;
              }
              lrulist.remove(0).delete();
            }
          }
        }
      }
      File file = SslCompat.fileFor(m2);
      if (file == null) {
        return;
      }
      String s = StringDecryptor.decrypt("");
      if (file.exists()) {
        byte[] ffbytes = readFile(file);
        if (ffbytes != null) {
          s = StringCodec.encode(ffbytes);
        }
      }
      // skip the write when the stored content is unchanged
      if (TextUtils.equals(StringCodec.encode(bytes), s)) {
        return;
      }
      FileOutputStream outputStream = null;
      try {
        outputStream = new FileOutputStream(file);
        outputStream.write(bytes);
        outputStream.close();
      } catch (IOException e) {
      } finally {
        StreamCloser.closeOutput(outputStream);
      }
    }

    public static void save(SSLSession session, byte[] ticket) {
      store(session, ticket);
    }

    public static LruCache<String, byte[]> memoryCache;

    static {
        int i = 8 * 1024 * 1024;
        memoryCache = new LruCache<String, byte[]>(i) {
            @Override
            protected int sizeOf(String key, byte[] value) {
                return value.length;
            }
        };
    }

    public static byte[] readFile(File file) {
      FileInputStream inputStream = null;
      try {
        inputStream = new FileInputStream(file);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len;
        while ((len = inputStream.read(buf)) > 0) {
          out.write(buf, 0, len);
        }
        return out.toByteArray();
      } catch (IOException e) {
        return null;
      } finally {
        StreamCloser.closeStream(inputStream);
      }
    }

    public static byte[] get(String hostName, int port) {
        if (SslCompat.isDisabled()) {
            return null;
        }
        return loadFromCache(hostName, port);
    }


    public static boolean isFresh(File file) {
      long fileTime = file.lastModified();
      long now = System.currentTimeMillis();
      return now - fileTime < (24 * 3600000);
    }

    public static void storeAsync(SSLSession session, byte[] bytes) {
        String hostName = session.getPeerHost();
        if (SslCompat.isDisabled()) {
            return;
        }
        executor.submit(new SaveTask(session, bytes));
    }

    public static @Nullable byte[] loadFromCache(String hostName, int port) {
      String m = buildKey(hostName, port);
      if (m == null) {
        return null;
      }
      byte[] bytes = memoryCache.get(m);
      if (bytes != null) {
        return bytes;
      }
      File file = SslCompat.fileFor(m);
      if (file != null && file.exists()) {
        if (!isFresh(file)) {
          file.delete();
        } else {
          bytes = readFile(file);
          if (bytes != null) {
            memoryCache.put(m, bytes);
          }
        }
      }
      return null;
    }

    public static @Nullable String buildKey(String hostName, int port) {
      StringBuilder m = new StringBuilder();
      m.append(SslCompat.digest(ProcessNameResolver.getProcessName().getBytes())).append('_');
      m.append(SslCompat.digest(hostName.getBytes())).append('_');
      String addr = DnsCache.getCachedAddress(hostName);
      if (addr == null) {
        return null;
      }
      m.append(SslCompat.digest(addr.getBytes())).append('_');
      m.append(SslCompat.digest(String.valueOf(port).getBytes()));
      return m.toString();
    }
}

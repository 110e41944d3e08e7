/*
 * Loads a native library by name, falling back from the platform loader to a copy in the app's
 * files directory or one unpacked from the APK. cpuAbi reads ro.product.cpu.abi by reflection and
 * caches it; loadNativeLibrary uses it to pick the route. tryLoad looks in the files dir first,
 * else extracts lib/<abi>/<name> from the installed APK into that dir, then loads the path it
 * found.
 */
package app.camera.order;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLibLoader {

    /**
     * Returns true once System.loadLibrary or tryLoad succeeds; a null context skips loading and
     * yields false.
     */
    public static boolean loadNativeLibrary(Context context, String soName) {
        boolean isLoaded = false;

        if (context != null) {
            // x86 skips the default loader and goes straight to the files dir / APK lookup
            if ("x86".equals(cpuAbi())) {
                isLoaded = tryLoad(context, soName);
            } else {
                try {
                    // A missing or unloadable library raises UnsatisfiedLinkError, an Error, hence
                    // the Throwable catch that falls back to tryLoad.
                    System.loadLibrary(soName);
                    isLoaded = true;
                } catch (Throwable throwable) {
                    isLoaded = tryLoad(context, soName);
                }
            }
        }
        return isLoaded;
    }

    public static String getSystemProperty(String key) {
        if (TextUtils.isEmpty(key))
            return null;

        try {
            Class<?> spClass = Class.forName("android.os.SystemProperties");
            // SystemProperties is a hidden platform class, so get(String) is reached by
            // reflection; any failure, such as a missing class or method, returns null.
            Method method = spClass.getDeclaredMethod("get", new Class[]{String.class});
            method.setAccessible(true);
            Object obj = method.invoke(null, new Object[]{key});
            return (String) obj;
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Filled on the first cpuAbi call and reused afterwards; null means not yet read.
     */
    public static String cachedAbi = null;

    public static String cpuAbi() {
        if (cachedAbi != null)
            return cachedAbi;

        String abi = getSystemProperty("ro.product.cpu.abi");
        // An unreadable or empty property becomes armeabi, so the x86 branch runs only when the
        // property is exactly x86.
        if (TextUtils.isEmpty(abi))
            abi = "armeabi";
        cachedAbi = abi;
        return cachedAbi;
    }

    public static final boolean tryLoad(Context context, String soName) {
        boolean result = false;
        // Adds the platform prefix and suffix, e.g. foo becomes libfoo.so on Android.
        String libName = System.mapLibraryName(soName);
        String libPath = null;

        if (context.getFilesDir() != null)
            libPath = findLibrary(libName, context.getFilesDir().getAbsolutePath());

        if (TextUtils.isEmpty(libPath)) {
            // The extracted copy goes to this files-dir path, the same place findLibrary checks
            // first, so a later call can reuse it.
            File libFile = context.getFileStreamPath(libName);
            String apkPath = context.getApplicationInfo().publicSourceDir;
            String canonicalPath = libFile.getAbsolutePath();
            libPath = extractLibrary(apkPath, canonicalPath, libName);
        }

        try {
            if (TextUtils.isEmpty(libPath)) {
                System.loadLibrary(soName);
            } else {
                System.load(libPath);
            }
            result = true;
        } catch (Throwable throwable) {
            // ignore
        }

        return result;
    }

    /**
     * Search directories to find a library.
     *
     * @param libName    library file name
     * @param searchDirs directories to search separated by ':'
     * @return null if not found
     */
    public static String findLibrary(final String libName, String searchDirs) {
        if (!TextUtils.isEmpty(searchDirs)) {
            // Directories are checked in order and the first readable file wins; e.g. "/a:/b"
            // tries /a/libfoo.so before /b/libfoo.so.
            for (String dir : searchDirs.split(":")) {
                File file = new File(dir, libName);
                if (file.canRead())
                    return file.getAbsolutePath();
            }
        }

        return null;
    }

    /**
     * Extract library from apk file.
     *
     * @param apkPath                APK file path
     * @param canonicalLibPath       destination file path
     * @param libName                library file name
     * @return path of the extracted library, or null if failed
     */
    public static String extractLibrary(String apkPath, String canonicalLibPath, String libName) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(apkPath);

            File libPath = new File(canonicalLibPath);
            // The earlier copy is deleted before the entry lookup, so it is gone even when the APK
            // has no matching entry.
            if (libPath.exists())
                libPath.delete();


            ZipEntry entry = zipFile.getEntry("lib/" + abi() + "/" + libName);

            if (entry == null) {
                return null;
            }

            InputStream is = null;
            FileOutputStream os = null;
            try {
                is = zipFile.getInputStream(entry);
                os = new FileOutputStream(canonicalLibPath);

                byte[] buf = new byte[4096];
                int count;

                while ((count = is.read(buf)) >= 0) {
                    os.write(buf, 0, count);
                }

                os.flush();
                os.close();
                os = null;

                // Passing false for ownerOnly makes the file readable and executable by all users,
                // not only the app.
                libPath.setReadable(true, false);
                libPath.setExecutable(true, false);
            } catch (Exception e) {
                return null;
            } finally {
                if (os != null)
                    os.close();
                if (is != null)
                    is.close();
            }

            return canonicalLibPath;
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (zipFile != null) {
                    zipFile.close();
                }
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /**
     * ABI directory inside the APK from which libraries are extracted.
     *
     * @return android abi
     */
    public static String abi() {
        // Constant, so extractLibrary always looks under lib/armeabi-v7a/ in the APK.
        return "armeabi-v7a";
    }
}

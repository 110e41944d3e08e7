package app.camera.order;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.documentfile.provider.DocumentFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app2.IoUtils.AppConfig.AppContext.FileHelper;

import app.camera.core.share.AppStrings;
import app.share.core.ShareManager;

/**
 * Media 相关的文件操作
 */
public class MediaFiles {
	/**
	 * Reads the text of the file name in the app's files folder; null when it is missing or larger
	 * than maxBytes.
	 */
	public static String readFile(Context context, String name, long maxBytes) {
		File file = new File(context.getFilesDir(), name);
		// A folder or a missing file fails isFile. The size is checked before any read, so
		// maxBytes bounds memory, and a file of exactly maxBytes is still read.
		if (!file.isFile() || file.length() > maxBytes) return null;
		try {
			// Read errors give null, the same as a missing file, so callers cannot tell the two
			// apart.
			return new String(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.UTF_8);
		} catch (IOException e) {
			return null;
		}
	}

	/** Writes text into the file name in the app's files folder. */
	public static boolean writeFile(Context context, String text, String name) {
		// The stream is not in append mode, so an existing file is truncated. try-with-resources
		// closes it even when the write fails.
		try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), name))) {
			out.write(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Check if file path exists.
	 *
	 * @param path the path of file
	 */
	public static boolean fileExists(String path) {
		// A null or empty path gives false before any File is built.
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		return exists(new File(path));
	}

	public static boolean exists(File file) {
		return file != null && file.exists();
	}

	/**
	 * Check if file path is a directory.
	 *
	 * @param path the path of file
	 */
	public final static boolean isDirectory(String path) {
		// Going through fileExists first makes a null or empty path give false here too.
		if (!fileExists(path)) {
			return false;
		}
		return new File(path).isDirectory();
	}

	/**
	 * Check if file is existed and make if not exits.
	 */
	public static boolean prepareDirectory(String path, boolean forceClean) {
		File file = new File(path);
		// A regular file standing at the path blocks the folder. With forceClean it is removed
		// first; otherwise the method returns false and leaves it alone.
		if (fileExists(path) && !isDirectory(path)) {
			if (forceClean) {
				delete(file);
			} else {
				return false;
			}
		}
		try {
			// The mkdirs result is ignored: success is judged by exists afterwards, so a folder
			// that was already there counts as success.
			file.mkdirs();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return exists(file);
	}

	@TargetApi(21)
	public static Uri toDocumentUri(String path) {
		// The stored base path is a tree URI string. The child document id is the tree's root id
		// followed by the part of path after rootPath. Example: with rootPath "/storage/X", the
		// path "/storage/X/DCIM/a.jpg" becomes rootId + "/DCIM/a.jpg".
		String baseUri = ShareManager.getInstance().getBasePath();
		String rootId = DocumentsContract.getTreeDocumentId(Uri.parse(baseUri));
		return DocumentsContract.buildDocumentUriUsingTree(Uri.parse(baseUri), rootId + getRelativePath(path));
	}

	public static File getFile(String path) {
		return new File(path);
	}

	public static boolean isSafPath(String path) {
		ShareManager sm = ShareManager.getInstance();
		// With SAF off, every path is treated as a plain file path.
		if (!sm.isUseSaf()) return false;

		String rootPath = StorageUtils.rootPath;
		// A path counts as SAF when rootPath occurs anywhere in it, not only at its start.
		return !TextUtils.isEmpty(path) && !TextUtils.isEmpty(rootPath) && (path.startsWith(rootPath) || path.indexOf(rootPath) >= 0);
	}

	/**
	 * Check if dirs is existed and make if not exits.
	 */
	public static boolean createDirectory(String path) {
		// Never removes a file standing in the way; such a path gives false.
		return prepareDirectory(path, false);
	}

	/**
	 * 5 × 1024 × 1024 = 5,242,880 bytes, the free-space threshold used by getStorageLevel.
	 */
	private static final long IMAGE_THRESHOLD = 5 * 1024 * 1024;


	public static void setBasePath(String path) {
		ShareManager.getInstance().setBasePath(path);
	}

	public static File dcimDir(String dirDcim) {
		// dirDcim is joined to the DCIM path with no separator, so it needs a leading slash:
		// "/Foo" gives .../DCIM/Foo.
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + dirDcim);
		if (!dir.exists()) {
			// The mkdirs result is ignored, so the returned folder may not exist.
			dir.mkdirs();
		}
		return dir;
	}

	public static Uri toUri(String filename) {
		File f = new File(filename);
		if (isSafPath(filename)) {
			return toDocumentUri(filename);
		} else {
			return Uri.fromFile(f);
		}
	}


	@Nullable
	public static File findCameraDir(Context context) {
		try {
			String basePath = StorageUtils.rootPath;
			File f = new File(basePath + File.separator + Environment.DIRECTORY_DCIM + "/Camera/");
			// An existing DCIM/Camera under the storage root is returned at once, checked as a
			// plain File even with SAF on.
			if (f.exists()) return f;

			boolean r = false;
			File dcim = new File(basePath + File.separator + Environment.DIRECTORY_DCIM + File.separator);
			boolean exists = dcim.exists();
			if (!exists) {
				// DCIM is made through makeDirectory, which uses SAF when it applies, and only
				// then Camera inside it.
				r = makeDirectory(context, basePath, Environment.DIRECTORY_DCIM);
			} else {
				r = true;
			}
			if (r) {
				r = makeDirectory(context, basePath + File.separator + Environment.DIRECTORY_DCIM, "Camera");
				if (r) return new File(basePath + File.separator + Environment.DIRECTORY_DCIM + "/Camera/");
			}
		} catch (Exception e) {
		}
		// Any exception, including PermissionException from makeDirectory, ends here as null.
		// getBeautyPath and createImagePath then switch SAF off.
		return null;
	}


	public static boolean makeDirectory(Context context, String rootPath, String path) throws Exception {
		// Both the Features switch and isSafPath must hold; isSafPath already requires
		// ShareManager's SAF flag.
		if (Features.useSaf && isSafPath(rootPath)) {
			String basePath = ShareManager.getInstance().getBasePath();
			if (TextUtils.isEmpty(basePath)) {
				// SAF without a stored tree URI is reported as missing permission.
				throw new PermissionException();
			}
			Uri uri = toDocumentUri(rootPath);

			uri = createFolderDocument(context, uri, path);
			// Success is judged by whether the new folder document exists. Failure throws instead
			// of returning false, so false only comes from the plain-file branch.
			if (DocumentFile.fromSingleUri(context, uri).exists()) return true;
			else {
				throw new PermissionException();
			}
		} else {
			// On a plain path the folder is made with mkdirs, parents included.
			return ensureDir(new File(rootPath, path));
		}
	}

	public static boolean ensureDir(File dir) {
		// && binds tighter than ||, so an existing folder gives true without mkdirs; otherwise the
		// mkdirs result is returned. A regular file at that path makes mkdirs fail, which gives
		// false.
		return dir.exists() && dir.isDirectory() || dir.mkdirs();
	}


	@TargetApi(21)
	public static Uri createFolderDocument(Context context, Uri directoryUri, String dirName) {
		try {
			// Returns the new folder document's URI. A FileNotFoundException from the provider
			// becomes null, so callers get null rather than an exception.
			Uri uri = DocumentsContract.createDocument(context.getContentResolver(), directoryUri, DocumentsContract.Document.MIME_TYPE_DIR, dirName);
			return uri;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	@TargetApi(21)
	public static DocumentFile getDocumentFile(Context context, String filePath) {
		// fromSingleUri only wraps the URI, so callers check exists() before relying on the
		// document.
		return DocumentFile.fromSingleUri(context, toDocumentUri(filePath));
	}

	public static boolean isTreeUri(Uri uri) {
		final List<String> paths = uri.getPathSegments();
		if (paths.size() < 2) {
			return false;
		}

		if (!"tree".equals(paths.get(0))) {
			return false;
		}
		return true;
	}

	public static String getRelativePath(String fullname) {
		String rootPath = StorageUtils.rootPath;
		// Drops everything up to the end of the first occurrence of rootPath in fullname, so the
		// result starts right after the storage root. An empty or null name gives null.
		return !TextUtils.isEmpty(fullname) ? fullname.substring(Math.max(fullname.indexOf(rootPath), 0) + rootPath.length()) : null;
	}

	@TargetApi(21)
	public static boolean isRootTreeUri(Uri uri) {
		if (isTreeUri(uri)) {
			// String.split drops trailing empty strings, so "ABCD-1234:" gives one part and is
			// true, "primary:" gives one part but is false, and "ABCD-1234:DCIM" gives two parts
			// and is false.
			final String[] split = DocumentsContract.getTreeDocumentId(uri).split(":");
			if (split.length == 1) {
				if ("primary".equalsIgnoreCase(split[0])) {
					return false;
				}
				return true;
			}
		}
		return false;
	}

	@NonNull
	public static File getCameraDir() {
		// Uses the public DCIM/Camera folder and ignores the SAF root. The mkdirs result is
		// ignored, so despite @NonNull the folder may be missing.
		File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Camera/");
		if (!f.exists()) {
			f.mkdirs();
		}
		return f;
	}

	/**
	 * A content Uri for the file through the app's file provider, for handing a picked file back to
	 * a caller.
	 */
	public static Uri getUri(Context context, File file) {
		// The authority is the package name plus ".fileprovider". FileProvider throws
		// IllegalArgumentException for a file outside its configured paths.
		return androidx.core.content.FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
	}

	/** A new file path in the image cache folder, named by the time, ending in the suffix. */
	public static String getCacheImagePath(Context context, String suffix) {
		String dir = getImageCacheDir(context);
		// Null when the cache folder cannot be made.
		if (dir == null) return null;
		// The name uses milliseconds and is not checked for existence, so two calls in the same
		// millisecond give the same path.
		return dir + File.separator + "IMG_" + System.currentTimeMillis() + suffix;
	}

	/** A new path for a saved picture in the camera folder, named by the time, ending in the suffix. */
	public static String createFile(Context context, String suffix) {
		// The name is millisecond-based and is not checked against existing files.
		return new File(getCameraDir(), "IMG_" + System.currentTimeMillis() + suffix).getAbsolutePath();
	}

	/** The folder of the watermark picture in the app's files. */
	public static File getWatermarkDir(Context context) {
		// Only the path is built; the folder is not created here.
		return new File(context.getFilesDir(), "watermark");
	}

	public static String getImageCacheDir(Context context) {
		// The external cache is preferred when storage is mounted. getExternalCacheDir can still
		// return null, in which case the internal cache is used.
		File cacheDir = isExternalMounted() ? context.getExternalCacheDir() : null;
		if (cacheDir == null) {
			cacheDir = context.getCacheDir();
		}

		File f = new File(cacheDir.getPath() + File.separator + "img_cache");
		// mkdir makes only the last level; failure gives null.
		if (!f.exists() && !f.mkdir()) {
			return null;
		}
		return f.getAbsolutePath();
	}

	public static String getDcimPath(String rootDir) {
		// The same leading-slash rule as dcimDir applies to rootDir.
		return dcimDir(rootDir).getAbsolutePath();
	}

	public static String getBeautyPath(Context context) {
		String beautyPath = null;

		String basePath = StorageUtils.rootPath;

		File f = null;
		// With SAF on, the camera folder under the storage root is used. If findCameraDir fails,
		// SAF is switched off in ShareManager for all later calls, and the public DCIM/Camera
		// folder is used instead.
		if (basePath != null && ShareManager.getInstance().isUseSaf()) {
			f = findCameraDir(context);
			if (f == null) {
				ShareManager.getInstance().setUseSaf(false);
				f = getCameraDir();
			}
		} else {
			f = getCameraDir();
		}

		if (!f.exists()) {
			if (!f.mkdirs()) {
				return null;
			}
		}

		// Returns a prefix ending in "IMG_beauty_" with no time stamp or suffix; callers append
		// the rest.
		File imgFile = new File(f.getPath() + File.separator + "IMG_beauty_");
		beautyPath = imgFile.getAbsolutePath();
		return beautyPath;
	}

	/** A new file path in the public camera folder (DCIM/Camera), named by the time, ending in the suffix. */
	public static String getOutputPath(Context context, String suffix) {
		File dir = getCameraDir();
		if (!dir.exists()) {
			// Null when getCameraDir could not create the folder.
			return null;
		}
		// Formats with the default locale and time zone, to the second.
		String ts = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		int index = 0;
		File imgFile = new File(dir, "IMG_" + ts + "_" + index + suffix);
		// The index counts up from 0 until a free name is found. Example: two calls in the same
		// second give _0 and then _1, but only if the first file was already written, because
		// names are checked and not created.
		while (imgFile.exists()) {
			index++;
			imgFile = new File(dir, "IMG_" + ts + "_" + index + suffix);
		}
		return imgFile.getAbsolutePath();
	}

	public static String createPngFile(String rootDir) {
		// dcimDir has already tried mkdirs; it is tried again here and its failure gives null.
		File f = dcimDir(rootDir);
		if (!f.exists()) {
			if (!f.mkdirs()) {
				return null;
			}
		}

		// Same naming as getOutputPath, with a fixed .png ending.
		String ts = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		int index = 0;
		File imgFile = new File(f.getPath() + File.separator + "IMG_" + ts + "_" + index + ".png");
		while (imgFile.exists()) {
			index++;
			imgFile = new File(f.getPath() + File.separator + "IMG_" + ts + "_" + index + ".png");
		}
		return imgFile.getAbsolutePath();
	}

	/**
	 * Copies the whole input into the output in 2M chunks, then closes both.
	 */
	@TargetApi(21)
	public static boolean transfer(FileInputStream in, FileOutputStream out) throws Exception {
		// Copies from the current channel position to the end in chunks of at most 2 MiB. The last
		// chunk is sized to what remains, so a 5 MiB file is copied as 2, 2 and 1 MiB.
		// force(false) flushes each chunk's data to storage before the next read. Both channels
		// and both streams are closed here, also when the copy fails, so callers must not reuse
		// them.
		FileChannel iChannel = in.getChannel();
		FileChannel oChannel = out.getChannel();
		try {
		int bufSize = 2 * 1024 * 1024;
		ByteBuffer buffer = null;
		while (true) {
			// Ends when the input position reaches the input size; an empty file copies nothing
			// and still returns true.
			if (iChannel.position() == iChannel.size()) {
				break;
			}
			if ((iChannel.size() - iChannel.position()) < bufSize) {
				bufSize = (int) (iChannel.size() - iChannel.position());
			} else {
				bufSize = 2 * 1024 * 1024;
			}
			buffer = ByteBuffer.allocateDirect(bufSize);
			iChannel.read(buffer);
			buffer.flip();
			oChannel.write(buffer);
			oChannel.force(false);
		}
		// Never returns false: every failure reaches the caller as an exception.
		return true;
		} finally {
			// The nested finally closes the output side even when closing the input throws.
			try {
				iChannel.close();
				in.close();
			} finally {
				oChannel.close();
				out.close();
			}
		}
	}

	@TargetApi(21)
	public static boolean copyFileWithContext(Context context, String srcPath, String targetPath) throws Exception {
		ContentResolver cr = context.getContentResolver();

		File target = new File(targetPath);

		FileOutputStream out = null;
		FileInputStream in = null;
		// For a SAF target, an existing document is reused. Otherwise a new one is created in the
		// parent folder's document, with the MIME type taken from the extension.
		if (isSafPath(targetPath)) {
			DocumentFile df = getDocumentFile(context, targetPath);
			if (!df.exists()) {
				Uri uri = toDocumentUri(target.getParent());
				uri = createDocumentWithMime(context, uri, MediaFiles.getMimeType(targetPath), target.getName());
				// The resolver stream is cast because transfer needs channels; a stream of another
				// class throws ClassCastException.
				out = (FileOutputStream) cr.openOutputStream(uri);
			} else {
				out = (FileOutputStream) cr.openOutputStream(df.getUri());
			}
		} else {
			// For a plain target, createNewFile returns false harmlessly when the file exists, and
			// FileOutputStream then truncates it.
			target.createNewFile();
			out = new FileOutputStream(targetPath);
		}

		// If the source cannot be opened, the output already opened above is closed before
		// rethrowing. After this point transfer owns and closes both streams.
		try {
			if (isSafPath(srcPath)) {
				in = (FileInputStream) cr.openInputStream(toDocumentUri(srcPath));
			} else {
				in = new FileInputStream(srcPath);
			}
		} catch (Exception e) {
			if (out != null) {
				out.close();
			}
			throw e;
		}
		return transfer(in, out);
	}

	@TargetApi(21)
	public static boolean copyDirectory(Context context, String sourceDir, String targetDir) throws Exception {
		File file = new File(sourceDir);
		// A file as source makes targetDir the target file path.
		if (file.isFile()) {
			return copyFileWithContext(context, sourceDir, targetDir);
		}

		File targetFile = new File(targetDir);
		// A missing target folder is created through SAF, named by the last segment with any
		// trailing slash ignored, or else by ensureDir. Neither result is checked.
		if (!targetFile.exists()) {
			if (isSafPath(targetDir)) {
				Uri parent = toDocumentUri(targetFile.getParent());
				createFolderDocument(context, parent, MediaFiles.getFileName(targetDir, true));
			} else {
				ensureDir(new File(targetDir));
			}
		}

		// listFiles is null when the source is not a folder or cannot be listed, which gives
		// false.
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isFile()) {
					// copyFileWithContext returns true or throws, so errors in a file copy
					// propagate as exceptions.
					if (!copyFileWithContext(context, f.getAbsolutePath(), new File(targetDir, f.getName()).getAbsolutePath())) {
						return false;
					}
				} else if (f.isDirectory()) {
					// A subfolder's boolean result is not checked, so a subfolder that cannot be
					// listed does not stop the copy.
					copyDirectory(context, f.getAbsolutePath(), new File(targetDir, f.getName()).getAbsolutePath());
				}
			}
		} else {
			return false;
		}
		return true;
	}

	public static boolean copyRecursive(String fromPath, String toPath) throws Exception {
		File from = new File(fromPath);
		File to = new File(toPath);
		if (from.isFile()) {
			return copyFile(from, to);
		}
		if (!to.exists()) {
			// The mkdirs result is ignored; a failure shows up later when the file copies cannot
			// open their targets.
			to.mkdirs();
		}
		boolean success;
		File[] files = from.listFiles();
		if (files == null) {
			return false;
		}
		for (File f : files) {
			if (f.isFile()) {
				// Same rules as copyDirectory, but only plain files are used; copyFile throws on
				// failure rather than returning false.
				success = copyFile(new File(f.getPath()), new File(toPath + "/" + f.getName()));
				if (!success) {
					return false;
				}
			} else if (f.isDirectory()) {
				// A subfolder's false result is not checked, as in copyDirectory.
				copyRecursive(f.getPath(), toPath + "/" + f.getName());
			}
		}
		return true;
	}

	public static boolean delete(String path) {
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		return delete(new File(path));
	}

	public static boolean delete(File file) {
		if (!exists(file)) {
			// A missing file counts as deleted, so true means absent after the call.
			return true;
		}

		if (file.isFile()) {
			return file.delete();
		} else {
			boolean result = true;
			File[] files = file.listFiles();
			if (files != null) {
				for (File f : files) {
					// The non-short-circuit & tries every child even after one fails.
					result = result & delete(f);
				}
			}

			// The folder itself is still tried when a child failed; any failed step makes the
			// result false.
			return file.delete() & result;
		}
	}

	public static byte[] readBytes(String filename) throws IOException {
		File file = new File(filename);
		// length() is 0 for a missing file. The FileInputStream below then throws
		// FileNotFoundException.
		long len = file.length();

		// Files past int range cannot fit in one array, so null is returned instead of throwing.
		if (len > Integer.MAX_VALUE) {
			System.out.println("file too big...");
			return null;
		}
		FileInputStream in = new FileInputStream(file);
		try {
		byte buffer[] = new byte[(int) len];
		int offset = 0;
		int count;
		// Reads until the buffer is full or end of file. If the file shrank meanwhile, offset
		// stays short and the IOException below is thrown; if it grew, only the first len bytes
		// are returned.
		while (true) {
			if (offset >= buffer.length) {
				break;
			}
			count = in.read(buffer, offset, buffer.length - offset);
			if (count < 0) {
				break;
			}
			offset += count;
		}

		if (offset != buffer.length) {
			throw new IOException("Could not completely read file " + file.getName());
		}
		return buffer;
		} finally {
			in.close();
		}
	}


	public static File getAppDir(Context context) {
		// A folder named by the app_name string resource, inside the app's private data directory
		// rather than shared storage.
		File dir = new File(context.getApplicationInfo().dataDir + File.separator + context.getString(AppStrings.app_name));
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}


	@TargetApi(16)
	public static void putImageSize(ContentValues values, int width, int height) {
		// The width and height columns are added only while Features.requesting is set.
		if (Features.requesting) {
			values.put(MediaStore.Images.ImageColumns.WIDTH, width);
			values.put(MediaStore.Images.ImageColumns.HEIGHT, height);
		}
	}

	public static boolean isExternalMounted() {
		String state = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts, so storage mounted read-only gives false.
		return state.equals(Environment.MEDIA_MOUNTED);
	}

	public static void clearAppFolder(Context context) {
		try {
			File file = getAppDir(context);
			if (file.exists()) {
				// Any exception during the recursive delete is swallowed.
				FileHelper.delete(file);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Whether photos can be saved now: 0 they can, 1 the storage is still being checked, 2 there is
	 * no writable storage.
	 */
	public static int getState() {
		long space = getAvailableSpace();
		// Maps space codes to states: -2 gives 1, while -1 and -3 give 2. Any size of 0 or more,
		// even 0 bytes, gives 0.
		if (space == -2L) {
			return 1;
		}
		return space < 0 ? 2 : 0;
	}

	/**
	 * 返回剩余容量
	 * -1: not mounted or not writable, -2: being checked, -3: unreadable
	 */
	public static long getAvailableSpace() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_CHECKING.equals(state)) {
			return -2L;
		}
		if (!Environment.MEDIA_MOUNTED.equals(state)) {
			return -1L;
		}
		// Space is always measured on the public DCIM/Camera folder, which is created here if
		// missing, whatever the SAF setting.
		File imgFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + "/Camera");
		imgFolder.mkdirs();
		if (!imgFolder.isDirectory() || !imgFolder.canWrite()) {
			return -1L;
		}

		String storagePath = imgFolder.toString();
		try {
			StatFs stat = new StatFs(storagePath);
			long availaBlock = stat.getAvailableBlocks();
			long blockSize = stat.getBlockSize();
			// Both factors are long, so the product does not overflow int. Example: 1,000 free
			// blocks of 4,096 bytes give 4,096,000.
			return availaBlock * blockSize;
		} catch (Exception e) {
			return -3L;
		}
	}

	public static String getFileName(String filePath, boolean ignoreTrailingSlash) {
		// Examples: "a/b/c.jpg" gives "c.jpg", "/c.jpg" gives "c.jpg" and "c.jpg" gives itself.
		// "/" gives "/". "a/b/" gives "b" with ignoreTrailingSlash, through the recursion on
		// "a/b", and "" without it.
		int index = filePath.lastIndexOf('/');
		if (index == -1 || TextUtils.equals(filePath, "/")) {
			return filePath;
		} else if (index == 0 && filePath.length() > 1) {
			return filePath.substring(1);
		} else if (index == (filePath.length() - 1) && ignoreTrailingSlash) {
			return getFileName(filePath.substring(0, filePath.length() - 1), ignoreTrailingSlash);
		} else {
			return filePath.substring(index + 1);
		}
	}

	/**
	 * Create an image file name
	 */
	public static String createImageFile(Context context, String suffix) {
		// Names files IMG_time_index plus the suffix, inside the private app folder from
		// getAppDir, with the same free-name search as getOutputPath.
		File appDir = getAppDir(context);
		if (!appDir.exists()) {
			if (!appDir.mkdirs()) {
				return null;
			}
		}
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		int index = 0;
		File imgFile = new File(appDir.getPath() + File.separator + "IMG_" + timeStamp + "_" + index + suffix);
		while (imgFile.exists()) {
			index++;
			imgFile = new File(appDir.getPath() + File.separator + "IMG_" + timeStamp + "_" + index + suffix);
		}
		return imgFile.getAbsolutePath();
	}

	/**
	 * 创建缓存图片路径
	 */
	public static String createCacheImagePath(Context context, String suffix) {
		// Same cache folder choice as getImageCacheDir, with names indexed per second so an
		// existing file is skipped.
		File cacheDir = isExternalMounted() ? context.getExternalCacheDir() : null;
		if (cacheDir == null) {
			cacheDir = context.getCacheDir();
		}

		File f = new File(cacheDir.getPath() + File.separator + "img_cache");
		if (!f.exists()) {
			if (!f.mkdir()) {
				return null;
			}
		}

		String ts = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		File cacheImage;
		int index = 0;

		cacheImage = new File(f.getPath() + File.separator + "IMG_" + ts + "_" + index + suffix);
		while (cacheImage.exists()) {
			index++;
			cacheImage = new File(f.getPath() + File.separator + "IMG_" + ts + "_" + index + suffix);
		}
		return cacheImage.getAbsolutePath();
	}

	/**
	 * 创建图片路径
	 */
	public static String createImagePath(Context context, String suffix) {
		String basePath = StorageUtils.rootPath;

		File f = null;
		// Same folder choice as getBeautyPath, including switching SAF off when findCameraDir
		// fails.
		if (basePath != null && ShareManager.getInstance().isUseSaf()) {
			f = findCameraDir(context);
			if (f == null) {
				ShareManager.getInstance().setUseSaf(false);
				f = getCameraDir();
			}
		} else {
			f = getCameraDir();
		}
		if (!f.exists()) {
			if (!f.mkdirs()) {
				return null;
			}
		}

		String ts = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		File imgFile;
		int index = 0;

		imgFile = new File(f.getPath() + File.separator + "IMG_" + ts + "_" + index + suffix);
		while (imgFile.exists()) {
			index++;
			imgFile = new File(f.getPath() + File.separator + "IMG_" + ts + "_" + index + suffix);
		}
		return imgFile.getAbsolutePath();
	}


	public static void writeInternalFile(Context context, String content, String name) {
		OutputStreamWriter outputStreamWriter = null;
		try {
			// getFileStreamPath resolves the name inside the app's files folder; the old file is
			// removed before writing.
			File f = context.getFileStreamPath(name);
			if (f.exists()) {
				f.delete();
			}

			// OutputStreamWriter uses the platform default charset. All errors are swallowed, so
			// the caller never learns whether the write happened.
			outputStreamWriter = new OutputStreamWriter(new FileOutputStream(f));
			outputStreamWriter.write(content);

		} catch (Exception e) {
		} finally {
			try {
				// When opening failed, the writer is null; the resulting NullPointerException is
				// swallowed here.
				outputStreamWriter.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 根据Internal storage存储逻辑，读取一个文件，可通过context.openFileInput(name)获取输入流
	 */
	public static String readInternalFile(Context context, String name, long limit) {
		BufferedReader reader = null;
		try {
			File f = context.getFileStreamPath(name);
			if (!f.exists()) {
				return null;
			}
			// A limit of 0 or less turns the size check off.
			if (limit > 0 && f.length() > limit) {
				return null;
			}


			reader = new BufferedReader(new InputStreamReader(new FileInputStream(f)));

			StringBuilder builder = new StringBuilder();
			String text;
			// Lines are rejoined with "\n", so line endings are normalised and a trailing newline
			// is dropped. Example: "a\r\nb\n" reads back as "a\nb".
			while ((text = reader.readLine()) != null) {
				if (builder.length() > 0) {
					builder.append("\n");
				}
				builder.append(text);
			}
			return builder.toString();

		} catch (Exception e) {
			return null;
		} finally {
			try {
				reader.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 根据Internal storage存储逻辑，删除一个文件
	 */
	public static void deleteInternalFile(Context context, String name) {
		try {
			// A missing file is a silent no-op, and all exceptions are swallowed.
			File f = context.getFileStreamPath(name);
			if (!f.exists()) {
				return;
			}
			f.delete();
		} catch (Exception e) {
		}
	}

	public static boolean deleteFile(Context context, String path) throws Exception {
		// A SAF path without a stored tree URI, or a failed document delete, throws
		// PermissionException. A plain path returns File.delete's result.
		if (Features.useSaf && isSafPath(path)) {
			String basePath = ShareManager.getInstance().getBasePath();
			if (TextUtils.isEmpty(basePath)) {
				throw new PermissionException();
			}

			DocumentFile df = getDocumentFile(context, path);
			if (df.delete()) {
				return true;
			} else {
				throw new PermissionException();
			}

		} else {
			return new File(path).delete();
		}
	}


	@TargetApi(21)
	public static Uri createDocumentWithMime(Context context, Uri u, String mime, String name) {
		try {
			// Returns null when the provider throws FileNotFoundException. mime may be null when
			// getMimeType knows no type.
			Uri uri = DocumentsContract.createDocument(context.getContentResolver(), u, mime, name);
			return uri;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}

	}

	public static boolean copyPath(Context context, String fromPath, String toPath) throws Exception {
		// ! binds first and && before ||, so the plain copy runs when the SAF feature is off or
		// neither path is a SAF path. Example: with SAF on and only the target under the root, the
		// SAF branch runs.
		if (!Features.useSaf || !isSafPath(fromPath) && !isSafPath(toPath)) {
			return MediaFiles.copyRecursive(fromPath, toPath);
		} else {
			String basePath = ShareManager.getInstance().getBasePath();
			if (TextUtils.isEmpty(basePath)) {
				throw new PermissionException();
			}
			// A false from copyDirectory, such as an unlistable source, is reported as
			// PermissionException.
			if (copyDirectory(context, fromPath, toPath)) {
				return true;
			} else {
				throw new PermissionException();
			}
		}
	}

	public static boolean copyFile(File from, File to) throws Exception {
		// The source is opened first. If the target cannot be opened, the source is closed before
		// rethrowing; after that transfer closes both.
		FileInputStream fis = new FileInputStream(from);
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(to);
		} catch (IOException e) {
			fis.close();
			throw e;
		}
		return transfer(fis, fos);
	}

	//得到文件类型
	public static String getMimeType(String filePath) {
		String type = null;
		String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
		if (extension != null) {
			MimeTypeMap mime = MimeTypeMap.getSingleton();
			type = mime.getMimeTypeFromExtension(extension);
			// For the extension "jpg" mapped to image/jpeg, "image/jpg" is returned instead;
			// "jpeg" keeps image/jpeg. An unknown extension gives null.
			if ("jpg".equals(extension) && "image/jpeg".equals(type)) {
				return "image/jpg"; //系统返回值多样性处理
			}
		}
		return type;
	}

	public static FileOutputStream openOutputStream(Context context, String path) throws Exception {
		String basePath = ShareManager.getInstance().getBasePath();

		// A plain path is opened directly, truncating any existing file. SAF paths follow the same
		// create-or-reuse rule as copyFileWithContext.
		if (!isSafPath(path)) {
			return new FileOutputStream(path);
		}

		if (TextUtils.isEmpty(basePath)) {
			throw new PermissionException();
		}

		ContentResolver resolver = context.getContentResolver();
		DocumentFile df = getDocumentFile(context, path);
		if (!df.exists()) {
			File f = new File(path);
			Uri uri = toDocumentUri(f.getParent());
			uri = createDocumentWithMime(context, uri, getMimeType(path), f.getName());
			return (FileOutputStream) resolver.openOutputStream(uri);
		} else {
			return (FileOutputStream) resolver.openOutputStream(df.getUri());
		}
	}

	public static Uri insertImage(Context context, File file, String absolutePath) {
		// Only the DATA column is filled. A missing file or a failed insert gives null.
		if (file.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, absolutePath);
			try {
				return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}


	/**
	 * Looks up the media store uri of {@code imageFile}, inserting the file
	 * into the media store when it is not indexed yet.
	 *
	 * @param context   the context to access corresponding media provider
	 * @param imageFile the image file
	 * @return the corresponding image uri
	 */
	public static Uri getMediaUri(Context context, File imageFile) {
		String pathName = imageFile.getAbsolutePath();

		Cursor cursor = null;
		try {
			// Matches the exact absolute path in the DATA column.
			cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[]{MediaStore.Images.Media._ID},
					MediaStore.Images.Media.DATA + "=? ",
					new String[]{pathName}, null);
			if (cursor != null && cursor.moveToFirst()) {
				try {
					int column = cursor.getColumnIndex(MediaStore.Images.Media._ID);
					// The URI is built from the row's _ID under the fixed external images base.
					return Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), "" + cursor.getInt(column));
				} catch (Exception ex) {
					return null;
				} finally {
					cursor.close();
				}
			} else {
				// Not indexed yet: insert it into the media store.
				return insertImage(context, imageFile, pathName);
			}
		} catch (Exception ex) {
			// A failed query also falls back to inserting the file.
			return insertImage(context, imageFile, pathName);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 返回存储级别
	 * 3: enough space, 2: low on the SAF storage, 1: low on the default storage
	 */
	public static int getStorageLevel() {
		// With SAF on, StorageUtils.getSize(basePath) must be strictly over 5 MiB for 3, else 2.
		// Otherwise getAvailableSpace must be at least 5 MiB for 3, else 1, which includes its
		// negative error codes. Example: exactly 5,242,880 bytes gives 3 on the default branch but
		// 2 on the SAF branch.
		String basePath = StorageUtils.rootPath;

		long availableSpace = 0;
		if (basePath != null && ShareManager.getInstance().isUseSaf()) {
			long dcimSize = StorageUtils.getSize(basePath);
			return dcimSize > IMAGE_THRESHOLD ? 3 : 2;
		} else {
			availableSpace = getAvailableSpace();
		}
		return availableSpace >= IMAGE_THRESHOLD ? 3 : 1;
	}
}

/*
 * Finds cached files by name in the app's internal files directory, deletes them, and opens them
 * for reading, falling back to a bundled asset of the same name.
 */
package app.store;

import android.content.Context;

import core.io.base.files.FileHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class CacheFiles {

    public static final CacheFiles INSTANCE = new CacheFiles();

    public static void deleteFiles(Context context, List<FileRecord> list) {
        for (FileRecord fileEntry : list) {
            File file = findFile(context, fileEntry.fileName);
            if (file != null) {
                FileHelper.delete(file);
            }
        }
    }

    public static File findFile(Context context, String str) {
        File file = new File(context.getFilesDir(), str);
        // Only an existing regular file counts; a missing path or a directory gives null.
        if (file.isFile()) {
            return file;
        }
        return null;
    }

    public static File filesDir(Context context) {
        return context.getFilesDir();
    }

    public static InputStream open(Context context, String str) {
        InputStream inputStream = null;
      try {
          File downloadedFile = findFile(context, str);
          if (downloadedFile != null) {
              return new FileInputStream(downloadedFile);
          }
          // When no downloaded copy exists, the asset is tried, and a missing asset returns null
          // instead of throwing. The caller must close any stream returned.
          try {
              return context.getAssets().open(str);
          } catch (IOException e) {
              return inputStream;
          }
      }
      catch (Throwable error)
      {
          // Any other failure, such as the file vanishing before FileInputStream opens it, is
          // rethrown as is, without wrapping.
          throw sneakyThrow(error);
      }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

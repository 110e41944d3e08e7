package app.download3;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.display.hdr.device.StringDecryptor;
import platform.device.core.storage.LayerData;

public class FileNameUtils {

    public static final Pattern NAME_PATTERN = Pattern.compile(StringDecryptor.decode(""), Pattern.CASE_INSENSITIVE);

    public static String buildFileName(String url, String contentDisposition, String mimeType) {
        String fileName = null;
        boolean overrideMimeExtension = false;
        if (contentDisposition != null) {
            fileName = parseFileName(contentDisposition);
            if (fileName != null) {
                overrideMimeExtension = contentDisposition.contains(StringDecryptor.decode(""));
                int slashIndex = fileName.lastIndexOf('/') + 1;
                if (slashIndex > 0) {
                    fileName = fileName.substring(slashIndex);
                }
            }
        }
        if (fileName == null) {
            String decodedUrl = Uri.decode(url);
            if (decodedUrl != null) {
                int questionIndex = decodedUrl.indexOf('?');
                if (questionIndex > 0) {
                    decodedUrl = decodedUrl.substring(0, questionIndex);
                }
                if (!decodedUrl.endsWith(StringDecryptor.decode(""))) {
                    int slashIndex = decodedUrl.lastIndexOf('/') + 1;
                    if (slashIndex > 0) {
                        fileName = decodedUrl.substring(slashIndex);
                    }
                }
            }
        }
        if (fileName == null) {
            fileName = StringDecryptor.decode("");
        }
        String extension = null;
        int dotIndex = fileName.lastIndexOf('.');
        if (dotIndex < 0) {
            if (mimeType != null) {
                String mimeExt = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                if (mimeExt != null) {
                    extension = StringDecryptor.decode("") + mimeExt;
                }
            }
            if (extension == null) {
                String defaultExt = StringDecryptor.decode("");
                if (mimeType != null) {
                    if (mimeType.toLowerCase(Locale.ROOT).startsWith(StringDecryptor.decode(""))) {
                        if (mimeType.equalsIgnoreCase(StringDecryptor.decode(""))) {
                            defaultExt = StringDecryptor.decode("");
                        } else {
                            defaultExt = StringDecryptor.decode("");
                        }
                    }
                }
                extension = defaultExt;
            }
        } else {
            if (mimeType != null) {
                if (!overrideMimeExtension) {
                    if (!StringDecryptor.decode("").equals(mimeType)) {
                        if (!StringDecryptor.decode("").equals(mimeType)) {
                            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                            String orgExt = mimeTypeMap.getMimeTypeFromExtension(fileName.substring(dotIndex + 1));
                            if (orgExt != null && !orgExt.equalsIgnoreCase(mimeType)) {
                                MimeTypeMap typeMap = MimeTypeMap.getSingleton();
                                String mimeExt = typeMap.getExtensionFromMimeType(mimeType);
                                if (mimeExt != null) {
                                    boolean isOriginalEmpty = fileName.substring(dotIndex + 1).equals(StringDecryptor.decode(""));
                                    if (!isOriginalEmpty || !mimeExt.equals(StringDecryptor.decode(""))) {
                                        extension = StringDecryptor.decode("") + mimeExt;
                                    }
                                }
                            }
                        } else {
                            return fileName;
                        }
                    } else {
                        return fileName;
                    }
                }
            }
            if (extension == null) {
                extension = fileName.substring(dotIndex);
            }
            fileName = fileName.substring(0, dotIndex);
        }
        return fileName + extension;
    }

    public static boolean isExternalStorageMounted(Context context) {
        String path = getRemovableVolumePath(context);
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            File[] files = context.getExternalFilesDirs(null);
            if (files != null) {
                for (File file : files) {
                    if (file != null && file.getAbsolutePath().contains(path)) {
                        String state = StringDecryptor.decode("");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            state = Environment.getExternalStorageState(file);
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            state = Environment.getStorageState(file);
                        }
                        if (state.equals(StringDecryptor.decode(""))) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    public static String getMountedVolumePath(Context context) {
        for (LayerData.StorageVolume volume : LayerData.getVolumes(context)) {
            if (volume.state == LayerData.StorageVolume.StorageState.MOUNTED) {
                return volume.path;
            }
        }
        return null;
    }

    public static String getRemovableVolumePath(Context context) {
        for (LayerData.StorageVolume volume : LayerData.getVolumes(context)) {
            if (volume.state == LayerData.StorageVolume.StorageState.REMOVABLE) {
                return volume.path;
            }
        }
        return null;
    }

    public static String parseFileName(String value) {
        try {
            Matcher matcher = NAME_PATTERN.matcher(value);
            if (matcher.find()) {
                return matcher.group(2);
            }
            Pattern oneMorePattern = Pattern.compile(StringDecryptor.decode(""));
            matcher = oneMorePattern.matcher(value);
            if (matcher.find()) {
                return matcher.group(1);
            }
        } catch (IllegalStateException ex) {
            // No usable match; fall through to null.
        }
        return null;
    }

    public static String getFileName(String url, String contentDisposition, String mimeType) {
        String filename = buildFileName(url, contentDisposition, mimeType);
        return filename;
    }
}

package app.core.download3.util;

import java.util.Locale;

/** Mime type checks of the download module. */
public final class MimeTypes {
    public static final MimeTypes INSTANCE = new MimeTypes();

    private MimeTypes() {
    }

    /** @return true when mimeType is of the given type (the same type, or one under the type's prefix) */
    public final boolean isType(String mimeType, String type) {
        if (mimeType == null || type == null) {
            return false;
        }
        return mimeType.toLowerCase(Locale.ROOT).startsWith(type.toLowerCase(Locale.ROOT));
    }
}

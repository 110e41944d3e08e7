package app.cache.util;

import java.util.IllegalFormatException;

import app.display.hdr.device.StringDecryptor;

public final class Preconditions2 {

    static {
        StringDecryptor.decrypt("");
    }

    /**
     * 格式化消息，模板与参数不匹配时返回原模板
     *
     * @param template    格式化模板
     * @param placeholder 模板参数
     */
    public static String format(String template, Object... placeholder) {
        template = String.valueOf(template);
        try {
            return String.format(template, placeholder);
        } catch (IllegalFormatException e) {
            return template;
        }
    }

    /** Compares two ints as compiled Kotlin code does: negative, zero or positive. */
    public static int compare(int a, int b) {
        return Integer.compare(a, b);
    }

    public static boolean check(Object o, boolean asserted, String template,
                                Object... placeholder) {
        if (null != o) {
            return true;
        }
        String msg = format(template, placeholder);
        if (asserted) {
            throw new NullPointerException(msg);
        }
        return false;
    }

    /**
     * reference 为 null 时抛出 NullPointerException
     *
     * @param reference 被检查的对象
     */
    public static void checkNotNull(Object reference) {
        check(reference, true, StringDecryptor.decrypt(""), "");
    }
}

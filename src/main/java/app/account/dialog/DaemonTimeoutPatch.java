/*
 * Changes runtime state through reflection, and only below SDK N. On one device brand it reads an
 * object from a static field of a class looked up by name. It then invokes a no-argument method
 * declared by that class's superclass on that object. On every other brand it sets a static field
 * of a class looked up by name to Long.MAX_VALUE. Any reflection failure is printed and ignored.
 */
package app.account.dialog;

import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.display.hdr.device.StringDecryptor;

public class DaemonTimeoutPatch {
    public static void patch() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return;
        }
        if (Build.BRAND.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
            try {
                Class targetClass = Class.forName(StringDecryptor.decrypt(""));
                Class superClass = targetClass.getSuperclass();
                Method method = superClass.getDeclaredMethod(StringDecryptor.decrypt(""));
                method.setAccessible(true);
                Field instanceField = targetClass.getDeclaredField(StringDecryptor.decrypt(""));
                instanceField.setAccessible(true);
                // The null receiver works because the field is static.
                Object instance = instanceField.get(null);
                method.invoke(instance);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        try {
            Class clazz = Class.forName(StringDecryptor.decrypt(""));
            Field field = clazz.getDeclaredField(StringDecryptor.decrypt(""));
            field.setAccessible(true);
            // The null receiver works because the field is static, and the value stored is the
            // largest possible long.
            field.set(null, Long.MAX_VALUE);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}

/*
 * Renders a map as one string: a null or empty map gets a fixed string, any other map gets an
 * opening string, each entry's toString joined by a separator, and a closing brace.
 */
package app.util.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.Iterator;
import java.util.Map;

import app.display.hdr.device.StringDecryptor;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class MapFormatter {
    
    
    @NonNull
    public static String format(@Nullable Map<?, ?> map) {
        if (isEmpty(map)) {
            return StringDecryptor.decrypt("Ghc=");
        } else {
            Iterator<? extends Map.Entry<?, ?>> entries = map.entrySet().iterator();
            StringBuilder sb = new StringBuilder(StringDecryptor.decrypt("Gg=="));
            // isFirst keeps the separator out before the first entry, so entries a and b give
            // opening, a, separator, b, then the brace.
            boolean isFirst = true;
            while (entries.hasNext()) {
                if (!isFirst) {
                    sb.append(StringDecryptor.decrypt("TUo="));
                }
                
                isFirst = false;
                Object entry = entries.next();
                sb.append(entry);
            }
            
            sb.append('}');
            return sb.toString();
        }
    }
    
    public static boolean isEmpty(@Nullable Map<?, ?> collection) {
        // Null counts as empty, which is what lets format accept null.
        return collection == null || collection.isEmpty();
    }
}

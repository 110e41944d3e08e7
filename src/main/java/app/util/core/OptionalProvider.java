/*
 * Supplies a value on demand, returning absent when none is available.
 */
package app.util.core;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.common.base.Optional;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface OptionalProvider<T> {
    
    
    @NonNull
    Optional<T> get();
}

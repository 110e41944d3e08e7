package app.util.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.common.base.Optional;
import com.google.common.base.Strings;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class NumberParser {

    /**
     * Parses the string argument as a signed decimal long.
     * @param text any text
     * @return optional of long
     * */
    @NonNull
    public static Optional<Long> parseLong(@Nullable String text) {
        if (Strings.isNullOrEmpty(text)) return Optional.absent();

        try {
            long value = Long.parseLong(text);
            return Optional.of(value);
        } catch (NumberFormatException ignored) {}

        return Optional.absent();
    }

    /**
     * Parses the string argument as a signed decimal integer.
     * @param text any text
     * @return optional of integer
     * */
    @NonNull
    public static Optional<Integer> parseInt(@Nullable String text) {
        if (Strings.isNullOrEmpty(text)) return Optional.absent();

        try {
            int value = Integer.parseInt(text);
            return Optional.of(value);
        } catch (NumberFormatException ignored) {}

        return Optional.absent();
    }

}

/*
 * Pairs a required splash result with an optional string pair as one immutable value. Equality and
 * hashing cover both fields, and the string form lists both between fixed labels.
 */
package app.ads.loader.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import util.text.event.model.Encryptor;

public final class ScopedPair {
    public final SplashResult splash;
    public final StringPair pair;

    public final StringPair getPair() {
        return this.pair;
    }

    public final SplashResult getSplash() {
        return this.splash;
    }

    /**
     * Only the splash result is checked, so a null splash throws at once while a null pair is
     * accepted.
     */
    public ScopedPair(SplashResult splashResult, StringPair pair) {
        Intrinsics.checkNotNullParameter(splashResult, Encryptor.decrypt(""));
        this.splash = splashResult;
        this.pair = pair;
    }

    // Bit 2 of the mask makes the pair default to null.
    public ScopedPair(SplashResult splashResult, StringPair stringPair, int i, DefaultConstructorMarker constructorMarker) {
        this(splashResult, (i & 2) != 0 ? null : stringPair);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScopedPair)) {
            return false;
        }
        ScopedPair scopedPair = (ScopedPair) obj;
        // The splash is compared by identity (==), but the pair is compared by content, and two
        // null pairs count as equal.
        if (this.splash != scopedPair.splash || !Intrinsics.areEqual(this.pair, scopedPair.pair)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Uses the usual 31-multiplier combination. A null pair adds 0, which keeps equal objects
        // with null pairs at the same hash.
        int hashCode = this.splash.hashCode() * 31;
        StringPair stringPair = this.pair;
        return hashCode + (stringPair == null ? 0 : stringPair.hashCode());
    }

    public String toString() {
        // Each field is joined after its own fixed label, and a closing parenthesis ends the text.
        return Encryptor.decrypt("") + this.splash + Encryptor.decrypt("") + this.pair + ')';
    }
}

/*
 * Holds two nullable strings as an immutable value that is compared, hashed and printed by
 * content.
 */
package app.ads.loader.core;

import kotlin.jvm.internal.Intrinsics;

import util.text.event.model.Encryptor;

public final class StringPair {
    public final String first;
    public final String second;

    public StringPair(String str, String str2) {
        this.first = str;
        this.second = str2;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StringPair)) {
            return false;
        }
        StringPair stringPair = (StringPair) obj;
        // Intrinsics.areEqual treats two nulls as equal, so pairs with nulls in the same places
        // match.
        if (!Intrinsics.areEqual(this.first, stringPair.first) || !Intrinsics.areEqual(this.second, stringPair.second)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        String str = this.first;
        int i = 0;
        // A null part counts as 0. For example, first null and second "a" give 0*31 + 97 = 97.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.second;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }

    public String toString() {
        return Encryptor.decrypt("") + this.first + Encryptor.decrypt("") + this.second + ')';
    }
}

/*
 * Holds one face record as three fixed values: a string id, an integer gender code and a face id,
 * with null strings rejected at construction. Equality and hashing use all three fields, so two
 * records match only when id, gender and face id are all the same.
 */
package app.mitetix;

import kotlin.jvm.internal.Intrinsics;

public final class MultiFace {
    public final String faceId;

    public final int gender;

    public final String id;

    public MultiFace(String id, int i, String faceId) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(faceId, "faceId");
        this.id = id;
        this.gender = i;
        this.faceId = faceId;
    }

    public final String getFaceId() {
        return this.faceId;
    }

    public final int getGender() {
        return this.gender;
    }

    public final String component3() {
        return this.faceId;
    }

    /**
     * Only gender code 1 counts as male, so any other value, such as 0 or 2, returns false.
     */
    public final boolean isMale() {
        return this.gender == 1;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MultiFace)) {
            return false;
        }
        MultiFace multiFace = (MultiFace) obj;
        if (!Intrinsics.areEqual(this.id, multiFace.id)) {
            return false;
        }
        if (this.gender != multiFace.gender) {
            return false;
        }
        return Intrinsics.areEqual(this.faceId, multiFace.faceId);
    }

    @Override
    public int hashCode() {
        // Mixes the three fields with the multiplier 31, in the same order that equals compares
        // them, so equal records always get equal hash codes.
        return (((this.id.hashCode() * 31) + this.gender) * 31) + this.faceId.hashCode();
    }

    @Override
    public String toString() {
        return "MultiFace(id=" + this.id + ", gender=" + this.gender + ", faceId=" + this.faceId + ')';
    }
}

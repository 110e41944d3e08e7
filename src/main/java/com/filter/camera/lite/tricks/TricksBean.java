/*
 * Immutable tricks result made of a non-null url, an int coefficient and a non-null result id,
 * compared by value.
 */
package com.filter.camera.lite.tricks;

import kotlin.jvm.internal.Intrinsics;

/**
 * Tricks effect result data model.
 */
public final class TricksBean {

    public final String url;
    public final int coeff;
    public final String resultId;

    public TricksBean(String url, int coeff, String resultId) {
        // Only the two strings are checked; coeff is a primitive and cannot be null. A null string
        // throws here.
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(resultId, "resultId");
        this.url = url;
        this.coeff = coeff;
        this.resultId = resultId;
    }

    public String getUrl() {
        return url;
    }

    public String getResultId() {
        return resultId;
    }

    public int getCoeff() {
        return coeff;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TricksBean)) {
            return false;
        }
        TricksBean other = (TricksBean) o;
        // Primitive coeff is compared with ==, strings with null-safe equality.
        return Intrinsics.areEqual(url, other.url)
                && coeff == other.coeff
                && Intrinsics.areEqual(resultId, other.resultId);
    }

    @Override
    public int hashCode() {
        // coeff is added between the two string hashes as (url*31+coeff)*31+resultId; int overflow
        // wraps harmlessly.
        return (url.hashCode() * 31 + coeff) * 31 + resultId.hashCode();
    }

    @Override
    public String toString() {
        return "TricksBean(url=" + url + ", coeff=" + coeff + ", resultId=" + resultId + ")";
    }
}

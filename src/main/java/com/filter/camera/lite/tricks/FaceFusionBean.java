/*
 * Immutable face fusion result of three non-null strings, compared by value over all three.
 */
package com.filter.camera.lite.tricks;

import kotlin.jvm.internal.Intrinsics;

/**
 * Face fusion result data model.
 */
public final class FaceFusionBean {

    /**
     * mid has no getter and is read through the public field, but still counts in equals, hashCode
     * and toString.
     */
    public final String mid;
    public final String url;
    public final String resultId;

    public FaceFusionBean(String mid, String url, String resultId) {
        // Each check throws with the parameter's name on null, which is why hashCode can call
        // hashCode on every field unguarded.
        Intrinsics.checkNotNullParameter(mid, "mid");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(resultId, "resultId");
        this.mid = mid;
        this.url = url;
        this.resultId = resultId;
    }

    public String getUrl() {
        return url;
    }

    public String getResultId() {
        return resultId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FaceFusionBean)) {
            return false;
        }
        FaceFusionBean other = (FaceFusionBean) o;
        return Intrinsics.areEqual(mid, other.mid)
                && Intrinsics.areEqual(url, other.url)
                && Intrinsics.areEqual(resultId, other.resultId);
    }

    @Override
    public int hashCode() {
        // The three hashes combine as (mid*31+url)*31+resultId, matching the fields equals
        // compares.
        return (mid.hashCode() * 31 + url.hashCode()) * 31 + resultId.hashCode();
    }

    @Override
    public String toString() {
        return "FaceFusionBean(mid=" + mid + ", url=" + url + ", resultId=" + resultId + ")";
    }
}

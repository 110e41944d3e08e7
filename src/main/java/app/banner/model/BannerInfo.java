/*
 * Holds one banner's drawable resource id. Equality, hashing and the text form depend only on that
 * id.
 */
package app.banner.model;

public final class BannerInfo {
    public final int bannerResId;

    public BannerInfo(int i) {
        this.bannerResId = i;
    }

    public final int getBannerResId() {
        return this.bannerResId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BannerInfo)) {
            return false;
        }
        return this.bannerResId == ((BannerInfo) other).bannerResId;
    }

    @Override
    public int hashCode() {
        // Returning the id itself gives equal objects equal hashes, since equals compares only the
        // id.
        return this.bannerResId;
    }

    @Override
    public String toString() {
        return "BannerInfo(bannerResId=" + this.bannerResId + ")";
    }
}
